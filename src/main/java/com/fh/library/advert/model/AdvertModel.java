/*
 * Holds one ad position's settings read from JSON, with field names matching the JSON keys and
 * only getters. The card loader uses width and height as an aspect ratio, not as pixel sizes.
 */
package com.fh.library.advert.model;

/**
 * @Description: 广告位配置，由广告列表 JSON 解析
 */
public class AdvertModel {
    private String location;
    /** splash|interstitial|reward|banner|card */
    private String type;
    private String pos_id;
    /** 20：GroMore 聚合模式 */
    private int advert_type;
    private int width;
    private int height;

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getPos_id() {
        return pos_id;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

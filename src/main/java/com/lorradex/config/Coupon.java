/*
 * Wraps a coupon JSON object and carries four scalar fields that stay at their Java defaults
 * (null, 0, false, 0) until a caller sets them, since nothing here reads them from the JSON.
 */
package com.lorradex.config;

import org.json.JSONObject;

/**
 * Built from a live ad's coupon object; the live ad sets the scalar coupon fields on it.
 */
public class Coupon {
    public final JSONObject json;
    public String toast;
    public int couponScene;
    public boolean hasCoupon;
    public long amount;

    private Coupon(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns null for a null object, so an optional coupon field can be passed straight in and
     * the result must be null-checked.
     */
    public static Coupon fromJson(JSONObject json) {
        return json == null ? null : new Coupon(json);
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getCouponScene() {
        return couponScene;
    }

    public void setCouponScene(int couponScene) {
        this.couponScene = couponScene;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}

/*
 * Carries the state of a loaded ad view: the view itself, its text and position, transform,
 * timing, size and style values, and a finished flag. The loaders' listeners receive one in
 * onLoaded and pass it unchanged to AdCallback.onSuccess. Every field is public and has a plain
 * getter and setter, except finished, which setFinished only lets change from false to true.
 */
package com.lorradex.adcore;

import android.view.View;

import com.lorradex.annotation.Revision;

/**
 * 广告视图状态信息
 */
@Revision(version = {0, 1, 1117, 158})
public class AdViewState {

    // === 视图与标识 ===

    /** 绑定的广告视图 */
    public View view;

    /** 位置索引 */
    public int position;

    // === 文本内容 ===

    /** 广告显示文本 */
    public String text;

    // === 变换参数 ===

    /** 缩放比例 */
    public double scale;

    /** 旋转角度 */
    public double rotation;

    /** X轴偏移量 */
    public double offsetX;

    // === 时机控制 ===

    /** 超时时间 */
    public double timeout;

    /** 阈值 */
    public double threshold;

    /** 延迟 */
    public double delay;

    // === 状态标志 ===

    /** 是否可见 */
    public boolean visible;

    /** 持续时间 */
    public int duration;

    // === 尺寸与样式 ===

    /** 宽度 */
    public float width;

    /** 内边距 */
    public float padding;

    /** 外边距 */
    public float margin;

    /** 透明度 */
    public float alpha;

    // It has no getter; setFinished guards it, but as a public field it can still be assigned
    // directly, which skips that guard.
    public boolean finished;

    // === 视图操作 ===

    public View getView() {
        // Null until a view is set, since the field has no initializer.
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // visible defaults to false and the numeric fields to zero until their setters run.
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getTimeout() {
        return timeout;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    // === 变换操作 ===

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    // === 阈值与延迟 ===

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    // === 文本操作 ===

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    // === 位置操作 ===

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // === 尺寸操作 ===

    public float getWidth() {
        return width;
    }

    public float getPadding() {
        return padding;
    }

    public float getMargin() {
        return margin;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** 一旦为true便不再修改 */
    public void setFinished(boolean finished) {
        // Example: setFinished(true) then setFinished(false) leaves it true; while it is false,
        // setFinished(false) keeps it false and setFinished(true) sets it.
        if (this.finished) return;
        // Reached only while finished is false.
        this.finished = finished;
    }
}

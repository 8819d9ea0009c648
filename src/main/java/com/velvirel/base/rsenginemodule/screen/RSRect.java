package com.velvirel.base.rsenginemodule.screen;

/**
 * A frame in pixels. Built from design units (scaled by RSScreenUtils) unless the last argument
 * says the values are pixels already. Negative sizes (MATCH_PARENT, WRAP_CONTENT) are kept.
 */
public class RSRect {

    public int left;
    public int top;
    public int width;
    public int height;

    public RSRect(float left, float top, float width, float height) {
        this(left, top, width, height, true);
    }

    public RSRect(float left, float top, float width, float height, boolean scale) {
        if (scale) {
            this.left = RSScreenUtils.SCREEN_VALUE(left);
            this.top = RSScreenUtils.SCREEN_VALUE(top);
            this.width = width < 0 ? (int) width : RSScreenUtils.SCREEN_VALUE(width);
            this.height = height < 0 ? (int) height : RSScreenUtils.SCREEN_VALUE(height);
        } else {
            this.left = (int) left;
            this.top = (int) top;
            this.width = (int) width;
            this.height = (int) height;
        }
    }

    public int right() {
        return left + width;
    }

    public int bottom() {
        return top + height;
    }

    @Override
    public String toString() {
        return "RSRect{" + left + "," + top + "," + width + "," + height + "}";
    }
}

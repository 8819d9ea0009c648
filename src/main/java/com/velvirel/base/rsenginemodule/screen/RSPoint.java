package com.velvirel.base.rsenginemodule.screen;

/** A point in design units. */
public class RSPoint {

    public int x;
    public int y;

    public RSPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

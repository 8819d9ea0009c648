/*
 * Models one falling packet in the red-rain animation. The constructor picks a random width, keeps
 * the source bitmap's aspect ratio for the height, and stores its own scaled copy of that bitmap.
 * It also picks a random start point above the view, a fall speed and a spin. No method here
 * changes y or rotation, so any motion is applied to the public fields from outside. isContains is
 * the hit test for touches, and recycle frees the scaled copy.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class RedPacket {
    private final Context mContext;
    public Bitmap bitmap;//红包图片
    public int width;//宽度    因为高度根据比例设置的   所以只有宽的随机
    public int height;//高度
    public float x;
    public float y;

    public float speed;//下落速度

    public float rotation;//旋转角度
    public float rotationSpeed;//旋转速度

    public boolean isClicked;//点中的状态

    //是否是雷包
    public boolean isThunder;
    //点击中的红包的钞票
    public int money;

    private final int mViewWidth;

    /**
     * The ratio is drawn from [0, 1) and any draw outside [min, max] is replaced by max. For
     * example, with min 0.5, max 0.8 and a draw of 0.3, the ratio becomes 0.8. A 100x150 source
     * with initImgWidth 100 then gives width 80 and height 80*150/100 = 120.
     */
    public RedPacket(Context context, Bitmap realBitmap, int minSpeed, float max, float min, int viewWidth, int initImgWidth) {
        mContext = context;
        double randomRatio = Math.random();

        if (randomRatio < min || randomRatio > max) {
            randomRatio = max;
        }
        //宽度随机
        width = (int) (initImgWidth * randomRatio);
        //长度根据图片缩小的倍数缩小
        height = width * realBitmap.getHeight() / realBitmap.getWidth();
        // A view width of 0 means the size is not known yet, so the screen width in pixels is used
        // instead.
        if (viewWidth == 0) {
            viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        mViewWidth = viewWidth;
        //红包图片缩放
        bitmap = Bitmap.createScaledBitmap(realBitmap, width, height, true);
        //x坐标随机    因为x+宽度是红包右侧需要在屏幕中   所以            x坐标的取值范围    还有两个宽度
        x = (int) ((Math.random() * (mViewWidth - width * 2)) + width);
        //初始的Y坐标    放在屏幕上侧  所以取值范围为   负的红包长度-1600
        y = (float) -(height + (Math.random() * 1600));
        //下落速度随机
        speed = minSpeed + (float) Math.random() * 100;
        //旋转角度的随机
        rotation = ((float) Math.random() * 90 - 45);
        //旋转速度随机
        rotationSpeed = ((float) Math.random() * 90 - 45);
    }

    /**
     * 设置随机的x坐标值
     */
    public void refreshX() {
        // Unlike the constructor, this range starts at 0. With a 1080 view and width 80, x falls
        // in [0, 920).
        x = (int) ((Math.random() * (mViewWidth - width * 2)));
    }

    /**
     * 判断点中的区域是否是红包位置
     *
     * @param currentX 当前点中的x坐标
     * @param currentY y坐标
     * @return 是否包含
     */
    public boolean isContains(float currentX, float currentY) {
        // The bounds are strict, so a touch exactly on an edge does not count. The box is the
        // unrotated rectangle; rotation is ignored.
        return x < currentX && x + width > currentX && y < currentY && y + height > currentY;
    }

    /**
     * The check stops a second recycle on an already recycled bitmap. The field keeps its
     * reference afterwards.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

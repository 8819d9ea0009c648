/*
 * Shows a full-screen, focusable popup that dims the host window and places a bubble-shaped
 * content view next to an anchor view. The constructor builds a root FrameLayout that dismisses
 * the popup when clicked, with a BubbleRelativeLayout child that swallows its own clicks. show and
 * refresh measure the content and try five placements around the anchor in a fixed order. They
 * store the chosen orientation and hand it to the bubble, which adds leg padding and rebuilds its
 * outline, then position the bubble through its left and top margins. The style setters only write
 * bubble fields, so they take effect at the next show or refresh.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class BubblePopupWindow extends PopupWindow {

    /**
     * Its margins are rewritten on every show or refresh to move it next to the anchor.
     */
    private BubbleRelativeLayout bubbleView;    //气泡内容区域(可动态偏移)
    private FrameLayout rootView;
    private Context context;
    /**
     * Anchor passed to the last show call; refresh reuses it, so show has to run first.
     */
    private View clickView;
    private View customView;    //自定义View
    /**
     * Per-side offsets set by setBubbleOffset; each is added to half the anchor width or height,
     * and each feeds only its own placement attempt in calculatePopWindowPos.
     */
    private int bubbleOffset_top = 0;   //气泡偏移量 top
    private int bubbleOffset_left = 0;   //气泡偏移量 left
    private int bubbleOffset_bottom = 0;   //气泡偏移量 bottom
    private int bubbleOffset_right = 0;   //气泡偏移量 right

    /**
     * Set by the last calculatePopWindowPos run that found a fit; if no placement fits, it stays
     * NoNe or keeps its previous value.
     */
    private BubbleRelativeLayout.BubbleOrientation orientation = BubbleRelativeLayout.BubbleOrientation.NoNe;   //气泡方向


    //调整背景透明度
    public void setAlpha(float value) {
        // Changes the alpha of the host activity's window, not the popup's; show sets 0.8 and the
        // dismiss listener sets it back to 1.0.
        WindowManager.LayoutParams lp = Utils.scanForActivity(context).getWindow().getAttributes();
        lp.alpha = value;
        Utils.scanForActivity(context).getWindow().setAttributes(lp);
    }

    public BubblePopupWindow(Context context) {
        super();
        this.context = context;
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the back key dismiss the popup; the window fills the screen, so taps land
        // on rootView, whose listener dismisses it.
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(true);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(RSEngine.getParentSize());
        setContentView(rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bubbleView = new BubbleRelativeLayout(context);
        //拦截气泡内容区域的点击，避免触发外层的关闭
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootView.addView(bubbleView);

        // Restores full window alpha however the popup closes, including taps on rootView and the
        // back key.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    /*
     * 自定义内容视图
     * */
    public void setCustomContentView(View customContentView) {
        // Only one content view is kept, so any previous one is removed first.
        bubbleView.removeAllViews();
        customView = customContentView;
        bubbleView.addView(customContentView);
    }

    /*
     * 气泡填充颜色
     * */
    public void setBubbleBGColor(int color) {
        if (bubbleView != null) {
            // Stored on the bubble only; the paint picks it up in setBubbleParams during the next
            // show or refresh.
            bubbleView.bubbleBGColor = color;
        }
    }

    public void reset() {
        if (bubbleView != null) {
            // Restores the bubble's default leg size, radius and color; the offsets and
            // orientation held here are left unchanged.
            bubbleView.reset();
        }
    }

    /*
     * 气泡边框弧度
     * */
    public void setBubbleRadius(float radius) {
        if (bubbleView != null) {
            bubbleView.bubbleRadius = radius;
        }
    }


    /*
     * 气泡脚注高度
     * */
    public void setBubbleLegHeight(int height) {
        if (bubbleView != null) {
            // Also read by calculatePopWindowPos, so it moves the computed position as well as the
            // drawn leg.
            bubbleView.legHeight = height;
        }
    }


    /*
     * 气泡脚注宽度
     * */
    public void setBubbleLogWidth(int width) {
        if (bubbleView != null) {
            bubbleView.logWidth = width;
        }
    }


    /*
     * 气泡偏移
     * */
    public void setBubbleOffset(BubbleOrientation orientation, int offset) {
        // A null orientation leaves every offset unchanged; this parameter uses this class's own
        // four-value enum, not the layout's.
        if (orientation == null)
            return;
        switch (orientation) {
            case TOP:
                bubbleOffset_top = offset;
                break;
            case LEFT:
                bubbleOffset_left = offset;
                break;
            case BOTTOM:
                bubbleOffset_bottom = offset;
                break;
            case RIGHT:
                bubbleOffset_right = offset;
                break;
            default:
                break;
        }
    }

    public void show(View view) {
        // Does nothing while the host activity is finishing; because of the cast, context is
        // expected to be an Activity.
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        clickView = view;
        // Acts as a toggle: a second call while the popup is shown dismisses it instead of
        // repositioning it.
        if (!isShowing()) {
            // Clears the leg padding left by an earlier orientation, so the measure in
            // calculatePopWindowPos sees only the content size.
            bubbleView.setPadding(0, 0, 0, 0);
            int[] loc = calculatePopWindowPos(view, bubbleView);

            Log.e("czg", "orientation =" + orientation.name());

            // Must follow calculatePopWindowPos, which sets orientation; the bubble then pads the
            // side that faces the anchor.
            bubbleView.setBubbleParams(orientation);
            //气泡内容区域布局
            FrameLayout.LayoutParams bubbleLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Positions are applied as margins inside the full-screen rootView.
            bubbleLayoutParam.leftMargin = loc[0];
            bubbleLayoutParam.topMargin = loc[1];
            bubbleView.setLayoutParams(bubbleLayoutParam);

            // The content is full screen, so the bubble's margins, not the drop-down anchor,
            // decide where the bubble appears.
            showAsDropDown(rootView);
            setAlpha(0.8f);
        } else {
            dismiss();
        }
    }

    /**
     * Re-runs the placement for the anchor from the last show without changing visibility, which
     * is useful after the content changes size.
     */
    public void refresh() {
        bubbleView.setPadding(0, 0, 0, 0);
        int[] loc = calculatePopWindowPos(clickView, bubbleView);
        Log.e("czg", "orientation =" + orientation.name());
        bubbleView.setBubbleParams(orientation);
        //气泡内容区域布局
        FrameLayout.LayoutParams bubbleLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bubbleLayoutParam.leftMargin = loc[0];
        bubbleLayoutParam.topMargin = loc[1];
        bubbleView.setLayoutParams(bubbleLayoutParam);
    }

    //依次尝试 top、left、bottom、right、top-right 方向，计算气泡位置并记录气泡方向
    private int[] calculatePopWindowPos(View anchorView, View popView) {
        // barHeight stays 0 unless getHeightOfNavigationBar returns 0; in that case the navigation
        // bar resource height is used instead.
        int barHeight = 0;
        //没有获取到底部导航栏高度时，再按导航栏资源高度计算
        if (ScreenUtils.getHeightOfNavigationBar(context) == 0) {
            barHeight = ScreenUtils.getNavigationBarHeight(context);
        }
        Logcat.d("BubblePopupWindow", "全面屏BarHeight=" + barHeight  );

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The reference y is moved above the anchor by its height, the leg height, 5 px and
        // barHeight before any check; x stays at the anchor's left edge.
        location[1] = location[1] - anchorView.getHeight() - bubbleView.legHeight - 5 - barHeight;     //Y轴向上偏移5个像素

        Logcat.d("BubblePopupWindow", "图片高度="  + anchorView.getHeight());
        Logcat.d("BubblePopupWindow", "图片位置="  + location[1]);

        int contentHeight = anchorView.getHeight();
        int contentWidth = anchorView.getWidth();
        int screenHeight = getScreenHeight();
        Logcat.d("BubblePopupWindow", "屏幕高度="  + screenHeight);
        int screenWidth = getScreenWidth();

        int popupHeight;
        int popupWidth;
        // Both MeasureSpecs are 0, which means UNSPECIFIED, so the content reports its natural
        // size.
        popView.measure(0,0);
        popupHeight = popView.getMeasuredHeight();
        popupWidth = popView.getMeasuredWidth();
        Logcat.d("BubblePopupWindow", "内容布局高度="  + popView.getHeight());
        // Leg target per side: half the anchor width or height plus that side's offset; the top
        // value is also used by the top-right attempt.
        int contentAllabsx = contentWidth / 2 + bubbleOffset_top;
        int contentAllabsy = contentHeight / 2 + bubbleOffset_left;
        int contentAllabsx_b = contentWidth / 2 + bubbleOffset_bottom;
        int contentAllabsy_r = contentHeight / 2 + bubbleOffset_right;
        int[] calculatePopWindowPos = new int[2];//存放计算出来的位置x方向和y方向

        //坐标计算
        //1.  top 尝试
        if (location[0] + contentAllabsx - popupWidth > 0) { //避免出现在屏幕左边超出
            if (location[1] - popupHeight - bubbleView.legHeight > 0) { //避免出现在屏幕上边超出
                calculatePopWindowPos[0] = (location[0] + contentAllabsx - popupWidth);
                calculatePopWindowPos[1] = (location[1] - popupHeight - bubbleView.legHeight);
                orientation = BubbleRelativeLayout.BubbleOrientation.TOP;
                return calculatePopWindowPos;
            }
        }
        //2.  left 尝试
        if (location[0] - popupWidth > 0) { //避免出现在屏幕左边超出
            if (screenHeight - location[1] - contentAllabsy - popupHeight > 0) { //避免出现在屏幕下边超出
                // The left placement is also shifted left by the leg height, which leaves room for
                // the leg between the bubble and the anchor.
                calculatePopWindowPos[0] = (location[0] - popupWidth - bubbleView.legHeight);
                calculatePopWindowPos[1] = (location[1] + contentAllabsy );
                orientation = BubbleRelativeLayout.BubbleOrientation.LEFT;
                return calculatePopWindowPos;
            }
        }
        //3.  bottom 尝试
        if (location[0] + contentAllabsx_b - popupWidth > 0) { //避免出现在屏幕左边超出
            if (screenHeight - location[1] - contentHeight - popupHeight > 0) { //避免出现在屏幕下边超出
                calculatePopWindowPos[0] = (location[0] + contentAllabsx_b - popupWidth);
                calculatePopWindowPos[1] = (location[1] + contentHeight);
                orientation = BubbleRelativeLayout.BubbleOrientation.BOTTOM;
                return calculatePopWindowPos;
            }
        }
        //4.  right 尝试
        if (screenWidth - location[0] - contentWidth - popupWidth > 0) { //避免出现在屏幕右边超出
            if (screenHeight - location[1] - contentAllabsy_r - popupHeight > 0) { //避免出现在屏幕下边超出
                // The right placement starts at the anchor's right edge, and its width is bounded
                // by screenWidth.
                calculatePopWindowPos[0] = (location[0] + contentWidth);
                calculatePopWindowPos[1] = (location[1] + contentAllabsy_r );
                orientation = BubbleRelativeLayout.BubbleOrientation.RIGHT;
                return calculatePopWindowPos;
            }
        }
        //5.  top-right 尝试
        if (screenWidth - location[0] - contentAllabsx - popupWidth > 0) { //避免出现在屏幕右边超出
            if (location[1] - popupHeight > 0) { //避免出现在屏幕上边超出
                // Top-right puts the bubble's left edge at the leg target, so the bubble extends
                // rightwards from it.
                calculatePopWindowPos[0] = (location[0] + contentAllabsx );
                calculatePopWindowPos[1] = (location[1] - popupHeight - bubbleView.legHeight);
                orientation = BubbleRelativeLayout.BubbleOrientation.TOPRIGHT;
                return calculatePopWindowPos;
            }
        }


        // No placement fitted: returns (0, 0) and leaves orientation as it was.
        return calculatePopWindowPos;
    }

    //获取屏幕高度
    public int getScreenHeight() {
        // Display size in pixels from the context's resources; calculatePopWindowPos uses it as
        // the bounds in its checks.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //获取屏幕宽度
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /*
     * 获取PopupWindow的内容的高度
     * */
    public int getMeasuredHeight(){
        // Measures the whole content view, the root FrameLayout, with unspecified bounds and
        // returns its natural height.
        getContentView().measure(0,0);
        return getContentView().getMeasuredHeight();
    }

    public int getMeasuredWidth(){
        getContentView().measure(0,0);
        return getContentView().getMeasuredWidth();
    }

    /*
     * 获取状态栏高度
     * */
    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform status_bar_height dimension by name and returns it in pixels.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Selects which offset setBubbleOffset stores; it is a separate type from
     * BubbleRelativeLayout.BubbleOrientation, which also has TOPRIGHT and NoNe.
     */
    public enum BubbleOrientation {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM,
    }

}

/*
 * Shows a bottom popup that lists reason strings as two-column buttons under a fixed title,
 * followed by a divider and a single bottom button. Taps are reported to an OnItemClickListener,
 * with the reason's list index or as the bottom-button callback. Positions are RSRect values, with
 * 750 as the full row width. showWindow dims the host activity, shows the popup and slides it up.
 * dismiss is overridden to slide it down first and only then really dismiss, and the dismiss
 * listener restores the activity's alpha.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.reason;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import java.util.List;

public class ReasonPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onReasonListItemClick(int index);
        void onBottomButtonClick();
    }

    private List<String> mDataList = null;
    private String mBottomData = null;
    private OnItemClickListener mListener = null;

    private FrameLayout root = null;
    public ReasonPopupWindow(final Context context, List<String> dataList, String bottomData) {
        super(context);

        mDataList = dataList;
        mBottomData = bottomData;

        initView(context);
    }

    public ReasonPopupWindow(final Context context, List<String> dataList, String bottomData, OnItemClickListener listener) {
        super(context);

        mDataList = dataList;
        mBottomData = bottomData;
        mListener = listener;

        initView(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void initView(final Context context) {
        root = new FrameLayout(context);
        root.setLayoutParams(RSEngine.getParentSize());

        int index = 0, top = 0;
        // Only the top two corners are rounded, with radius 16; the bottom corners stay square.
        root.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#FFFFFF"), new float[] {16, 16, 16, 16, 0, 0, 0, 0}, true));

        // The content stays hidden until animateIn has moved it below its final place, so it never
        // shows at rest before sliding.
        root.setVisibility(View.INVISIBLE);

        // A default ColorDrawable is transparent, so only the rounded root shows.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(RSScreenUtils.SCREEN_WIDTH());
        if (mDataList != null && mDataList.size() > 0) {
            // Each pair of reasons takes one 84-high row. For 5 reasons, (5 + 1) / 2 = 3 rows
            // gives a top of 252 and a height value of 252 + 64 + 146 = 462.
            top = 84 * ((mDataList.size() + 1) / 2);
            setHeight(RSScreenUtils.SCREEN_VALUE(top + 64 + 146));

            for (index = 0; index < mDataList.size(); ++index) {
                // Even indexes go in the left column at x 36 and odd ones in the right column at x
                // 394. Row y is 84 + (index / 2) * 84, so index 3 sits at x 394, y 168.
                TextView button = RSUIFactory.textView(context, (index % 2) == 0 ? new RSRect(36, 84 + (index/2) * 84, 320, 64) : new RSRect(394, 84 + (index/2) * 84, 320, 64), mDataList.get(index), TYFont.shared().regular, 24, Color.parseColor("#282828"));
                button.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F5F6F9"), 8.0f));
                button.setGravity(Gravity.CENTER);
                // The tag stores the index so the click handler can report which reason was
                // tapped.
                button.setTag(index);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onReasonListItemClick((int)v.getTag());
                    }
                });
                root.addView(button);
            }
        } else {
            // With no reasons, top 168 and height 378 match the two-row values, 168 + 64 + 146.
            top = 168;
            setHeight(RSScreenUtils.SCREEN_VALUE(378));
        }

        TextView title = RSUIFactory.textView(context, new RSRect(36, 22, 750, 34), "给个理由呗，将减少此类视频推荐", TYFont.shared().regular, 24, Color.parseColor("#7F7F7F"));
        root.addView(title);

        View divider = new View(context);
        // The divider starts at top + 94; with 5 reasons that is y 346.
        divider.setLayoutParams(RSEngine.getFrame(new RSRect(0, top + 64 + 30, 750, 16)));
        divider.setBackgroundColor(Color.parseColor("#F5F6F9"));
        root.addView(divider);

        // The bottom button starts at top + 108 and is 100 high, overlapping the last 2 units of
        // the 16-high divider.
        TextView bottom = RSUIFactory.textView(context, new RSRect(0, top + 64 + 30 + 14, 750, 100), mBottomData, TYFont.shared().regular, 32, Color.parseColor("#282828"));
        bottom.setGravity(Gravity.CENTER);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onBottomButtonClick();
            }
        });
        root.addView(bottom);

        setContentView(root);
        setFocusable(true);
        setTouchable(true);
        // An outside tap dismisses through the overridden dismiss, so it still animates out.
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs after the real dismiss, putting the activity back to full opacity.
                backgroundAlpha(context, 1f);
            }
        });
    }


    /**
     * Nothing happens unless the context is an Activity.
     */
    public void backgroundAlpha(Context context, float alpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    public void showWindow(View parent) {
        backgroundAlpha(parent.getContext(), 0.7f);
        // 在底部显示
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The 1 ms post in animateIn lets the popup be laid out first, so root.getHeight() is the
        // measured height.
        animateIn();
    }

    @Override
    public void dismiss() {
        // super.dismiss is deferred to doDismiss, which runs only when the slide-out animation
        // ends.
        this.animateOut();
    }

    private void doDismiss() {
        super.dismiss();
    }
    /**
     * 进入动画
     */
    private void animateIn() {
        if (root != null) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = root.getHeight();
                    root.setTranslationY(height);
                    // The listener is cleared so the dismiss listener from an earlier slide-out
                    // cannot fire at the end of this slide-in.
                    root.animate().translationY(0f).setDuration(300).setListener(null).start();
                    root.setVisibility(View.VISIBLE);
                }
            }, 1);
        }
    }

    /**
     * 退出动画
     */
    private void animateOut() {
        if (root != null) {
            final int height = root.getHeight();
            root.animate().translationY(height).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the listener keeps it from firing again on a later animation of the
                    // same view.
                    root.animate().setListener(null);
                    doDismiss();
                }
            }).setDuration(300).start();
        }
    }
}

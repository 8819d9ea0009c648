/*
 * Builds a bottom popup with a titled row of share entries, an optional second row of other
 * entries under a divider label, and a cancel bar, all placed with RSEngine frames sized against a
 * width of 750. The constructors store both item lists and build the whole view tree once in
 * initView, so changing the lists afterwards does not change what is shown. showWindow dims the
 * host Activity window, shows the popup at the bottom and slides the content up. Every dismiss,
 * including outside touches and cancel, slides the content down first and only then closes the
 * window, which restores the dim. Item clicks report their list index, read from the view tag, to
 * an optional listener.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

import java.util.List;

public class SharePopupWindow extends PopupWindow {
    private List<MenuItem> mDataListShare = null;
    private List<MenuItem> mDataListOther = null;
    /**
     * Content view of the popup; animateIn and animateOut move it by its own height, and it stays
     * INVISIBLE until the first slide-in starts.
     */
    private FrameLayout root = null;
    private OnItemClickListener mListener = null;
    /**
     * Only created when the other list is non-empty, so refreshOtherVIew does nothing for popups
     * without that row.
     */
    private HorizontalScrollView scrollOther;
    /**
     * Context of the parent passed to showWindow, kept so the dismiss listener restores the alpha
     * of the same window it dimmed.
     */
    private Context mDimContext = null;

    public SharePopupWindow(Context context, List<MenuItem> dataListShare, List<MenuItem> dataListOther) {
        super(context);
        mDataListShare = dataListShare;
        mDataListOther = dataListOther;
        initView(context);
    }

    public SharePopupWindow(Context context, List<MenuItem> dataListShare, List<MenuItem> dataListOther, OnItemClickListener listener) {
        super(context);
        mDataListShare = dataListShare;
        mDataListOther = dataListOther;
        mListener = listener;
        initView(context);
    }

    /**
     * The listener is read at click time, so it can be set or replaced after construction; with
     * null, cancel still dismisses but no callback runs.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    private void initView(Context c) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final Context context = c;

        root = new FrameLayout(context);
        root.setLayoutParams(RSEngine.getParentSize());
        root.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F7F8F9"),new float[] {16,16,16,16,0,0,0,0}, true));
        // Hidden here so the sheet does not appear at its final place before animateIn has moved
        // it below the screen.
        root.setVisibility(View.INVISIBLE);

        // An empty ColorDrawable is transparent, so only root's rounded gradient background is
        // visible.
        setBackgroundDrawable(new ColorDrawable());

        TextView txtTitle = RSUIFactory.textView(context, new RSRect(0,16,750,44),"分享内容", TYFont.shared().regular,32,Color.parseColor("#282828"));
        txtTitle.setGravity(Gravity.CENTER);
        root.addView(txtTitle);

        HorizontalScrollView scrollShareView = new HorizontalScrollView(context);
        scrollShareView.setLayoutParams(RSEngine.getFrame(0,80,750,130, true));
        scrollShareView.setHorizontalScrollBarEnabled(false);
        root.addView(scrollShareView);

        FrameLayout li = new FrameLayout(context);
        li.setLayoutParams(RSEngine.getContentSize());
        scrollShareView.addView(li);

        // Vertical position of the next section below the share row: the other-section label
        // starts at 246, and the cancel bar ends up at 246 without that section or 464 with it.
        int top = 246;
        if (mDataListShare != null && mDataListShare.size() > 0) {
            for (int i = 0; i < mDataListShare.size(); i ++) {
                MenuItemVIew item = new MenuItemVIew(context);
                // When the share row is the only row, small counts get a larger starting offset,
                // each item 158 further on: 1 item at 300; 2 at 220, 378; 3 at 140, 298, 456; 4 at
                // 60, 218, 376, 534; 5 or more start at 12, as in the two-row case.
                if (mDataListOther == null || mDataListOther.isEmpty()) {
                    switch (mDataListShare.size()) {
                        case 1:
                            item.setLayoutParams(RSEngine.getContentSize(0, 300, true));
                            break;
                        case 2:
                            item.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 220, true));
                            break;
                        case 3:
                            item.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 140, true));
                            break;
                        case 4:
                            item.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 60, true));
                            break;
                        default:
                            item.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 12, true));
                            break;
                    }
                } else {
                    item.setLayoutParams(RSEngine.getContentSize(0,  i * 158 + 12, true));
                }
                // The list index stored as the tag is what notifyShareClick reports.
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyShareClick(v);
                    }
                });
                item.setData(mDataListShare.get(i).name, mDataListShare.get(i).imgUrl, mDataListShare.get(i).imgDefault);
                li.addView(item);
            }
        }

        if (mDataListOther != null && mDataListOther.size() > 0) {
            View lineLeft = new View(context);
            lineLeft.setLayoutParams(RSEngine.getFrame(new RSRect(22, top + 14, 296, 2)));
            lineLeft.setBackgroundColor(Color.parseColor("#EDEEEE"));
            root.addView(lineLeft);

            TextView txtOther = RSUIFactory.textView(context,
                    new RSRect(334, top, 82, 28), "其他功能", TYFont.shared().regular, 20, Color.parseColor("#868686"));
            root.addView(txtOther);

            View lineRight = new View(context);
            lineRight.setLayoutParams(RSEngine.getFrame(new RSRect(432, top + 14, 296, 2)));
            lineRight.setBackgroundColor(Color.parseColor("#EDEEEE"));
            root.addView(lineRight);

            scrollOther = new HorizontalScrollView(context);
            // With top at 246 this row starts at 300, under the divider label.
            scrollOther.setLayoutParams(RSEngine.getFrame(0, top + 54, 750, 130, true));
            scrollOther.setHorizontalScrollBarEnabled(false);
            root.addView(scrollOther);

            FrameLayout roo = new FrameLayout(context);
            roo.setLayoutParams(RSEngine.getContentSize());
            scrollOther.addView(roo);

            for (int i = 0; i < mDataListOther.size(); i ++) {
                MenuItemVIew item = new MenuItemVIew(context);
                item.setLayoutParams(RSEngine.getContentSize(0, i * 158 + 12, true));
                // Indexes restart at 0 for this row; notifyOtherClick reads them back from the
                // tag.
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyOtherClick(v);
                    }
                });
                item.setData(mDataListOther.get(i).name, mDataListOther.get(i).imgUrl, mDataListOther.get(i).imgDefault);
                roo.addView(item);
            }

            // The other section takes 218 units, so the cancel bar moves from 246 to 464.
            top = top + 218;
        }

        FrameLayout cancelBg = new FrameLayout(context);
        cancelBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 100)));
        cancelBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        root.addView(cancelBg);

        TextView txtCancel = RSUIFactory.textView(context,
                new RSRect(344, 28, 66, 44), "取消", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only starts the slide-out, so the listener is notified before the
                // animation ends and before the window is closed.
                dismiss();
                notifyCancelClick(v);
            }
        });
        cancelBg.addView(txtCancel);

        setContentView(root);

        setFocusable(true);
        setTouchable(true);
        // Outside touches call dismiss, which is overridden below, so they also slide out before
        // closing.
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Falls back to the construction context when showWindow was never used to show
                // the popup.
                backgroundAlpha(mDimContext != null ? mDimContext : context, 1f);
            }
        });
    }

    /**
     * Replaces only the default image of the first item in the other row; later items and the
     * share row are left alone.
     */
    public void refreshOtherVIew(int resId) {
        if (scrollOther == null) return;
        View child = scrollOther.getChildAt(0);
        if (child != null && child instanceof FrameLayout) {
            MenuItemVIew item = (MenuItemVIew)(((FrameLayout) child).getChildAt(0));
            if (item != null) {
                item.setImageResouce(resId);
            }
        }
    }

    /**
     * Dims first, then shows at the bottom, then starts the slide-in; dismiss undoes the dim
     * through the listener set in initView.
     */
    public void showWindow(View parent) {
        mDimContext = parent.getContext();
        backgroundAlpha(mDimContext, 0.7f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        animateIn();
    }

    /**
     * One entry of either row: a label, an image URL and a drawable resource passed to RSImage as
     * its default.
     */
    public static class MenuItem {
        public String name = null;
        public String imgUrl = null;
        public int imgDefault;

        public MenuItem(String nm, String url, int dft) {
            name = nm;
            imgUrl = url;
            imgDefault = dft;
        }
    }

    /**
     * Inner class, so each instance belongs to a SharePopupWindow; it shows an icon above a
     * centred label.
     */
    public class MenuItemVIew extends FrameLayout {
        private RSImage icon;
        private TextView txt;

        public MenuItemVIew(Context context) {
            super(context);
            initView(context);
        }

        public MenuItemVIew(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public MenuItemVIew(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView(context);
        }

        public void initView(Context context) {
            //icon
            icon = new RSImage(context);
            // The 88-wide icon at x 24 has its centre at 68, the middle of the 136-wide label, and
            // the 158 step between items leaves 22 units of gap.
            icon.setLayoutParams(RSEngine.getFrame(new RSRect(24, 0, 88,88)));
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(icon);
            //title
            txt = RSUIFactory.textView(context, new RSRect(0, 96, 136, 28), "", TYFont.shared().regular, 20,Color.parseColor("#282828"));
            txt.setGravity(Gravity.CENTER);
            addView(txt);
        }

        public void setData(String ct, String ic, int dft) {
            txt.setText(ct);
            // The default resource is set before the URL for each item.
            icon.setDefResource(dft);
            icon.setImageUrl(ic);
        }

        /**
         * Changes only the default resource given to RSImage; the URL passed in setData stays.
         */
        public void setImageResouce(int resId) {
            icon.setDefResource(resId);
        }

        public void setText(String txt) {
            this.txt.setText(txt);
        }
    }
    /**
     * Share clicks pass only the index, while other-row clicks and cancel also pass the clicked
     * view.
     */
    public interface OnItemClickListener {
        public abstract void onShareItemClick(int position);
        public abstract void onOtherItemClick(View v, int position);
        public abstract void onCancelClick(View v);
    }

//region: 动画
    private void animateIn() {
        if (root != null) {
            // Posted so that root has been laid out and getHeight returns its real height before
            // the offset is set.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int roh = root.getHeight();
                    // Shifting down by its own height puts the sheet just below the window's
                    // bottom edge, so the 300 ms animation slides it up into view.
                    root.setTranslationY(roh);
                    root.animate().translationY(0).setDuration(300).setListener(null).start();
                    root.setVisibility(View.VISIBLE);
                }
            }, 1);
        }
    }

    private void animateOut() {
        if (root != null) {
            int roh = root.getHeight();
            // Slides down by the current height; the window is closed only once the animation
            // ends.
            root.animate().translationY(roh).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes this listener so later animations on root do not close the window
                    // again.
                    root.animate().setListener(null);
                    doDismiss();
                }
            }).setDuration(300).start();
        }
    }

    /**
     * Routes every dismiss, including outside touches, through the slide-out animation.
     */
    @Override
    public void dismiss() {
        animateOut();
    }

    /**
     * The only path to the real PopupWindow close, which also triggers the dismiss listener that
     * restores the alpha.
     */
    private void doDismiss() {
        super.dismiss();
    }
//endregion

    private void backgroundAlpha(Context context, float bgAlpha) {
        // Only Activity contexts have a window to change; any other context leaves the screen
        // unchanged.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Sets the alpha of the Activity's own window, 0.7 while shown and 1 after dismiss;
            // setAttributes below applies it.
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    private void notifyShareClick(View v) {
        try {
            if (mListener != null) {
                // The tag holds the index set in initView; any exception here, including one
                // thrown by the listener, is swallowed.
                int i = (Integer)v.getTag();
                mListener.onShareItemClick(i);
            }
        } catch (Exception e) {}
    }


    private void notifyCancelClick(View v) {
        if (mListener != null) {
            mListener.onCancelClick(v);
        }
    }

    private void notifyOtherClick(View v) {
        if (mListener != null) {
            // The index comes from the tag set when the other row was built.
            int i = (Integer)v.getTag();
            mListener.onOtherItemClick(v, i);
        }
    }
}

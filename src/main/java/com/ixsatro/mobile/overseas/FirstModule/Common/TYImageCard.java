/*
 * A video thumbnail card that stacks its children in a FrameLayout, in the order they are added.
 * From bottom to top: the cover image, a top and a bottom gradient shade, a hidden loading
 * animation, the centered play icon, a title row with a tag icon, the duration label, and a type
 * and hot-count row. All geometry comes from frame, so frame must be set before init runs.
 * setCardInfo fills the content, and startLoadingState swaps the play icon for the loading
 * animation. Taps walk up the view parents to the nearest RSClickInterface and forward the event
 * to it.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.R;

public class TYImageCard extends FrameLayout {

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    private FrameLayout bshadow;

    public RSRect frame = null;
    private TYPStartPlayLoadingView startPlayLoadingView;


    /**
     * Sizes the card itself from frame before init lays out the children against the same width
     * and height.
     */
    public TYImageCard(@NonNull Context context, RSRect _frame) {
        super(context);
        frame = _frame;
        setLayoutParams(RSEngine.getFrame(frame));

        init(context);
    }

    public TYImageCard(@NonNull Context context, RSRect _frame, Boolean frameSmallThumbnail) {
        super(context);
        frame = _frame;

        // When the flag is false, no layout params are set here, and the parent's params decide
        // the card size. The children are still positioned from frame.
        if (frameSmallThumbnail) {
            setLayoutParams(RSEngine.getFrame(frame));
        }

        init(context);
    }

    public int mleft = 0;

    public void init(Context context) {

        // A tap on the card itself goes to onImageClick, while taps on the image and the play icon
        // are routed to onPlayBtnClick.
        setOnClickListener(view -> onImageClick(view));
        //背景颜色
        setBackgroundColor(Color.WHITE);
        //图片
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);
        // The cover image fills the whole card, so tapping anywhere on it is treated as pressing
        // play.
        imgView.setOnClickListener(view -> onPlayBtnClick(view));

        //顶部阴影
        FrameLayout bg = new FrameLayout(context);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0,
                frame.width, SCREEN_VALUE(180), false)));
        // The top shade is 180 scaled units tall and fades from partly opaque black at the top
        // edge to transparent.
        bg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(bg);

        //底部阴影
        int bottomH = SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // The bottom shade is anchored at frame.height - bottomH and fades the other way,
        // darkening toward the bottom edge under the time and hot labels.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(
                0, frame.height - bottomH, frame.width, bottomH, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        //首次加载样式
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        // The loading view is added below the play icon, fills the card and stays hidden until
        // startLoadingState(true) is called.
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);

        //播放按钮
        int iconW = SCREEN_VALUE(80);
        // Centers the icon by subtracting half its size from the card's midpoint. For example, a
        // width of 640 and an iconW of 80 give a left edge of 280.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - iconW / 2, frame.height / 2 - iconW / 2, iconW, iconW, false), "", R.drawable.flp_play_icon);
        addView(playIcon);
        playIcon.setOnClickListener(view -> onPlayBtnClick(view));

        //右边图标
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams rightPara = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, SCREEN_VALUE(32));
        rightPara.topMargin = SCREEN_VALUE(20);
        rightPara.gravity = Gravity.END;
        tagIcon.setLayoutParams(rightPara);
        tagIcon.setVisibility(View.GONE);

        LinearLayout lin = new LinearLayout(getContext());
        lin.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lin.setOrientation(LinearLayout.HORIZONTAL);
        addView(lin);

        //标题
        int leftM = SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.WHITE);
        LinearLayout.LayoutParams titlePara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePara.leftMargin = leftM;
        titlePara.rightMargin = leftM;
        titlePara.topMargin = leftM;

        titLab.setLayoutParams(titlePara);
        titLab.setLineSpacing(SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // The weight is set after setLayoutParams but still applies, because titLab holds this
        // same params object. The title takes the leftover width, which pushes tagIcon to the
        // row's end.
        titlePara.weight = 1;
        lin.addView(titLab);
        lin.addView(tagIcon);

        //时间
        int timeH = SCREEN_VALUE(48);
        // The box starts 112 units from the right edge and is 100 wide; with END gravity, the text
        // ends 12 units from the card's right edge.
        timeLab = RSUIFactory.textView(context,
                new RSRect(frame.width - SCREEN_VALUE(112), frame.height - SCREEN_VALUE(38), SCREEN_VALUE(100), SCREEN_VALUE(28), false),
                "", TYFont.shared().semibold, 20, Color.WHITE);
        timeLab.setGravity(Gravity.END);
        addView(timeLab);

        LinearLayout typeHotView = new LinearLayout(context);
        // Sits at the same height as timeLab, on the left, and grows to fit the type icon, the hot
        // icon and the hot label.
        typeHotView.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - SCREEN_VALUE(38), LayoutParams.WRAP_CONTENT, timeH, false)));
        typeHotView.setOrientation(LinearLayout.HORIZONTAL);
        typeHotView.setGravity(Gravity.START);
        addView(typeHotView);

        //类型
        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        typeHotView.addView(typeIcon);

        //火
        hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(8, 2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hotIcon.setVisibility(View.GONE);
        typeHotView.addView(hotIcon);

        //热门
        hotLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        typeHotView.addView(hotLab);

    }

    public void setPlayIconHidden(boolean res) {

        playIcon.setVisibility(res ? View.GONE : View.VISIBLE);

    }

    public void setCardInfo(String titStr, boolean playerIcon, boolean tagHotHidden, String playNum,
                            String typeMatch, String hotNewCode, String time, String imgPath) {

        // This overrides any earlier setPlayIconHidden call with the playerIcon flag.
        playIcon.setVisibility(playerIcon ? View.VISIBLE : View.GONE);

        titLab.setText(titStr);

        // A null or empty URL hides the icon instead of loading it. The tag icon and the hot count
        // below follow the same rule.
        if (typeMatch != null && typeMatch.length() > 0) {
            typeIcon.setImageUrl(typeMatch);
            typeIcon.setVisibility(View.VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }

        if (hotNewCode != null && hotNewCode.length() > 0) {
            Log.i("---------", "setCardInfo: " + hotNewCode);
            tagIcon.setImageUrl(hotNewCode);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        // The hot icon and its count label are shown or hidden together, based on playNum alone.
        if (playNum != null && playNum.length() > 0) {
            hotIcon.setVisibility(View.VISIBLE);
            hotLab.setVisibility(View.VISIBLE);
            hotLab.setText(playNum);
        } else {
            hotIcon.setVisibility(View.GONE);
            hotLab.setVisibility(View.GONE);
        }

        timeLab.setText(time);

        imgView.setImageUrl(imgPath);
    }


    public void onPlayBtnClick(View view) {
        RSClickInterface p = getRSClickInterface(view);
        if (p != null) {
            p.onPlayBtnClick(this);
        }
    }

    public boolean isClickInterface(View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof RSClickInterface) {
            return true;
        }
        return false;
    }

    /**
     * Checks view's parent, never view itself, and recurses upward one level at a time. For
     * example, imgView → card (not an interface) → card's parent (an interface) returns the card's
     * parent. The result is null once the chain reaches a parent that is not a View. view must be
     * non-null.
     */
    public RSClickInterface getRSClickInterface(View view) {
        if (!isClickInterface(view)) {
            // The top of the hierarchy usually has a non-View parent, which ends the search.
            if (!(view.getParent() instanceof View)) {
                return null;
            }
            View p = (View) view.getParent();
            if (p == null) {
                return null;
            } else {
                return getRSClickInterface(p);
            }
        } else {
            RSClickInterface param = ((RSClickInterface) view.getParent());
            return param;
        }
    }

    public void onImageClick(View view) {
        RSClickInterface p = getRSClickInterface(view);
        if (p != null) {
            p.onImageClick();
        }
    }

    /**
     * Passing false always makes the play icon visible again, even if setPlayIconHidden(true) hid
     * it earlier.
     */
    public void startLoadingState(boolean b) {
        if (b) {
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * 隐藏底部阴影
     */
    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(View.GONE);
        }
    }
}

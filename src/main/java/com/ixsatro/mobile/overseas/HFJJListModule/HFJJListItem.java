/*
 * Builds one row of a video list: a cover image with a dark top gradient, an overlay title and
 * duration, a play icon, and below the cover a title, a description and comment, like and share
 * buttons. init creates and places every child once. setData fills them from an HFJJModel and
 * stores the video id and row index. Each tap handler packs those two values with an action name
 * into a JSONObject and passes it to the inherited itemClickListener. The like button keeps its
 * own state so it reports once per bound video. A player view can be added on top of the row, and
 * removePlayer and onItemDetached stop or remove the tagged player and end views.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPListPlayer;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import org.json.JSONObject;

public class HFJJListItem extends RefTableBaseItem {

    public static final int viewType = 90001;
    private RSImage imageView = null;
    private TextView titLab = null;
    private TextView extLab = null;
    private TextView plCountLab = null;

    private TextView videoTitle = null;
    private TextView timeLab = null;

    /**
     * Both fields keep these initial values until setData binds a model, so a tap before binding
     * sends ind -1 and an empty vid.
     */
    private int mInd = -1;
    private String mVid = "";

    private LinearLayout plBtn = null;
    private LinearLayout zhanBtn = null;

    public TextView plZhanLab = null;
    private ImageView zhanIcon = null;
    /**
     * Only onZhanClick sets this, after the first like tap, so later taps send no event and replay
     * no animation. setData clears it when a different video is bound.
     */
    private boolean isGood = false;


    public HFJJListItem(Context context) {
        super(context);
        init(context);
    }

    public HFJJListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 552)));
        int dp11 = ScreenUtils.dip2px(context, 11);
        // The side and top padding is 11dp converted to pixels, while the bottom padding is a raw
        // 5 pixels.
        setPadding(dp11, dp11, dp11, 5);
        setBackgroundColor(Color.WHITE);
        // Taps on the row outside children that handle their own clicks send the "bg" action; the
        // play icon, placeholder and buttons below set their own listeners.
        setOnClickListener(v -> onImageClick());
        // Placeholder image added first, so the cover image added next draws over it; the
        // placeholder's tap starts the "play" action.
        ImageView view = new ImageView(context);
        view.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
        view.setImageResource(R.drawable.default_big_img);
        addView(view);
        view.setClickable(true);
        view.setOnClickListener(v -> onPlayBtnClick());
        imageView = new RSImage(context);
        imageView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
        imageView.setBackground(ContextCompat.getDrawable(context , R.drawable.default_big_img));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 180)));
        // Added after the cover image, so it draws over the cover's top strip, fading from 0x99
        // alpha black (153/255, about 60%) to transparent behind videoTitle, which is added later
        // and stays readable on it.
        frameLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(frameLayout);

        int titLabWidth = 566 - RSScreenUtils.SCREEN_VALUE(26);

        titLab = RSUIFactory.textView(context, new RSRect(0, 410, titLabWidth, 48), "", Typeface.DEFAULT, 28, Color.parseColor("#282828"));
        titLab.setSingleLine();
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(titLab);
        extLab = RSUIFactory.textView(context, new RSRect(0, 454, 750, 44), "", Typeface.DEFAULT, 24, Color.parseColor("#999999"));
        extLab.setSingleLine();
        extLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(extLab);

        // Right gravity keeps the end of the duration text at the same edge whatever its length.
        timeLab = RSUIFactory.textView(context, new RSRect(540, 358, 160, 36), "", Typeface.DEFAULT, 22, Color.parseColor("#ffffff"));
        timeLab.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(timeLab);

        videoTitle = RSUIFactory.textView(context, new RSRect(20, 15, 670, 80), "", Typeface.DEFAULT_BOLD, 30, Color.parseColor("#ffffff"));
        videoTitle.setGravity(Gravity.TOP);
        videoTitle.setMaxLines(2);
        addView(videoTitle);

        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.btn_play_2x);
        playIcon.setLayoutParams(RSEngine.getFrame(new RSRect(310, 180, 80, 80)));
        addView(playIcon);
        playIcon.setClickable(true);
        playIcon.setOnClickListener(v -> onPlayBtnClick());

        int shareBtnWidth = 70;

        FrameLayout shareFL = new FrameLayout(context);
        shareFL.setLayoutParams(RSEngine.getFrame(new RSRect(680, 410, shareBtnWidth, 64)));
        shareFL.setClickable(true);
        shareFL.setOnClickListener(v -> onShareClick());
        addView(shareFL);
        ImageView shareIcon = new ImageView(context);
        shareIcon.setImageResource(R.drawable.ic_gz_more);
        shareIcon.setLayoutParams(RSEngine.getFrame(new RSRect(0, 20, 28, 28)));
        shareFL.addView(shareIcon);
        int plBtnWidth = 90;

        plBtn = new LinearLayout(context);
        plBtn.setLayoutParams(RSEngine.getFrame(new RSRect(576, 410, plBtnWidth, 64)));
        plBtn.setOrientation(LinearLayout.HORIZONTAL);
        plBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        plBtn.setClickable(true);
        plBtn.setOnClickListener(v -> onPLClick());
        addView(plBtn);

        // This frame is only the starting position; setData replaces zhanBtn's layout params each
        // time depending on which counts are shown.
        zhanBtn = new LinearLayout(context);
        zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(514, 410, plBtnWidth, 64)));
        zhanBtn.setOrientation(LinearLayout.HORIZONTAL);
        zhanBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        zhanBtn.setClickable(true);
        zhanBtn.setOnClickListener(v -> onZhanClick());
        addView(zhanBtn);

        ImageView plIV = new ImageView(context);
        plIV.setImageResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(26), RSScreenUtils.SCREEN_VALUE(24));
        plIV.setLayoutParams(params);
        plBtn.addView(plIV);


        zhanIcon = new ImageView(context);
        zhanIcon.setImageResource(R.drawable.ty_first_dz_icon);
        params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(26), RSScreenUtils.SCREEN_VALUE(24));
        zhanIcon.setLayoutParams(params);
        zhanBtn.addView(zhanIcon);

        // Shows model.zhanString and sits inside zhanBtn after zhanIcon; the 4-unit left margin
        // separates it from the icon.
        plZhanLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.parseColor("#a2a2a2"));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        plZhanLab.setLayoutParams(params);
        zhanBtn.addView(plZhanLab);

        plCountLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.parseColor("#a2a2a2"));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        plCountLab.setLayoutParams(params);
        plBtn.addView(plCountLab);

        FrameLayout hx = new FrameLayout(context);
        hx.setLayoutParams(RSEngine.getFrame(new RSRect(0, 398, 750, 1)));
        hx.setBackgroundColor(Color.parseColor("#e2e2e2"));
        addView(hx);

        FrameLayout hx2 = new FrameLayout(context);
        hx2.setLayoutParams(RSEngine.getFrame(new RSRect(0, 525, 750, 1)));
        hx2.setBackgroundColor(Color.parseColor("#e2e2e2"));
        addView(hx2);
        hx2.setPadding(-dp11, 0, -dp11, 0);
    }

    /**
     * Only the first tap per bound video does anything: it reports "zhan", switches the icon to
     * the selected drawable and plays the animation. isGood is set even when no listener is
     * attached, so the icon and animation change without an event being sent.
     */
    private void onZhanClick() {
        if (!isGood) {
            if (itemClickListener != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "zhan");
                    jsonObject.put("vid", mVid);
                    jsonObject.put("ind", mInd);
                    itemClickListener.onTableItemClick(jsonObject);
                } catch (Exception e) {

                }
            }
            isGood = true;
            zhanIcon.setImageResource(R.drawable.ty_first_dz_icon_sel);
            // The animation is positioned from zhanBtn's rect as GDSAnimUtil.getRSRect returns it
            // and is drawn in the view group GDSAnimUtil gets from the context, not inside this
            // row.
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(zhanBtn), GDSAnimUtil.getViewGroup(getContext()));
        }
    }

    /**
     * The tap handlers build the same payload {action, vid, ind} and differ only in the action
     * string; any exception while building or delivering it is caught and dropped, so the tap has
     * no further effect.
     */
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "bg");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    public void onPLClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "pl");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    public void onShareClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "share");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                // Only the share payload carries the extra "type" key, set to "item".
                jsonObject.put("type", "item");
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    public void onPlayBtnClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void setData(Object data, boolean selecion, int ind) {
        super.setData(data, selecion, ind);
        if (data != null && data instanceof HFJJModel) {
            HFJJModel model = (HFJJModel) data;
            SpannableStringBuilder title = model.title;
            // Titles longer than 23 characters are cut to 23; a 30-character title loses
            // characters 23 through 29. SpannableStringBuilder.delete edits the builder in place,
            // so model.title itself is shortened too.
            if (title != null && title.length() > 23)
                title = title.delete(23, title.length());
            imageView.setImageUrl(model.iconUrl);
            videoTitle.setText(model.innerTitle);
            timeLab.setText(model.timeLen);
            titLab.setText(title);
            extLab.setText(model.desc);
            // Like state resets only when the video id changes; rebinding the same video, for
            // example after a list refresh, keeps the selected icon and blocks another like event.
            if (!TextUtils.equals(mVid, model.videoId)) {
                isGood = false;
                zhanIcon.setImageResource(R.drawable.ty_first_dz_icon);
            }
            mVid = model.videoId;
            mInd = ind;
            // plString and zhanString must be non-null because length() is called on them
            // directly; an empty string hides the matching label.
            if (model.plString.length() > 0) {
                plCountLab.setText(model.plString);
                plCountLab.setVisibility(View.VISIBLE);
            } else
                plCountLab.setVisibility(View.GONE);

            if (model.zhanString.length() > 0) {
                plZhanLab.setText(model.zhanString);
                plZhanLab.setVisibility(VISIBLE);
                // zhanBtn uses 510 when both counts are shown and 530 when only the like count or
                // neither is shown, so the like button moves to fit the comment button's width.
                if (model.plString.length() > 0)
                    zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(510, 410, 90, 64)));
                else
                    zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(530, 410, 90, 64)));
            } else {
                plZhanLab.setVisibility(GONE);
                zhanBtn.setLayoutParams(RSEngine.getFrame(new RSRect(530, 410, 90, 64)));
            }

        }
    }


    @Override
    public void onItemDetached() {
        removePlayer();
        try {
            // tag of the attached end view
            View viewByType = findViewWithTag(66882);
            if (viewByType != null && viewByType instanceof HFJJPlayerEndView)
                removeView(viewByType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findViewWithTag compares with equals against a boxed Integer, so the player must have been
     * tagged with an Integer of the same value. The player is only stopped with true, not removed
     * from the row.
     */
    public void removePlayer() {
        try {
            // tag of the attached list player
            View viewByType = findViewWithTag(66881);
            if (viewByType != null && viewByType instanceof TYPListPlayer) {
                ((TYPListPlayer) viewByType).stop(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The view is appended last, so it draws above every child that init created; a null view is
     * ignored.
     */
    public void addPlayerView(View view) {
        if (view != null)
            addView(view);
    }
}

/*
 * Small shared UI helpers: the home banner background color read from preferences, colored spans
 * for text labels, and a minimal Content built from a block's article id.
 */
package com.ixsatro.mobile.overseas.cardgroups.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.utils.ColorUtils;

public class Utils {
    public static boolean hasTYPE_NEWS = false;
    public static String topBgColor = "#F02800";
    public static String transparent = "#00000000";

    /**
     * A non-empty stored color replaces the static default and stays in topBgColor even if the
     * preference is later cleared. An empty one keeps the last value.
     */
    public static String getTopBgColor() {
        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR))){
            topBgColor = SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR);
        }
        return topBgColor;
    }

    public static SpannableStringBuilder createBuilder(String text) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00B90F"));
        // INCLUSIVE_INCLUSIVE extends the color to text later inserted at either end of the span.
        sp.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }


    @SuppressLint("NewApi")
    public static SpannableStringBuilder forebackground(Context context, String backText, String frontText, Integer backColorId) {
        // Spaces pad the label, and all three spans cover only the label. For example, backText
        // "HOT" gives the label " HOT " of length 5, so the spans run from 0 to 5, followed by a
        // separating space and the unstyled frontText.
        String label = " " + backText + " ";
        SpannableStringBuilder sb = new SpannableStringBuilder(label + " " + frontText);
        sb.setSpan(new AbsoluteSizeSpan(45), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前景文字设置字体大小
        // 为了区分前景背景，为文字添加点颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        sb.setSpan(fcs, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前景文字颜色
        BackgroundColorSpan bcs = new BackgroundColorSpan(ColorUtils.getColor(context,backColorId));//可设置对应的背景色
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the label take its background.
        sb.setSpan(bcs, 0, label.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//背景文字设置
        return sb;
    }

    /**
     * Copies the block's numarticleid into both the id and the jump url; no other field is set.
     */
    public static Content convertBlock2Content(MainContentNewEntity.Block block) {
        Content convertContent = new Content();
        convertContent.setNumarticleid(block.getNumarticleid());
        convertContent.setJump_url(block.getNumarticleid()+"");
        return convertContent;
    }
}

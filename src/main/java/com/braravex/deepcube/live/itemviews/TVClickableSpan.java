/*
 * A ClickableSpan that paints its text with a color resource, with no underline and no shadow.
 * str_mes and jump_msg are only stored, and a click with an empty jump_msg returns straight away.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class TVClickableSpan extends ClickableSpan {
    private Context context;
    private String str_mes;
    private int text_color;
    private String jump_msg;

    public TVClickableSpan(Context context, String str_mes, String jump_msg, int text_color) {
        this.str_mes = str_mes;
        this.context = context;
        this.jump_msg = jump_msg;
        this.text_color = text_color;
    }

    public TVClickableSpan(Context context, String str_mes, String jump_msg) {
        this.str_mes = str_mes;
        this.context = context;
        this.jump_msg = jump_msg;
        // Without a color argument the span falls back to the platform white color resource. In
        // every case text_color is treated as a resource id, not a color value, because
        // updateDrawState resolves it through getResources().getColor.
        this.text_color = android.R.color.white;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //这里面可以设置文字颜色，是否加下划线等
        ds.setUnderlineText(false);//去掉下划线
        ds.setColor(context.getResources().getColor(text_color));
        ds.clearShadowLayer();
    }

    /**
     * 文字点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if(TextUtils.isEmpty(jump_msg)){
            return;
        }

    }
}

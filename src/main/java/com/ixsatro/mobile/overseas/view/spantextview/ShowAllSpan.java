/*
 * A clickable text span that passes clicks to an optional listener. It draws its text in app_color
 * with no underline. While its pressed flag is set it uses a dark gray background, otherwise a
 * transparent one. setPressed only changes the flag, so the new background appears the next time
 * the span is drawn.
 */
package com.ixsatro.mobile.overseas.view.spantextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixsatro.mobile.overseas.R;

//可点击的 span，按下时显示背景颜色，并去掉下划线
public class ShowAllSpan extends ClickableSpan {

    private Context context;
    private OnAllSpanClickListener clickListener;

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    private boolean isPressed = false; //点击的状态

    public ShowAllSpan(Context context, OnAllSpanClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {

        // With no listener, a click does nothing.
        if (clickListener != null){
            clickListener.onClick(widget);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // The background is chosen on every draw from the current pressed flag.
        if (isPressed){ //按下时的背景颜色
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        }else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }

        ds.setColor(context.getResources().getColor(R.color.app_color));
        ds.setUnderlineText(false); //取消超连接的 下划线

    }

    public interface OnAllSpanClickListener{
        void onClick(View widget);
    }


}

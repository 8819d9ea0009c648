/*
 * Binds one live-room message into a single TextView. A message of type 7101 that has extra data
 * becomes a red line that starts with an inline icon and is built from the sender's nickname. Any
 * other message is rendered from its rich_text segments as HTML with per-segment font colors. The
 * view's original text colors are saved at construction, so a recycled row that was red can be set
 * back to normal.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RedMessageEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.CenterAlignImageSpan;

import java.util.List;

public class RedViewHolder extends RecyclerView.ViewHolder {
    public static final int RED_TYPE = 3;
    private TextView tv_red_message;
    /**
     * Captured once in the constructor, before any bind changes the color, so the non-7101 branch
     * can undo the red color left on a recycled view.
     */
    private final ColorStateList defaultTextColors;

    public RedViewHolder(View itemView) {
        super(itemView);
        tv_red_message = itemView.findViewById(R.id.tv_red_message);
        defaultTextColors = tv_red_message.getTextColors();

    }

    /**
     * Writes to the views of redViewHolder rather than this holder. A null entity leaves the row
     * as it is, including any text from an earlier bind.
     */
    public void setRedValue(Context context, RedViewHolder redViewHolder, int position, LiveMessageEntity entity) {
        if (entity != null) {

            // Both checks must pass; a 7101 message without extra data goes to the rich-text
            // branch.
            if (entity.getExtra() != null && entity.getType() == 7101) {

                String message = context.getString(R.string.red_send, entity.getExtra().getNick_name());

                redViewHolder.tv_red_message.setTextColor(context.getResources().getColor(R.color.color_FF1F00));
                Drawable b = context.getResources().getDrawable(R.mipmap.ic_hongbao);
                // The icon is bounded to a 14dp square, converted to pixels with the application
                // instance.
                b.setBounds(0, 0, ScreenUtils.dip2px(SSApplication.getInstance(), 14), ScreenUtils.dip2px(SSApplication.getInstance(), 14));//缩小了
                CenterAlignImageSpan span2 = new CenterAlignImageSpan(b);
                // The six "[icon]" characters are covered by the image span set below, so the icon
                // is drawn in their place and the message text follows it.
                SpannableString sb = new SpannableString("[icon]" + message);
                //参数：图片，起始下标，结束坐标，Flag
                sb.setSpan(span2, 0, "[icon]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                redViewHolder.tv_red_message.setText(sb);
            } else {
                redViewHolder.tv_red_message.setTextColor(redViewHolder.defaultTextColors);

                List<RedMessageEntity> rich_text = entity.getRich_text();
                if (rich_text != null && !rich_text.isEmpty()) {

                    // Colored segments are wrapped in font tags with their values passed through
                    // Utils.parseNull; uncolored values are appended as they are. For example, a
                    // segment red with value "Tom" followed by an uncolored " sent" gives "<font
                    // color='red'>Tom</font> sent".
                    StringBuffer sb = new StringBuffer();
                    for (RedMessageEntity redMessageEntity : rich_text) {
                        if (!TextUtils.isEmpty(redMessageEntity.color)) {
                            sb.append("<font color='" + redMessageEntity.color + "'>" + Utils.parseNull(redMessageEntity.value) + "</font>");
                        } else {
                            sb.append(redMessageEntity.value);
                        }

                    }

                    redViewHolder.tv_red_message.setText(Html.fromHtml(sb.toString()));
                } else {
                    // Clears text that a recycled row may still show.
                    redViewHolder.tv_red_message.setText("");
                }

            }
        }
    }
}

package com.braravex.deepcube.util;

import android.content.Context;
import android.text.TextUtils;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.InteractiveBtnBean;

public class AppJumpUtil {
    /** code of a plain text message from the user */
    public static final int CODE_PLAIN_TEXT = 273;

    /**
     * Sends text to the assistant as if the user had typed it; isAdd shows it in the feed too.
     */
    public static void sendPlainText(String text, boolean isAdd) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new WSProtocolUtil.Builder(CODE_PLAIN_TEXT)
                .params("msg", text)
                .addToList(isAdd)
                .build().send();
    }

    /**
     * A button of an interactive card (seq and type of that card): a button with a link opens the
     * page, any other sends its text, naming the card it answers.
     */
    public static void pageShow(Context context, String seq, String type, InteractiveBtnBean btn) {
        if (btn == null) {
            return;
        }
        if (!TextUtils.isEmpty(btn.link)) {
            WebViewActivity.show(context, btn.link, btn.name, true, true);
            return;
        }
        // The label is shown in the feed; the server receives the button's own text when it has
        // one (sendMsg swaps "send_msg" in after showing "msg").
        String label = TextUtils.isEmpty(btn.name) ? btn.msg : btn.name;
        if (TextUtils.isEmpty(label)) {
            return;
        }
        WSProtocolUtil.Builder builder = new WSProtocolUtil.Builder(CODE_PLAIN_TEXT)
                .params("msg", label)
                .params("seq", seq)
                .params("type", type);
        if (!TextUtils.isEmpty(btn.msg) && !btn.msg.equals(label)) {
            builder.params("send_msg", btn.msg);
        }
        builder.build().send();
    }
}

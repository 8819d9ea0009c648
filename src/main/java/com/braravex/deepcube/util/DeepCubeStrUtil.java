package com.braravex.deepcube.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class DeepCubeStrUtil {
    /**
     * Colours the parts of msg marked with braces, the n-th part with the n-th colour (the last
     * colour serves the parts beyond the list), and drops the braces. Example: "{Messi} scores"
     * with ["#ff4a4a"] gives "Messi scores" with "Messi" in red. Unreadable colours leave a part
     * plain.
     */
    public static CharSequence setStrGroupColors(String msg, List<String> colors) {
        if (msg == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int group = 0;
        int i = 0;
        while (i < msg.length()) {
            int open = msg.indexOf('{', i);
            int close = open < 0 ? -1 : msg.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                builder.append(msg.substring(i));
                break;
            }
            builder.append(msg, i, open);
            int start = builder.length();
            builder.append(msg, open + 1, close);
            Integer color = colorAt(colors, group++);
            if (color != null && builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = close + 1;
        }
        return builder;
    }

    private static Integer colorAt(List<String> colors, int index) {
        if (colors == null || colors.isEmpty()) {
            return null;
        }
        String c = colors.get(Math.min(index, colors.size() - 1));
        try {
            return Color.parseColor(c);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * TextView that inserts its own line breaks so each line fits the width between the paddings, and
 * reserves a given icon width at the start of each overlong line. refreshText defers the work to
 * the next global layout, when getWidth is known, and then replaces the text. autoSplitText wraps
 * character by character; for Spanned text it inserts the same breaks into a copy of the original
 * so the spans are kept.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixsatro.mobile.common.logger.Logcat;

public class AutoSpanTextView extends AppCompatTextView {
    public AutoSpanTextView(Context context) {
        super(context);
    }

    public AutoSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshText(final int iconWidth) {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logcat.d("图片","回调="+iconWidth);
                // Removed on its first call, so each refreshText rewraps the text only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence autoText = autoSplitText(iconWidth);
                // An empty result leaves the current text untouched.
                if (!TextUtils.isEmpty(autoText))
                    setText(autoText);
            }
        });
    }

    public CharSequence autoSplitText(int iconWidth) {
        CharSequence rawText = getText();
        String tvText = getText().toString(); //原始文本
        String tvTextFilter = tvText; //原始文本
        Paint tvPaint = getPaint(); //paint，包含字体等信息
        // Before layout getWidth is 0, which makes this zero or negative; deferring to the global
        // layout in refreshText avoids that.
        float tvWidth = getWidth() - getPaddingLeft() - getPaddingRight(); //控件可用宽度

        //去掉\r后将原文本按行拆分
        String[] rawTextLines = tvTextFilter.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = iconWidth;

                // Example: width 100, iconWidth 20 and characters 10 wide: the first row takes 8
                // characters (20 + 80 = 100), the ninth overflows, and later rows start from 0 and
                // take 10.
                for (int i = 0; i != rawTextLine.length(); ++i) {
                    char ch = rawTextLine.charAt(i);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    Logcat.d("图片", "内容=" + ch + "lineWidth=" + lineWidth + ",tvWidth=" + tvWidth);
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the loop place the overflowing character again, now
                        // on the new row whose width starts at 0.
                        --i;
                    }
                }
            }
            // Every source line gets a closing newline, the last one included; that final one is
            // removed below unless the text itself ended in one.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!tvText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        if (rawText instanceof Spanned) {
            SpannableStringBuilder sb = new SpannableStringBuilder(rawText);
            if (sbNewText.toString().contains("\n")) {
                String[] autoTextArray = sbNewText.toString().split("\n");
                int index = 0;
                for (int i = 0; i < autoTextArray.length; i++) {

                    // The last segment needs no break after it.
                    if (i != autoTextArray.length - 1) {
                        // index lands just past segment i in sb; from the second segment on, the
                        // +1 skips the newline already present or inserted before it. Example:
                        // segments "ab","cd","ef" over "abcdef" insert at 2 and then 5, giving
                        // "ab\ncd\nef".
                        index += autoTextArray[i].length() + (i == 0 ? 0 : 1);
                        String unicode = "\n";
                        // A break that already exists in the source text is kept rather than
                        // doubled.
                        if (sb.charAt(index) != '\n')
                            sb.insert(index, unicode);

                    }
                }
            }
            return sb;
        } else {
            // Plain text returns the rebuilt StringBuilder.
            return sbNewText;
        }
    }

    }

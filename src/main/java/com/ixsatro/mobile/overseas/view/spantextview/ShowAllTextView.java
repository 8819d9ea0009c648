/*
 * Shows the whole text first, then on a later pass cuts it to mMaxShowLines lines with a tappable
 * tail when the layout needs more. setMyText stores the full text and posts cutIfLong; cutIfLong
 * shortens the last kept line until it and "...全文" fit the width, then sets the cut text with a
 * span whose callback puts the full text back.
 */
package com.ixsatro.mobile.overseas.view.spantextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text shown on at most a set number of lines; when it is longer, the last line ends with
 * "...全文", and a tap on "全文" shows the whole text.
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String SHOW_ALL = "全文";

    private int mMaxShowLines = Integer.MAX_VALUE;
    private CharSequence mFullText = "";

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowLines(int lines) {
        // Values below 1 become 1; the default Integer.MAX_VALUE means nothing is ever cut.
        mMaxShowLines = Math.max(1, lines);
    }

    public void setMyText(CharSequence text) {
        mFullText = text == null ? "" : text;
        setText(mFullText);
        // Posted so it runs after the new text has been laid out; if getLayout() is still null,
        // nothing is cut.
        post(this::cutIfLong);
    }

    private void cutIfLong() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= mMaxShowLines) {
            return;
        }
        // Example: with 3 lines allowed and 5 laid out, line index 2 is the last one kept.
        int lastLine = mMaxShowLines - 1;
        int lineStart = layout.getLineStart(lastLine);
        int lineEnd = layout.getLineEnd(lastLine);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int tailWidth = PaintUtils.getTheTextNeedWidth(getPaint(), ELLIPSIS + SHOW_ALL);
        String full = mFullText.toString();
        int end = lineEnd;
        // Drops one character at a time from the end of that line until its width plus the tail's
        // width fits the inner width; the line can shrink to nothing.
        while (end > lineStart
                && PaintUtils.getTheTextNeedWidth(getPaint(), full.substring(lineStart, end)) + tailWidth > available) {
            end--;
        }
        // Line breaks at the cut point are removed so the tail stays on the same line.
        while (end > lineStart && (full.charAt(end - 1) == '\n' || full.charAt(end - 1) == '\r')) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mFullText.subSequence(0, end));
        builder.append(ELLIPSIS);
        int spanStart = builder.length();
        builder.append(SHOW_ALL);
        builder.setSpan(new ShowAllSpan(getContext(), widget -> setText(mFullText)),
                spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needed for the span to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }
}

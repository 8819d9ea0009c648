/*
 * Builds six single-character text boxes in a centred row and links them through their watchers
 * and key listeners. A typed character moves focus forward, and delete on an empty box clears and
 * focuses the box before it. After each typed character the joined text of all boxes is checked,
 * and it reaches the listener once all six hold a character.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-character boxes for a code (the room share code): typing moves to the next box,
 * delete moves back, and when every box is filled {@link Listener#onComplete(String)} gets the
 * code.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String code);
    }

    private static final int BOX_COUNT = 6;
    private Listener mListener;
    /**
     * Indexed left to right; each box's listeners reach their neighbours through this array, using
     * the index captured when the box was made.
     */
    private final EditText[] mBoxes = new EditText[BOX_COUNT];

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Boxes are 40 dp square with 4 dp on each side; at density 2 that is 80 px and 8 px.
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // With at most one character per box, afterTextChanged sees length 1 for a typed
            // character and 0 for a cleared box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(Color.parseColor("#333333"));
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box (length 0) neither moves focus nor checks completion.
                    if (s.length() == 1) {
                        if (index < BOX_COUNT - 1) {
                            mBoxes[index + 1].requestFocus();
                        }
                        // Runs on every typed character, so changing any box while all six are
                        // full calls onComplete again.
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Delete on a box that still has its character returns false and lets the box
                // remove it. Only on an empty box past the first does it clear the previous box
                // and focus it, and returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBoxes[index].getText().length() == 0 && index > 0) {
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(box, lp);
            mBoxes[i] = box;
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    /** The characters typed so far. */
    public String getText() {
        // Empty boxes add nothing, so if only boxes 0 and 2 are filled the result is a 2-character
        // string with the gap lost.
        StringBuilder sb = new StringBuilder();
        for (EditText box : mBoxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    /** Fills the boxes with the code (extra characters are dropped). */
    public void setText(String code) {
        String text = code == null ? "" : code;
        for (int i = 0; i < BOX_COUNT; i++) {
            // Each setText fires that box's watcher, so filling from a 6-character code moves
            // focus along and calls onComplete when the sixth box is set; longer codes are cut to
            // six.
            mBoxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    private void checkComplete() {
        String code = getText();
        if (code.length() == BOX_COUNT && mListener != null) {
            mListener.onComplete(code);
        }
    }
}

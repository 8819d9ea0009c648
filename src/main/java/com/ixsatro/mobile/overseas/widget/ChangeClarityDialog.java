/*
 * A full-window dialog that lists video clarities and reports the user's choice. setClarityGrade
 * builds one row per entry, tags each row with its index, and marks the checked row as selected. A
 * row tap, a tap on the background or the back key each end in one listener call, after which the
 * dialog closes. mCurrentCheckedIndex, shared between setClarityGrade and the row handlers,
 * decides whether a tap counts as a change.
 */
package com.ixsatro.mobile.overseas.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class ChangeClarityDialog extends Dialog {
    private LinearLayout mLinearLayout;
    private int mCurrentCheckedIndex;
    private OnClarityChangedListener mListener;

    public ChangeClarityDialog(Context context) {
        super(context, R.style.dialog_change_clarity);
        init(context);
    }

    private void init(Context context) {
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window width takes the screen height, and the height takes the screen width.
        lp.width = screenHeight;
        lp.height = screenWidth;
        window.getDecorView().setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_clarity_bg));
        window.setAttributes(lp);
        // Outside touches do not cancel the dialog; instead, a tap on the content view reports no
        // change and dismisses.
        setCanceledOnTouchOutside(false);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenHeight, screenWidth);
        lp.gravity = Gravity.CENTER;
        setContentView(contentView, layoutParams);

        mLinearLayout = findViewById(R.id.clarity_rl);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClarityNotChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * items supplies the label for each row and must have at least as many entries as
     * video_url_list. Rows are built in list order, so child i has tag i.
     */
    public void setClarityGrade(final Context context, final List<ClarityEntity> video_url_list, List<String> items, int checkedIndex) {
        if (video_url_list == null) {
            return;
        }
        mCurrentCheckedIndex = checkedIndex;
        if (mLinearLayout.getChildCount() > 0) {
            mLinearLayout.removeAllViews();
        }
        for (int i = 0; i < video_url_list.size(); i++) {
            View linearLayout = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, null, false);
            TextView clarityTextView = linearLayout.findViewById(R.id.clarity_tv);
            TextView claritySignTv= linearLayout.findViewById(R.id.clarity_sign_tv);
            linearLayout.setTag(i);
            // A row gets the extra sign and the yellow colors when its label contains 1080 and its
            // entry is marked paid with "1".
            if(items.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())){
                claritySignTv.setVisibility(View.VISIBLE);
                clarityTextView.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            }else{
                claritySignTv.setVisibility(View.GONE);
                clarityTextView.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Tapping the current row reports no change. Tapping a different row with
                        // an empty url asks for payment and leaves the selection and
                        // mCurrentCheckedIndex as they were. Otherwise the selection moves and
                        // onClarityChanged is called. With no listener, the tap only dismisses.
                        int index = (int) v.getTag();
                        if (index != mCurrentCheckedIndex) {
                            String format =video_url_list.get(index).getFormat();
                            if(video_url_list!=null && TextUtils.isEmpty(video_url_list.get(index).getUrl())){
                                mListener.onClarityPay(index,format);
                            }else{
                                // Relies on each child's position matching its tag index, so only
                                // the tapped row ends up selected.
                                for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                                    mLinearLayout.getChildAt(i).setSelected(index == i);
                                }
                                mListener.onClarityChanged(index,format);
                                mCurrentCheckedIndex = index;
                            }
                        } else {
                            mListener.onClarityNotChanged();
                        }
                    }
                    dismiss();
                }
            });
            clarityTextView.setText(items.get(i));

            mLinearLayout.addView(linearLayout);
            mLinearLayout.getChildAt(i).setSelected(i == checkedIndex);
        }
    }

    public void setOnClarityCheckedListener(OnClarityChangedListener listener) {
        mListener = listener;
    }

    /**
     * Back reports no change before the default handling closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onClarityNotChanged();
        }
        super.onBackPressed();
    }

    public interface OnClarityChangedListener {
        void onClarityChanged(int index,String format);
        void onClarityNotChanged();
        void onClarityPay(int index,String format);
    }
}

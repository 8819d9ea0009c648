/*
 * Shows a delete menu for comments that asks for confirmation in two taps, through two callbacks
 * given by the host. The first tap on either delete option records a delete type, restyles the
 * buttons into a confirm state and calls ComentSure. A second tap on allDelete, which now shows
 * the confirm text, calls CommentDelete with the recorded type. setLayout restores the first-step
 * texts and colors so the menu can be reused. Both listeners must be set before the user can tap,
 * because the click handlers call them without a null check.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class DeleteCommentLayout extends FrameLayout {
    public TextView allDelete;
    private TextView aloneDelete;
    private TextView cancalDelete;
    private View line;
    /**
     * When true, the menu is in its confirm step, and a tap on allDelete deletes instead of asking
     * again.
     */
    private boolean isFirst = false;
    private CommentLayoutManger commentDeleteListener;
    private CommentLayoutCancal commentLayoutCancal;
    /**
     * Holds "1" after the single-delete option was tapped first, or "2" after the delete-all
     * option. The value is passed unchanged to CommentDelete.
     */
    private String deleType = "";

    public DeleteCommentLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_manager, this);
        initView();
        bindListener();
    }

    public void setCommentDeleteListener(CommentLayoutManger commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }

    public void setCommentLayoutCancal(CommentLayoutCancal commentLayoutCancal) {
        this.commentLayoutCancal = commentLayoutCancal;
    }

    private void initView() {
        allDelete = findViewById(R.id.all_delete);
        aloneDelete = findViewById(R.id.alone_delete);
        cancalDelete = findViewById(R.id.cancal_delete);
        line = findViewById(R.id.line);
    }

    private void bindListener() {
        allDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirst) {
                    // Here the host is told before the restyling, while the single-delete path
                    // tells it after.
                    commentDeleteListener.ComentSure();
                    deleType = "2";
                    aloneDelete.setTextColor(getResources().getColor(R.color.FF828282));
                    aloneDelete.setText(getResources().getString(R.string.comment_determine_alldelete));
                    allDelete.setTextColor(getResources().getColor(R.color.FFFF444A));
                    allDelete.setText(getResources().getString(R.string.modify_phone_confirm_bt));
                    cancalDelete.setTextColor(getResources().getColor(R.color.FF282828));
                    isFirst = true;
                } else {
                    // Example: tap aloneDelete, then allDelete, and the host gets
                    // CommentDelete("1"). Tap allDelete twice and it gets CommentDelete("2").
                    commentDeleteListener.CommentDelete(deleType);
                }
            }
        });
        aloneDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the confirm step this button does nothing, so only allDelete can finish a
                // delete.
                if (!isFirst) {
                    deleType = "1";
                    // allDelete and the divider are made visible because the confirm step always
                    // reuses allDelete as the confirm button.
                    allDelete.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    aloneDelete.setTextColor(getResources().getColor(R.color.FF828282));
                    aloneDelete.setText(getResources().getString(R.string.comment_determine_delete));
                    allDelete.setTextColor(getResources().getColor(R.color.FFFF444A));
                    allDelete.setText(getResources().getString(R.string.modify_phone_confirm_bt));
                    cancalDelete.setTextColor(getResources().getColor(R.color.FF282828));
                    isFirst = true;
                    commentDeleteListener.ComentSure();
                }
            }
        });
        cancalDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes straight to the host in either step and does not itself reset the
                // layout.
                commentLayoutCancal.CommentCancal();
            }
        });
    }

    /**
     * 还原布局样式
     */
    public void setLayout() {
        // Resets the texts and colors only. deleType and the visibility of allDelete and the
        // divider keep their confirm-step values.
        isFirst = false;
        aloneDelete.setTextColor(getResources().getColor(R.color.p_title_color));
        aloneDelete.setText(getResources().getString(R.string.comment_alone_delete));
        allDelete.setTextColor(getResources().getColor(R.color.p_title_color));
        allDelete.setText(getResources().getString(R.string.comment_all_delete));
        cancalDelete.setTextColor(getResources().getColor(R.color.p_title_color));
    }

    public interface CommentLayoutManger {
        void CommentDelete(String deletType);

        void ComentSure();

    }

    public interface CommentLayoutCancal {
        void CommentCancal();
    }
}

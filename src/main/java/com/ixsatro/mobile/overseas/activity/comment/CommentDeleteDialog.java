/*
 * Wraps a DeleteCommentLayout in a full-width dialog pinned to the bottom of the screen and relays
 * the layout's events. A cancel tap dismisses the dialog, and a delete tap passes the comment id
 * on to the CommentDeleteListener that the host registers. The constructor builds the layout and
 * attaches its callbacks, so the host can set the listener at any point before the first delete
 * tap.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CommentDeleteDialog extends Dialog {
    private DeleteCommentLayout deleteCommentLayout;
    private CommentDeleteListener commentDeleteListener;
    private Context mContext;
    public CommentDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();           //初始化布局
        bindListenner();  //绑定监听
    }

    private void init(){
        setCancelable(true);  //设置该dialog可退出
        setCanceledOnTouchOutside(true);  //设置点击dialog外围可退出
        deleteCommentLayout = new DeleteCommentLayout(mContext);
        setContentView(deleteCommentLayout);

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Matching the window width to the display width in pixels lets the bottom-gravity sheet
        // span the screen from edge to edge.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    private void bindListenner(){
        deleteCommentLayout.setCommentLayoutCancal(new DeleteCommentLayout.CommentLayoutCancal() {
            @Override
            public void CommentCancal() {
               CommentDeleteDialog.this.dismiss();
            }
        });

        deleteCommentLayout.setCommentDeleteListener(new DeleteCommentLayout.CommentLayoutManger() {
            @Override
            public void CommentDelete(String id) {
                // Forwards without a null check, so setCommentDeleteListener must be called before
                // the user can tap delete.
                commentDeleteListener.CommentDelete(id);
            }

            @Override
            public void ComentSure() {
                CommentDeleteDialog.this.dismiss();
                CommentDeleteDialog.this.show();
            }
        });
    }


    /**
     * 回复布局重置
     */
    public void setLayout(){
        deleteCommentLayout.setLayout();
    }
    @Override
    public void show() {
        // Skipping super.show() while the dialog is already visible means repeated show calls do
        // nothing extra.
        if(!isShowing()){
            super.show();
        }
    }

    public void setCommentDeleteListener(CommentDeleteListener listener) {
        this.commentDeleteListener = listener;
    }

    public interface CommentDeleteListener {
        void CommentDelete(String id);
    }
}

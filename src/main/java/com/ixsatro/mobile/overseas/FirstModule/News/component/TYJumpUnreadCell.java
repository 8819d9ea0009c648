/*
 * List row that, when its text is tapped, asks the nearest ancestor implementing RsOnclickListener
 * to remove the unread cell and posts a tracking event. It has a fixed frame of 750 by 88 design
 * units, and its click handler is set again on every setData.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.News.RsOnclickListener;
import com.ixsatro.mobile.overseas.R;

public class TYJumpUnreadCell extends RefTableBaseItem {
    public static final int viewType = 90006;
    private TextView txtUnRead;

    public TYJumpUnreadCell(Context context) {
        super(context);
        init();
    }

    public TYJumpUnreadCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 88)));
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_news_un_read, null);
        addView(view);

        txtUnRead = findViewById(R.id.txt_un_read);
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * Walks up the view tree recursively and returns the first view, starting with the one passed
     * in, that implements RsOnclickListener.
     */
    public RsOnclickListener getParent(View view) {
        if (view instanceof RsOnclickListener) {
            return (RsOnclickListener) view;
        } else {
            return getParent((View) view.getParent());
        }
    }

    @Override
    public void setData(Object data, boolean needCache, int ind) {
        super.setData(data, needCache, ind);
        txtUnRead.setOnClickListener(view -> {
            // The search starts at this cell's parent, so the cell itself is never the one
            // notified.
            RsOnclickListener parent = getParent((View) getParent());
            if (parent != null) {
                parent.onClick(RsOnclickListener.TAG_REMOVE_UNREAD_CELL);
                // The event is posted only after a listening ancestor was found and told to remove
                // the cell.
                String baseDataPost = "&act=3030&page=war_report&block=function_button&rseat=jumpbutton";
                RSDataPost.shared().addEvent(baseDataPost);
            }
        });
    }
}

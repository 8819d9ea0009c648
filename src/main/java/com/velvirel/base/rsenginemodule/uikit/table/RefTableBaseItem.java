package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the rows of a RefTableView. The table binds each row with setData (its model, whether
 * it is the last row, its position) and tells it when it enters and leaves the window.
 */
public class RefTableBaseItem extends FrameLayout {

    /** Row events go to the table's listeners through this. */
    public OnTableItemClickListener itemClickListener = null;
    /** Number of rows of the table when this row was bound. */
    public int listSize = 0;
    /** The model and position of the last bind. */
    public Object itemModel = null;
    public int itemIndex = -1;

    public interface OnTableItemClickListener {
        void onTableItemClick(Object obj);
    }

    public RefTableBaseItem(Context context) {
        super(context);
    }

    public RefTableBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefTableBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param object the row's model
     * @param isBottom whether this is the last row
     * @param ind    the row's position
     */
    public void setData(Object object, boolean isBottom, int ind) {
        itemModel = object;
        itemIndex = ind;
    }

    /**
     * Binding with the row's "ext" object (extra report fields, may be null). By default the same
     * as setData(object, isBottom, ind); rows that use ext override this one.
     */
    public void setData(Object object, org.json.JSONObject ext, boolean isBottom, int ind) {
        setData(object, isBottom, ind);
    }

    /**
     * The row came into the window. Protected (RefTableAdapter calls it from this package) so
     * that rows can override it as protected or public.
     */
    protected void onItemAttached() {
    }

    /** The row left the window (scrolled out or recycled). */
    protected void onItemDetached() {
    }
}

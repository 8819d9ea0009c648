/*
 * Feeds a RecyclerView from a list of row maps, turning each row's list_type into a view type and
 * building row views by reflection from class names given to registedItemClass. The header root
 * and the footer are single views handed in by the table and returned as they are for their view
 * types. Each is therefore pulled out of any earlier parent and marked non-recyclable. Binding
 * passes each row's model, ext and position to RefTableBaseItem.setData, and binding the footer
 * position calls back into table.onFooterBound. Row views also get attach and detach calls as they
 * enter and leave the window.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter of RefTableView. Each row of dataList is a map: "list_type" (the view type, registered
 * to a RefTableBaseItem class), "model" (handed to the row's setData) and "not_reuse" ("1" keeps
 * the row's view from being recycled). With a header, row 0 of dataList is the header's row, so
 * adapter positions and dataList indexes are the same; the footer comes after the last row.
 *
 * @param <T> type of the values of a row map
 */
public class RefTableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types for the header row, the footer and rows whose type cannot be read.
     */
    public static final int TYPE_HEADER = -100001;
    public static final int TYPE_FOOTER = -100002;
    public static final int TYPE_UNKNOWN = -100003;

    public ArrayList<Map<String, T>> dataList = new ArrayList<>();
    /** With fewer rows than this after a refresh, the next page is asked for at once. */
    public int minCount = 0;

    private final Context context;
    /**
     * Maps a view type to a fully qualified class name; the class needs a public constructor that
     * takes a Context.
     */
    private final HashMap<Integer, String> itemClasses = new HashMap<>();
    private RefHeaderRoot headerView = null;
    private RefFooterBase footerView = null;
    RefTableBaseItem.OnTableItemClickListener itemClickListener = null;
    RefTableView table = null;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public RefTableAdapter(Context context) {
        this.context = context;
    }

    public void registedItemClass(int viewType, String className) {
        itemClasses.put(viewType, className);
    }

    public RefHeaderRoot getHeaderView() {
        return headerView;
    }

    public RefFooterBase getFooterView() {
        return footerView;
    }

    void setHeaderView(RefHeaderRoot root) {
        headerView = root;
    }

    void setFooterView(RefFooterBase footer) {
        footerView = footer;
    }

    /** A row for the header, placed at index 0 of dataList. */
    @SuppressWarnings("unchecked")
    Map<String, T> headerRow() {
        // list_type is stored as an Integer, so the equals check in isHeaderRow matches it; a
        // string "-100001" would not match.
        HashMap<String, Object> m = new HashMap<>();
        m.put("list_type", TYPE_HEADER);
        m.put("not_reuse", "0");
        // The double cast only satisfies the compiler; the map still holds mixed Integer and
        // String values whatever T is.
        return (Map<String, T>) (Map<String, ?>) m;
    }

    static boolean isHeaderRow(Map<String, ?> row) {
        return row != null && Integer.valueOf(TYPE_HEADER).equals(row.get("list_type"));
    }

    public Object getItemModel(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        Map<String, T> row = dataList.get(position);
        return row == null ? null : row.get("model");
    }

    @Override
    public int getItemCount() {
        // The footer counts only when it is set and the list is not empty. Example: 5 rows plus a
        // footer gives 6, while 0 rows gives 0 even with a footer.
        return dataList.size() + (footerView != null && dataList.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the footer, the only extra item that getItemCount adds.
        if (position >= dataList.size()) {
            return TYPE_FOOTER;
        }
        Map<String, T> row = dataList.get(position);
        if (row == null) {
            return TYPE_UNKNOWN;
        }
        Object t = row.get("list_type");
        // Numbers of any boxed type are accepted, and anything else goes through its string form.
        // So "3" gives 3, while null or "abc" give TYPE_UNKNOWN.
        if (t instanceof Number) {
            return ((Number) t).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(t));
        } catch (Exception e) {
            return TYPE_UNKNOWN;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == TYPE_HEADER && headerView != null) {
            // The header root may still sit in a parent from an earlier holder, and a view can
            // have only one parent, so it is removed first.
            detach(headerView);
            v = headerView;
        } else if (viewType == TYPE_FOOTER && footerView != null) {
            detach(footerView);
            v = footerView;
        } else {
            String cls = itemClasses.get(viewType);
            if (cls != null) {
                try {
                    Class<?> c = Class.forName(cls);
                    Constructor<?> ctor = c.getConstructor(Context.class);
                    // Uses the parent's context when there is one, else the one given to the
                    // adapter.
                    v = (View) ctor.newInstance(parent.getContext() != null ? parent.getContext() : context);
                } catch (Exception e) {
                    // A missing class or constructor is logged, and the row falls back to the
                    // empty view below.
                    Log.e("RefTableAdapter", "can't create row " + cls, e);
                }
            }
        }
        // Unknown types, failed creation, and a header or footer type with no view set all get a
        // full-width, zero-height placeholder, so the list still lays out.
        if (v == null) {
            v = new View(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        Holder h = new Holder(v);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // One view each: never recycled into another position.
            h.setIsRecyclable(false);
        }
        return h;
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        // A position past dataList is the footer: there is nothing to bind, and only the table is
        // told that the footer is in use.
        if (position >= dataList.size()) {
            if (table != null) {
                table.onFooterBound();
            }
            return;
        }
        Map<String, T> row = dataList.get(position);
        // Only a value whose string form is "1" turns recycling off, and this code never turns it
        // back on.
        if (row != null && "1".equals(String.valueOf(row.get("not_reuse")))) {
            holder.setIsRecyclable(false);
        }
        if (v instanceof RefTableBaseItem) {
            RefTableBaseItem item = (RefTableBaseItem) v;
            item.itemClickListener = itemClickListener;
            // listSize counts the dataList rows, including the header row when there is one, but
            // not the footer.
            item.listSize = dataList.size();
            Object ext = row == null ? null : row.get("ext");
            // ext is passed only when it is a JSONObject, and isBottom is true for the last data
            // row, not for the footer.
            item.setData(row == null ? null : row.get("model"),
                    ext instanceof org.json.JSONObject ? (org.json.JSONObject) ext : null,
                    position == dataList.size() - 1, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only RefTableBaseItem rows get these hooks; placeholders, the header root and plain
        // footers are skipped.
        if (holder.itemView instanceof RefTableBaseItem) {
            ((RefTableBaseItem) holder.itemView).onItemAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView instanceof RefTableBaseItem) {
            ((RefTableBaseItem) holder.itemView).onItemDetached();
        }
    }
}

package com.ixsatro.mobile.overseas.adapter.base;

/**
 * One kind of row of a {@link MultiItemTypeAdapter}: its layout, which items it shows, and how
 * it binds one.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

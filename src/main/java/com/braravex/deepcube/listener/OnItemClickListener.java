package com.braravex.deepcube.listener;

import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;

/**
 * Row click of a BaseRecyclerAdapter: the adapter, the adapter position and the bean of that row.
 */
public interface OnItemClickListener {
    void setOnItemClickListener(BaseRecyclerAdapter adapter, int position, Object bean);
}

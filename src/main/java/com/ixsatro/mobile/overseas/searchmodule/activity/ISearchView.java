/*
 * Callbacks for a search screen: hot-word loading, search results of type T, and network errors.
 */
package com.ixsatro.mobile.overseas.searchmodule.activity;

import com.ixsatro.mobile.common.entity.HotWordEntity;

public interface ISearchView<T> {
    void onLoadHotWordSuccess(HotWordEntity.RetDataBean retData);

    void onloadHotWordFailure();

    void onSearchSuccess(T list);

    void onSearchError();

    void showNetError();
}

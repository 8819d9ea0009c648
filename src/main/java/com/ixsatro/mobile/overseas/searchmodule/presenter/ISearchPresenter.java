/*
 * Declares the presenter actions for search: a paged keyword query and loading the hot-word list.
 */
package com.ixsatro.mobile.overseas.searchmodule.presenter;

public interface ISearchPresenter {
    //关键字搜索
    void searchData(String ch,String keyword,String pageNo);
    //加载热词
    void loadHotWordData();
}

/*
 * Loads one article's detail data for INewsInfoPresenter, either from the network or from the
 * ACache disk cache, and reports each outcome through the presenter's callbacks. Both paths build
 * the same detail URL from the article id and key the cache by that URL's MD5. A successful
 * network load is therefore what fills the entry that loadCacheData later reads.
 */
package com.ixsatro.mobile.overseas.newsdetailmodule.module;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.newsdetailmodule.presenter.INewsInfoPresenter;
import com.ixsatro.mobile.overseas.utils.MD5Util;

public class INewsInfoModule {

    private INewsInfoPresenter iNewsInfoPresenter;

    /**
     * Created on the thread that constructs the module; cache results are posted back to that
     * thread.
     */
    private Handler UIHandler = new Handler();
    private Context mContext;

    public INewsInfoModule(Context mContext, INewsInfoPresenter iNewsInfoPresenter){
        this.iNewsInfoPresenter = iNewsInfoPresenter;
        this.mContext = mContext;
    }


    public void loadNetData(String articleId){
        // loadCacheData rebuilds this same URL string as its cache key, so changing one without
        // the other breaks the cache lookup.
        String url = "https://json.newsfeed.example/json/articleDetail/A/appArticleDetail_{id}.json".replace("{id}", articleId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsInfoEntity>() {
            @Override
            public void onFailure(String error) {
                if(iNewsInfoPresenter != null){
                    iNewsInfoPresenter.onLoadNetDataFailure(error);
                }
            }

            @Override
            public void onSuccess(NewsInfoEntity data) {
                if(iNewsInfoPresenter != null){
                    // Only a non-null, OK entity with non-null retData is cached and reported as
                    // success. Otherwise the presenter gets the server's resMessage, or null when
                    // no entity was parsed.
                    if(data != null && data.isOK()){
                        if(data.getRetData() != null){
                            // 以请求地址的MD5作为缓存key
                            String key = MD5Util.toMd5(url.getBytes(), true);
                            // The old entry is removed before the new JSON is written under the
                            // same key.
                            ACache.get(mContext).remove(key);
                            ACache.get(mContext).put(key, JSON.toJSONString(data));
                            iNewsInfoPresenter.onLoadNetDataSuccess(data);
                        }else {
                            iNewsInfoPresenter.onLoadNetDataFailure(data.getResMessage());
                        }
                    }else {
                        iNewsInfoPresenter.onLoadNetDataFailure(data != null ? data.getResMessage() : null);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return NewsInfoEntity.class;
            }
        });
    }

    public void loadCacheData(String articleId){
        SSExecutor.getInstance().init();
        // The cache read runs on SSExecutor's thread, and the parsed result is delivered on
        // UIHandler's thread.
        SSExecutor.getInstance().submit(() -> {
            String cacheKey = "https://json.newsfeed.example/json/articleDetail/A/appArticleDetail_{id}.json".replace("{id}", articleId);
            String json = ACache.get(mContext).getAsString(MD5Util.toMd5(cacheKey.getBytes(), true));
            UIHandler.post(() -> {
                // A missing or empty cache entry is reported with the message "获取数据失败".
                if (TextUtils.isEmpty(json)) {
                    iNewsInfoPresenter.onLoadCacheFailure("获取数据失败");
                } else {
                    NewsInfoEntity newsInfoEntity = JSON.parseObject(json, NewsInfoEntity.class);
                    if(iNewsInfoPresenter != null) iNewsInfoPresenter.onLoadCacheSuccess(newsInfoEntity);
                }
            });
        });
    }

    public void onDetatch() {

    }
}

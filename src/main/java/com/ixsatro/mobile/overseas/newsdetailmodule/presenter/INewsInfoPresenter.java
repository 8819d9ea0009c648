/*
 * Presenter for the article detail screen: it chooses between network and cached loading, turns
 * each load result into view updates, and handles links tapped inside the article. Loads go
 * through an INewsInfoModule that the constructor creates with this presenter as its callback
 * target. Each load-result method checks that mvpView is still set before using it. The presenter
 * also wraps article HTML in an asset template and forwards clipboard-link checks to
 * VideoSecuriryConrol.
 */
package com.ixsatro.mobile.overseas.newsdetailmodule.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.newsdetailmodule.module.INewsInfoModule;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.INewsInfoView;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;

public class INewsInfoPresenter extends BasePresenter<INewsInfoView> {

    private INewsInfoModule iNewsInfoModule;
    private Context mContext;


    public INewsInfoPresenter(Context c, INewsInfoView iNewsInfoView){
        super(iNewsInfoView);
        this.mContext = c;
        iNewsInfoModule = new INewsInfoModule(c, this);
    }

    public void loadNewsInfoData(String articleId){
        // Without a connection, the cached copy is requested and the no-network state is shown at
        // once. The cache result arrives later through onLoadCacheSuccess or onLoadCacheFailure.
        if(RSNetUtils.isNetworkConnected(mContext)){
            iNewsInfoModule.loadNetData(articleId);
        }else {
            iNewsInfoModule.loadCacheData(articleId);
            mvpView.noNetWork();
        }
    }

    public void onLoadCacheSuccess(NewsInfoEntity data) {
        if(mvpView != null){
            mvpView.onLoadDataSuccess(data);
            // The second showOrHideEmptyView argument is false on both cache paths and true on
            // both network paths; the first argument is true only on failures.
            mvpView.showOrHideEmptyView(false, false);
        }
    }

    public void onLoadCacheFailure(String s) {
        if(mvpView != null){
            mvpView.onLoadCacheFailure(s);
            mvpView.showOrHideEmptyView(true, false);
        }
    }

    public void onLoadNetDataFailure(String s) {
        if(mvpView != null){
            mvpView.onLoadDataFailure(s);
            mvpView.showOrHideEmptyView(true, true);
        }
    }

    public void onLoadNetDataSuccess(NewsInfoEntity data){
        if(mvpView != null){
            mvpView.onLoadDataSuccess(data);
            mvpView.showOrHideEmptyView(false, true);
        }
    }

    public void invaladateSecurity(String clipboardUrl) {
        // Forwards the check result to the view. On success the view gets both the resolved video
        // URL and the link it came from.
        VideoSecuriryConrol.httpGet(clipboardUrl, new VideoSecuriryConrol.RequestCallBack() {
            @Override
            public void onSuccess(String videoUrl, String originalUrl) {
                if(mvpView != null){
                    mvpView.invaladataSuccess(videoUrl, originalUrl);
                }
            }

            @Override
            public void onFailure(String error) {
                if(mvpView != null){
                    mvpView.invaluedataFailure();
                }
            }
        });
    }

    public String getContent(Context context, String content) {
        try {
            String htmlContent = SSFile.readFromAssets(context, "model.html");
            if(!TextUtils.isEmpty(htmlContent)){
                content = htmlContent.replace("<replace/>", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public void handleUrl(Context context, String urlString) {
        if (!TextUtils.isEmpty(urlString) && urlString.contains("xytynew://")) {
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(urlString, "text." + mvpView.getArticleId(), ""));
        } else {
            Uri uri = Uri.parse(urlString);
            String url = uri.getQuery();
            String inner_link = uri.getQueryParameter("inner_link");
            Content content = new Content();
            String type = "";
            if (!TextUtils.isEmpty(inner_link)) {
                // inner_link 以 || 分隔
                String[] inner_link_split = inner_link.split("\\|\\|");
                // split never returns null. Length 0 occurs when inner_link is made only of
                // separators, such as "||"; the full link is then opened as h5.
                if (inner_link_split == null || inner_link_split.length == 0) {
                    //没有
                    type = "h5";
                    content.setNew_version_type(type);
                    content.setVc2clickgourl(urlString);
                } else if (inner_link_split.length == 1) {
                    type = inner_link_split[0];
                    content.setNew_version_type(type);
                    // With a single part, the query string is dropped by rebuilding the link from
                    // scheme, host and path.
                    String path = uri.getHost() + uri.getPath();
                    String scheme = uri.getScheme();
                    urlString = scheme + "://" + path;
                    content.setVc2clickgourl(urlString);
                } else if (inner_link_split.length == 2) {
                    type = inner_link_split[1];
                    content.setNew_version_type(type);
                    content.setNumarticleid(inner_link_split[0]);
                    content.setNew_version_action(inner_link_split[0]);
                    content.setMatchId(inner_link_split[0]);
                    content.setVc2clickgourl(inner_link_split[0]);
                } else if (inner_link_split.length == 3) {
                    type = inner_link_split[1];
                    content.setNew_version_type(type);
                    content.setNumarticleid(inner_link_split[0]);
                    content.setNew_version_action(inner_link_split[0]);
                    content.setMatchId(inner_link_split[0]);
                    content.setLeague_type(inner_link_split[2]);
                }
            } else if (!TextUtils.isEmpty(url) && url.contains("zoom_image")) {
                type = "zoom_image";
                content.setNew_version_type(type);
                content.setVc2clickgourl(urlString);
            }
            // Reached for every link that does not go to the router. When no branch above matched
            // (more than three parts, or no inner_link and no zoom_image), no fields of content
            // have been set here.
            SSOpen.OpenContent.open(context, content);
        }
    }

    public void onDetatch() {

    }
}

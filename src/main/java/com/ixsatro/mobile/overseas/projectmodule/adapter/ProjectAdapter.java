package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The content list of a project page: the modules flattened into one list, each module starting
 * with its title row. Rows are drawn by type (see getItemType): the title row, matches, big
 * article cards and three-picture cards (photo sets and three-picture articles).
 */
public class ProjectAdapter extends MultiItemTypeAdapter<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    /**
     * res_content_style of the section title row ProjectActivity puts before each module.
     */
    public static final int TYPE_TITLE = 6;
    public static final int TYPE_BIG = 14;
    public static final int TYPE_MATCH = 15;
    /**
     * A photo set: three thumbnails with the picture count.
     */
    public static final int TYPE_IMG_COLLECTION = 16;
    /**
     * An article shown with three thumbnails (res_content_style 2), without a count.
     */
    public static final int TYPE_THREE_IMG = 17;

    private final String mProjectId;
    private final String sourceParams;
    /**
     * Articles liked on this page; a like is sent once per article.
     */
    private final Set<String> likedArticles = new HashSet<>();
    private final GoodCollectAttentionNetUtils goodNetUtils = new GoodCollectAttentionNetUtils();

    /**
     * resourceBoxIndex is the number of blocks shown above the list on the page; the match rows
     * report it as their block.
     */
    public ProjectAdapter(Context context, List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> datas,
                          String projectId, String resourceBoxIndex, String sourceParams) {
        super(context, datas);
        mProjectId = projectId;
        this.sourceParams = sourceParams;
        addItemViewDelegate(TYPE_TITLE, new TitleViewDelegate());
        PMatchViewDelegate matchViewDelegate = new PMatchViewDelegate(context, projectId, sourceParams, resourceBoxIndex);
        // The match rows compare their time with the row above to drop repeated time headers.
        matchViewDelegate.setListEntityList(datas);
        addItemViewDelegate(TYPE_MATCH, matchViewDelegate);
        addItemViewDelegate(TYPE_BIG, new ProjectBigViewDelegate(context, projectId, sourceParams, this));
        addItemViewDelegate(TYPE_IMG_COLLECTION, new PImgCollectionViewDelegate(context, projectId, sourceParams, this));
    }

    /**
     * The row type of an item: the title row by its style, a match when it carries one, a
     * three-picture card when its article has three thumbnails (style 2 without the count), and a
     * big card otherwise.
     */
    public static int getItemType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item) {
        if (item.getRes_content_style() == TYPE_TITLE) {
            return TYPE_TITLE;
        }
        if (item.getMatch() != null) {
            return TYPE_MATCH;
        }
        ProjectArticleBean article = item.getArticle();
        if (article != null && !TextUtils.isEmpty(article.getVc2thumbpicurl2()) && !TextUtils.isEmpty(article.getVc2thumbpicurl3())) {
            return item.getRes_content_style() == 2 ? TYPE_THREE_IMG : TYPE_IMG_COLLECTION;
        }
        return TYPE_BIG;
    }

    /**
     * Opens an article item: its jump uri first (tagged with the page code and the main_body
     * block), otherwise the content opener with the item's jump type and target.
     */
    public static void jumpContent(Context context, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, String projectId) {
        String pageCode = IxsaTroReportUtils.getProjectPageCode(projectId);
        Content content = new Content();
        content.setNew_version_type(item.getJump_type());
        content.setNew_version_action(item.getJump_url());
        content.setNumarticleid(item.getJump_url());
        content.setVc2clickgourl(item.getJump_url());
        content.setVc2title(item.getTitle());
        ProjectArticleBean article = item.getArticle();
        if (article != null) {
            content.setNumarticleid(article.getNumarticleid());
            content.setVc2title(article.getVc2title());
        }
        content.setJump_uri(IxsaTroReportParamUtils.addJumpUriParams(item.getJump_uri(), pageCode, "main_body"));
        if (!BaseViewUtils.intentToJumpUri(context, content)) {
            content.s2 = pageCode;
            content.s3 = "main_body";
            SSOpen.OpenContent.open(context, content);
        }
    }

    /**
     * Shows the like count of an article (hidden while 0) and lets the user like it once. Liking
     * needs a login; it counts up at once, sends the like for the content type (type, e.g. "A")
     * and reports it on the project page.
     */
    public void setZanNum(ViewHolder holder, ProjectArticleBean article, String type, String projectId) {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(article.getGood_number())) {
                count = Integer.parseInt(article.getGood_number());
            }
        } catch (NumberFormatException e) {
            count = 0;
        }
        String articleId = article.getNumarticleid();
        boolean liked = articleId != null && likedArticles.contains(articleId);
        showZan(holder, count, liked);

        holder.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.login(mContext);
                    return;
                }
                if (articleId == null || likedArticles.contains(articleId)) {
                    return;
                }
                likedArticles.add(articleId);
                int newCount = 1;
                try {
                    newCount = Integer.parseInt(article.getGood_number()) + 1;
                } catch (Exception e) {
                }
                article.setGood_number(String.valueOf(newCount));
                showZan(holder, newCount, true);
                goodNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                        articleId, "app", type, GoodCollectAttentionNetUtils.STATE.GOOD);
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(
                        IxsaTroReportUtils.getProjectPageCode(projectId), "main_body", "likes", articleId, sourceParams));
            }
        });
    }

    private void showZan(ViewHolder holder, int count, boolean liked) {
        holder.setImageResource(R.id.img_zan, liked ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
        holder.setText(R.id.tv_zan_num, String.valueOf(count));
        holder.setVisible(R.id.tv_zan_num, count > 0);
    }

    /**
     * The title row of a module. Its view carries the title as tag, which is how ProjectActivity
     * finds the section a tab scrolls to.
     */
    private class TitleViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.project_title_item_layout;
        }

        @Override
        public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
            return getItemType(item) == TYPE_TITLE;
        }

        @Override
        public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
            String title = item.getTitle() == null ? "" : item.getTitle();
            holder.setText(R.id.txt_title, title);
            // An empty title (a module without show_title) shows no header bar.
            holder.setVisible(R.id.txt_title, !TextUtils.isEmpty(title));
            holder.getConvertView().setTag(title);
        }
    }
}

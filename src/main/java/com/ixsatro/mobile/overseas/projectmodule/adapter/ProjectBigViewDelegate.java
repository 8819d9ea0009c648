/*
 * Binds a project-list item as a large card. The title comes from the item, or from its article
 * when the item's own title is empty. The article's thumbnail goes through Utils.getImgUrl, with a
 * bundled default picture when there is none. The like row appears only for items with an article
 * and is filled by the owning ProjectAdapter. Which items land here is decided entirely by
 * ProjectAdapter.getItemType, and a tap posts a report event before ProjectAdapter.jumpContent
 * opens the content.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * Big card of the project list: the title over one large picture, with the like count. Used for
 * every item that is neither a title row, a match nor a three-picture card.
 */
public class ProjectBigViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = ProjectBigViewDelegate.class.getSimpleName();

    private final Context mContext;
    /**
     * Project id, used for the like row, for the report's page code and for the jump target.
     */
    private final String mProjectId;
    /**
     * Appended to the click report as its source parameters.
     */
    private final String sourceParams;
    /**
     * Owning adapter; its setZanNum fills the like count of the card.
     */
    private final ProjectAdapter projectAdapter;

    public ProjectBigViewDelegate(Context context, String projectId, String sourceParams, ProjectAdapter projectAdapter) {
        mContext = context;
        mProjectId = projectId;
        this.sourceParams = sourceParams;
        this.projectAdapter = projectAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.project_big_item_layout;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "大图" + item.getRes_content_style());
        // The choice is delegated to ProjectAdapter.getItemType, so changing that mapping moves
        // items between this delegate and the other ones.
        return ProjectAdapter.getItemType(item) == ProjectAdapter.TYPE_BIG;
    }

    @Override
    public void convert(ViewHolder holder, final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, final int position) {
        final ProjectArticleBean article = item.getArticle();
        String title = item.getTitle();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the article
        // title. With no title at all, an empty string is set so a reused holder never keeps the
        // previous row's text.
        if (TextUtils.isEmpty(title) && article != null) {
            title = article.getVc2title();
        }
        holder.setText(R.id.txt_title, title == null ? "" : title);

        ImageView bigImg = holder.getView(R.id.sdv_big_thumb);
        // The default drawable is set explicitly whenever there is no url, which replaces any
        // picture left in a reused holder.
        if (article != null && !TextUtils.isEmpty(article.getVc2thumbpicurl())) {
            bigImg.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl())));
        } else {
            bigImg.setImageResource(R.drawable.default_big_img);
        }

        if (article != null) {
            holder.setVisible(R.id.ll_zan, true);
            projectAdapter.setZanNum(holder, article, "A", mProjectId);
        } else {
            // The like row is hidden explicitly for the same reason, since a reused holder may
            // have shown it.
            holder.setVisible(R.id.ll_zan, false);
        }

        holder.getConvertView().setOnClickListener(v -> {
            // The reported content id is the article's id when there is an article, otherwise the
            // item's own id.
            String contId = article != null ? article.getNumarticleid() : item.getId();
            // Seats are 1-based, so the first row, at position 0, reports "1"; the page code is
            // derived from the project id.
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(IxsaTroReportUtils.getProjectPageCode(mProjectId), "main_body", (position + 1) + "", contId, sourceParams));
            // The report event is posted before the jump, so it is sent even if the new screen
            // opens on top.
            ProjectAdapter.jumpContent(mContext, item, mProjectId);
        });
    }
}

/*
 * Renders list items of type 16 or 17 as an image collection: a title, three thumbnails sized from
 * the first one's width, an optional picture-count tag, and a count set through the owning
 * ProjectAdapter's setZanNum. Items without an article get only their title, with images and click
 * cleared. A tap reports a main_body click and then hands navigation to
 * ProjectAdapter.jumpContent.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class PImgCollectionViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private Context mContext;
    private String mProjectId = "";
    private String sourceParams = "";
    private ProjectAdapter projectAdapter;

    /**
     * The tag comes from ProjectBigViewDelegate, so this class logs under that name.
     */
    private static final String TAG = ProjectBigViewDelegate.class.getSimpleName();

    public PImgCollectionViewDelegate(Context context, String project_id, String sourceParams, ProjectAdapter projectAdapter) {
        mContext = context;
        mProjectId = project_id;
        this.sourceParams = sourceParams;
        this.projectAdapter = projectAdapter;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.project_img_collection_item_layout;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "图集" + item.getRes_content_style());
        // Claims an item when ProjectAdapter.getItemType maps it to 16 or 17; the style is logged
        // on every check.
        return ProjectAdapter.getItemType(item) == 16
                || ProjectAdapter.getItemType(item) == 17;
    }

    @Override
    public void convert(ViewHolder holder, final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity outerListBean, final int i) {
        final ProjectArticleBean article = outerListBean.getArticle();
        // Without an article there is nothing to show, so only the title is bound and the images and click are cleared.
        if (article == null) {
            holder.setText(R.id.txt_title, outerListBean.getTitle());
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb1)).setImageURI(null);
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb2)).setImageURI(null);
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb3)).setImageURI(null);
            // Clearing the listener matters because holders are reused and may still carry a click
            // from an article item.
            holder.getConvertView().setOnClickListener(null);
            return;
        }
        // The adapter's setZanNum fills this holder from the article, with key "A" and the project
        // id.
        projectAdapter.setZanNum(holder, article, "A", mProjectId);

        holder.setText(R.id.txt_title, outerListBean.getTitle());

        final ImageView mImgOne = ((ImageView) holder.getView(R.id.sdv_i_small_thumb1));
        final ImageView mImgTwo = ((ImageView) holder.getView(R.id.sdv_i_small_thumb2));
        final ImageView mImgThree = ((ImageView) holder.getView(R.id.sdv_i_small_thumb3));

        // Sizing is posted so it runs after layout, when getWidth returns the real width. All
        // three thumbnails take the first one's width and two thirds of it as height: 300 gives
        // 200, and 301 also gives 200 by integer division.
        mImgOne.post(new Runnable() {
            @Override
            public void run() {
                int width = mImgOne.getWidth();
                int height = width * 2 / 3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = width;
                layoutParams.height = height;
                mImgOne.setLayoutParams(layoutParams);

                // One params object, with a dimen_5 left margin, is shared by the second and third
                // thumbnails.
                LinearLayout.LayoutParams layoutParamsOther = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsOther.width = width;
                layoutParamsOther.height = height;
                layoutParamsOther.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_5);
                mImgTwo.setLayoutParams(layoutParamsOther);
                mImgThree.setLayoutParams(layoutParamsOther);
            }
        });

        // Each thumbnail URL is passed through Utils.getImgUrl before parsing.
        mImgOne.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl())));
        mImgTwo.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl2())));
        mImgThree.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl3())));

        final ImageView view3 = (ImageView) holder.getView(R.id.img_num_tag);
        // The count tag is hidden when inum is empty or res_content_style is 2; otherwise inum
        // "12" shows "12图" and the tag icon is tinted gray.
        if (TextUtils.isEmpty(article.getInum()) || outerListBean.getRes_content_style() == 2) {
            view3.setVisibility(View.GONE);
        } else {
            view3.setVisibility(View.VISIBLE);
            holder.setText(R.id.dtv_i_small_num, String.format("%s图", article.getInum()));
            Drawable tintDrawable = Utils.tintDrawable(view3.getDrawable(), ColorStateList.valueOf(Color.parseColor("#9d9d9d")));
            view3.setImageDrawable(tintDrawable);
        }

        holder.getConvertView().setOnClickListener(v -> {
            String articleId = "";
            if (article != null){
                articleId = article.getNumarticleid();
            }
            // Reports the click with a 1-based seat and the article id before jumping.
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(Reporter.getProjectPageCode(mProjectId), "main_body", (i + 1) + "", articleId, sourceParams));
            ProjectAdapter.jumpContent(mContext, outerListBean, mProjectId);
        });
    }

}

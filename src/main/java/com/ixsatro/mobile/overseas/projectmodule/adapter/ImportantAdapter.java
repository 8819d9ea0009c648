/*
 * Binds a list of important items, each an image and a title, and turns a tap on a row into a
 * click report followed by navigation. The click builds a Content from the item's jump fields,
 * overriding id and title with the attached article when present. It then tags the jump URI with
 * the project page code and block, tries the URI route first and falls back to SSOpen. The project
 * id passed in is used only to derive that page code.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectMatchBean;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;

import java.util.List;

public class ImportantAdapter extends RecyclerView.Adapter<ImportantAdapter.MyViewHolder> {

    private final List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> mList;
    private final Context mContext;
    private String mProjectID = "";
    private String sourceParams;

    private static final String TAG = ImportantAdapter.class.getSimpleName();

    public ImportantAdapter(Context mContext, List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> mList, String project_id, String sourceParams) {
        this.mContext = mContext;
        this.mList = mList;
        this.mProjectID = project_id;
        this.sourceParams = sourceParams;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.important_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Recycled holders keep their last image, so a missing URL still resets the image URI
        // rather than leaving it unchanged.
        String pic_url = mList.get(position).getPic_url();
        if (!TextUtils.isEmpty(pic_url)) {
            holder.icon.setImageURI(pic_url);
        } else {
            holder.icon.setImageURI("");
        }

        holder.title.setText(mList.get(position).getTitle());

        // Only the last row gets the dimen_10 right margin; the else branch resets it to 0 so a
        // recycled holder that was last earlier loses the margin.
        if (position == mList.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item by the position captured at bind time.
                ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity listEntity = mList.get(position);
                Logcat.e(TAG, "重点运营位跳转 ----->> 跳转：" + listEntity.getJump_type());

                Content content = new Content();
                // The jump URL fills the action, article id and click URL alike; an attached
                // article below replaces the id and title.
                content.setNew_version_type(listEntity.getJump_type());
                content.setNew_version_action(listEntity.getJump_url());
                content.setNumarticleid(listEntity.getJump_url());
                content.setVc2clickgourl(listEntity.getJump_url());
                content.setVc2title(listEntity.getTitle());
                content.setJump_uri(listEntity.getJump_uri());

                ProjectArticleBean article = listEntity.getArticle();
                if (article != null) {
                    content.setNumarticleid(article.getNumarticleid());
                    content.setVc2title(article.getVc2title());
                }
                // Only the league type is taken from an attached match.
                ProjectMatchBean match = listEntity.getMatch();
                if (match != null) {
                    content.setLeague_type(match.getLeague_type());
                }


                // The click is reported before navigating, with block hot_user, a 1-based seat and
                // the item's res_id as content.
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(IxsaTroReportUtils.getProjectPageCode(mProjectID), "hot_user", (position + 1) + "", listEntity.getRes_id() + "", sourceParams));
                content.setJump_uri(IxsaTroReportParamUtils.addJumpUriParams(
                        content.getJump_uri(),
                        IxsaTroReportUtils.getProjectPageCode(mProjectID),
                        "hot_user"
                ));

                // When the URI route isn't taken, the page code and block are set on s2 and s3 for
                // the SSOpen fallback.
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    content.s2 = IxsaTroReportUtils.getProjectPageCode(mProjectID);
                    content.s3 = "hot_user";
                    SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never dereferences it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the image and title views found once at creation, so binds avoid repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;

        TextView title;

        public MyViewHolder(View convertView) {
            super(convertView);
            icon = (SimpleDraweeView) convertView.findViewById(R.id.img_icon);
            title = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }
}

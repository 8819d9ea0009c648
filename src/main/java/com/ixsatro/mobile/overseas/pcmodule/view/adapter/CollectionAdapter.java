/*
 * Binds a mixed list of collected items to three row layouts: content cards, date headers and an
 * end-of-list footer, chosen by the entity's list type 0, 1 or 2. Content rows show a cover, a
 * marker image, a title, a popularity count and a type-specific badge, plus a checkbox in edit
 * mode. Tapping the checkbox frame flips the entity's checked flag, then rescans every content row
 * so the hosting collection activity can update its select-all state. The owner sets edit_status
 * and mSwipeRecycleView from outside.
 */
package com.ixsatro.mobile.overseas.pcmodule.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.pcmodule.view.activity.CollectActity;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CollectionAdapter extends MultiItemTypeAdapter<CollectionEntity> {

    /**
     * View-type keys for the base adapter; each matches the list type its delegate accepts, so 0
     * is content, 1 a header and 2 the footer.
     */
    public static final int VIEW_TYPE_MAIN_CONTENT = 0;
    public static final int VIEW_TYPE_HEADER_TYTILE = 1;
    public static final int VIEW_TYPE_NO_MORE_DATA = 2;

    public CollectionAdapter(Context context, List<CollectionEntity> datas) {
        super(context, datas);
        addItemViewDelegate(VIEW_TYPE_MAIN_CONTENT, new MainContentDelegate());
        addItemViewDelegate(VIEW_TYPE_HEADER_TYTILE, new TitleDelegate());
        addItemViewDelegate(VIEW_TYPE_NO_MORE_DATA, new NoMoreDataDelegate());
    }

    public class MainContentDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collect_recycle_layout;
        }

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            // Selection rests only on the entity's list type, not on position, so headers and
            // content rows may come in any order.
            return item.getListType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final CollectionEntity collectionEntity, final int position) {
            // Content rows enable the swipe menu, while headers and the footer turn it off for
            // their position, so the setting follows whichever row is bound there.
            if (mSwipeRecycleView != null) {
                mSwipeRecycleView.setSwipeItemMenuEnabled(position, true);
            }
            CommonBaseInfoBean commonBaseInfo = collectionEntity.getCommonBaseInfo();
            PicInfoBean picInfo = collectionEntity.getPicInfo();
            collectionEntity.getPlayInfo();
            collectionEntity.getJumpInfo();
            SpecialBaseInfoBean specialBaseInfo = collectionEntity.getSpecialBaseInfo();
            OtherInfoBean otherInfo = collectionEntity.getOtherInfo();

            SimpleDraweeView dv_av_small = holder.getView(R.id.dv_av_small);
            dv_av_small.setImageURI(picInfo.getRecommendPic1());

            // The pay-type marker wins when it is non-empty; otherwise the custom marker is used,
            // which may itself be empty.
            String tagUrl = null;
            if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
                tagUrl = picInfo.getPayTypeMarker();
            } else {
                tagUrl = picInfo.getCustomTypeMarker();
            }
            ((SimpleDraweeView)holder.getView(R.id.sd_tag_view)).setImageURI(tagUrl);

            holder.setText(R.id.txt_title, StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), ""));
            holder.setText(R.id.txt_hot, Utils.getWhichCount(otherInfo.getHotNum()) + "热度");
            // The content type picks the badge: A hides all three badge views, V shows the play
            // icon with the play time, and series shows the album icon with the article count plus
            // a video suffix, so 12 becomes 12个视频.
            if (TextUtils.equals(commonBaseInfo.getType(), TYPE_A)) {
                holder.setVisible(R.id.img_look_album, false);
                holder.setVisible(R.id.img_play, false);
                holder.setVisible(R.id.txt_time_or_count, false);
            } else if (TextUtils.equals(commonBaseInfo.getType(), TYPE_V)) {
                holder.setVisible(R.id.img_look_album, false);
                holder.setVisible(R.id.img_play, true);
                holder.setVisible(R.id.txt_time_or_count, true);
                holder.setText(R.id.txt_time_or_count, StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), ""));
            } else if (TextUtils.equals(commonBaseInfo.getType(), TYPE_ALBUM)) {
                holder.setVisible(R.id.img_look_album, true);
                holder.setVisible(R.id.img_play, false);
                holder.setVisible(R.id.txt_time_or_count, true);
                holder.setText(R.id.txt_time_or_count, StringUtils.defaultIfEmpty(commonBaseInfo.getArticleCount() + "个视频", ""));
            }

            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
            // edit_status is read only while binding, so a change shows or hides the checkbox
            // frame once rows are bound again.
            if (edit_status) {
                holder.setVisible(R.id.fr_cb, true);
            } else {
                holder.setVisible(R.id.fr_cb, false);
            }

            if (collectionEntity.isChecked()) {
                holder.setChecked(R.id.cb_check, true);
            } else {
                holder.setChecked(R.id.cb_check, false);
            }

            FrameLayout fr_cb = holder.getView(R.id.fr_cb);
            // The new state is the inverse of what the checkbox currently shows. It is written to
            // the bound entity, to the list entry at the bind-time position and to the checkbox,
            // and then the select-all check runs.
            fr_cb.setOnClickListener(v -> {
                boolean isChecked = checkBox.isChecked();
                collectionEntity.setChecked(!isChecked);
                mDatas.get(position).setChecked(!isChecked);
                checkBox.setChecked(!isChecked);
                checkAllCheced();
            });
        }
    }

    public class TitleDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collect_title_layout;
        }

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            return item.getListType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CollectionEntity collectionEntity, int position) {
            // Headers never offer the swipe menu, and this call needs mSwipeRecycleView set before
            // any header is bound.
            mSwipeRecycleView.setSwipeItemMenuEnabled(position, false);
            holder.setText(R.id.txt_date, StringUtils.defaultIfEmpty(collectionEntity.getTimeFrame(), ""));
            // Only position 0 hides the separator, so a header at the top of the list has no
            // divider above it.
            if (position != 0) {
                holder.setVisible(R.id.view_efefef, true);
            } else {
                holder.setVisible(R.id.view_efefef, false);
            }

        }
    }

    public class NoMoreDataDelegate implements ItemViewDelegate<CollectionEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_no_more_bottom;
        }

        @Override
        public boolean isForViewType(CollectionEntity item, int position) {
            return item.getListType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, CollectionEntity collectionEntity, int position) {
            // Like headers, the footer turns off the swipe menu and needs mSwipeRecycleView set.
            mSwipeRecycleView.setSwipeItemMenuEnabled(position, false);
            holder.setText(R.id.txt_no_data, "到底了");
            holder.setVisible(R.id.view_line_1, true);
            holder.setVisible(R.id.view_line_2, true);
        }
    }

    public boolean edit_status = false;
    public static final String TYPE_ALBUM = "series";
    public static final String TYPE_V = "V";
    public static final String TYPE_A = "A";

    /**
     * Sets the checked flag on every entity, headers and footer included. It refreshes no row, so
     * the caller must trigger a rebind to show the change.
     */
    public void AllDataCheckedOrNo(boolean ischecked) {
        List<CollectionEntity> collectionEntities = getDatas();
        for (CollectionEntity collectionEntity : collectionEntities) {
            collectionEntity.setChecked(ischecked);
        }
    }

    /**
     * Assigned by the owner. Content rows check it for null, but headers and the footer call it
     * directly.
     */
    public SwipeRecyclerView mSwipeRecycleView;


    /**
     * Reports true only if every content row is checked, skipping headers and the footer, and also
     * reports true when there are no content rows. For example, header, checked, unchecked reports
     * false at the third row. mContext must be a CollectActity or the cast throws.
     */
    private void checkAllCheced() {
        boolean allChecked = true;
        List<CollectionEntity> datas = getDatas();
        for (CollectionEntity data : datas) {
            if (data.getListType() != 0) {
                continue;
            }
            if (!data.isChecked()) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            ((CollectActity)mContext).allChecked(true);
        } else {
            ((CollectActity)mContext).allChecked(false);
        }
    }
}

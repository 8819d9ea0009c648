/*
 * Drives the top-level list of the "my" page. Each UserModuleBean's type picks one delegate: 7
 * user, 0 horizontal module list, 1 four-column grid, 2 ad image, 3 material row, 4 activity row,
 * 6 rights grid, 8 footer and 9 three-column work grid. Most delegates inflate item_user_model and
 * fill its nested RecyclerView. They create a layout manager only when none exists, because a
 * recycled holder keeps the one set earlier. The public methods treat the first two list entries
 * as fixed headers. addModule(List) keeps them, isNoModule counts only what follows them, and
 * refreshUserUI redraws them.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.common.entity.UserRightEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.List;

public class UserModuleAdapter extends MultiItemTypeAdapter<UserModuleBean> {

    private SuperSwipeRefreshLayout swipeRefreshLayout;

    public UserModuleAdapter(Context context, List<UserModuleBean> datas) {
        super(context, datas);
        // The type numbers here must match the checks in each delegate's isForViewType. Type 5 has
        // no delegate, so a bean with that type matches none of them.
        addItemViewDelegate(7, new UserDelegate(mContext));
        addItemViewDelegate(0, new ModelLDelegate());
        addItemViewDelegate(1, new ModelPDelegate());
        addItemViewDelegate(2, new ADDelegate());
        addItemViewDelegate(3, new MaterialDelegate());
        addItemViewDelegate(4, new ActivityDelegate());
        addItemViewDelegate(6, new RightsDelegate());
        addItemViewDelegate(8, new BottomDelegate());
        addItemViewDelegate(9, new WorkModelDelegate());
    }

    private class WorkModelDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 9 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            // The work grid has no title row, so the title header is hidden for this type.
            holder.setVisible(R.id.ll_user_title, false);
            RecyclerView rvUserModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            if (rvUserModel.getLayoutManager() == null) {
                rvUserModel.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            List<UserModuleEntity.RetDataBean.ListBean> datas = item.retDataBean.list;

            // A new UserWorkModuleAdapter is built on every bind, so the nested list always shows
            // this item's current list.
            rvUserModel.setAdapter(new UserWorkModuleAdapter(mContext, datas));
        }
    }

    private class BottomDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_model_no_more;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 8 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {

        }

    }

    private class RightsDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 6 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            // The "more" text is written back into the item from a string resource on every bind,
            // replacing any earlier value.
            item.moreText = mContext.getString(R.string.user_module6);
            holder.setText(R.id.tv_user_title_more, item.moreText);
            holder.getView(R.id.tv_user_title_more).setOnClickListener(v -> {
                // Passing a null id opens the privilege screen without picking a specific right.
                IntentUtils.startPrivilegeActivity(mContext, null, "my", null);
            });
            holder.setText(R.id.tv_user_title, Utils.parseNull(item.title));
            holder.setVisible(R.id.v_user_model, true);
            RecyclerView rvMRModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            setRecycleView(rvMRModel);

            List<UserRightEntity.RetDataBean> userRightList = item.userRightList;
            // Column count is the number of rights, capped at 4. A null or empty list gives 3
            // columns. For example, 2 rights give 2 columns and 6 rights give 4.
            int spanLines = userRightList != null && !userRightList.isEmpty() ? userRightList.size() : 3;
            spanLines = spanLines > 4 ? 4 : spanLines;

            // The layout manager is replaced on every bind, not only when missing, because the
            // column count depends on this item's list size.
            rvMRModel.setLayoutManager(new GridLayoutManager(mContext, spanLines));
            rvMRModel.setAdapter(new UserMemberRightsAdapter(mContext, userRightList));
        }

    }

    private class ActivityDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 4 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            UserModuleEntity.RetDataBean retDataBean = item.retDataBean;
            setTitleUI(holder, retDataBean);

            holder.setVisible(R.id.v_user_model, true);
            RecyclerView rvUserModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            setRecycleView(rvUserModel);
            ((LinearLayout.LayoutParams) rvUserModel.getLayoutParams()).leftMargin = ScreenUtils.dip2px(mContext, 10);
            if (rvUserModel.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvUserModel.setLayoutManager(manager);
                Logcat.d("UserModuleAdapter", "活动setLayoutManager");
            }
            List<UserModuleEntity.RetDataBean.ListBean> datas = retDataBean.list;
            Logcat.d("UserModuleAdapter", "新列表长度=" + datas.size());
            // The first bind creates the activity adapter. Later binds of the same holder reuse
            // it: they replace its list contents in place and then call notifyDataSetChanged.
            if (rvUserModel.getAdapter() == null) {
                Logcat.d("UserModuleAdapter", "活动新建Adapter");
                UserMemberActivityAdapter adapter = new UserMemberActivityAdapter(mContext, datas);
                rvUserModel.setAdapter(adapter);
            } else {
                Logcat.d("UserModuleAdapter", "活动复用Adapter");
                UserMemberActivityAdapter adapter = (UserMemberActivityAdapter) rvUserModel.getAdapter();
                Logcat.d("UserModuleAdapter", "旧列表长度=" + adapter.getDatas().size());
                // The old contents are cleared before the new list is added, so entries from a
                // previous bind do not remain in the row.
                adapter.getDatas().clear();
                adapter.getDatas().addAll(datas);
                adapter.notifyDataSetChanged();
            }

        }

    }

    private class MaterialDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 3 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            UserModuleEntity.RetDataBean retDataBean = item.retDataBean;
            setTitleUI(holder, retDataBean);
            holder.setVisible(R.id.v_user_model, true);
            RecyclerView rvUserModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            setRecycleView(rvUserModel);
            ((LinearLayout.LayoutParams) rvUserModel.getLayoutParams()).leftMargin = ScreenUtils.dip2px(mContext, 10);
            if (rvUserModel.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvUserModel.setLayoutManager(manager);
                Logcat.d("UserModuleAdapter", "双排setLayoutManager");
            }
            List<UserModuleEntity.RetDataBean.ListBean> datas = retDataBean.list;
            // As with the activity row, the adapter is built once per holder. After that, new data
            // goes through refreshData on the existing adapter.
            if (rvUserModel.getAdapter() == null) {
                Logcat.d("UserModuleAdapter", "双排新建Adapter");
                UserMemberMaterialAdapter adapter = new UserMemberMaterialAdapter(mContext, datas);
                rvUserModel.setAdapter(adapter);
            } else {
                Logcat.d("UserModuleAdapter", "双排复用Adapter");
                UserMemberMaterialAdapter adapter = (UserMemberMaterialAdapter) rvUserModel.getAdapter();
                adapter.refreshData(datas);
            }

        }

    }

    private class ADDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_ad;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 2 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            SimpleDraweeView rModuleIcon = (SimpleDraweeView) holder.getView(R.id.iv_r_module_icon);
            rModuleIcon.setImageURI(Utils.parseNull(item.icon));
            // The click opens the ad's jumpUrl tagged with module "operate_position", then reports
            // that module with position "0".
            rModuleIcon.setOnClickListener(v -> {
                BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(item.jumpUrl, "my", "operate_position"));
                IxsaTroReportUtils.reportCommonEvent("my", "operate_position", "0");
            });
        }

    }

    private class ModelPDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return 1 == item.type;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            UserModuleEntity.RetDataBean retDataBean = item.retDataBean;

            holder.setVisible(R.id.ll_user_title, true);
            // The "more" link is always hidden for this type, even when the data carries a
            // moreObject.
            holder.setText(R.id.tv_user_title, Utils.parseNull(retDataBean.resShowTitle));
            holder.setVisible(R.id.tv_user_title_more, false);
            holder.setVisible(R.id.v_user_model, true);
            RecyclerView rvUserModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            setRecycleView(rvUserModel);
            if (rvUserModel.getLayoutManager() == null) {
                // The grid is fixed at four columns, so nine entries fill three rows: 4, 4 and 1.
                rvUserModel.setLayoutManager(new GridLayoutManager(mContext, 4));
            }
            List<UserModuleEntity.RetDataBean.ListBean> datas = retDataBean.list;
            UserModulePAdapter adapter = new UserModulePAdapter(mContext, datas);
            rvUserModel.setAdapter(adapter);
        }

    }

    /**
     * Shows the section title. The "more" link appears only when moreObject, its specialBaseInfo
     * and a non-empty title all exist. Clicking it reports module "member_" plus resId with
     * position "more", then jumps if jumpInfo is present.
     */
    private void setTitleUI(ViewHolder holder, UserModuleEntity.RetDataBean retDataBean) {
        holder.setVisible(R.id.ll_user_title, true);
        holder.setText(R.id.tv_user_title, Utils.parseNull(retDataBean.resShowTitle));

        if (retDataBean.moreObject == null || retDataBean.moreObject.specialBaseInfo == null || TextUtils.isEmpty(retDataBean.moreObject.specialBaseInfo.title)) {
            // The link is hidden explicitly because a recycled holder may still show it from an
            // earlier section.
            holder.setVisible(R.id.tv_user_title_more, false);
        } else {
            holder.setVisible(R.id.tv_user_title_more, true);
            holder.setText(R.id.tv_user_title_more, retDataBean.moreObject.specialBaseInfo.title);
            holder.getView(R.id.tv_user_title_more).setOnClickListener(v -> {
                String curModule = "";
                if (retDataBean != null) {
                    curModule = "member_" + retDataBean.resId;
                    IxsaTroReportUtils.reportCommonEvent("my", curModule, "more");
                }
                if (retDataBean.moreObject.jumpInfo != null) {
                    BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(retDataBean.moreObject.jumpInfo.ixsatroAndroidUri, "my", curModule));
                }

            });
        }
    }

    private class ModelLDelegate implements ItemViewDelegate<UserModuleBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_model;
        }

        @Override
        public boolean isForViewType(UserModuleBean item, int position) {
            return item.type == 0;
        }

        @Override
        public void convert(ViewHolder holder, UserModuleBean item, int position) {
            holder.setVisible(R.id.ll_user_title, false);
            RecyclerView rvUserModel = (RecyclerView) holder.getView(R.id.rv_user_model);
            setRecycleView(rvUserModel);
            if (rvUserModel.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvUserModel.setLayoutManager(manager);
            }
            // This item's child modules form the horizontal list, and the parent item itself is
            // passed to the child adapter too.
            List<UserModuleBean> datas = item.moduleBeanList;

            if (rvUserModel.getAdapter() == null) {
                rvUserModel.setAdapter(new UserModuleLAdapter(mContext, datas, item));
            } else {
                // On a rebind, the existing adapter is only asked to redraw; this item's list is
                // not passed to it.
                rvUserModel.getAdapter().notifyDataSetChanged();
            }

        }

    }

    private void setRecycleView(RecyclerView recyclerView) {
    }

    /**
     * Returns true only when every card's getExpired() equals the string "true". Any other value,
     * including null, returns false at once. An empty list returns true.
     */
    public static boolean isExpired(List<UserMemberCardEntity> models) {
        for (UserMemberCardEntity model : models) {
            if (!("true".equals(model.getExpired()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first module whose type matches. It returns null when the list is null or no
     * module matches.
     */
    public UserModuleBean getModule(int type) {
        List<UserModuleBean> datas = getDatas();
        if (datas == null) {
            return null;
        }
        for (UserModuleBean item : datas) {
            if (type == item.type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Redraws the first item whose type matches. If none matches, pos stays 0, so position 0 is
     * redrawn.
     */
    public void refreshItemAdapter(int type) {
        List<UserModuleBean> datas = getDatas();
        if (datas == null) {
            return;
        }
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).type == type) {
                pos = i;
                break;
            }
        }
        notifyItemRangeChanged(pos, 1);
    }

    /**
     * Redraws positions 0 and 1, the two header entries that addModule(List) always keeps.
     */
    public void refreshUserUI() {
        notifyItemRangeChanged(0, 1);
        notifyItemRangeChanged(1, 1);
    }

    /**
     * Replaces every entry after the first two with the given modules. For example, [A, B, C, D]
     * with [E, F] becomes [A, B, E, F]. A null or empty list leaves everything unchanged.
     */
    public void addModule(List<UserModuleBean> moduleBeen) {
        List<UserModuleBean> datas = getDatas();
        if (null == datas || datas.isEmpty()) {
            return;
        }
        UserModuleBean moduleBean0 = datas.get(0);
        UserModuleBean moduleBean1 = datas.get(1);
        datas.clear();
        datas.add(moduleBean0);
        datas.add(moduleBean1);
        datas.addAll(moduleBeen);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the given index, or appends when the index is negative. When the list is null or
     * empty, nothing is added at all.
     */
    public void addModule(int position, UserModuleBean moduleBean) {
        List<UserModuleBean> datas = getDatas();
        if (null == datas || datas.isEmpty()) {
            return;
        }
        if (position >= 0) {
            datas.add(position, moduleBean);
        } else {
            datas.add(moduleBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Two or fewer entries means only the header entries are present, so the page has no content
     * modules.
     */
    public boolean isNoModule() {
        List<UserModuleBean> datas = getDatas();
        if (null == datas || datas.size() <= 2) {
            return true;
        }
        return false;
    }

    public void setSwipeRefreshLayout(SuperSwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}

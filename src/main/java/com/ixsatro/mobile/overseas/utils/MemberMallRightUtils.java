/*
 * Builds and lays out the member-rights grid from rights data kept in static fields of
 * SSApplication. FilterMemberRights reloads the category list from preferences when memory holds
 * none. It then rebuilds three shared lists: the mixed title-and-item list for the adapter, the
 * per-category tabs, and the items alone. showMemberRight reads those tabs to size the grid, so
 * its height is right only after FilterMemberRights has run. fileterMemberNewRights flattens a
 * second data shape the same way, returning the items and rebuilding a separate tab list.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MemberPrivilegeListBean;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.member.MemberMoreRightsEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.adapter.MemeberRightAdapter;
import com.ixsatro.mobile.overseas.membermodule.MemberRightEntity;
import com.ixsatro.mobile.overseas.membermodule.MemberRightTabEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberMallRightUtils  {

    /**
     * Prefers the in-memory URL and falls back to the stored preference; returns "" rather than
     * null when neither is set.
     */
    public static String getMemberTabRightHeadIconUrl()  {
        if (!TextUtils.isEmpty(SSApplication.member_tab_right_head_icon_url)){
            return SSApplication.member_tab_right_head_icon_url;
        } else {
            String url = SSPreference.getInstance().getString(SSPreference.PrefID.MEMBER_TAB_RIGHT_HEAD_ICON_URL);
            if (TextUtils.isEmpty(url)){
                return "";
            } else {
                return url;
            }
        }
    }

    public static void showMemberRight(Context activity, RecyclerView recyclerView, MemeberRightAdapter privilegeAdapter){

        // Uses four columns with vertical scrolling turned off, so the list shows at the full
        // height set below instead of scrolling inside its parent.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill all four spans, so each category starts on a new row and its
                // items wrap four to a row.
                if (privilegeAdapter.getItemViewType(position) == MemberRightEntity.TYPE_TITLE){
                    return 4;
                }else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(privilegeAdapter);


        // Without tab data the existing height is kept.
        if (SSApplication.memberRightTab==null|| SSApplication.memberRightTab.size()<=0){

        } else {

            // Item rows are taken as square cells a quarter of the screen wide.
            int singleWidth = ScreenUtils.getScreenWidth(activity)/4;
            int titleHeight = ScreenUtils.dip2px(activity,                51);
            int itemMarginBottom = ScreenUtils.dip2px(activity,31+7);

            int titleSize = SSApplication.memberRightTab.size();

            int itemRowSize = 0;
            for (MemberRightTabEntity mt : SSApplication.memberRightTab) {
                // Rows per category round up: childCount 5 gives 1+1=2 rows, and childCount 4
                // gives exactly 1.
                itemRowSize += mt.childCount/4 + (mt.childCount%4==0?0:1);
            }

            // The cast needs the RecyclerView's layout params to be LinearLayout ones. The height
            // adds one title height fewer than there are tabs, the item rows and a fixed bottom
            // margin. Example: 2 tabs with 3 item rows give 1 title height, 3 cell widths and the
            // margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = (titleSize-1)*titleHeight + (itemRowSize*singleWidth) + itemMarginBottom;
            recyclerView.setLayoutParams(layoutParams);
        }
    }


    public static void FilterMemberRights() {
        // The stored JSON is read and parsed only when memory holds no list; a non-empty in-memory
        // list is kept as is and reprocessed.
        if (SSApplication.mallRightsBeans == null || SSApplication.mallRightsBeans.size() == 0) {
            String allData = SSPreference.getInstance().getString(SSPreference.PrefID.MEMBER_MALL_RIGHTS);
            if (!TextUtils.isEmpty(allData)) {
                SSApplication.mallRightsBeans = JSON.parseArray(allData, UpdateAppEntity.MallRightsBean.class);

            }
        }

        processHelper(SSApplication.mallRightsBeans);
    }

    private static void processHelper(List<UpdateAppEntity.MallRightsBean> mall_rights_list) {
        // All three shared lists are replaced with new empty ones first, so null or empty input
        // leaves them empty rather than stale.
        SSApplication.memberMallIconRight = new ArrayList<>();
        SSApplication.memberRightTab = new ArrayList<>();
        SSApplication.memberMallDetailRight = new ArrayList<>();

        if (mall_rights_list==null || mall_rights_list.size()<=0){

        } else {
            int itemIndex = 0;

            for (int i = 0; i < mall_rights_list.size(); i++) {
                UpdateAppEntity.MallRightsBean mr = mall_rights_list.get(i);//权益大类
                // Only categories with is_ixsatro "1" produce a title. The title's sIndex counts
                // included titles only.
                if ("1".equals(mr.getIs_ixsatro())){
                    //分类标题
                    MemberRightEntity mre_title = new MemberRightEntity();
                    mre_title.type = MemberRightEntity.TYPE_TITLE;
                    mre_title.sIndex = itemIndex;
                    itemIndex++;
                    mre_title.rights_name = mr.getRights_name();
                    SSApplication.memberMallIconRight.add(mre_title);

                    //标题头
                    MemberRightTabEntity mrte = new MemberRightTabEntity();
                    // childCount is set after the packages below are filtered by is_ixsatro.
                    mrte.childCount = 0;
                    // firstIndex is where this category's items begin in memberMallDetailRight,
                    // read before any of them are added.
                    mrte.firstIndex = SSApplication.memberMallDetailRight.size();
                    mrte.title = mr.getRights_name();
                    SSApplication.memberRightTab.add(mrte);

                    if (mr.getMallRightPackage() != null && mr.getMallRightPackage().size() > 0) {
                        for (int k = 0; k < mr.getMallRightPackage().size(); k++) {
                            UpdateAppEntity.MallRightPackageBean mrp = mr.getMallRightPackage().get(k);
                            if ("1".equals(mrp.getIs_ixsatro())) {
                                //权益详情
                                MemberRightEntity mre = new MemberRightEntity();
                                mre.type = MemberRightEntity.TYPE_ITEM;
                                // sIndex and pIndex are positions in the unfiltered package and
                                // category lists, so skipped entries leave gaps. realIndex is the
                                // item's position in memberMallDetailRight.
                                mre.sIndex = k;
                                mre.pIndex = i;
                                mre.realIndex = SSApplication.memberMallDetailRight.size();
                                mre.package_cn_name = mrp.getPackage_cn_name();
                                mre.icon_h5_rights_detail = mrp.getIcon_h5_rights_detail();
                                mre.icon_h5 = mrp.getIcon_h5();

                                // Example: category 0 with packages flagged 1,0,1 and category 1
                                // flagged 0 give the icon list [title, item k=0, item k=2]. They
                                // also give one tab with firstIndex 0 and childCount 2.
                                SSApplication.memberMallIconRight.add(mre);
                                SSApplication.memberMallDetailRight.add(mre);
                            }
                        }
                    }
                    mrte.childCount = SSApplication.memberMallDetailRight.size() - mrte.firstIndex;
                }
            }
        }

    }

    /**
     * Unlike processHelper, this method does no flag filtering: every category adds a tab, and
     * every right becomes one returned entry. synchronized keeps concurrent calls from filling
     * memberRightTabNew at the same time.
     */
    public synchronized static List<MemberMoreRightsEntity> fileterMemberNewRights(List<MemberPrivilegeListBean.RetDataBean> lists) {
        List<MemberMoreRightsEntity> fliter = new ArrayList<>();
        SSApplication.memberRightTabNew = new ArrayList<>();//初始化

        int itemIndex = 0;

        for (int i = 0; i < lists.size(); i++) {
            MemberPrivilegeListBean.RetDataBean rd = lists.get(i);//权益大类
            List<MemberPrivilegeListBean.RetDataBean.RightInfoBean> rightInfoBeans = rd.getRightsInfo();

            //标题头
            MemberRightTabEntity mrte = new MemberRightTabEntity();
            mrte.childCount = rightInfoBeans == null ? 0 : rightInfoBeans.size();
            // realIndex counts entries across all categories, so it equals each entry's position
            // in the returned list. Example: categories with 2, 0 and 3 rights give tabs with
            // firstIndex 0, 2, 2 and childCount 2, 0, 3, and entries with realIndex 0 to 4.
            mrte.firstIndex = fliter.size();
            mrte.title = rd.getRights_real_name();
            mrte.id = String.valueOf(rd.getId());
            SSApplication.memberRightTabNew.add(mrte);

            if (rightInfoBeans != null ) {
                for (int k = 0; k < rightInfoBeans.size(); k++) {
                    MemberMoreRightsEntity rightsEntity = new MemberMoreRightsEntity();

                    // Each entry copies its category's id and names next to the right's own
                    // fields; pIndex and cIndex are the category and right positions in the input.
                    rightsEntity.setpId(rd.getId());
                    rightsEntity.setRights_name(rd.getRights_name());
                    rightsEntity.setRights_real_name(rd.getRights_real_name());
                    rightsEntity.setPlatform_type(rd.getPlatform_type());

                    rightsEntity.setpIndex(i);
                    rightsEntity.setcIndex(k);
                    rightsEntity.setRealIndex(itemIndex);
                    itemIndex++;

                    MemberPrivilegeListBean.RetDataBean.RightInfoBean mrp = rightInfoBeans.get(k);
                    rightsEntity.setIcon(mrp.getIcon());
                    rightsEntity.setIcon_special(mrp.getIcon_special());
                    rightsEntity.setName(mrp.getName());
                    rightsEntity.setCopy(mrp.getCopy());
                    rightsEntity.setId(mrp.getId());
                    rightsEntity.setPic(mrp.getPic());
                    rightsEntity.setSort(mrp.getSort());
                    fliter.add(rightsEntity);
                }
            }
        }

        return fliter;
    }
}

/*
 * Fills each module item from an icon-list config entry, setting the icon URL, title and
 * description. It also fixes every item's width to one third of the screen, a value computed once
 * in the constructor.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class AutoRenewModuleAdapter extends CommonAdapter<ShopInfoEntity.RetDataBean.ConfigBean.IconListBean> {

    private int menuWidth;

    public AutoRenewModuleAdapter(Context context,  List<ShopInfoEntity.RetDataBean.ConfigBean.IconListBean> datas){
        super(context, R.layout.item_auto_renew_module, datas);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer division drops the remainder: a 1080-pixel screen gives 360, and a 1081-pixel
        // screen also gives 360.
        menuWidth = screenWidth / 3;
    }

    @Override
    public void convert(ViewHolder holder, ShopInfoEntity.RetDataBean.ConfigBean.IconListBean iconList, int position) {

        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.iv_r_module_icon);

        sdv.setImageURI(Utils.parseNull(iconList.getIcon()));

        holder.setText(R.id.tv_r_module_title, Utils.parseNull(iconList.getTitle()));

        holder.setText(R.id.tv_r_module_des, Utils.parseNull(iconList.getDesc()));

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_renew_module);

        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();

        // Changes the params object the view already holds rather than assigning new params.
        layoutParams.width = menuWidth;

    }

}

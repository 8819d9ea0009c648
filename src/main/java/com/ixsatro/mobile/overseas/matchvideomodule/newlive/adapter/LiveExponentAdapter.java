/*
 * Binds odds rows into item_live_exponent list items. Each row gets a background that alternates
 * by position, a name, and six value cells. The model fields used for those cells depend on the
 * type given to the constructor. Null values are passed through Utils.parseNull before display.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class LiveExponentAdapter extends CommonAdapter<ExponentEntity.EUData> {


    /**
     * Picks the field set: 0 shows main/draw/guest, 1 shows main/fd/guest, and 2 shows
     * big/fd/small; any other value sets only the background and the name.
     */
    private int type;

    public LiveExponentAdapter(Context context, List<ExponentEntity.EUData> list,int type) {
        super(context, R.layout.item_live_exponent, list);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, ExponentEntity.EUData item, int position) {

        LinearLayout ll_exponent_item = (LinearLayout) holder.getView(R.id.ll_exponent_item);

        int bgResId = 0;
        // Even positions get F7F7F7 and odd ones get EFEFEF, so position 3 gets EFEFEF.
        if (position % 2 == 0) {
            bgResId = R.color.color_F7F7F7;
        } else {
            bgResId = R.color.color_EFEFEF;
        }

        ll_exponent_item.setBackgroundColor(mContext.getResources().getColor(bgResId));
        holder.setText(R.id.tv_exponent_name, Utils.parseNull(item.name));

        if(type==0){
            // In every branch the "_c" cells take st_ fields and the "_j" cells take ro_ fields,
            // so the three column pairs keep the same layout.
            holder.setText(R.id.tv_exponent_zhu_c, Utils.parseNull(item.st_main));
            holder.setText(R.id.tv_exponent_zhu_j, Utils.parseNull(item.ro_main));
            holder.setText(R.id.tv_exponent_he_c, Utils.parseNull(item.st_draw));
            holder.setText(R.id.tv_exponent_he_j, Utils.parseNull(item.ro_draw));
            holder.setText(R.id.tv_exponent_ke_c, Utils.parseNull(item.st_guest));
            holder.setText(R.id.tv_exponent_ke_j, Utils.parseNull(item.ro_guest));

        }else if(type==1){

            holder.setText(R.id.tv_exponent_zhu_c, Utils.parseNull(item.st_main));
            holder.setText(R.id.tv_exponent_zhu_j, Utils.parseNull(item.ro_main));
            holder.setText(R.id.tv_exponent_he_c, Utils.parseNull(item.st_fd));
            holder.setText(R.id.tv_exponent_he_j, Utils.parseNull(item.ro_fd));
            holder.setText(R.id.tv_exponent_ke_c, Utils.parseNull(item.st_guest));
            holder.setText(R.id.tv_exponent_ke_j, Utils.parseNull(item.ro_guest));
        }else if(type==2){

            // Type 2 reuses the "zhu" and "ke" cells for big and small, which moves the values
            // into the first and third column pairs.
            holder.setText(R.id.tv_exponent_zhu_c, Utils.parseNull(item.st_big));
            holder.setText(R.id.tv_exponent_zhu_j, Utils.parseNull(item.ro_big));
            holder.setText(R.id.tv_exponent_he_c, Utils.parseNull(item.st_fd));
            holder.setText(R.id.tv_exponent_he_j, Utils.parseNull(item.ro_fd));
            holder.setText(R.id.tv_exponent_ke_c, Utils.parseNull(item.st_small));
            holder.setText(R.id.tv_exponent_ke_j, Utils.parseNull(item.ro_small));


        }
    }
}

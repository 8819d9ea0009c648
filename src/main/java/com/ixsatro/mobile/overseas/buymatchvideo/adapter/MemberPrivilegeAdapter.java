/*
 * Shows a comparison of member rights in a RecyclerView, where each entry's item type selects one
 * of three row kinds. Type 0 is a header naming the two member types being compared, type 1 is a
 * section title, and type 2 is a row with a right's name, its icon, and a mark or text in a left
 * and a right column. setRightData replaces the backing list and rebinds everything.
 * onCreateViewHolder picks the layout by type, and onBindViewHolder fills it from the entry at
 * that position. The inner comparison holder reads the adapter's list directly by position.
 */
package com.ixsatro.mobile.overseas.buymatchvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MemberPrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    List<MatchVideoShowEntity.MatchShowEntity> videoShowEntity=new ArrayList<>();
    List<MatchMemberRightEntity> memberRightEntityList=new ArrayList<>();
    /**
     * Passed to PrivilegeMoreItemHolder.bindData on every bind; nothing in this adapter changes it
     * from 1.
     */
    private  int selectRight = 1;
    Context context;
    MatchVideoAllProductEntity.MatchVideoAllProduct allProduct;

    public MemberPrivilegeAdapter(Context context) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }

    private String selectType ;
    /**
     * Stores the type and rebinds every visible row.
     */
    public void setSelectType(String type){
        selectType = type;
        notifyDataSetChanged();

    }


    public void setRightData(List<MatchMemberRightEntity> memberRightEntity){
        // Copies the caller's entries into the adapter's own list, then rebinds all rows.
        memberRightEntityList.clear();
        memberRightEntityList.addAll(memberRightEntity);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any item type outside 0 to 2 returns null, which RecyclerView does not accept as a
        // holder, so every entry must carry one of these three types.
        switch (viewType){
            case 0:
                // The header and comparison layouts are inflated with no parent, so their root
                // layout parameters are not resolved against the RecyclerView; the title row is
                // inflated against parent without attaching.
                return new PrivilegeVsViewHolder(LayoutInflater.from(context).inflate(R.layout.match_rights_vs_item, null));
            case 1:
                return new PrivilegeTitleHolder(mInflater.inflate(R.layout.view_member_privilege_title,parent,false));
            case 2:
                return new PrivilegeMoreItemHolder(mInflater.inflate(R.layout.match_member_privilege_item,null));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PrivilegeVsViewHolder){

            // Both labels start empty, so an unrecognised or null member-type code leaves its
            // TextView blank; calling equals on the literal avoids a NullPointerException for a
            // null code.
            String left_name = "";
            String left_code = memberRightEntityList.get(position).getLeft_member_type();
            String right_name = "";
            String right_code = memberRightEntityList.get(position).getRight_member_type();

            // The left code is matched against vipPro, vip, live and videoPlay in that order, and
            // each match gets its own fixed label.
            if("vipPro".equals(left_code)){
                left_name = "体育专业会员";
            }else if("vip".equals(left_code)){
                left_name = "体育大众会员";
            }else if("live".equals(left_code)){
                left_name = "单场";
            }else if("videoPlay".equals(left_code)){
                left_name = "单点";
            }

            // The right code is mapped with the same table as the left.
            if("vipPro".equals(right_code)){
                right_name = "体育专业会员";
            }else if("vip".equals(right_code)){
                right_name = "体育大众会员";
            }else if("live".equals(right_code)){
                right_name = "单场";
            }else if("videoPlay".equals(right_code)){
                right_name = "单点";
            }
            ((PrivilegeVsViewHolder) holder).right_name_tv1.setText(left_name);
            ((PrivilegeVsViewHolder) holder).right_name_tv2.setText(right_name);
        }
        // A separate if chain from the header check above; a header holder matches neither branch
        // of it.
        if(holder instanceof PrivilegeTitleHolder){
            ((PrivilegeTitleHolder) holder).title.setText(memberRightEntityList.get(position).getRights_real_name());
        }else if(holder instanceof PrivilegeMoreItemHolder){
            Logcat.d("memberPrivilegeadapter","positon------- "+position);
            ((PrivilegeMoreItemHolder) holder).bindData(selectRight,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own item type picks the row kind created in onCreateViewHolder.
        return memberRightEntityList.get(position).getItem_type();
    }
    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        if(memberRightEntityList.size()>0){
            return memberRightEntityList.size();
        }else{
            return 0;
        }

    }
    /**
     * Static because it touches no adapter state; it only holds the two header labels.
     */
    static class PrivilegeVsViewHolder extends RecyclerView.ViewHolder{
        TextView right_name_tv1,right_name_tv2;
        public PrivilegeVsViewHolder(View itemView) {
            super(itemView);
            right_name_tv1 = itemView.findViewById(R.id.right_name_tv1);
            right_name_tv2 = itemView.findViewById(R.id.right_name_tv2);
        }
    }

    class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById( R.id.title);
            real_ll = itemView.findViewById( R.id.real_ll);
        }
    }

    /**
     * Comparison row: a middle name and icon, plus for each side an image mark and a text label
     * that take turns being visible.
     */
    class PrivilegeMoreItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout leftBenefitDes;
        private TextView left_tv;
        private  TextView right_tv;
        private ImageView left_img;
        private ImageView right_img;

        private RelativeLayout mRlBenefitDes;

        private ImageView middle_img;
        private TextView middle_tv;


        public PrivilegeMoreItemHolder(View itemView) {
            super(itemView);
            left_tv = itemView.findViewById(R.id.txt_large_dex);
            right_tv = itemView.findViewById(R.id.txt_vip_des);
            left_img = itemView.findViewById(R.id.iv_large_pic);
            right_img = itemView.findViewById(R.id.iv_vip_pic);

            middle_img = itemView.findViewById(R.id.img_icon);
            middle_tv = itemView.findViewById(R.id.txtName);

        }

        public void bindData(int selectRight,int position){
            // The entry is read from the adapter's list, not passed in, so the position must be
            // valid for the current list.
            MatchMemberRightEntity rightEntity=memberRightEntityList.get(position);
            String left_copy = "";
            String left_name = "";
            String right_copy = "";
            String icon = "";
            // A null entry keeps all four strings empty.
            if(rightEntity!=null){
                left_copy = rightEntity.getLeft_copy();
                left_name = rightEntity.getLeft_name();
                // Icon precedence is left special, left, right special, right. For example, with
                // an empty left special icon and a left icon "a.png" the result is "a.png"; if
                // both left icons are empty, the right special icon wins over the plain right
                // icon.
                if(!TextUtils.isEmpty(rightEntity.getLeft_icon_special())){
                    icon = rightEntity.getLeft_icon_special();
                }else{
                    icon = rightEntity.getLeft_icon();
                }
                right_copy = rightEntity.getRight_copy();

                // fall back to the right side when the left side has no name or icon
                if (TextUtils.isEmpty(left_name)) {
                    left_name = rightEntity.getRight_name();
                }
                if (TextUtils.isEmpty(icon)) {
                    if(!TextUtils.isEmpty(rightEntity.getRight_icon_special())){
                        icon = rightEntity.getRight_icon_special();
                    }else{
                        icon = rightEntity.getRight_icon();
                    }
                }
            }
            // defaultIfEmpty turns a null name into an empty string before it reaches the
            // TextView.
            middle_tv.setText(StringUtils.defaultIfEmpty(left_name,""));

            if(!TextUtils.isEmpty(icon)){
                // Loads with both memory and disk caching turned off, so every bind fetches the
                // icon again; an empty icon skips the load and leaves whatever image the recycled
                // view last showed.
                Glide.with(itemView.getContext()).load(icon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(middle_img);
            }

            // Each side has three states: flag off hides both the image and the text; flag on with
            // copy text shows the text; flag on with no text shows the image. INVISIBLE keeps the
            // hidden view's space in the layout.
            if (rightEntity.isLeft_show_icon()) {
                if (!TextUtils.isEmpty(left_copy)) {
                    left_img.setVisibility(View.INVISIBLE);
                    left_tv.setVisibility(View.VISIBLE);
                    left_tv.setText(left_copy);
                } else {
                    left_img.setVisibility(View.VISIBLE);
                    left_tv.setVisibility(View.INVISIBLE);
                }
            } else {
                left_img.setVisibility(View.INVISIBLE);
                left_tv.setVisibility(View.INVISIBLE);
            }
            // The right column follows the same three states, driven by right_copy and the right
            // show flag.
            if (rightEntity.isRight_show_icon()) {
                if (!TextUtils.isEmpty(right_copy)) {
                    right_img.setVisibility(View.INVISIBLE);
                    right_tv.setVisibility(View.VISIBLE);
                    right_tv.setText(right_copy);
                } else {
                    right_img.setVisibility(View.VISIBLE);
                    right_tv.setVisibility(View.INVISIBLE);
                }
            } else {
                right_img.setVisibility(View.INVISIBLE);
                right_tv.setVisibility(View.INVISIBLE);
            }
        }
    }
}

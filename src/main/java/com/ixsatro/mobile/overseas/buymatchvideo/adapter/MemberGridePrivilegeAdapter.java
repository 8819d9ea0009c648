/*
 * Binds a list of member-right entries into a RecyclerView, showing each entry's icon and name.
 * The constructor computes pixel sizes once from the screen width. setRightData replaces the list
 * and triggers a full rebind, and onBindViewHolder then loads each icon at the precomputed width
 * and height. A row's view type comes from the entry's item type, but onCreateViewHolder inflates
 * the same item layout for every type, so every row binds through PrivilegeItemHolder.
 */
package com.ixsatro.mobile.overseas.buymatchvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberGridePrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    /**
     * Height-to-width ratio of the loaded icons; culSize multiplies the computed width by it.
     */
    private float rate = 0.38338193f;
    private int width ;
    private int height;
    private int padding8;
    private int padding3;
    private int padding16;
    private int itemWidth;
    private int itemHeight;
    private int itemPadding = 8;
    private int selectType = 1;
    /**
     * Owned by the adapter: setRightData copies entries into it rather than keeping the caller's
     * list.
     */
    List<MatchMemberRightEntity> memberRightEntityList1=new ArrayList<>();

    Context context;

    public MemberGridePrivilegeAdapter(Context context) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        // Sizes are computed once here from the screen width and are not recomputed later.
        culSize();
    }

    /**
     * Image width is the screen width minus 32dp, height follows from {@code rate}; grid items are a quarter of the screen.
     */
    private void culSize() {
        // On a 1080px-wide screen where 32dp comes to 96px, width is 984 and height is (int)(984 ×
        // 0.38338193 + 0.5) = (int)377.75 = 377; adding 0.5 before the cast rounds to the nearest
        // pixel instead of truncating.
        int padding = ScreenUtils.dip2px(context,32);
        width = ScreenUtils.getScreenWidth(context)-padding;
        height = (int) (width*rate+0.5f);
        padding8 = ScreenUtils.dip2px(context,itemPadding);
        padding3 = ScreenUtils.dip2px(context,3);
        padding16 = padding8*2;
        // A quarter of the screen width, for example 270px on a 1080px screen; the height uses the
        // same value, giving square cells.
        itemWidth = ScreenUtils.getScreenWidth(context)/4;
        itemHeight = ScreenUtils.getScreenWidth(context)/4;
    }


    public void setRightData(List<MatchMemberRightEntity> memberRightEntity){
        // Clearing and then adding all entries replaces the contents; a null argument makes addAll
        // throw after the list has already been cleared.
        memberRightEntityList1.clear();
        memberRightEntityList1.addAll(memberRightEntity);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted: every row gets the privilege item layout, inflated against
        // parent without being attached.
        return new PrivilegeItemHolder(mInflater.inflate(R.layout.view_member_privilege_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, and only PrivilegeItemHolder instances are created
        // here, so the item branch is the one that runs.
        if(holder instanceof PrivilegeTitleHolder){
            ((PrivilegeTitleHolder) holder).title.setText(memberRightEntityList1.get(position).getRights_real_name());
        }else if(holder instanceof PrivilegeItemHolder){
            ((PrivilegeItemHolder) holder).databind(memberRightEntityList1.get(position),width,height);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own item type becomes the view type that RecyclerView passes to
        // onCreateViewHolder.
        return memberRightEntityList1.get(position).getItem_type();
    }
    @Override
    public int getItemCount() {
        if(memberRightEntityList1.size()>0){
            return memberRightEntityList1.size();
        }else{
            return 0;
        }

    }

    class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            real_ll = itemView.findViewById(R.id.real_ll);
        }
    }

    class PrivilegeItemHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView item_img;
        private TextView name_tv;
        public PrivilegeItemHolder(View itemView) {
            super(itemView);
            item_img = (SimpleDraweeView)itemView.findViewById(R.id.item_img);
            name_tv = (TextView)itemView.findViewById(R.id.privilege_name_tv);
        }

        /**
         * Loads the right's icon at the given pixel size and sets its name; the final false is
         * passed through to FrescoUtils unchanged.
         */
        public void databind(MatchMemberRightEntity matchMemberRightEntity,int w,int h){
            FrescoUtils.loadImageURI(item_img,matchMemberRightEntity.getRight_icon(),w,h,false);
            name_tv.setText(matchMemberRightEntity.getRight_name());

        }
    }

}

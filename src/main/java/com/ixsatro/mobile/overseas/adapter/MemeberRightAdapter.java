/*
 * Shows member rights as a list that mixes section titles and image tiles, with each entry's type
 * field choosing which holder is built. Entries are copied into the adapter's own list at
 * construction, so later changes to the caller's list do not appear. Image tiles are square, a
 * quarter of the screen width across. A tile opens the privilege screen with its entry's pIndex
 * and realIndex, but only when jumping is enabled.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.membermodule.MemberRightEntity;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemeberRightAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the entries, filled once in the constructor.
     */
    private List<MemberRightEntity> datas  = new ArrayList<>();

    private Context               mContext;
    private LayoutInflater        mInflater;
    /**
     * Read at bind time and captured by each tile's listener, so a change affects only tiles bound
     * after it.
     */
    private boolean canJump = false;  //是否可跳转
    private int itemHeight;
    private int itemWidth;
    private int padding16;
    private int padding3;

    public MemeberRightAdapter(Context mContext,  List<MemberRightEntity> datas) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.datas.addAll(datas);

        // A quarter of the screen width, used for both sides; a 1080 px wide screen gives 270 x
        // 270 tiles.
        itemHeight = ScreenUtils.getScreenWidth(mContext) / 4;
        itemWidth = itemHeight;
        padding16 = ScreenUtils.dip2px(mContext, 16);
        padding3 = ScreenUtils.dip2px(mContext, 3);
    }

    public void setCanJump(boolean canJump){
        this.canJump = canJump;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Tiles are inflated without a parent and their image resized here, so the image's parent
        // in that layout must be a RelativeLayout for the cast. Titles are inflated against the
        // list, so their XML layout params are kept.
        if(viewType == MemberRightEntity.TYPE_ITEM){
            PrivilegeItemHolder privilegeItemHolder = new PrivilegeItemHolder(mInflater.inflate(R.layout.view_member_privilege_item, null));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)privilegeItemHolder.item_img.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            privilegeItemHolder.item_img.setLayoutParams(layoutParams);
            return privilegeItemHolder;
        } else if(viewType == MemberRightEntity.TYPE_TITLE){
            return new PrivilegeTitleHolder(mInflater.inflate(R.layout.view_member_privilege_title, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each tile gets the entry's sIndex and the canJump value at bind time.
        if(viewHolder instanceof PrivilegeItemHolder){
            ((PrivilegeItemHolder) viewHolder).databind(datas.get(i).sIndex, datas.get(i), mContext, itemWidth, itemHeight, canJump);
        }else if(viewHolder instanceof PrivilegeTitleHolder){
            PrivilegeTitleHolder privilegeTitleHolder = (PrivilegeTitleHolder) viewHolder;
            privilegeTitleHolder.title.setText(datas.get(i).rights_name);
            // The first row gets a 3 dp top margin and later titles 16 dp. Both branches set it
            // because holders are reused at other positions. The row's params must be FrameLayout
            // params.
            if(i == 0){
                FrameLayout.LayoutParams relativeLayout = (FrameLayout.LayoutParams) privilegeTitleHolder.real_ll.getLayoutParams();
                relativeLayout.setMargins(0, padding3, 0, 0);
            }else{
                FrameLayout.LayoutParams relativeLayout = (FrameLayout.LayoutParams) privilegeTitleHolder.real_ll.getLayoutParams();
                relativeLayout.setMargins(0, padding16, 0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the entry and must match TYPE_ITEM or TYPE_TITLE in
        // onCreateViewHolder.
        return datas.get(position).type;
    }

    private static class PrivilegeTitleHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            real_ll = itemView.findViewById(R.id.real_ll);
        }
    }

    private static class PrivilegeItemHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView item_img;

        public PrivilegeItemHolder(View itemView) {
            super(itemView);
            item_img = (SimpleDraweeView) itemView.findViewById(R.id.item_img);
        }

        public void databind(final int sIndex, MemberRightEntity memberRightEntity, final Context mContext, int itemWidth, int itemHeight, boolean canJump){
            // Loads the icon at tile size and sets a new click listener on every bind, replacing
            // the one from the holder's earlier entry.
            FrescoUtils.loadImageURI(item_img, memberRightEntity.icon_h5, itemWidth, itemHeight, false);
            final boolean finalCanJump = canJump;
            final MemberRightEntity finalMemberRightEntity = memberRightEntity;
            item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With jumping off, a tap does nothing.
                    if(finalCanJump ){
                        IntentUtils.startPrivilegeActivity(v.getContext(), finalMemberRightEntity.pIndex, finalMemberRightEntity.realIndex);
                    }
                }
            });
        }
    }

}

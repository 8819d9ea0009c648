/*
 * Wraps one Content in a new single-item block that keeps the parent's list type. It then appends
 * either an image card or a small card as a child, chosen from the article's inum.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VFreeImageOrSmallView extends BaseFrameLayout {

    private Context mContext;

    public VFreeImageOrSmallView(Context context) {
        super(context);
        mContext = context;
        // The one-argument constructor inflates the container layout that the chosen child card is
        // added to.
        LayoutInflater.from(mContext).inflate(R.layout.cardgroups_vfree_two_view_item, this);
    }

    public void bindData(final MainContentNewEntity.Block block, Content content){
        //分大小图的
        Content article = content.getArticle();
        MainContentNewEntity.Block block1 = new MainContentNewEntity.Block();
        List<Content> list = new ArrayList<>();
        list.add(content);
        block1.setList(list);
        block1.setList_type(block.getList_type());

        // No article or an empty inum gives the small card. Otherwise inum is parsed as a decimal
        // int, so "3" or more picks the image card and "2" picks the small one.
        if(article != null){
            String inum = article.getInum();
            if(TextUtils.isEmpty(inum)){
                addSmallView(block1);
            } else {

                if(Integer.valueOf(inum) >= 3){
                    addImageView(block1);
                } else {
                    addSmallView(block1);
                }
            }
        } else {
            addSmallView(block1);
        }
    }


    private void addSmallView(MainContentNewEntity.Block block){
        VFreeSmallView vFreeSmallView = new VFreeSmallView(mContext);
        vFreeSmallView.setBlock(block);
        // Both child cards take the postion value inherited from this view's base class.
        vFreeSmallView.setPostion(postion);

        vFreeSmallView.bindData(block.getList().get(0));
        addView(vFreeSmallView);
    }

    private void addImageView(MainContentNewEntity.Block block){
        VFreeImageView vFreeImageView = new VFreeImageView(mContext);
        vFreeImageView.setBlock(block);
        vFreeImageView.setPostion(postion);

        vFreeImageView.bindData(block);
        addView(vFreeImageView);
    }

}

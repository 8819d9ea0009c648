/*
 * Shows the first two items of a block in one LinearLayout, separated by a one-pixel line view.
 * For each item the article's inum picks the child view: a value of three or more gives a
 * VFreeImageView, and anything else, including an empty inum or no article, gives a
 * VFreeSmallView. Every bindData clears the layout and builds new children.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.interfaces.Interfaces;

import java.util.ArrayList;
import java.util.List;

public class VFreeTwoSmallView extends BaseFrameLayout {

    private Context mContext;
    private LinearLayout mLLRoot;
    private Interfaces.OnClickVideoListener videoListener;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreeTwoSmallView(Context context) {
        this(context, null);
    }

    public VFreeTwoSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeTwoSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
      LayoutInflater.from(mContext).inflate(R.layout.item_news_two_small_layout, this);
        mLLRoot = findViewById(R.id.ll_root);
    }

    /**
     * Needs at least two list entries, and only the first two are shown; each call clears the
     * layout and builds it again.
     */
    public void bindData(MainContentNewEntity.Block listitem) {
        mLLRoot.removeAllViews();
        addOwnView(listitem, listitem.getList().get(0));
        addViewLine();
        addOwnView(listitem, listitem.getList().get(1));
    }

    private void addViewLine() {
        // A view inflated without a parent has no layout params; addView gives it default ones,
        // which is why they are read only after the view is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        mLLRoot.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The separator is fixed at one pixel high, whatever height the layout declares.
        layoutParams.height = 1;
        view.setLayoutParams(layoutParams);
    }


    private void addOwnView(MainContentNewEntity.Block listitem, Content content) {
        Content mArticle = content.getArticle();
        // Wraps this one item in its own block and copies the list type, so the child view sees a
        // single-item block.
        MainContentNewEntity.Block imageAndSmallBlock = new MainContentNewEntity.Block();
        List<Content> list = new ArrayList<>();
        list.add(content);
        imageAndSmallBlock.setList(list);
        imageAndSmallBlock.setList_type(listitem.getList_type());
        if (mArticle != null) {
            String inum = mArticle.getInum();
            if (!TextUtils.isEmpty(inum)) {
                // inum must parse as an integer: "3" or "5" give the image view, "2" gives the
                // small view.
                if (Integer.valueOf(inum) >= 3) {
                    addImageView(imageAndSmallBlock);
                } else {
                    addSmallView(imageAndSmallBlock, content);
                }
            } else {
                addSmallView(imageAndSmallBlock, content);
            }
        } else {
            // Without an article, the original block with all its items is passed instead of the
            // one-item block.
            addSmallView(listitem, content);
        }
    }


    private void addImageView(MainContentNewEntity.Block listitem) {
        VFreeImageView imageView = new VFreeImageView(mContext);
        imageView.setBlock(listitem);
        // Forwards the inherited postion field to the image view before binding.
        imageView.setPostion(postion);
        imageView.bindData(listitem);
        mLLRoot.addView(imageView);
    }

    private void addSmallView(MainContentNewEntity.Block listItem, Content content) {
        //单个成员commonview展示
        VFreeSmallView entity = new VFreeSmallView(mContext, true);
        entity.setBlock(listItem);
        entity.bindData(content);
        mLLRoot.addView(entity);
    }


}

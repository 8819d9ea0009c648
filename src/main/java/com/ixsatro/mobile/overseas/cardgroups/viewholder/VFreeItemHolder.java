/*
 * Rebuilds a free-form row inside ll_container from a block's res_style (1 to 5). The number and
 * res_content_style of the block's items then pick the card views to add. Styles 2 to 5 put a
 * MoreView header above their cards, and style 1 adds one only for big cards when the block has
 * several items. Card builders that contain video store their video container in the public
 * mVideoLayout and tag it with the item being shown; every bind resets it to null first. The
 * position saved in bindData goes to every card through setPostion.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.view.MoreView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeIBigView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeImageView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeShuScroolView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeSmallScroolView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeSmallView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeThreeView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeTwoSmallAndBigView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeTwoSmallView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeTwoView;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreevBigView;

import java.util.ArrayList;
import java.util.List;

public class VFreeItemHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private ViewGroup mViewParent;
    /**
     * Public, and null unless the current layout holds a video card; when several video cards are
     * added, the last one wins.
     */
    public ViewGroup mVideoLayout;
    /**
     * Row index saved by bindData and passed to every card, including the cards for items other
     * than the first.
     */
    private int position;


    public VFreeItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View convertView) {
        mViewParent = (ViewGroup) convertView.findViewById(R.id.ll_container);
        // Clears any children on first binding, before bindData fills the container.
        mViewParent.removeAllViews();
    }


    @Override
    public void bindData(MainContentNewEntity.Block block, int pos) {
        super.bindData(block);
        mViewParent.removeAllViews();
        mVideoLayout = null;
        position = pos;
        int res_style = block.getRes_style();
        switch (res_style) {
            case 1:
                addOneLayout(block);
                break;
            case 2:
                addTwoLayout(block);
                break;
            case 3:
                addThreeLayout(block);
                break;
            case 4:
                addFoureLayout(block);
                break;
            case 5:
                addFiveLayout(block);
                break;
        }
    }


    /**
     * Style 1 shows only the first item. res_content_style 1 gives a big card (video or image)
     * with a more header when there are several items, 2 gives a small card or a three-image card
     * depending on inum, and 4 gives a three-image card. Any other value shows nothing.
     */
    private void addOneLayout(MainContentNewEntity.Block block) {
        mViewParent.removeAllViews();
        //大图 小图(单图 三列大图)  图片
        List<Content> list = block.getList();
        if (list != null && list.size() > 0) {
            Content content = list.get(0);
            int res_content_style = content.getRes_content_style();
            if (res_content_style == 1) {
                addBigView(block, 0, true);
            } else if (res_content_style == 2) {
                checkWhichStyle(block);
            } else if(res_content_style == 4){
                addImageView(block);
            }
        } else {
            mViewParent.removeAllViews();
        }
    }


    /**
     * The more header always comes first. A first item of style 1 gives the big-and-small card. A
     * first item of style 2 gives the small-and-big card when the second item is style 1, and
     * otherwise two small cards. Other first styles, or a single item whose style is not 1, leave
     * only the header; items [2, 1] therefore become the small-and-big card.
     */
    private void addTwoLayout(MainContentNewEntity.Block block) {
        mViewParent.removeAllViews();
        List<Content> content_list = block.getList();
        if (content_list != null && content_list.size() > 0) {
            addMoreView(block);
            Content firstContent = block.getList().get(0);
            int firstStyle = firstContent.getRes_content_style();
            if (firstStyle == 1) {
                addBigAndSmallLayout(block);//添加大短结构
            } else if (content_list.size() > 1) {
                Content secondContent = block.getList().get(1);
                int secondStyle = secondContent.getRes_content_style();
                if (firstStyle == 2) {
                    if (secondStyle == 1) {
                        addSmallAndBigLayout(block);//添加短大结构
                    } else {
                        addTwoSmallLayout(block);//添加短短结构
                    }
                }

            }
        }
    }


    /**
     * Adds one card per item with a divider between neighbours, so three items give card, line,
     * card, line, card.
     */
    private void addThreeLayout(MainContentNewEntity.Block block) {
        mViewParent.removeAllViews();
        //每一项的样子不同
        List<Content> content_list = block.getList();
        if (content_list != null && content_list.size() > 0) {
            addMoreView(block);
            for (int i = 0; i < content_list.size(); i++) {
                Content content = content_list.get(i);
                Content articleBean = content.getArticle();
                int res_content_style = content.getRes_content_style();
                if (res_content_style == 1) {
                    // isShowMore is false, so the big card neither clears the container nor adds a
                    // second more header.
                    addBigView(block, i, false);//添加大图结构
                } else {
                    if (articleBean != null) {
                        String inum = articleBean.getInum();
                        if (!TextUtils.isEmpty(inum)) {
                            if (Integer.valueOf(inum) >= 3) {
                                // Wraps this one item in a new block that copies only the list
                                // type, so the three-image card binds this item alone; no other
                                // block fields are copied.
                                MainContentNewEntity.Block newBlock = new  MainContentNewEntity.Block();
                                List<Content> newContentList=new ArrayList<>();
                                newContentList.add(content);
                                newBlock.setList(newContentList);
                                newBlock.setList_type(block.getList_type());
                                addImageView(newBlock);
                            } else {
                                addThreeView(block, content);
                            }
                        } else {
                            addThreeView(block, content); //添加小短结构
                        }
                    } else {
                        addThreeView(block, content); //添加小短结构
                    }
                }
                if (i + 1 < content_list.size()) {
                    addViewLine();
                }
            }
        }
    }

    /**
     * Uses the holder's saved position, not the item index, for every item.
     */
    public void addThreeView(MainContentNewEntity.Block block, Content content) {
        VFreeThreeView view = new VFreeThreeView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(content);
        mViewParent.addView(view);
    }


    /**
     * 添加分割线
     */
    private void addViewLine() {
        View mViewLine = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        mViewParent.addView(mViewLine);
        // addView must come first, because the view inflated without a parent has no layout params
        // until then; unlike the article holder's divider, this one stays fully opaque.
        ViewGroup.LayoutParams layoutParams = mViewLine.getLayoutParams();
        layoutParams.height = 1;
        mViewLine.setLayoutParams(layoutParams);
    }


    private void addFoureLayout(MainContentNewEntity.Block block) {
        // Identical to the style 5 builder except for showBack, which is false here. A first item
        // of style 2 gives the VFreeSmallScroolView, style 3 gives the VFreeShuScroolView, and any
        // other style leaves only the more header.
        mViewParent.removeAllViews();
        block.setShowBack(false);
        List<Content> content_list = block.getList();
        if (content_list != null && content_list.size() > 0) {
            addMoreView(block);
            Content firstContent = block.getList().get(0);
            int firstStyle = firstContent.getRes_content_style();
            if (firstStyle == 2) {
                addSmallScroolView(block);
            } else if (firstStyle == 3) {
                addShuScroolView(block);
            }
        }
    }

    private void addFiveLayout(MainContentNewEntity.Block block) {
        mViewParent.removeAllViews();
        // Sets showBack to true on the block itself, so the flag stays on the block for later
        // reads.
        block.setShowBack(true);
        List<Content> content_list = block.getList();
        if (content_list != null && content_list.size() > 0) {
            addMoreView(block);
            Content firstContent = block.getList().get(0);
            int firstStyle = firstContent.getRes_content_style();
            if (firstStyle == 2) {
                addSmallScroolView(block);
            } else if (firstStyle == 3) {
                addShuScroolView(block);
            }
        }
    }


    /**
     * 添加大图 如果有更多大图就添加大图更多
     */
    private void addBigView(MainContentNewEntity.Block block, int pos, boolean isShowMore) {
        //判断是视频还是大图图片
        Content content = block.getList().get(pos);
        // jump_type must be non-null. "new_v" and "v" match in any case, but "new_living" and
        // "new_lived" only in exact case. The choice uses the item at pos.
        String jump_type = content.getJump_type();
        if ("new_v".equals(jump_type.toLowerCase())
                || "v".equals(jump_type.toLowerCase())
                || "new_living".equals(jump_type)
                || "new_lived".equals(jump_type)
                ) {
            addVBigView(block, pos, isShowMore);
        } else {
            addIBigView(block, pos, isShowMore);
        }
    }


    /**
     * 判断内容 添加视图
     */
    private void checkWhichStyle(MainContentNewEntity.Block block) {
        // A missing article or an empty inum gives the small card, inum 3 or more gives the
        // three-image card, and 1 or 2 gives the small card. An inum that is not numeric throws
        // NumberFormatException.
        List<Content> list = block.getList();
        if (list != null && list.size() > 0) {
            Content contentBean = list.get(0);
            Content articleBean = contentBean.getArticle();
            if (articleBean != null) {
                String inum = articleBean.getInum();
                if (!TextUtils.isEmpty(inum)) {
                    if (Integer.valueOf(inum) >= 3) {
                        addImageView(block);
                    } else {
                        addSmallView(block);
                    }
                } else {
                    addSmallView(block);
                }
            } else {
                addSmallView(block); //添加小短结构
            }
        }
    }


    /**
     * 添加短的控件
     */
    private void addSmallView(MainContentNewEntity.Block block) {
        VFreeSmallView view = new VFreeSmallView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        // Binds only the first item of the block.
        view.bindData(block.getList().get(0));
        mViewParent.addView(view);
    }


    /**
     * 三列图
     */
    private void addImageView(MainContentNewEntity.Block block) {
        VFreeImageView view = new VFreeImageView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
    }


    /**
     * 添加视频大图 如果数量大于1显示更多
     */
    private void addVBigView(MainContentNewEntity.Block block, int pos, boolean isShowMore) {
        List<Content> list = block.getList();
        if (list != null && list.size() > 0) {
            // When isShowMore is set, the container is cleared, and the more header, added only
            // for two or more items, sits above the card; a single item gets no header.
            if (isShowMore) {
                mViewParent.removeAllViews();
                if (list.size() > 1) {
                    addMoreView(block);
                }
            }
            VFreevBigView view = new VFreevBigView(mContext);
            view.setBlock(block);
            view.setPostion(position);
            view.bindData(block, pos);

            view.setVideoListener(videoListener);
            mVideoLayout = view.getmVideoLl();
            // Tagged with the item at pos, so readers of mVideoLayout get the item this card
            // plays.
            mVideoLayout.setTag(block.getList().get(pos));
            mViewParent.addView(view);

        }
    }

    /**
     * 添加大图 如果数量大于1显示更多
     */
    private void addIBigView(MainContentNewEntity.Block block, int pos, boolean isShowMore) {
        List<Content> list = block.getList();
        if (list != null && list.size() > 0) {
            if (isShowMore) {
                mViewParent.removeAllViews();
                if (list.size() > 1) {
                    addMoreView(block);
                }
            }
            VFreeIBigView view = new VFreeIBigView(mContext);
            view.setBlock(block);
            view.setPostion(position);
            view.bindData(block, pos);
            mViewParent.addView(view);
        }
    }

    //添加大短结构
    private void addBigAndSmallLayout(MainContentNewEntity.Block block) {
        VFreeTwoView view = new VFreeTwoView(mContext);
        // The listener is set before bindData, and the container is read after bindData.
        view.setVideoListener(videoListener);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
        mVideoLayout = view.getmVideoLl();
        // Tagged with the first item, whose style 1 selected this layout.
        mVideoLayout.setTag(block.getList().get(0));
    }

    //添加短大结构
    private void addSmallAndBigLayout(MainContentNewEntity.Block block) {
        VFreeTwoSmallAndBigView view = new VFreeTwoSmallAndBigView(mContext);
        view.setVideoListener(videoListener);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
        mVideoLayout = view.getmVideoLl();
        // Tagged with the second item, the style 1 entry that makes this the small-and-big layout.
        mVideoLayout.setTag(block.getList().get(1));
    }

    //添加小短结构
    private void addTwoSmallLayout(MainContentNewEntity.Block block) {
        VFreeTwoSmallView view = new VFreeTwoSmallView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
    }


    //添加书形 scroolview
    private void addShuScroolView(MainContentNewEntity.Block block) {
        VFreeShuScroolView view = new VFreeShuScroolView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
    }

    //添加横形小图 scroolview
    private void addSmallScroolView(MainContentNewEntity.Block block) {
        VFreeSmallScroolView view = new VFreeSmallScroolView(mContext);
        view.setBlock(block);
        view.setPostion(position);
        view.bindData(block);
        mViewParent.addView(view);
    }

    //添加更多
    private void addMoreView(MainContentNewEntity.Block block) {
        // The MoreView receives the whole block, not a single item.
        MoreView view = new MoreView(mContext);
        view.bindData(block);
        mViewParent.addView(view);
    }


}

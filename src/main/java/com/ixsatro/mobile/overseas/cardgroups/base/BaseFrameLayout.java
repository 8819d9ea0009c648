/*
 * Base frame layout for card views, holding the block, position, channel and title that the card's
 * owner sets before use. When a card inside SearchActivity is clicked, dataUpLoad gathers the
 * position, article id, lowercased content-type name, channel and the visible search tab's
 * strategy and reports them through UploadUtil; in any other context it does nothing.
 * resizeVideoLayout sizes a video container to screen width minus 32dp at a 16:9 ratio.
 */
package com.ixsatro.mobile.overseas.cardgroups.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.base.BaseFragment;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.fragment.SearchGameFragment;
import com.ixsatro.mobile.overseas.searchmodule.fragment.SearchNewsFragment;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

public class BaseFrameLayout extends FrameLayout {
    public static final String STYLE_FREE = "free";
    public static final String STYLE_ARTICLE = "article";
    public int postion;
    public MainContentNewEntity.Block block;

    public String mChannel;
    /**
     * Static, so one value is shared by every instance; it is separate from the per-instance title
     * field.
     */
    public static String mTitle = "";
    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlock(MainContentNewEntity.Block block) {
        this.block = block;

    }
    public void setPostion(int postion){
        this.postion=postion;
    }
    public void setmChannel(String mChannel){
        this.mChannel=mChannel;
    }

    public void dataUpLoad(Content content) {
        if (getContext() instanceof SearchActivity){
            dataSearchUpLoad(content);
        }
    }

    private void dataSearchUpLoad(Content content) {
        // The index set through setPostion, sent as text; it is 0 if setPostion was never called.
        String position=""+postion;
        String nid=content.getNumarticleid();
        // An empty type name is sent as an empty string; otherwise it is lowercased, e.g. "Video"
        // becomes "video".
        String cttp=TextUtils.isEmpty(content.getNew_version_type().getName()) ? "" :
                content.getNew_version_type().getName().toLowerCase();
        String  chid=mChannel;
        String resid=getResId();
        // The codes 425 and 3030 are the same for every search click; only the trailing values
        // vary.
        UploadUtil.getInstance().uploadClickSearchItem("425","3030", position,
                nid,cttp,chid,resid);
    }

    private String getResId() {
        if (getContext() instanceof SearchActivity){
            SearchActivity activity = (SearchActivity) getContext();
            // Reads the fragment of the tab currently showing, so the strategy belongs to the
            // visible tab; any fragment other than news or game search yields an empty string.
            int currentItem = activity.mViewPage.getCurrentItem();
            BaseFragment baseFragment = activity.tabPageAdapter.mDatasFragments.get(currentItem);
            if (baseFragment instanceof SearchNewsFragment){
                SearchNewsFragment fragment = (SearchNewsFragment) baseFragment;
                return fragment.mStrategy;
            }else if (baseFragment instanceof SearchGameFragment){
                SearchGameFragment fragment = (SearchGameFragment) baseFragment;
                return fragment.mStrategy;
            }
        }
        return "";
    }

    public static void resizeVideoLayout(View videoLayout) {
        if (videoLayout == null)
            return;
        // The existing params object is edited and then set again, which requests a new layout
        // pass.
        ViewGroup.LayoutParams vlp = videoLayout.getLayoutParams();
        int padding = ScreenUtils.dip2px(videoLayout.getContext(), 32);
        int videoWidth = ScreenUtils.getScreenWidth(
                videoLayout.getContext()) - padding;
        // If 32dp converts to 96px on a 1080px-wide screen, width is 984 and height is 984*9/16 =
        // 553 after integer division.
        int videoHeight = videoWidth * 9 / 16;
        vlp.width = videoWidth;
        vlp.height = videoHeight;
        videoLayout.setLayoutParams(vlp);

    }
    public String title="";
    public void setTitle(String title) {
        this.title = title;
    }
}

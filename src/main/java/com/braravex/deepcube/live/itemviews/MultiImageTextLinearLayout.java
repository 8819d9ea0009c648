/*
 * Binds an image-text card. The title and body text come from the bean, and each of three fixed
 * picture slots takes the picture at the same index of bean.link. Slots without a picture are
 * hidden. A filled slot loads the compressed image when one is given, and a tap on it opens the
 * big-picture viewer with the whole list and that slot's index.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.activity.LookBigPicActivity;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.xiaoning.R;
import com.bumptech.glide.Glide;

/**
 * Image-text entry (item type 2190): title, text and up to three pictures; a picture opens the
 * big-picture viewer at that picture.
 */
public class MultiImageTextLinearLayout extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView[] mIvImages;

    public MultiImageTextLinearLayout(Context context) {
        this(context, null);
    }

    public MultiImageTextLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageTextLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // There are exactly three slots, so only the first three entries of bean.link are shown;
        // the viewer still receives the full list.
        mIvImages = new ImageView[]{(ImageView) findViewById(R.id.iv_image1),
                (ImageView) findViewById(R.id.iv_image2), (ImageView) findViewById(R.id.iv_image3)};
    }

    public void setData(final ImageBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        mTvTitle.setVisibility(TextUtils.isEmpty(bean.title) ? GONE : VISIBLE);
        mTvContent.setText(bean.msg == null ? "" : bean.msg);
        for (int i = 0; i < mIvImages.length; i++) {
            // The index and the view are copied into final locals so each click listener captures
            // its own slot's values.
            final int position = i;
            final ImageView iv = mIvImages[i];
            // A null list, an index past the end of the list, or a null entry all count as no
            // picture; with two links, the slot at index 2 is hidden.
            ImageUrlBean image = bean.link != null && i < bean.link.size() ? bean.link.get(i) : null;
            if (image == null) {
                iv.setVisibility(GONE);
                // Any listener from an earlier binding is dropped together with hiding the slot.
                iv.setOnClickListener(null);
                continue;
            }
            iv.setVisibility(VISIBLE);
            // Prefers the compressed image and falls back to the full image when compress_img is
            // null or empty.
            String url = TextUtils.isEmpty(image.compress_img) ? image.img : image.compress_img;
            Glide.with(getContext()).load(url).placeholder(R.drawable.cubee_aiball_icon_loading_pic).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is this slot's index in bean.link, and the viewer receives it along
                    // with the tapped view and the full list.
                    LookBigPicActivity.show(getContext(), iv, bean.link, position);
                }
            });
        }
    }
}

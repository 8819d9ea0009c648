/*
 * Binds a picture news card: title and source text, three fixed picture slots filled from
 * bean.images by index, and a tap handler on the whole card that opens bean.link in
 * WebViewActivity with the title. Each call resets every slot and the card's click listener, so a
 * card bound again shows nothing of the previous item.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.xiaoning.R;
import com.bumptech.glide.Glide;

/**
 * Picture news entry (item type 20540000): title over up to three pictures, and the source;
 * tapping opens the article.
 */
public class NewsImagesView extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvSource;
    private ImageView[] mIvImages;

    public NewsImagesView(Context context) {
        this(context, null);
    }

    public NewsImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mIvImages = new ImageView[]{(ImageView) findViewById(R.id.iv_image1),
                (ImageView) findViewById(R.id.iv_image2), (ImageView) findViewById(R.id.iv_image3)};
    }

    public void setData(final NewsBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        mTvSource.setText(bean.source == null ? "" : bean.source);
        for (int i = 0; i < mIvImages.length; i++) {
            // Slot i is empty when the list is null, when it holds fewer than i + 1 entries, or
            // when the entry at i is null; with one image, slots 1 and 2 are empty.
            ImageUrlBean image = bean.images != null && i < bean.images.size() ? bean.images.get(i) : null;
            if (image == null) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the pictures that
                // are shown keep their place in the row.
                mIvImages[i].setVisibility(INVISIBLE);
            } else {
                mIvImages[i].setVisibility(VISIBLE);
                // Uses compress_img when it is present, otherwise the full img.
                String url = TextUtils.isEmpty(image.compress_img) ? image.img : image.compress_img;
                Glide.with(getContext()).load(url).placeholder(R.drawable.cubee_aiball_icon_loading_pic).into(mIvImages[i]);
            }
        }
        // With no link the listener is set to null, so a card bound earlier to an item with a link
        // no longer opens that old article.
        setOnClickListener(TextUtils.isEmpty(bean.link) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(getContext(), bean.link, bean.title, true, true);
            }
        });
    }
}

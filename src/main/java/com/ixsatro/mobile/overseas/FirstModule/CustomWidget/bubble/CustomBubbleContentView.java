/*
 * Builds a vertical list of icon-and-title rows from a list of items and reports clicks on any
 * row. setData stores the list and rebuilds all rows, and reset rebuilds them from the stored
 * list. Each row wires its icon, its title and the row itself to the same listener call, passing
 * that row's views and item.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

import java.util.List;

public class CustomBubbleContentView extends LinearLayout {

    private Context context;
    /**
     * Kept so reset can rebuild; setData assigns the caller's list directly.
     */
    private List<BubbleContentItem> datas;
    /**
     * Read when a row is clicked, not when rows are built, so it can be set before or after
     * setData.
     */
    private OnItemClickListener itemClickListener = null;

    public CustomBubbleContentView(Context context) {
        super(context);
        init(context);
    }

    public CustomBubbleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBubbleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setData(List<BubbleContentItem> itemdata){
        if (itemdata != null) {
            datas = itemdata;
            initView();
        }
    }

    public void reset(){
        if (datas != null) {
            initView();
        }
    }

    private void initView(){
        if (datas == null) {
            return;
        }

        // Clears earlier rows, so repeated setData or reset calls do not stack duplicates.
        removeAllViews();
        for(int ndx = 0; ndx < datas.size(); ndx++) {
            //设置每一项的行布局
            BubbleContentItem custItem = datas.get(ndx);
            if (custItem != null) {
                // index is the item's position in the list with null entries counted, so the item
                // at list position 3 gets 3 even if an earlier null entry was skipped.
                custItem.index = ndx;
                LinearLayout linearTaget = new LinearLayout(context);
                linearTaget.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearTagetParams = RSEngine.getLinearContentSize();
                // Margin values pass through RSScreenUtils.SCREEN_VALUE before use.
                linearTagetParams.leftMargin = RSScreenUtils.SCREEN_VALUE(48);
                linearTagetParams.rightMargin = RSScreenUtils.SCREEN_VALUE(48);
                // The first row gets 20 above and below; later rows get 20 above and 24 below.
                if (ndx == 0 ) {
                    linearTagetParams.topMargin =  RSScreenUtils.SCREEN_VALUE(20);
                    linearTagetParams.bottomMargin =  RSScreenUtils.SCREEN_VALUE(20);
                } else {
                    linearTagetParams.topMargin =  RSScreenUtils.SCREEN_VALUE(20);
                    linearTagetParams.bottomMargin =  RSScreenUtils.SCREEN_VALUE(24);
                }
                linearTaget.setLayoutParams(linearTagetParams);
                final RSImage imgTaget = RSUIFactory.image(context, null, "", 0);
                final TextView txtTaget = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 28, Color.parseColor("#707070"));
                imgTaget.setLayoutParams(RSEngine.getLinearSize(36, 36));
                imgTaget.setDefResource(custItem.iconResId);
                linearTaget.addView(imgTaget);
                // The icon, the title and the row all call onItemClick with the same arguments, so
                // a tap anywhere in the row is handled the same way.
                imgTaget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(imgTaget, txtTaget, custItem);
                    }
                });

                txtTaget.setText(custItem.title);
                // Fixed width in pixels, which is the unit TextView.setWidth takes.
                txtTaget.setWidth(160);
                txtTaget.setLayoutParams(RSEngine.getLinearContentSize(0, 8, true));
                txtTaget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(imgTaget, txtTaget, custItem);
                    }
                });
                linearTaget.addView(txtTaget);
                linearTaget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(imgTaget, txtTaget, custItem);
                    }
                });
                addView(linearTaget);
            }
        }
    }

    /**
     * Item 事件回调处理
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(RSImage imgicon, TextView txttitle, BubbleContentItem contentItem);
    }


    /**
     * 气泡内容数据对象
     */
    public static class BubbleContentItem {
        /**
         * index starts at 0 and is assigned by initView when the item is laid out.
         */
        public BubbleContentItem(String _title, int _iconResId) {
            title = _title;
            iconResId = _iconResId;
        }

        public String title;
        public int iconResId;
        public int index;
    }
}

/*
 * Renders a shop-item module in the multi-type task list: a header with the module name and an
 * optional more link, then up to three goods in fixed slots. convert sets the header behaviour and
 * slot visibility. setGoodItem binds one slot's image, title, click handler and value, and
 * setIntegralVal colours the numeric part of that value. Clicks open targets through
 * TaskUtils.getOpenContent and SSOpen; good clicks also report tracking through UploadUtil with
 * the module's modulePy and the slot's one-based index.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class GoodItemViewDelegate implements ItemViewDelegate<TaskBeanEntity> {
    /**
     * Used for resources, icon drawing and opening jump targets.
     */
    private Context mContext;

    public GoodItemViewDelegate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_integral_good;
    }

    @Override
    public boolean isForViewType(TaskBeanEntity item, int position) {
        // Claims only rows whose type is shopItem; TaskItemViewDelegate rejects these, so the two
        // delegates never compete for the same row.
        if (TaskCenterType.TYPE_SHOP.equals(item.type)) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TaskBeanEntity t, int position) {
        holder.setText(R.id.tv_task_type_title, Utils.parseNull(t.moduleName));
        // Rows are recycled, so both branches set the more view and the header listener. The else
        // branch clears a listener left by a previous binding.
        if (!TextUtils.isEmpty(t.jumpName)) {
            holder.setVisible(R.id.tv_task_type_more, true);
            TextView textView = (TextView) holder.getView(R.id.tv_task_type_more);
            TaskUtils.setCenterTextAndIcon(mContext, textView, t.jumpName, R.drawable.black_more_2x);

            holder.setOnClickListener(R.id.ll_task_center_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener sits on the whole header row, not only the more text, and does
                    // nothing when jumpAction is empty; jumpAttach is passed as the league id.
                    if (!TextUtils.isEmpty(t.jumpAction)) {
                        SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                    }
                }
            });
        } else {
            holder.setVisible(R.id.tv_task_type_more, false);
            holder.getView(R.id.ll_task_center_item).setOnClickListener(null);
        }

        final List<TaskItemEntity> items = t.items;
        // A null or empty item list hides the whole goods area.
        if (items == null || items.size() <= 0) {
            holder.setVisible(R.id.ll_integral_goods, false);
        } else {
            holder.setVisible(R.id.ll_integral_goods, true);
            // Slot 1 is bound whenever there is at least one item. The calls below reset slots 2
            // and 3 before they are re-enabled, so a recycled view that showed three goods keeps
            // none of the stale ones.
            setGoodItem(t, items.get(0), holder, R.id.iv_good_icon, R.id.tv_good_title, R.id.tv_good_val, R.id.ll_good_item, 0);

            holder.setINVisible(R.id.ll_good_item, true);
            holder.setINVisible(R.id.v_good_item, true);
            holder.setINVisible(R.id.ll_good_item2, false);
            holder.setINVisible(R.id.v_good_item2, false);
            holder.setINVisible(R.id.ll_good_item3, false);

            // Each extra slot is turned on only when the list has enough items. Items past the
            // third are not shown, e.g. five items fill only slots 1 to 3.
            if (items.size() > 1) {
                setGoodItem(t, items.get(1), holder, R.id.iv_good_icon2, R.id.tv_good_title2, R.id.tv_good_val2, R.id.ll_good_item2, 1);

                holder.setINVisible(R.id.ll_good_item2, true);
                holder.setINVisible(R.id.v_good_item2, true);
                holder.setINVisible(R.id.ll_good_item3, false);
            }

            if (items.size() > 2) {
                setGoodItem(t, items.get(2), holder, R.id.iv_good_icon3, R.id.tv_good_title3, R.id.tv_good_val3, R.id.ll_good_item3, 2);
                holder.setINVisible(R.id.ll_good_item3, true);
            }
        }


    }

    /**
     * position is the zero-based slot index and is reported as position + 1 in tracking.
     */
    private void setGoodItem(final TaskBeanEntity t, final TaskItemEntity goodItem, ViewHolder holder, int viewId, int titleId, int valId, int llId, final int position) {
        SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(viewId);
        // A null URI is set for a missing icon so a recycled view does not keep the previous
        // good's image.
        if (!TextUtils.isEmpty(goodItem.icon)) {
            ivIcon.setImageURI(goodItem.icon);
        } else {
            ivIcon.setImageURI((String) null);
        }

        holder.setText(titleId, Utils.parseNull(goodItem.itemName));

        holder.setOnClickListener(llId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening is skipped when jumpAction is empty, but the tracking below runs on
                // every click: a track id is created first, then the click is reported under page
                // code 423.
                if (!TextUtils.isEmpty(goodItem.jumpAction)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(goodItem.jumpType, goodItem.jumpAction, goodItem.jumpAttach));
                }

                UploadUtil.getInstance().createTrackId("423", t.modulePy);
                UploadUtil.getInstance().integralTaskClick("423", t.modulePy, String.valueOf(position + 1), true);
            }
        });

        TextView tvVal = (TextView) holder.getView(valId);
        setIntegralVal(tvVal, goodItem);

    }

    /**
     * 显示积分值，数值部分使用高亮颜色
     */
    private void setIntegralVal(TextView tvVal, TaskItemEntity mTaskItemEntity) {
        // With no score, the value text is cleared.
        if (TextUtils.isEmpty(mTaskItemEntity.score)) {
            tvVal.setText("");
            return;
        }

        String score = mTaskItemEntity.score;
        // The text is the score followed by the localized points label, and only the first
        // score.length() characters are coloured. E.g. score "50" colours indices 0 to 2 and
        // leaves the label in the default colour.
        String integral = mContext.getResources().getString(R.string.integral_tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder(score + integral);
        ssb.setSpan(new ForegroundColorSpan(SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_00B90F)), 0, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVal.setText(ssb);
    }

}

/*
 * Vertical list of CharatyInfoBean options, built in code, wrap-content and centered; a tap on
 * this container's own area hides it. setRateData fills the list, marks the entry matching the
 * default format, and reports that entry's title to the ClickRateListener. The setSelectRate
 * overloads later pass selection changes to the RateAdapter. The listener must be set before
 * setRateData, because it is read there for the title callback and when the adapter is built.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.RateAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveRateView extends FrameLayout{
    private RecyclerView rv_rate;
    private ClickRateListener clickNarratorListener;
    private RateAdapter rateAdapter;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoBeans= new ArrayList<>();
    public LiveRateView(Context context) {
        this(context, null);
    }

    public LiveRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        rv_rate = new RecyclerView(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, // 宽度自适应
                LayoutParams.WRAP_CONTENT  // 高度自适应
        );
        lp.gravity = Gravity.CENTER;
        rv_rate.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_rate.setLayoutManager(layoutManager);
        addView(rv_rate);
        setOnClickListener(v -> setVisibility(View.GONE));
    }


    /**
     * The list is cleared and refilled on every call. TextUtils.equals treats two nulls as equal,
     * so a null default selects entries whose format is null. Each match sets isSelected and calls
     * setClarityTitle, so with duplicates the last title wins. Entries that do not match keep
     * their old isSelected value. A null or empty input gives an empty adapter.
     */
    public void setRateData(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoList,String defaultCharaty){
        charatyInfoBeans.clear();
        if (charatyInfoList!=null && !charatyInfoList.isEmpty()){
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean : charatyInfoList) {
                if (TextUtils.equals(defaultCharaty,charatyInfoBean.format)){
                    charatyInfoBean.isSelected = true;
                    if (clickNarratorListener!=null){
                        clickNarratorListener.setClarityTitle(charatyInfoBean.title);
                    }
                }
            }
            charatyInfoBeans.addAll(charatyInfoList);
        }
        rateAdapter = new RateAdapter(getContext(),charatyInfoBeans,clickNarratorListener);
        rv_rate.setAdapter(rateAdapter);
    }

    /**
     * Returns the field itself, the same list object handed to the adapter, not a copy.
     */
    public List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> getCharatyInfoBeans(){
        return charatyInfoBeans;
    }
    public void setClickRateListener(ClickRateListener clickNarratorListener) {
        this.clickNarratorListener = clickNarratorListener;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setSelectRate(NewMatchDetailEntity.RetDataBean.CharatyInfoBean newSelectItem) {
        if (rateAdapter != null){
            rateAdapter.setSelectRate(newSelectItem);
        }
    }

    /**
     * Returns an empty string before setRateData has created the adapter. Otherwise it returns
     * whatever the adapter's string overload returns.
     */
    public String setSelectRate(String charaty) {
        if (rateAdapter != null){
            return rateAdapter.setSelectRate(charaty);
        }
        return "";
    }

    public interface ClickRateListener {
        void claritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean);

        void setClarityTitle(String title);
    }
}

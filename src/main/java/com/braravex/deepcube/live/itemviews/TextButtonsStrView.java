/*
 * Renders a text prompt over a vertical column of buttons taken from a live item and wires each
 * button to one of two actions. setDatas reads a LinkMatchBean from the item, picks its guide or
 * its tip section by item type, shows the section title and passes the section's button labels to
 * the button group. For item type 9098, a tap sends the tapped label through WSProtocolUtil with
 * action 273. For any other type, a tap posts to a match endpoint and, on success, sends action
 * 290 with the stored match id.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LinkMatchGuideBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.views.VerticalButtonViewGroup;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

import java.util.List;

import okgo.DataTaskListener;
import okgo.TaskError;

public class TextButtonsStrView extends LinearLayout{
    private TextView mTvInfo;
    private VerticalButtonViewGroup mBtnGroup;

    public TextButtonsStrView(Context context) {
        this(context,null);
    }

    public TextButtonsStrView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextButtonsStrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mBtnGroup = (VerticalButtonViewGroup) findViewById(R.id.btnGroup);
    }

    public void setDatas(final LiveBean liveBean){
        final LinkMatchBean linkMatchBean = (LinkMatchBean) liveBean.data;
        LinkMatchGuideBean guide = null;
        // The same item-type test is repeated inside the click listener, so both places must agree
        // on which section was shown.
        if(liveBean.item_type == 9098){
            guide =  linkMatchBean.guide;
        }else {
             guide =  linkMatchBean.tip;
        }
        mTvInfo.setText(guide.title);
        final List buttons = guide.list;
        // With no labels, setData is skipped and the group keeps any buttons it already had, yet
        // the click listener below is still replaced.
        if(buttons != null && buttons.size() > 0) mBtnGroup.setData(buttons);

        mBtnGroup.setOnBtnClickListener(new VerticalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                if(liveBean.item_type == 9098){
                    // The position indexes the same list that was given to setData, which is why
                    // buttons is captured as final; its entries are cast to String.
                    String refreshQuestin = (String) buttons.get(position);
                    if("主队新闻".equals(refreshQuestin)){
                        refreshQuestin = linkMatchBean.matchInfo.home_name + "新闻";

                    }else if("客队新闻".equals(refreshQuestin)){
                        refreshQuestin = linkMatchBean.matchInfo.away_name + "新闻";
                    }

                    new WSProtocolUtil.Builder(273).params("msg", refreshQuestin).build().send();
                }else{
                    String url = "http://api.matchdata.example/api/match/{matchId}/fragment";
                    // The match id is read from shared preferences when the button is tapped, not
                    // taken from the bean, so it reflects whichever match was stored last.
                    url = url.replace("{matchId}",Integer.toString(PersonSharePreference.getMatchSsid(getContext())));
                    RequestTask requestTask = new RequestTask(getContext(),url);
                    requestTask.initPOST(null,new DataTaskListener() {
                        @Override
                        public void success(String data) {
                            int ac = 290;
                            int ssid = PersonSharePreference.getMatchSsid(getContext());
                            new WSProtocolUtil.Builder(ac).params("match", ssid).build().send();
                        }

                        @Override
                        public void fail(TaskError taskError) {

                        }
                    });
                }


            }
        });


    }
}

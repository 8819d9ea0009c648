/*
 * Shows a horizontal strip of hot tags and, on a tap, the tapped tag's text in a panel below the
 * strip. The whole view starts hidden and becomes visible only once a non-empty tag list is
 * parsed. That list comes either from the embedded json field during construction or from the
 * word-list POST in getWordList, and both paths hand it to HotTagsAdapter. The content panel stays
 * hidden until the first tag click. Each click records the tag's word id in PersonSharePreference
 * and posts statistics once per id, and the single RequestTask used by both requests is told to
 * cancel when the view detaches.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.adapter.HotTagsAdapter;
import com.braravex.deepcube.live.bean.LiveHotTagsBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public class AITagViewLayout extends LinearLayout {

    private RecyclerView mRvList;
    private ViewGroup mContentLayout;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvButton;
    private HotTagsAdapter mAdapter;

    /**
     * Used by both getWordList and postStatistics, each of which sets its URL and then posts
     * through it; onDetachedFromWindow cancels it.
     */
    private RequestTask mRequestTask;


    public AITagViewLayout(Context context) {
        this(context, null);
    }

    public AITagViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AITagViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mRequestTask = new RequestTask(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // The view is hidden until a non-empty tag list arrives, so a null, unparsable or empty
        // result never leaves a blank strip on screen.
        setVisibility(View.GONE);

        // Inflating with this as root attaches the layout to this view and returns this view
        // itself, so the lookups on view in initView and the plain findViewById calls search the
        // same tree.
        View mView = mInflater.inflate(R.layout.cubee_aiball_layout_live_tags, this);
        initView(mView);
        // initListener reads the json field, which as an instance field initializer is already
        // assigned once super returns and before this body runs.
        initListener();
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mRvList = view.findViewById(R.id.rv_list);
        mContentLayout = view.findViewById(R.id.contentLayout);
        mTvContent = findViewById(R.id.tv_content);
        mTvButton = findViewById(R.id.tv_button);
        // The content panel appears only after the first tag click.
        mContentLayout.setVisibility(View.GONE);
    }

    private void initListener() {
        mAdapter = new HotTagsAdapter(getContext());
        // Tags scroll left to right in a single row, not reversed.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnTagClickListener(new HotTagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(LiveHotTagsBean.HotTagBean bean) {
                // The rest of the handler is skipped when BaseTools.isFastDoubleClick() returns
                // true.
                if (BaseTools.isFastDoubleClick()) return;
                // Showing the panel once is enough; later clicks only swap its text.
                if (mContentLayout.getVisibility() == View.GONE) {
                    mContentLayout.setVisibility(View.VISIBLE);
                }
                mTvContent.setText(bean.content);

                // Clicked tag ids are stored as a comma-terminated list; statistics are posted once per tag
                String clickedIds = PersonSharePreference.getClickHotTagIDs(getContext());
                // Prefixing the stored list with a comma lets the first id match too. For example,
                // stored "23248," is checked as ",23248,"; clicking 23247 finds no ",23247,", so
                // "23248,23247," is saved and statistics are posted, while clicking 23248 again
                // matches and posts nothing. Wrapping the id in commas also keeps 2324 from
                // matching inside 23248.
                if (! ("," + clickedIds).contains("," + bean.word_id + ",")) {
                    // Appending the id with its trailing comma keeps the comma-terminated format
                    // that the check above depends on.
                    PersonSharePreference.saveClickHotTagID(getContext(), clickedIds + bean.word_id + ",");
                    postStatistics(bean.word_id);
                }
            }
        });

        // The list is parsed from the embedded json string, so tags show right after construction
        // without any request; a null bean, null list or empty list leaves the view hidden.
        LiveHotTagsBean bean = JsonUtility.convertJS2Obj(json, LiveHotTagsBean.class);
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            mAdapter.setData(bean.list);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * This has the shape the word-list response is also parsed into: a list of entries with
     * word_id, tag, content and img, read through LiveHotTagsBean.
     */
    private String json = "{\n" +
            "\t\t\"list\": [{\n" +
            "\t\t\t\"word_id\": 23248,\n" +
            "\t\t\t\"tag\": \"\\u9c81\\u5c3c\\u5367\\u5e95\\u5931\\u8bef\",\n" +
            "\t\t\t\"content\": \"15\\/16\\u8d5b\\u5b63\\u82f1\\u8d85\\u7b2c\\u5341\\u8f6e\\uff0c\\u66fc\\u8054\\u4e3b\\u573a0:0\\u6218\\u5e73\\u66fc\\u57ce\\uff0c\\u9c81\\u5c3c\\u672c\\u573a\\u6bd4\\u8d5b\\u5728\\u4f20\\u7403\\u51c6\\u786e\\u7387\\u3001\\u89e6\\u7403\\u6b21\\u6570\\u3001\\u4e22\\u5931\\u7403\\u6743\\u6b21\\u6570\\u4e09\\u9879\\u7edf\\u8ba1\\u65b9\\u9762\\u90fd\\u662f\\u66fc\\u8054\\u975e\\u95e8\\u5c06\\u9996\\u53d1\\u7403\\u5458\\u5f53\\u4e2d\\u6700\\u5dee\\u7684\\u3002\\u4ed6\\u5168\\u573a28\\u6b21\\u4e22\\u5931\\u7403\\u6743\\uff0c\\u4f20\\u7403\\u51c6\\u786e\\u7387\\u52c9\\u5f3a\\u8d85\\u8fc7\\u4e00\\u534a\\uff0c\\u89e6\\u7403\\u6b21\\u6570\\u66f4\\u662f\\u6bd4\\u63d0\\u524d\\u4e0b\\u573a\\u7684\\u9a6c\\u5854\\u8fd8\\u8981\\u5c11\\u3002\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 23247,\n" +
            "\t\t\t\"tag\": \"\\u9c81\\u5c3c\\u5367\\u5e95\\u5931\\u8bef\",\n" +
            "\t\t\t\"content\": \"15\\/16\\u8d5b\\u5b63\\u82f1\\u8d85\\u7b2c\\u56db\\u8f6e\\uff0c\\u66fc\\u8054\\u5ba2\\u573a1:2\\u4e0d\\u654c\\u65af\\u65fa\\u897f\\uff0c\\u6bd4\\u8d5b\\u4e2d\\u9c81\\u5c3c\\u66fe\\u51e0\\u6b21\\u65e0\\u9650\\u63a5\\u8fd1\\u4e8e\\u6210\\u4e3a\\u7403\\u961f\\u7684\\u6551\\u4e16\\u4e3b\\uff0c\\u7136\\u800c\\u4ed6\\u5374\\u5c06\\u673a\\u4f1a\\u6089\\u6570\\u6d6a\\u8d39\\uff0c\\u4e24\\u6b21\\u5355\\u5200\\u751a\\u81f3\\u90fd\\u6ca1\\u6709\\u8003\\u9a8c\\u5230\\u5bf9\\u65b9\\u95e8\\u5c06\\uff0c\\u66f4\\u662f\\u6709\\u4e00\\u6b21\\u5728\\u961f\\u53cb\\u538b\\u4e0a\\u65f6\\u7684\\u975e\\u53d7\\u8feb\\u6027\\u4e22\\u7403\\u76f4\\u63a5\\u5bfc\\u81f4\\u88ab\\u6253\\u53cd\\u51fb\\u3002\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 22625,\n" +
            "\t\t\t\"tag\": \"\\u7a46\\u91cc\\u5c3c\\u5965\\u653b\\u51fb\\u540c\\u50da\",\n" +
            "\t\t\t\"content\": \"\\u57282015\\/16\\u8d5b\\u5b63\\u82f1\\u8d85\\u9996\\u8f6e\\u6bd4\\u8d5b\\u4e2d\\uff0c\\u5207\\u5c14\\u897f2:2\\u6218\\u5e73\\u65af\\u65fa\\u897f\\u3002\\u4f24\\u505c\\u8865\\u65f6\\u9636\\u6bb5\\uff0c\\u963f\\u624e\\u5c14\\u53d7\\u4f24\\u5012\\u5730\\uff0c\\u88c1\\u5224\\u793a\\u610f\\u961f\\u533b\\u8fdb\\u573a\\u3002\\u65f6\\u4efb\\u961f\\u533b\\u7684\\u4f0a\\u5a03\\u548c\\u4f53\\u80fd\\u6559\\u7ec3\\u4e54\\u6069\\u00b7\\u8d39\\u6069\\u51b2\\u5165\\u8d5b\\u573a\\u4e3a\\u963f\\u624e\\u5c14\\u7597\\u4f24\\u3002\\u7a46\\u91cc\\u5c3c\\u5965\\u5927\\u53d1\\u96f7\\u9706\\uff0c\\u8ba4\\u4e3a\\u961f\\u533b\\u8fdb\\u573a\\u6cbb\\u7597\\u65f6\\u95f4\\u592a\\u957f\\uff0c\\u803d\\u8bef\\u4e86\\u5b9d\\u8d35\\u7684\\u65f6\\u95f4\\u3002\\u8d5b\\u540e\\u7a46\\u91cc\\u5c3c\\u5965\\u8868\\u793a\\u4f0a\\u5a03\\u548c\\u8d39\\u6069\\u201c\\u5341\\u5206\\u51b2\\u52a8\\u5929\\u771f\\u201d\\uff0c\\u4e4b\\u540e\\u4f0a\\u5a03\\u5c31\\u518d\\u4e5f\\u6ca1\\u6709\\u51fa\\u73b0\\u5728\\u5207\\u5c14\\u897f\\u4e00\\u7ebf\\u961f\\u7684\\u6559\\u7ec3\\u5e2d\\u4e0a\\uff0c\\u4e0d\\u4e45\\u540e\\u88ab\\u4ff1\\u4e50\\u90e8\\u89e3\\u96c7\\u3002\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"word_id\": 22222,\n" +
            "\t\t\t\"tag\": \"\\u7a46\\u91cc\\u5c3c\\u5965\\u5632\\u8bbd\\u4e0d\\u65ad\",\n" +
            "\t\t\t\"content\": \"\\u201c\\u4ed6\\u603b\\u559c\\u6b22\\u5077\\u7aa5\\u522b\\u7684\\u7403\\u961f\\u522b\\u7684\\u7403\\u5458\\uff0c\\u8fd9\\u79cd\\u4eba\\u5728\\u81ea\\u5df1\\u5bb6\\u91cc\\u4e5f\\u4f1a\\u62ff\\u7740\\u9ad8\\u500d\\u671b\\u8fdc\\u955c\\u53bb\\u770b\\u770b\\u5176\\u4ed6\\u5bb6\\u5ead\\u53d1\\u751f\\u4e86\\u4ec0\\u4e48\\u3002\\u201d\\u7a46\\u91cc\\u5c3c\\u5965\\u4e00\\u76f4\\u559c\\u6b22\\u53e3\\u6c34\\u4ed7\\uff0c\\u4f462005\\u5e7410\\u6708\\u7684\\u8fd9\\u4e00\\u6b21\\u4ed6\\u5bf9\\u5bf9\\u624b\\u7684\\u4eba\\u8eab\\u653b\\u51fb\\u8fbe\\u5230\\u4e86\\u9876\\u70b9\\u3002\\u7a46\\u91cc\\u5c3c\\u5965\\u4e4b\\u540e\\u4e3a\\u6b64\\u9053\\u6b49\\uff0c\\u4f46\\u4ed6\\u548c\\u6e29\\u683c\\u7684\\u4ec7\\u6068\\u5ef6\\u7eed\\u81f3\\u4eca\\u3002\",\n" +
            "\t\t\t\"img\": null\n" +
            "\t\t}]\n" +
            "\t}";

    /**
     * The tags are sent as a single JSON-encoded word_items form field, and a null or empty array
     * sends nothing. A non-empty parsed list replaces the adapter data and shows the view;
     * failures and empty results leave the current tags and visibility unchanged.
     */
    private void getWordList(String[] tags) {
        if (tags != null && tags.length > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("word_items", JsonUtility.obj2JOStr(tags));
            mRequestTask.setUrl("http://api.tags.example/api/word/list")
                    .initPOST(params, new DataTaskListener() {
                        @Override
                        public void success(String json) {
                            LiveHotTagsBean bean = JsonUtility.convertJS2Obj(json, LiveHotTagsBean.class);
                            if (bean != null && bean.list != null && bean.list.size() > 0) {
                                mAdapter.setData(bean.list);
                                setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void fail(TaskError taskError) {

                        }
                    });
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        // mTvButton is looked up in the constructor, so a listener can be bound as soon as the
        // view exists.
        mTvButton.setOnClickListener(listener);
    }

    /**
     * Posts the clicked word_id as a string form field and ignores both outcomes. The id has
     * already been saved as clicked, so a failed post is not attempted again for that tag.
     */
    private void postStatistics(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("word_id", String.valueOf(id));
        mRequestTask.setUrl("http://api.tags.example/api/word/statistics")
                .initPOST(params, new DataTaskListener() {
                    @Override
                    public void success(String s) {

                    }

                    @Override
                    public void fail(TaskError taskError) {

                    }
                });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The superclass detach handling runs first, then the shared RequestTask is asked to
        // cancel.
        mRequestTask.cancelTask();
    }
}

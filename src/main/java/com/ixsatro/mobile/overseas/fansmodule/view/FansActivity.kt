/*
 * Shows a paged list of fans, either the signed-in user's or another user's. In onCreate, initView
 * builds the list and adapter, initData chooses whose fans to load and starts the first request,
 * and bindListener wires pull-to-refresh and push-to-load-more. The order matters because the
 * presenter's refreshData callback uses fansAdapter with "!!", so the adapter must exist before
 * any data arrives. The presenter reports back through showEmpty, refreshData and loadMoreEnd, and
 * each of these returns early once the activity is finishing. Refresh clears the "no more" footer
 * and re-enables load-more. loadMoreEnd shows that footer and disables load-more.
 */
package com.ixsatro.mobile.overseas.fansmodule.view

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity
import com.ixsatro.mobile.overseas.fansmodule.FansAdapter
import com.ixsatro.mobile.overseas.fansmodule.presenter.FansPresenter
import com.ixsatro.mobile.overseas.utils.UploadUtil
import com.ixsatro.mobile.overseas.utils.Utils
import com.ixsatro.mobile.overseas.view.BaseRecyclerScrollListener
import com.ixsatro.mobile.overseas.view.EmptyLayout
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.overseas.widget.SSTitleBar
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider

class FansActivity : BaseMvpActivity<FansPresenter>(), FansView{

    /**
     * Only one of userId and sportNo is filled by initData; the other stays "". With no intent
     * extras, both stay "".
     */
    var userId: String? = ""
    var sportNo: String? = ""
    var fansAdapter: FansAdapter? = null
    var isRefresh: Boolean? = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans) // 添加布局文件
        initView()
        initData()
        bindListener()
    }

    private fun initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.fans","")
        Utils.initSwipeRefreshLayout(findViewById(R.id.fans_list_view_refresh))
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerViewDivider = RecyclerViewDivider.Builder(this)
            .setColor(resources.getColor(R.color.color_EDEFEF))
        recyclerViewDivider.isFirst = true
        recyclerViewDivider.size = 0.5f
        recyclerViewDivider.style = RecyclerViewDivider.STYLE_LINE
        findViewById<RecyclerView>(R.id.rv_user_fensi).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_user_fensi).addItemDecoration(recyclerViewDivider.build())
        // The adapter is built over the presenter's dataList, so mvpPresenter must already exist
        // at this point.
        fansAdapter = FansAdapter(this, mvpPresenter!!.dataList)
        findViewById<RecyclerView>(R.id.rv_user_fensi).adapter = fansAdapter
        findViewById<RecyclerView>(R.id.rv_user_fensi).addOnScrollListener(BaseRecyclerScrollListener())
    }

    private fun initData() {
        // With no extras at all, the title is not set and both ids stay empty before the request
        // is made.
        if(intent != null && intent.extras != null){
            // "isHeFollow" carries the sportNo of another user; empty means the current user
            val isHeFollow = intent?.extras?.getString("isHeFollow", "")
            // An empty value loads the signed-in user's id from preferences and titles the screen
            // "我的粉丝". Otherwise the value becomes sportNo and the title reads "ta的粉丝".
            if(TextUtils.isEmpty(isHeFollow)) {
                userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                findViewById<SSTitleBar>(R.id.fans_title_bar).setTitleText("我的粉丝")
            }else{
                sportNo = isHeFollow
                findViewById<SSTitleBar>(R.id.fans_title_bar).setTitleText("ta的粉丝")
            }
        }
        // The loading state shows before the first request goes out.
        findViewById<EmptyLayout>(R.id.fans_el_task).showLoading()
        // sport and userId must be set before refreshData, because loadData reads them when it
        // builds the URL.
        mvpPresenter?.sport = sportNo
        mvpPresenter?.userId = userId
        mvpPresenter?.refreshData()
    }
    private fun bindListener() {
        findViewById<SuperSwipeRefreshLayout>(R.id.fans_list_view_refresh).setOnPullRefreshListener(object :
            SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            override fun onRefresh() {
                super.onRefresh()
                if (null != fansAdapter) {
                    // A refresh starts the list over, so the "no more" footer set by an earlier
                    // loadMoreEnd is cleared first.
                    fansAdapter!!.setNoMore(false)
                }
                mvpPresenter!!.refreshData()
                // This undoes the setIsEnableLoadMore(false) made by loadMoreEnd.
                findViewById<SuperSwipeRefreshLayout>(R.id.fans_list_view_refresh).setIsEnableLoadMore(true)
            }
        })
        findViewById<SuperSwipeRefreshLayout>(R.id.fans_list_view_refresh).setOnPushLoadMoreListener(object :
            SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            override fun onLoadMore() {
                super.onLoadMore()
                if (mvpPresenter!!.isCanLoadMore) {
                    mvpPresenter!!.loadMoreData()
                } else {
                    // When the presenter reports no further pages, the end is handled here without
                    // making a request.
                    loadMoreEnd(false)
                }
            }
        })
        initRefreshView(findViewById(R.id.fans_list_view_refresh), findViewById(R.id.fans_el_task))
    }

    override fun createPresenter(): FansPresenter = FansPresenter(this)

    override fun showEmpty() {
        // Presenter callbacks can arrive after the activity has started finishing. Each view
        // callback returns early in that case.
        if (isFinishing) return
        findViewById<EmptyLayout>(R.id.fans_el_task).showEmpty(R.string.integral_null, R.drawable.data_rank_empty, true)
    }

    override fun refreshData() {
        if (isFinishing) return
        fansAdapter!!.notifyDataSetChanged()
    }

    override fun loadMoreEnd(isRefresh: Boolean) {
        if (isFinishing) return
        if (null != fansAdapter) {
            // This makes the adapter show the "more" footer on the last row.
            fansAdapter!!.setNoMore(true)
        }
        // The footer view is cleared and push-to-load-more is turned off until the next
        // pull-to-refresh.
        findViewById<SuperSwipeRefreshLayout>(R.id.fans_list_view_refresh).clearFooterView()
        findViewById<SuperSwipeRefreshLayout>(R.id.fans_list_view_refresh).setIsEnableLoadMore(false)
    }

    override fun retryLoading() {
        mvpPresenter!!.refreshData()
    }

}

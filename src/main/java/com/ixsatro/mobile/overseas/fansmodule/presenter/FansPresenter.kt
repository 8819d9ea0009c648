/*
 * Loads one page of a user's fans for the refresh base presenter. It fills the sportNo, userId and
 * pageNo placeholders of a fixed URL, with a fixed page size of 20, and issues a GET. A response
 * marked OK passes retData to setDataList. A response not marked OK, a request failure, or an
 * exception thrown while issuing the call all end in showError(null).
 */
package com.ixsatro.mobile.overseas.fansmodule.presenter

import com.ixsatro.mobile.common.entity.FansEntity
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter
import com.ixsatro.mobile.overseas.fansmodule.view.FansView
import com.ixsatro.mobile.overseas.net.HttpUtils

class FansPresenter(mvpView: FansView?) : RefreshBasePresenter<FansView, FansEntity.RetDataBean>(mvpView){
    var userId: String? = null
    var sport:String?=null
    override fun loadData() {
        var userUrl = "https://user.app.example/api/follow/myFans?sportNo={sportNo}&userId={userId}&pageNo={pageNo}&pageSize=20"
        userUrl = userUrl.replace("{sportNo}", sport+"")
        userUrl = userUrl.replace("{userId}", userId+"")
        // pageIndex comes from the base presenter, so the same method serves both refresh and
        // load-more, depending on the page it holds.
        userUrl = userUrl.replace("{pageNo}", pageIndex.toString())
        try {
            HttpUtils.httpGet(userUrl, null, object : HttpUtils.RequestCallBack<FansEntity> {
                override fun onSuccess(t: FansEntity) {
                    // A reply that arrives but is not marked OK is handled the same way as a
                    // network failure.
                    if (t.isOK) {
                        setDataList(t.retData)
                    }else{
                        showError(null)
                    }
                }
                override fun onFailure(error: String) {
                    showError(null)
                }

                override fun getClassType(): Class<FansEntity> {
                    return FansEntity::class.java
                }
            })
        }catch (e: Exception) {
            showError(null)
        }
    }
}

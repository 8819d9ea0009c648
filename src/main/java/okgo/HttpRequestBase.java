/*
 * Keeps an optional Context and a flag that decides whether a full-screen loading view covers an
 * Activity's content while a request runs. startLoadingProgress adds that view as the top child of
 * the content root, and dismissLoadingprogress hides it afterwards. Both do nothing when the flag
 * is off or no Context is set. The Context must be an Activity, because it is cast to one to reach
 * its window.
 */
package okgo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.widget.LoadingView;

public class HttpRequestBase {

    private boolean showLoadingProgress = true;
    private Context context;
    private com.braravex.commonlib.widget.LoadingView loadingView;

    public HttpRequestBase() {

    }

    public HttpRequestBase(Context cxt) {
        this.context = cxt;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isShowLoadingProgress() {
        return this.showLoadingProgress;
    }

    public void setShowLoadingProgress(boolean showPro) {
        this.showLoadingProgress = showPro;
    }

    public void startLoadingProgress() {
        Logger.i("======showLoadingProgress=" + showLoadingProgress + "===contxt== " + (context != null));
        if (showLoadingProgress && context != null) {
            // The content root is the FrameLayout behind android.R.id.content, so a child added
            // there draws above the Activity's own views.
            ViewGroup rootCon = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);

            // Skip if a loading view is already on top
            View view = rootCon.getChildAt(rootCon.getChildCount() - 1);
            if (view instanceof com.braravex.commonlib.widget.LoadingView) {
                return;
            }

            // The new view fills the content area in both dimensions. It is stored in the field so
            // that dismissal can tell whether this instance ever showed one.
            loadingView = new com.braravex.commonlib.widget.LoadingView(context);
            rootCon.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismissLoadingprogress() {
        if (showLoadingProgress && context != null) {
            if (loadingView != null) {
                // Hiding goes through the static LoadingView.hide with the Context, not through
                // the stored view instance.
                LoadingView.hide(context);
                return;
            }
        }
    }

    public void setResutText(String resutText) {
        Logger.i("-----loadiing--->" + loadingView + "---showpro---->" + showLoadingProgress + "----text--->" + resutText);
    }
}

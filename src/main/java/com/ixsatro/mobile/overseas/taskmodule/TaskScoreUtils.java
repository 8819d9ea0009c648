/*
 * Routes task-score feedback to the shared TaskScoreToast singleton, always passing the
 * application instance as the context. For a single result, the isLandscape flag chooses between
 * the landscape (L) and portrait (V) variants. A list of results is always shown as a portrait
 * list. Null or empty input shows nothing.
 */
package com.ixsatro.mobile.overseas.taskmodule;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskScoreToast;

import java.util.List;

public class TaskScoreUtils {
    private static final boolean IS_OPEN = false;
    /**
     * Codes for the mTipsType argument of addTaskScore; each value from 1 to 7 is used by exactly
     * one constant.
     */
    public static final int TIPS_TYPE_BUY_TICKETS = 7;
    public static final int TIPS_TYPE_CONTINUOUS = 1;
    public static final int TIPS_TYPE_LIVE = 2;
    public static final int TIPS_TYPE_NEWS = 3;
    public static final int TIPS_TYPE_SCORE = 5;
    public static final int TIPS_TYPE_SCORE_EXCHANGE = 6;
    public static final int TIPS_TYPE_SHARE = 4;
    private static final String TAG = TaskScoreUtils.class.getSimpleName();

    /**
     * 添加任务积分（当前为空实现）
     */

    public static void addTaskScore(int mTipsType) {
        // Shorthand for the portrait case of the two-argument overload.
        addTaskScore(false, mTipsType);
    }

    public static void addTaskScore(boolean isLandscape, final int mTipsType) {
    }

    private static void showTipsToast(boolean isLandscape, TaskScoreEntity.Data data) {
        // A null result shows nothing; otherwise the flag picks showTipsToastL for landscape or
        // showTipsToastV for portrait.
        if (data == null) return;
        TaskScoreToast toastInstance = TaskScoreToast.getInstance();
        if (isLandscape) {
            toastInstance.showTipsToastL(SSApplication.mSSAphoneApp, data);
        } else {
            toastInstance.showTipsToastV(SSApplication.mSSAphoneApp, data);
        }
    }

    private static void showTipsError(boolean isLandscape, String message) {
        // Null or empty messages are dropped, so a blank error toast never appears.
        if (TextUtils.isEmpty(message)) return;
        TaskScoreToast toastInstance = TaskScoreToast.getInstance();
        if (isLandscape) {
            toastInstance.showTipsErrorL(SSApplication.mSSAphoneApp, message);
        } else {
            toastInstance.showTipsErrorV(SSApplication.mSSAphoneApp, message);
        }
    }

    /**
     * 以竖屏列表形式展示多条积分提示
     */
    private static void showTipsToast(List<TaskScoreEntity.Data> dataList) {
        // A null or empty list returns early; the list form has no landscape variant and always
        // uses the V list toast.
        if (dataList == null || dataList.size() <= 0) return;

        TaskScoreToast taskScoreToast = TaskScoreToast.getInstance();
        taskScoreToast.showTipsToastVList(SSApplication.mSSAphoneApp, dataList);
    }

    public static void closeTaskToast() {
    }
}

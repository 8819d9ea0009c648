/*
 * Shows point-reward and error messages as custom long-duration toasts in three placements:
 * centered, full-width at the bottom, or a list placed one third down the screen. One shared
 * instance keeps only the toast most recently built by getToast, and that is the one closeToast
 * cancels. Each show method builds a fresh Toast, inflates a layout through a create helper, fills
 * in the text and shows it. Reward text goes through setTipsContent, which colours the second tip.
 */
package com.ixsatro.mobile.overseas.taskmodule.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.taskmodule.adapter.ScoreTipsAdapter;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class TaskScoreToast {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static TaskScoreToast taskScoreToast;
    /**
     * Overwritten by every getToast call, so earlier toasts can no longer be cancelled through
     * closeToast.
     */
    private Toast toast;

    private TaskScoreToast(){ }

    public static TaskScoreToast getInstance(){
        if(taskScoreToast == null){
            taskScoreToast = new TaskScoreToast();
        }
        return taskScoreToast;
    }

    private View createToastV(Context context, Toast toast){
        // Inflated with no parent, so the root element's XML layout attributes get no parent
        // params; the toast hosts the view directly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_tips_v,null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        return view;
    }

    private View createToastL(Context context, Toast toast){
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_tips_l,null);
        // The width is pinned to the full screen width so the bottom banner spans the screen
        // instead of wrapping its content.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rl_tips = view.findViewById(R.id.rl_tips);
        rl_tips.setLayoutParams(params1);

        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(view);
        return view;
    }

    /**
     * Unlike the other helpers, this one neither sets gravity nor attaches the view to a toast;
     * showTipsToastVList does both.
     */
    private View createToastVList(Context context,List<TaskScoreEntity.Data> lists){
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_tips,null);
        RecyclerView rv_tips = view.findViewById(R.id.rv_tips);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rv_tips.setLayoutManager(linearLayoutManager1);
        ScoreTipsAdapter scoreTipsAdapter = new ScoreTipsAdapter(context, lists);
        rv_tips.setAdapter(scoreTipsAdapter);
        return view;
    }

    private Toast getToast(Context context){
        // A new Toast is made on every call. The field keeps only this latest one, for closeToast.
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }


    //关闭toast
    public void closeToast(){
        if(toast != null){
            toast.cancel();
        }
    }
    //展示竖屏弹窗版
    public void showTipsToastV(Context context, TaskScoreEntity.Data datas){
        // The local shadows the field but holds the same object, since getToast stores it there as
        // well.
        Toast toast = getToast(context);
        View view = createToastV(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info, datas);

        toast.show();
    }

    //竖屏展示弹窗List
    public void showTipsToastVList(Context context,List<TaskScoreEntity.Data> datas){
        Toast toast = getToast(context);
        View view = createToastVList(context, datas);

        // The top offset is a third of the screen height. For example, a 1920 px high screen gives
        // y = 640 from the top.
        int y = ScreenUtils.getScreenHeight(context) / 3;

        toast.setGravity(Gravity.TOP,0,y);
        toast.setView(view);

        toast.show();
    }

    //展示横屏弹窗版
    public void showTipsToastL(Context context,TaskScoreEntity.Data datas){
        Toast toast = getToast(context);
        View view = createToastL(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info, datas);

        toast.show();
    }

    public static void setTipsContent(TextView textView, TaskScoreEntity.Data data){
        // With no first tip, the TextView keeps whatever text the inflated layout already had.
        if(TextUtils.isEmpty(data.tip1)) return;
        String tip1 = data.tip1;
        String tip2 = Utils.parseNull(data.tip2);

        SpannableStringBuilder ss = new SpannableStringBuilder(tip1 + tip2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_E7CB88));

        // Only tip2 is coloured. With tip1 "Signed in " (10 chars) and tip2 "+5" (2 chars), the
        // span covers 10 to 12. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing when text is
        // inserted at its edges.
        ss.setSpan(foregroundColorSpan, tip1.length(), (tip1.length()+ tip2.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
    }

    //展示错误信息竖屏
    public void showTipsErrorV(Context context, String msg){
        Toast toast = getToast(context);
        View view = createToastV(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        // This resolves to the private String overload below, not the entity version, so the
        // message is shown without any colour span.
        setTipsContent(tv_tips_info, msg);
        toast.show();
    }

    //展示错误信息横屏
    public void showTipsErrorL(Context context, String msg){
        Toast toast = getToast(context);
        View view = createToastL(context, toast);
        TextView tv_tips_info = view.findViewById(R.id.tv_tips_info);
        setTipsContent(tv_tips_info, msg);
        toast.show();
    }

    private static void setTipsContent(TextView textView, String msg){
        textView.setText(Utils.parseNull(msg));
    }


}

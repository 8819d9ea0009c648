/*
 * Search-screen helpers: ordering matches by start time, attaching report tags to result items,
 * turning text marked with <em>…</em> into colored spans, and an icon-flip animation. The static
 * helpers share no state. The animation is the only instance behaviour: startAnimation records the
 * ImageView and its two drawables, then startScaleAnimation runs three scale passes that swap the
 * icon at their midpoint, each pass scheduled through a Handler. After the third pass endAnimation
 * resets the state and a new cycle is posted seven seconds later; endAnimation also stops the
 * cycle from outside.
 */
package com.ixsatro.mobile.overseas.searchmodule.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.cardgroups.utils.ReportEntityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {

    private static final int DELAY_DURATION = 2000;
    private static final int ANIMATION_DURATION = 7000;
    /**
     * Drawable IDs for the animation: index 0 shows in the first half of the first pass and index
     * 1 in its second half; set by startAnimation from the icon's tag.
     */
    private int[] tagets;
    private ImageView mTarget;
    /**
     * Guards startAnimation so that a call while a cycle runs is ignored; cleared by endAnimation.
     */
    private boolean isStart = false;
    private ObjectAnimator scaleXAnimator;
    /**
     * Number of the current scale pass, 1 to 3; its parity decides which drawable shows in each
     * half of a pass.
     */
    private int mTotalCount = 1;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs Utils; both pass
     * restarts and cycle restarts go through it.
     */
    private Handler mUIHandle = new Handler();

    public static void sort(List<MatchEntity.Match> mQuickMatch){
        // Orders ascending by parsed start time, so earlier matches come first; if reading either
        // time throws, the pair compares equal.
        Collections.sort(mQuickMatch, (first, second) -> {
            try{
                String firstTime = first.getMatchStartTimeV2();
                String secondTime = second.getMatchStartTimeV2();
                long ak_start = parseStartTime( firstTime );
                long bj_start = parseStartTime( secondTime );
                if ( ak_start > bj_start ) {
                    return 1;
                } else if ( ak_start < bj_start ) {
                    return -1;
                }

            }catch (Exception e ){
                    e.printStackTrace();
            }
            return 0;
        } );
    }

    private static long parseStartTime(String time){
        try{
            // Any time that is not in yyyy-MM-dd HH:mm form maps to Long.MAX_VALUE, which sorts
            // such matches after all parsable ones.
            return new SimpleDateFormat( "yyyy-MM-dd HH:mm" ).parse( time ).getTime();
        }catch (Exception e ){
            return Long.MAX_VALUE;
        }
    }
    /**
     * 给新闻,视频等数据模拟mTag字段
     * @param context
     * @param blockList
     */
    public static void rebuildData(Context context,List<MainContentNewEntity.Block> blockList,String ch,String keyword,String page){
        // Tags are attached only when the context unwraps to a BaseActivity; for any other context
        // the blocks are left unchanged.
        Activity act = com.ixsatro.mobile.overseas.utils.Utils.scanForActivity(context);
        if(act instanceof BaseActivity){
            BaseActivity ba = (BaseActivity)act;
            for(int i = 0;i < blockList.size();i ++){
                MainContentNewEntity.Block block = blockList.get(i);
                if(block != null){
                    block.setmChannel(ch);
                    // The position given to the report entity is 1-based: the first block gets 1.
                    block.mDataTag = ReportEntityUtils.buildSearchEntity(block,"search","2011",i + 1,keyword ,page);
                }
            }
        }
    }
    /**
     * 给聚合进行数据上报模拟mTag字段
     * @param list
     */
    public static void rebuildGameData(ArrayList<MatchEntity.Match> list){
        for(int i = 0;i < list.size();i ++){
            MatchEntity.Match jhDataEntity = list.get(i);
            if(jhDataEntity != null){
                // Unlike rebuildData, the position here is 0-based and no channel or keyword is
                // attached; null entries are skipped.
                jhDataEntity.mDataTag = ReportEntityUtils.buildSearchGameEntity(jhDataEntity,"search",i);
            }
        }

    }

    /**
     * Picks the icon order from the view's current tag: a tag containing icon_news_logo puts the
     * news logo first; any other tag, including none, puts the search icon first.
     */
    private int[] getTargetRes(ImageView target){
        String headTargetText = String.valueOf(target.getTag());
        int[] tagets = null;
        tagets = new int[2];
        if (headTargetText.contains("icon_news_logo")) {
            tagets[0] = R.drawable.icon_news_logo;
            tagets[1] = R.drawable.icon_search;
        } else if (headTargetText.contains("icon_search")) {
            tagets[0] = R.drawable.icon_search;
            tagets[1] = R.drawable.icon_news_logo;
        } else {
            tagets[0] = R.drawable.icon_search;
            tagets[1] = R.drawable.icon_news_logo;
        }
        return tagets;
    }
    /**
     * Keeps the view's tag in step with the displayed icon so the next getTargetRes call starts
     * from it; other resource IDs leave the tag unchanged.
     */
    private void setTag(int resId){
        if(resId == R.drawable.icon_news_logo){
            mTarget.setTag("icon_news_logo");
        }else if(resId == R.drawable.icon_search){
            mTarget.setTag("icon_search");
        }
    }

    /**
     * logo或搜索图标的缩放动画
     * @param target
     */
    public void startScaleAnimation(final ImageView target) {
        // One pass shrinks the icon to zero width and grows it back over DELAY_DURATION, 2000 ms,
        // so the swap at fraction 0.5 happens while the icon is invisible.
        scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX",
                1.0f, 0.00f, 1.00f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleXAnimator.setDuration(DELAY_DURATION);
        //添加监听器
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获取当前时间流逝的百分数.比如若设置属性动画5s钟完成，那么这时就是获取当前流逝的秒数的百分比
                float value = valueAnimator.getAnimatedFraction();

                // Even passes reverse the order, so the icon keeps alternating: pass 1 goes
                // tagets[0] to tagets[1], pass 2 back to tagets[0], pass 3 to tagets[1]. A cycle
                // therefore ends on the other icon, and because setTag records it, the next
                // cycle's getTargetRes swaps the order.
                if(mTotalCount % 2 == 0){
                    if (value <= 0.5) {
                        target.setImageResource(tagets[1]);
                        setTag(tagets[1]);
                    } else {
                        target.setImageResource(tagets[0]);
                        setTag(tagets[0]);
                    }
                }else{
                    if (value <= 0.5) {
                        target.setImageResource(tagets[0]);
                        setTag(tagets[0]);
                    } else {
                        target.setImageResource(tagets[1]);
                        setTag(tagets[1]);
                    }
                }


                // Only the final frame, where the fraction is exactly 1.0, advances the pass count
                // and schedules what comes next.
                if(value == 1.0){
                    mTotalCount ++;
                    // Passes 2 and 3 start 2000 ms after the previous pass ends; after pass 3 the
                    // count is 4 and the cycle ends.
                    if(mTotalCount <= 3){
                        mUIHandle.postDelayed(()->{
                            startScaleAnimation(target);
                        },DELAY_DURATION);
                    }else{
                        // endAnimation clears every pending post, so it must run before the
                        // restart is posted or that restart would be removed too; it also resets
                        // isStart so the delayed startAnimation is not ignored.
                        endAnimation();
                        mUIHandle.postDelayed(()->{
                            // Uses mTarget, the view stored by startAnimation, and re-reads its
                            // tag when the new cycle begins.
                            startAnimation(mTarget);
                        },ANIMATION_DURATION);
                    }


                }
            }
        });
        scaleXAnimator.start();
    }

    public void startAnimation(ImageView target){
        if(isStart){
            return;
        }
        mTarget = target;
        isStart = true;
        // The icon order is fixed for the whole cycle when it starts, taken from the tag as it
        // stands at this point.
        tagets = getTargetRes(target);
        startScaleAnimation(target);
    }
    public void endAnimation(){
        // Stops the cycle from any point: it resets the pass count, allows a new start, drops
        // pending restarts and cancels the running pass.
        mTotalCount = 1;
        isStart = false;
        mUIHandle.removeCallbacksAndMessages(null);
        if(scaleXAnimator != null){
            scaleXAnimator.cancel();
        }
    }

    /**
     * 获取两个<em></em>标签中的关键字
     * @param text
     */
    public static ArrayList<String> getKeyWords(String text){

        ArrayList<String> keyList = new ArrayList<>();

        int current;
        // Each loop takes the text between the first <em> and the first </em>, then drops
        // everything up to the end of that </em>. For example, "a<em>b</em>c" gives ["b"] and
        // leaves "c". The loop stops when no <em> remains or the text is used up.
        do{
            current = text.indexOf("<em>");
            int last = text.indexOf("</em>");
            if(current >= 0){

                String temp = text.substring(current + 4, last);
                if(temp != null){
                    keyList.add(temp);
                }
                text = text.substring(last + 5);
            }

        }while(current >= 0 && text.length() > 0);

        return keyList;
    }
    /**
     * 获取关键字的高亮部分的索引，即起始点和结束点
     * @param text
     * @param keyWords
     * @return
     */
    public static List<int[]> calculateHighTextIndex(String text,ArrayList<String> keyWords){
        List<int[]> list = new ArrayList<>();

        // index is the length, in tag-free text, of everything already cut off, so offsets found
        // in the shortened text can be shifted back to positions in the stripped string.
        int index = 0;
        for(String word : keyWords){
            // Empty keywords are skipped and consume no tag pair from the text.
            if(!TextUtils.isEmpty(word)){
                int start = text.indexOf("<em>");
                int end = text.indexOf("</em>");
                int[] ints = new int[2];
                ints[0] = index + start;
                ints[1] = index + (start + word.length());
                // Trace with "a<em>b</em>cd<em>ef</em>" and keywords [b, ef]: start 1 and end 6
                // give [1,2] and index 2; the rest, "cd<em>ef</em>", gives start 2 and end 8, so
                // [4,6] and index 6. In the stripped "abcdef" those ranges cover b and ef.
                index += (end - 4);
                list.add(ints);
                text = text.substring(end + 5);
            }
        }
        return list;
    }


    public static SpannableStringBuilder getHighLightText(Context activity,String text){
        // Keywords and their ranges come from the marked-up text, while the builder holds the text
        // with every <em> and </em> removed, which is the string the ranges refer to.
        ArrayList<String> keyWords = getKeyWords(text);
        List<int[]> list = calculateHighTextIndex(text,keyWords);
        String textWord = text.replaceAll("<em>","");
        String lastText = textWord.replaceAll("</em>","");
        SpannableStringBuilder spanString = new SpannableStringBuilder(lastText);

        // Each range gets its own color span, in keyword order.
        for(int[] ints: list){
            int start = ints[0];
            int end = ints[1];
            //2.声明ForegroundColorSpan对象
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_search_title_hight));
            //3.SPAN_EXCLUSIVE_EXCLUSIVE: 不包括两端start和end处的字符，即开区间
            spanString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

        return spanString;
    }
    /**
     * Applies the same highlight ranges to a builder supplied by the caller instead of building
     * one, so ranges computed from text must match positions in spanString; the keywords are taken
     * as given, not extracted here.
     */
    public static SpannableStringBuilder getHighLightText2(Context activity,SpannableStringBuilder spanString,ArrayList<String> keyWords,String text){
        List<int[]> list = calculateHighTextIndex(text,keyWords);
        String textWord = text.replaceAll("<em>","");
        String lastText = textWord.replaceAll("</em>","");

        // Spans are added to spanString itself, which is also the object returned.
        for(int[] ints: list){
            int start = ints[0];
            int end = ints[1];
            //2.声明ForegroundColorSpan对象
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_search_title_hight));
            //3.SPAN_EXCLUSIVE_EXCLUSIVE: 不包括两端start和end处的字符，即开区间
            spanString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

        return spanString;
    }


}

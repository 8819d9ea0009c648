package com.braravex.deepcube.live.constract;

import android.content.Context;

import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;

import java.util.List;

/**
 * Contract between the assistant's feed view (AIBallViewLayout) and its presenter.
 */
public interface AiBallConstract {

    interface IAiBallView {
        void notifyItemRangeInserted(List<LiveBean> data, boolean animate);

        void notifyItemInserted(LiveBean liveBean, boolean animate);

        /** position is an index of the presenter's list */
        void notifyItemRemovedByListPosition(int postiton);

        /** position is an adapter position, headers included */
        void notifyItemRemovedByAdapterPosition(int position);

        LiveAdapter getAdapter();

        void scrollToBottom();

        void scrollToPosition(int position);

        /** whether the unread counter is showing */
        boolean isShowNewMsgNumber();

        /** whether the last entry of temp is on screen */
        boolean isScrollBottom(List<LiveBean> temp);

        void showNewsMsgView(int number);

        void cancelNewsMsgView();

        void showTips(String text);

        void onMatchLinkSuccess(int currentState, boolean isPlayerAdd);

        void playVideo(LiveVideoBean liveVideoBean);
    }

    /**
     * The presenter follows the hosting view's lifecycle (onStart to onDestory).
     */
    abstract class AiBallPresenter {
        protected IAiBallView mView;
        protected Context mContext;

        public AiBallPresenter(IAiBallView view, Context context) {
            this.mView = view;
            this.mContext = context;
        }

        /** connects to the server */
        public abstract void init();

        /** the feed, shared with the view's adapter */
        public abstract List<LiveBean> getLiveBeans();

        public abstract void clearAllCache(Context context);

        public abstract void setMatchInfo(int matchId, String matchAwayName, String matchHomeName, long startTime, String MathSsid);

        public void onStart() {
        }

        public void onResume() {
        }

        public void onStop() {
        }

        public void onDestory() {
        }
    }
}

/*
 * Shows a horizontal RecyclerView of commentary choices for a live match and reports which one the
 * user taps. setNarratorDatas stores the current language, room, line, rate and URL. It then
 * flattens the entity's languages into languageList, one room per item where a language has
 * several, and setSelectNarrator picks the highlighted index. The adapter binds each item from
 * languageList and highlights the one at selected_position. A tap updates language and room, then
 * resolves a URL through getVideoUrlForRoomFormat, which may also rewrite line, rate and
 * lineTitle. All of these go to ClickNarratorListener, so a listener must be set before any item
 * can be tapped.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNarratorView extends FrameLayout {

    /**
     * Items the adapter reads directly by position; setNarratorDatas rebuilds it from the entity.
     */
    List<LiveUrlEntity.LiveLanguage> languageList = new ArrayList<>();
    private RecyclerView narrator_recycl;
    private static final String TAG = "LiveNarratorView";
    private NarratorAdapter narratorAdapter;
    private Context context;
    /**
     * Index into languageList of the highlighted item, or -1 when setSelectNarrator found no
     * playable room.
     */
    private int selected_position = 0;
    /**
     * Selected index as of the last bind of the highlighted item. Starting at -1 lets the first
     * selection start the marquee, and once it equals selected_position, later rebinds do not
     * restart it.
     */
    private int old_selected_position = -1;
    ClickNarratorListener clickNarratorListener;
    private String videoUrl;
    private String rate;
    private String line;
    private String language;
    private String room;
    LiveUrlEntity liveUrlEntity;
    private CenterLayoutManager layoutManager;
    String lineTitle;

    /**
     * Returns without changing any state when liveUrlEntity is null; otherwise the passed values
     * become the current selection used by later lookups and clicks.
     */
    public void setNarratorDatas(LiveUrlEntity liveUrlEntity, String language, String room,String line,String rate,String videoUrl) {
        if (liveUrlEntity == null) {
            return;
        }
        this.language = language;
        this.room = room;
        this.line = line;
        this.rate = rate;
        this.videoUrl = videoUrl;
        this.liveUrlEntity = liveUrlEntity;
        // Cleared first so a second call rebuilds the list instead of appending to it.
        languageList.clear();
        if (liveUrlEntity.getLanguageList() != null) {
            List<LiveUrlEntity.LiveLanguage> listData = liveUrlEntity.getLanguageList();

            if (listData != null && listData.size() > 0) {
                for (int j = 0; j < listData.size(); j++) {
                    if (listData.get(j).getLiveRooms().size() > 1) {//有多个房间时拆分为每个房间一项
                        for (int k = 0; k < listData.get(j).getLiveRooms().size(); k++) {
                            // Example: a language with rooms R1 and R2 becomes two items, each
                            // holding one room, while a language with one room is added as the
                            // same object. Each copy is given only the language name, the title
                            // and its single room; no other field of the source is set on it.
                            LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                            liveLanguage.setLanguagename(listData.get(j).getLanguagename());
                            liveLanguage.setTitle(listData.get(j).getTitle());

                            List<LiveUrlEntity.LiveRoom> liveRoomList = new ArrayList<>();
                            liveRoomList.add(listData.get(j).getLiveRooms().get(k));
                            liveLanguage.setLiveRooms(liveRoomList);
                            languageList.add(liveLanguage);
                        }
                    } else {
                        languageList.add(listData.get(j));
                    }
                }
            }
        }

        // Picks the highlighted item for the rebuilt list and refreshes the adapter.
        setSelectNarrator(liveUrlEntity, room,videoUrl);
    }

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public LiveNarratorView(Context context) {
        this(context, null);
    }

    public LiveNarratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Builds the list in code and adds it as this layout's child; the container itself inflates no
     * XML layout.
     */
    private void initView(Context context) {
        narrator_recycl = new RecyclerView(context);
        layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        narrator_recycl.setLayoutManager(layoutManager);
        narratorAdapter = new NarratorAdapter();
        narrator_recycl.setAdapter(narratorAdapter);
        addView(narrator_recycl);
    }

    /**
     * Called on each item tap with the resolved language, room, line, rate, URL and line title;
     * hasMultiFormat is true when the tapped room has more than one line.
     */
    public interface ClickNarratorListener {
        void onSwitchNarrator(String language, String room, String line, String rate,String videoUrl,String lineTitle,
                              boolean hasMultiFormat, LiveUrlEntity.LiveRoom liveRoom);
    }

    /**
     * Changes only the value used by the next URL lookup; the list is not refreshed.
     */
    public void setLine(String line) {
        this.line = line;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setClickNarratorListener(ClickNarratorListener clickNarratorListener) {
        this.clickNarratorListener = clickNarratorListener;
    }

    // 按当前语言、房间、线路和码率查找播放地址，匹配不到时回退到默认线路和默认码率
    private String getVideoUrlForRoomFormat() {
        // Searches only items whose language name and room name equal the current fields.
        // returnUrl stays null when none match, and since the outer loops do not stop, a later
        // match overwrites an earlier one.
        String returnUrl = null;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {//匹配当前语言
                List<LiveUrlEntity.LiveRoom> liveRoomList = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRoomList.size(); j++) {
                    if (liveRoomList.get(j).getRoomname().equals(room)) {
                        List<LiveUrlEntity.LiveRoomLine> liveRoomLinesList = liveRoomList.get(j).getLiveRoomLines();
                        for (int linesIdx = 0; linesIdx < liveRoomLinesList.size(); linesIdx++) {
                            String thisLineName = liveRoomLinesList.get(linesIdx).getLinename();
                            boolean isValidatedLine = thisLineName.equals(line);
                            // Reached only at the last line when no line name matched. line
                            // becomes the entity's default line, or the room's when the entity has
                            // none, and formats are then searched in this last line. Example:
                            // lines L1 and L2 with line "L3" fall here at L2 and take L2's title.
                            if (linesIdx == liveRoomLinesList.size() - 1 && !isValidatedLine) {
                                if (TextUtils.isEmpty(liveUrlEntity.getDefaultLine())) {
                                    line = liveRoomList.get(j).getDefaultLine();
                                } else {
                                    line = liveUrlEntity.getDefaultLine();
                                }
                                lineTitle = liveRoomLinesList.get(0).getLineTitle();
                                lineTitle = liveRoomLinesList.get(linesIdx).getLineTitle();
                                for (int liveLIdx = 0; liveLIdx < liveRoomLinesList.get(linesIdx).getLiveLine().size(); liveLIdx++) {
                                    String formatName = liveRoomLinesList.get(linesIdx).getLiveLine().get(liveLIdx).getFromate();
                                    boolean isValidatedFormat = formatName.equals(rate);
                                    // When the last format does not match, rate becomes the
                                    // entity's default format and only this last format is
                                    // compared with it. Example: formats sd, hd with rate "4k" and
                                    // default "hd" return hd's URL; with default "sd", nothing is
                                    // found in this pass.
                                    if (liveLIdx == liveRoomLinesList.get(linesIdx).getLiveLine().size() - 1 && !isValidatedFormat) {
                                        rate = liveUrlEntity.getDefaultFormat();
                                    }
                                    if (formatName.equals(rate)) {
                                        returnUrl = liveRoomLinesList.get(linesIdx).getLiveLine().get(liveLIdx).getUrl();
                                        break;
                                    }
                                }
                            } else {
                                // A line matched before the last index, so its title and formats
                                // are used and the outer break ends the line search.
                                if (thisLineName.equals(line)) {
                                    lineTitle = liveRoomLinesList.get(linesIdx).getLineTitle();
                                    for (int liveLIdx = 0; liveLIdx < liveRoomLinesList.get(linesIdx).getLiveLine().size(); liveLIdx++) {
                                        String formatName = liveRoomLinesList.get(linesIdx).getLiveLine().get(liveLIdx).getFromate();
                                        boolean isValidatedFormat = formatName.equals(rate);
                                        if (liveLIdx == liveRoomLinesList.get(linesIdx).getLiveLine().size() - 1 && !isValidatedFormat) {
                                            rate = liveUrlEntity.getDefaultFormat();
                                        }
                                        if (formatName.equals(rate)) {
                                            returnUrl = liveRoomLinesList.get(linesIdx).getLiveLine().get(liveLIdx).getUrl();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return returnUrl;
    }

    /**
     * Selects the first item with a room named roomName whose canShow is "true", while the
     * entity's state or newState is "1" and videoUrl is non-empty and not "notplay". Each failed
     * check sets selected_position to -1, so no match leaves nothing highlighted. An empty
     * languageList leaves the index and the adapter untouched. Example: items en/R1, en/R2, es/R3
     * with roomName "R2" select index 1.
     */
    private void setSelectNarrator(LiveUrlEntity liveUrlEntity, String roomName, String videoUrl) {
        if (languageList != null && languageList.size() > 0) {

            for (int i = 0; i < languageList.size(); i++) {
                for (int j = 0; j < languageList.get(i).getLiveRooms().size(); j++) {
                    if (!TextUtils.isEmpty(roomName) && liveUrlEntity != null && roomName.equals(languageList.get(i).getLiveRooms().get(j).getRoomname()) && ("1".equals(liveUrlEntity.getState()) || "1".equals(liveUrlEntity.getNewState()))
                            && "true".equals(languageList.get(i).getLiveRooms().get(j).getCanShow())
                            && !TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) {
                        selected_position = i;
                        if (narratorAdapter != null) {
                            narratorAdapter.notifyDataSetChanged();
                        }
                        return;
                    } else {
                        selected_position = -1;
                    }
                }
            }
            if (narratorAdapter != null) {
                narratorAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Adapter over languageList. Binding and styling share the holder field, so setNarratorStyle
     * acts on the holder last bound.
     */
    private class NarratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        NarratorViewHolder holder;
        /**
         * Text width above which a narrator name scrolls, from ScreenUtils.dip2px for 80.
         */
        int marquee_width = ScreenUtils.dip2px(getContext(),80);
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_narrator_item_layout, null);
            return new NarratorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Stored in the field because setNarratorStyle reads holder rather than taking it as a
            // parameter.
            this.holder = (NarratorViewHolder) holder;
            LiveUrlEntity.LiveLanguage language = languageList.get(position);
            // The tag is the position the click handler reads back to know which item was tapped.
            this.holder.itemView.setTag(position);

            if (!TextUtils.isEmpty(language.getTitle())) {
                this.holder.room_name_tv.setText(language.getTitle());
                this.holder.room_name_tv.setVisibility(VISIBLE);
            } else {
                this.holder.room_name_tv.setVisibility(GONE);
            }

            // Commentary holds up to three names joined by "&". For example, "A&B" shows A and B
            // and hides the third view. With several rooms, the last room with non-empty
            // commentary sets the views. Empty commentary leaves them hidden.
            this.holder.narrator_tv1.setVisibility(GONE);
            this.holder.narrator_tv2.setVisibility(GONE);
            this.holder.narrator_tv3.setVisibility(GONE);
            for (int i = 0; i < language.getLiveRooms().size(); i++) {
                String commentary = language.getLiveRooms().get(i).getCommentary();
                if (!TextUtils.isEmpty(commentary)) {
                    String[] ss = commentary.split("&");

                    if (ss != null && ss.length >= 1) {
                        this.holder.narrator_tv1.setText(ss[0]);
                        this.holder.narrator_tv1.setVisibility(VISIBLE);
                    } else {
                        this.holder.narrator_tv1.setVisibility(GONE);
                    }
                    if (ss != null && ss.length >= 2) {
                        this.holder.narrator_tv2.setText(ss[1]);
                        this.holder.narrator_tv2.setVisibility(VISIBLE);
                    } else {
                        this.holder.narrator_tv2.setVisibility(GONE);
                    }
                    if (ss != null && ss.length >= 3) {
                        this.holder.narrator_tv3.setText(ss[2]);
                        this.holder.narrator_tv3.setVisibility(VISIBLE);
                    } else {
                        this.holder.narrator_tv3.setVisibility(GONE);
                    }
                }
            }

            // Only the last item shows the right divider.
            if (position == languageList.size() - 1) {
                this.holder.right_line.setVisibility(VISIBLE);
            } else {
                this.holder.right_line.setVisibility(GONE);
            }
            // The highlighted item is scrolled to through layoutManager. old_selected_position is
            // updated after styling, so setNarratorStyle still sees the previous value and starts
            // the marquee once per new selection.
            if (selected_position == position) {
                setNarratorStyle(true);
                layoutManager.smoothScrollToPosition(narrator_recycl, new RecyclerView.State(), selected_position);
                Logcat.d(TAG, "setSelectNarrator selected_position--------  " + selected_position);
                Logcat.d(TAG, "setSelectNarrator old_selected_position--------  " + old_selected_position);
                old_selected_position = selected_position;
            } else {
                setNarratorStyle(false);
            }

            if (TextUtils.equals("1", language.getMatchRoomPayType())) {//0 免费 1 付费
                this.holder.img_narraw_vip.setVisibility(View.VISIBLE);
            } else {
                this.holder.img_narraw_vip.setVisibility(View.GONE);
            }
        }

        /**
         * Selected items get the green backgrounds. Names whose measured width exceeds
         * marquee_width scroll and the others stop, but only when the selection differs from
         * old_selected_position. Unselected items get the grey styling and stop all three views,
         * which also ends a scroll left running on a recycled holder.
         */
        public void setNarratorStyle(boolean isSelected) {
            int  width1 = holder.narrator_tv1.getTextWidth();
            int  width2 = holder.narrator_tv2.getTextWidth();
            int  width3 = holder.narrator_tv3.getTextWidth();

            Logcat.d(TAG, "isSelected-------" + isSelected);
            if (isSelected) {
                holder.narrator_rl.setBackgroundResource(R.drawable.live_narrator_green_bg);
                holder.room_name_tv.setTextColor(getResources().getColor(R.color.white));
                holder.room_name_tv.setBackgroundResource(R.drawable.live_room_name_green_bg);
                if (old_selected_position != selected_position) {
                    if(width1 > marquee_width){
                        holder.narrator_tv1.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv1.setSpeed(5);
                        holder.narrator_tv1.setCircleTimes(3);
                        holder.narrator_tv1.startScrollShow();
                    }else{
                        holder.narrator_tv1.stopScroll();
                    }

                    if(width2 > marquee_width){
                        holder.narrator_tv2.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv2.setSpeed(5);
                        holder.narrator_tv2.setCircleTimes(3);
                        holder.narrator_tv2.startScrollShow();
                    }else{
                        holder.narrator_tv2.stopScroll();
                    }

                    if(width3 > marquee_width){
                        holder.narrator_tv3.setCircleTimes(Integer.MAX_VALUE);
                        holder.narrator_tv3.setSpeed(5);
                        holder.narrator_tv3.setCircleTimes(3);
                        holder.narrator_tv3.startScrollShow();
                    }else{
                        holder.narrator_tv3.stopScroll();
                    }
                }

            } else {
                holder.narrator_rl.setBackgroundResource(R.drawable.live_narrator_grey_bg);
                holder.room_name_tv.setTextColor(getResources().getColor(R.color.color_ff85));
                holder.room_name_tv.setBackgroundResource(R.drawable.live_room_name_white_bg);
                holder.narrator_tv1.stopScroll();
                holder.narrator_tv2.stopScroll();
                holder.narrator_tv3.stopScroll();
            }
        }

        @Override
        public int getItemCount() {
            return languageList.size();
        }

        class NarratorViewHolder extends RecyclerView.ViewHolder {
            private TextView room_name_tv;
            private MarqueeViewText narrator_tv1;
            private MarqueeViewText narrator_tv2;
            private MarqueeViewText narrator_tv3;
            private View right_line;
            private ImageView img_narraw_vip;
            private RelativeLayout narrator_rl;

            public NarratorViewHolder(View itemView) {
                super(itemView);
                narrator_rl = itemView.findViewById(R.id.narrator_rl);
                room_name_tv = itemView.findViewById(R.id.room_name_tv);
                narrator_tv1 = itemView.findViewById(R.id.narrator_name_tv1);
                narrator_tv2 = itemView.findViewById(R.id.narrator_name_tv2);
                narrator_tv3 = itemView.findViewById(R.id.narrator_name_tv3);

                right_line = itemView.findViewById(R.id.right_line);
                img_narraw_vip = itemView.findViewById(R.id.img_narraw_vip);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the tag set in onBindViewHolder. Items built by setNarratorDatas
                        // hold at most one room per split language, so the first room is the
                        // item's room.
                        selected_position = (int) itemView.getTag();
                        language = languageList.get(selected_position).getLanguagename();
                        LiveUrlEntity.LiveRoom liveRoom = languageList.get(selected_position).getLiveRooms().get(0);
                        room = liveRoom.getRoomname();
                        // Counts lines, not formats: a room with two lines gives true.
                        boolean hasMultiFormat = liveRoom.getLiveRoomLines().size() > 1;
                        // The first lookup may swap line and rate for defaults without finding a
                        // URL, and the second call searches again with those defaults. Example:
                        // rate "4k" falls back to default "sd", which is not the last format, so
                        // only the second pass returns sd's URL.
                        videoUrl = getVideoUrlForRoomFormat();
                        if (TextUtils.isEmpty(videoUrl)) {
                            videoUrl = getVideoUrlForRoomFormat();
                        }
                        // The listener gets the result even when the URL is empty or "notplay".
                        clickNarratorListener.onSwitchNarrator(language, room, line, rate, videoUrl,lineTitle,
                                hasMultiFormat, liveRoom);
                        // Only a playable URL moves the highlight, and setSelectNarrator may still
                        // set it to -1 if the entity state or the room's canShow fails.
                        if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) {
                            setSelectNarrator(liveUrlEntity, room, videoUrl);
                            narratorAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }
    }
}

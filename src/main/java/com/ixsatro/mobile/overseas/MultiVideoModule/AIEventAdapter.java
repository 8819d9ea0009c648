/*
 * A RecyclerView adapter that lists split-data entries. Entries whose item type equals TYPE_HEADER
 * get a header layout. Every other entry becomes a row with an optional order label, a remotely
 * loaded icon and a text. setAiEvents fills the list, and the chosen entry is kept in mCurEvent,
 * which setCurEvent, the row holders and the header holder all share. Tapping a row, or the header
 * (which picks index 1), moves mCurEvent, calls the registered click callback, then redraws the
 * new and previous positions so the highlight follows. The saveSelect flag given at construction
 * picks the row layout, and it decides whether the highlight is drawn and repeat taps on the
 * chosen row are ignored.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class AIEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER is the itemType value that marks a header entry; the two int constants are the
     * view types returned by getItemViewType.
     */
    public static final String TYPE_HEADER = "TYPE_HEADER";
    public static final int TYPE_HEADER_INDEX = 0;
    public static final int TYPE_OTHER_INDEX = 1;
    /**
     * Every bind and click handler reads this list, and setAiEvents refills it in place, so the
     * same list object stays in use.
     */
    public List<AIEventEntity.SplitDataEntity> aiEvents = new ArrayList<>();
    private boolean saveSelectStatus = false;// 是否保留可选状态
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * SplitDataEntity does not override equals, so the equals and indexOf checks against this
     * field compare object identity; only an instance taken from aiEvents can match a row.
     */
    private AIEventEntity.SplitDataEntity mCurEvent;

    /**
     * Does not redraw anything; the highlight changes only when rows are next bound.
     */
    public void setCurEvent(AIEventEntity.SplitDataEntity curData) {
        this.mCurEvent = curData;
    }

    private IAIEventItemClick aiEventItemClick;
    public interface IAIEventItemClick{
        public void eventClick(int position, AIEventEntity.SplitDataEntity curData);
    }
    public void  setAiEventItemClick(IAIEventItemClick itemClick){
        this.aiEventItemClick = itemClick;
    }
    /**
     * Copies the given entries into the adapter's own list and redraws all rows; a null argument
     * makes addAll throw.
     */
    public void setAiEvents(List<AIEventEntity.SplitDataEntity> data){
        aiEvents.clear();
        aiEvents.addAll(data);
        notifyDataSetChanged();
    }

    public AIEventAdapter(Context context,boolean saveSelect){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.saveSelectStatus = saveSelect;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals tolerates a null itemType, and its default is an empty string, so
        // entries count as rows unless marked otherwise.
        if(TextUtils.equals(aiEvents.get(position).getItemType(), TYPE_HEADER)){
            return TYPE_HEADER_INDEX;
        }
        return TYPE_OTHER_INDEX;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER_INDEX ){
            View view = layoutInflater.inflate(R.layout.view_dot_header_item, parent, false);
            return new HeaderViewHolder(view);
        }
        View view;
        // With saveSelect on, rows use the layout that carries the selected background; otherwise
        // the small layout is used.
        if(saveSelectStatus){
            view = layoutInflater.inflate(R.layout.view_big_small_screen_component_event_item, parent, false);
        }else {
            view = layoutInflater.inflate(R.layout.view_big_small_screen_component_event_item_small, parent, false);
        }
        return new EventPlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders need no per-position binding; their click handler reads aiEvents
        // directly.
        if(holder instanceof EventPlaceHolder){
            ((EventPlaceHolder) holder).bind(position,aiEvents.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return aiEvents.size();
    }

    public class EventPlaceHolder extends RecyclerView.ViewHolder{
        private View content_ll;
        private SimpleDraweeView icon_sdv;
        private TextView title_tv;
        private TextView order_tv;
        public EventPlaceHolder(@NonNull View itemView) {
            super(itemView);
            content_ll = itemView.findViewById(R.id.content_ll);
            icon_sdv = (SimpleDraweeView)itemView.findViewById(R.id.icon_sdv);
            title_tv = itemView.findViewById(R.id.title_tv);
            order_tv = itemView.findViewById(R.id.txt_order);
        }
        public void bind(int position, AIEventEntity.SplitDataEntity curEvent){
            // The selected background is drawn only in saveSelect mode; otherwise every row gets
            // the default background.
            if(saveSelectStatus&&curEvent.equals(mCurEvent)){
                content_ll.setBackgroundResource(R.drawable.ixsatro_big_small_video_event_selected_bg);
            }else {
                content_ll.setBackgroundResource(R.drawable.ixsatro_big_small_video_event_default_bg);
            }
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "kw_zhangqi.ttf");
            order_tv.setTypeface(iconFont);
            // A null or empty iconContent hides the label and clears its text, so a recycled
            // holder shows no leftover number.
            if(!TextUtils.isEmpty(curEvent.getIconContent())){
                order_tv.setVisibility(View.VISIBLE);
                order_tv.setText(curEvent.getIconContent());
            }else {
                order_tv.setVisibility(View.GONE);
                order_tv.setText("");
            }
            icon_sdv.setImageURI(curEvent.getSplitIcon());
            // Visibility is reset first because a recycled holder may have been hidden by an
            // earlier empty URL or failed load.
            icon_sdv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
            // rows.
            if(TextUtils.isEmpty(curEvent.getSplitIcon())){
                icon_sdv.setVisibility(View.INVISIBLE);
            }else {
                ControllerListener<ImageInfo> callListener = new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failed load hides only the icon; the row stays clickable.
                        icon_sdv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onRelease(String id) {
                    }
                };
                // 构建请求
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(curEvent.getSplitIcon())).setControllerListener(callListener).build();
                //设置请求
                icon_sdv.setController(draweeController);
            }
            // Clearing the text on empty content stops a recycled holder from showing the previous
            // entry's title.
            if(!TextUtils.isEmpty(curEvent.getContent())){
                title_tv.setText(curEvent.getContent());
            }else {
                title_tv.setText("");
            }
            // The listener captures position and curEvent as they were at bind time.
            itemView.setOnClickListener((view)->{
                // In saveSelect mode, tapping the already selected row does nothing; without it,
                // every tap fires the callback again.
                if((!saveSelectStatus)||
                        (saveSelectStatus && !curEvent.equals(mCurEvent))){
                    // oldPos is read before mCurEvent changes. Example: if row 3 is selected and
                    // row 5 is tapped, the callback gets (5, entry) and rows 5 and 3 are redrawn;
                    // with no prior selection, indexOf gives -1 and only row 5 redraws.
                    int oldPos = aiEvents.indexOf(mCurEvent);
                    mCurEvent = curEvent;
                    if(aiEventItemClick!=null){
                        aiEventItemClick.eventClick(position,curEvent);
                    }
                    //内容有变化则刷新选中状态
                    notifyItemChanged(position);
                    if(oldPos >= 0 && oldPos != position){
                        notifyItemChanged(oldPos);
                    }
                }
            });
        }
    }
    /**
     * Tapping the header selects the entry at index 1 whenever the list holds more than one entry,
     * without checking saveSelect or the current choice.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(aiEvents.size() >1){
                        int oldPos = aiEvents.indexOf(mCurEvent);
                        mCurEvent = aiEvents.get(1);
                       if(aiEventItemClick!=null){
                           aiEventItemClick.eventClick(1,mCurEvent);
                       }
                       // TYPE_OTHER_INDEX is used here as position 1, which works only because its
                       // value is 1.
                       notifyItemChanged(TYPE_OTHER_INDEX);
                       if(oldPos >= 0 && oldPos != TYPE_OTHER_INDEX){
                           notifyItemChanged(oldPos);
                       }
                    }
                }
            });
        }
    }
}

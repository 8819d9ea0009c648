/*
 * Lists the clipped moments of one match. onViewCreated wires the list and its adapter, reads the
 * match id from the "match" argument, and either shows the empty text at once or requests the
 * split JSON for that id. The callback hands the split list to the adapter or falls back to the
 * empty text. showEmpty keeps exactly one of the list and the empty text visible, and there is one
 * request per view creation with no refresh.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventAdapter;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;

/**
 * The match assistant tab of the live room (tab type "aiqiu", named by the assistant config):
 * the AI-clipped moments of the match, from the same matchSplit list the player's highlights
 * use, newest first as the server sends them.
 */
public class GamesAiQiuFragment extends Fragment {

    /**
     * Template whose {id} is swapped by plain text replacement, so the id goes into the path
     * unescaped.
     */
    private static final String SPLIT_URL = "https://json-global.ixsatro.com/json/matchSplit/{id}.json";

    private RecyclerView rvEvents;
    private TextView tvEmpty;
    private AIEventAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_games_aiqiu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvEvents = view.findViewById(R.id.rv_aiqiu_events);
        tvEmpty = view.findViewById(R.id.tv_aiqiu_empty);
        rvEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AIEventAdapter(getContext(), true);
        rvEvents.setAdapter(adapter);

        // Arguments may be missing; the "match" entry must be a LiveUrlEntity, since the cast
        // fails on any other type.
        LiveUrlEntity match = getArguments() == null ? null : (LiveUrlEntity) getArguments().getSerializable("match");
        String matchId = match == null ? null : match.getNewMatchid();
        // Without an id nothing is requested and only the empty text shows.
        if (matchId == null || matchId.isEmpty()) {
            showEmpty(true);
            return;
        }
        loadEvents(matchId);
    }

    private void loadEvents(String matchId) {
        HttpUtils.httpGet(SPLIT_URL.replace("{id}", matchId), new JSONObject(), new HttpUtils.RequestCallBack<AIEventEntity>() {
            @Override
            public void onSuccess(AIEventEntity entity) {
                // The answer can arrive after the fragment has left its activity; in that case
                // nothing is touched.
                if (!isAdded()) {
                    return;
                }
                // Any missing level (entity, status, data, split list) or an empty list counts as
                // empty.
                if (entity == null || !entity.isOK() || entity.getRetData() == null
                        || entity.getRetData().getSplitData() == null || entity.getRetData().getSplitData().isEmpty()) {
                    showEmpty(true);
                    return;
                }
                // The adapter gets the server's list as it is, in its order.
                showEmpty(false);
                adapter.setAiEvents(entity.getRetData().getSplitData());
            }

            @Override
            public void onFailure(String error) {
                // Failures show the same empty text as an empty answer; the error string is not
                // displayed.
                if (isAdded()) {
                    showEmpty(true);
                }
            }

            @Override
            public Class getClassType() {
                return AIEventEntity.class;
            }
        });
    }

    private void showEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvEvents.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}

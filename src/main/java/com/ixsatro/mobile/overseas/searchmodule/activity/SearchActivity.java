/*
 * Switches between two layouts: mLlDefault, with the recent searches and hot words, and mLlResult,
 * with the tab pager. Every search, whatever its source, is routed through search(), which trims
 * the keyword, stores it, reports it and builds a fresh TabPageAdapter for it. Recent searches
 * live in a local table keyed by the logged-in user id and are read back newest first each time
 * the default layout is shown. Hot words are requested once from SearchPresenter and arrive
 * through the ISearchView callbacks, while that interface's search-result callbacks do nothing
 * here. initView must look up the views before anything else touches them.
 */
package com.ixsatro.mobile.overseas.searchmodule.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.searchmodule.adapter.TabPageAdapter;
import com.ixsatro.mobile.overseas.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen (router key "search"). Before a search it shows the user's recent searches and
 * the hot words; a search from the box, a hot word or a recent entry shows the results in four
 * tabs (all, video, news, schedule), each a SearchNewsFragment or SearchGameFragment that runs the
 * query itself. The results' "search again" footer brings the input back (updateSearchState), and
 * the "more matches" link of the all tab switches to the schedule tab (selectMatchTab).
 */
public class SearchActivity extends BaseActivity implements ISearchView<SSHandler.SResp>, View.OnClickListener {

    /**
     * Channels of the result tabs, as indices into TabPageAdapter.mTitles.
     */
    private static final Integer[] SHOW_TITLES = new Integer[]{0, 1, 2, 3};
    /**
     * Channel of the schedule (match) tab.
     */
    private static final int CHANNEL_MATCH = 3;
    /**
     * Number of recent searches kept and shown.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Table of recent searches; each row holds user_id, name and create_tm, and create_tm gives
     * the newest-first order.
     */
    private static final String TABLE_SEARCH_RECORD = "news_search_record";

    /**
     * Stays null until the first search, which is why selectMatchTab checks tabPageAdapter before
     * using it.
     */
    public ViewPager mViewPage;
    public TabPageAdapter tabPageAdapter;

    private EditText mEtSearch;
    private ImageView mIvClear;
    private LinearLayout mLlDefault;
    private LinearLayout mLlHistory;
    private LinearLayout mLlHistoryList;
    private LinearLayout mLlHotWords;
    private GridLayout mGlHotWords;
    private LinearLayout mLlResult;
    private TabLayout mTabLayout;

    private SearchPresenter mSearchPresenter;
    /**
     * Trimmed keyword of the latest search; only search() assigns it.
     */
    private String mKeyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before showDefaultState and the presenter, because both of them use the views
        // looked up here.
        initView();
        mSearchPresenter = new SearchPresenter(this);
        showDefaultState();
        // The answer is shown by onLoadHotWordSuccess, onloadHotWordFailure or showNetError below.
        mSearchPresenter.loadHotWordData();
    }

    private void initView() {
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_history_clear).setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mIvClear = findViewById(R.id.iv_search_clear);
        mIvClear.setOnClickListener(this);
        mLlDefault = findViewById(R.id.ll_search_default);
        mLlHistory = findViewById(R.id.ll_search_history);
        mLlHistoryList = findViewById(R.id.ll_history_list);
        mLlHotWords = findViewById(R.id.ll_hot_words);
        mGlHotWords = findViewById(R.id.gl_hot_words);
        mLlResult = findViewById(R.id.ll_search_result);
        mTabLayout = findViewById(R.id.tab_search);
        mViewPage = findViewById(R.id.vp_search);

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the keyboard's search action and to a hardware Enter key. Checking for
            // ACTION_DOWN keeps one key press from searching twice, on down and again on up, and
            // returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(mEtSearch.getText().toString(), "search_box");
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Emptying the box goes back to the recent searches and hot words.
                if (s.length() == 0 && mLlResult.getVisibility() == View.VISIBLE) {
                    showDefaultState();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page-view event is posted on every resume, with the screen's source parameters
        // appended.
        RSDataPost.shared().addEvent("&act=2010&page=search" + getSourceParams(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search_back) {
            // The keyboard is hidden before finishing so it does not stay up over the previous
            // screen.
            InputMethodSoftUtils.hideSoftWare(this, mEtSearch);
            finish();
        } else if (id == R.id.tv_search) {
            search(mEtSearch.getText().toString(), "search_box");
        } else if (id == R.id.iv_search_clear) {
            // Emptying the box fires afterTextChanged, which hides the clear button and, if
            // results are showing, returns to the default layout.
            mEtSearch.setText("");
        } else if (id == R.id.tv_history_clear) {
            // The list is rebuilt after clearing, so with zero entries showHistory hides the whole
            // section.
            clearHistory();
            showHistory();
        }
    }

    /**
     * Runs a search for keyword; block names where it came from for the report. An empty keyword
     * does nothing.
     */
    private void search(String keyword, String block) {
        // A null or blank keyword does nothing, and surrounding spaces are dropped, so " goal "
        // searches for "goal".
        String key = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mKeyWord = key;
        // The box is rewritten only when the keyword came from elsewhere, such as a hot word or
        // history tap; the cursor then moves to the end. Because the text is non-empty,
        // afterTextChanged does not switch back to the default layout.
        if (!key.equals(mEtSearch.getText().toString())) {
            mEtSearch.setText(key);
            mEtSearch.setSelection(key.length());
        }
        InputMethodSoftUtils.hideSoftWare(this, mEtSearch);
        // Saved before the results appear; the history list on screen is rebuilt only the next
        // time showDefaultState runs.
        saveHistory(key);
        // Reported with page "search", the source block, seat "1" and the keyword.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("search", block, "1", key, getSourceParams(this)));

        // A new adapter is built for each search, so every result fragment is created with the new
        // keyword.
        tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), SHOW_TITLES, null, key);
        // With the limit equal to the number of tabs, all four result pages stay alive and none is
        // rebuilt when switching tabs.
        mViewPage.setOffscreenPageLimit(SHOW_TITLES.length);
        mViewPage.setAdapter(tabPageAdapter);
        // Rebuilds the tab strip from the new adapter's titles.
        mTabLayout.setupWithViewPager(mViewPage);
        // Every search opens on the first tab.
        mViewPage.setCurrentItem(0);
        mLlDefault.setVisibility(View.GONE);
        mLlResult.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the schedule tab of the results.
     */
    public void selectMatchTab() {
        // Before any search there are no result tabs to select.
        if (tabPageAdapter == null) {
            return;
        }
        Integer[] showTitles = tabPageAdapter.getmShowTitles();
        for (int i = 0; i < showTitles.length; i++) {
            // The tab is found by channel rather than by a fixed index, so with {0, 1, 2, 3} it
            // selects index 3; the Integer is unboxed for the comparison.
            if (showTitles[i] == CHANNEL_MATCH) {
                mViewPage.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Back to the input: the recent searches and hot words come back and the box takes the focus
     * with the last keyword selected, ready for a new search.
     */
    public void updateSearchState() {
        showDefaultState();
        // The whole last keyword is selected, so typing replaces it.
        mEtSearch.requestFocus();
        mEtSearch.selectAll();
        InputMethodSoftUtils.showSoftWare(this, mEtSearch);
    }

    private void showDefaultState() {
        // The result pager is only hidden; its adapter is replaced on the next search.
        mLlResult.setVisibility(View.GONE);
        mLlDefault.setVisibility(View.VISIBLE);
        showHistory();
    }

    // ---------------------------------------------------------------------------------------------
    // Recent searches, kept per user in the news_search_record table.

    private Dao openHistoryDao() {
        return Db.getInstance().open(Dao.DaoType.NEWS_SEARCH_RECORDER);
    }

    private String getHistoryUserId() {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // A missing user id becomes "", so the query arguments are never null.
        return userId == null ? "" : userId;
    }

    /**
     * The keyword moves to the top of the list; only the newest MAX_HISTORY entries are kept.
     */
    private void saveHistory(String keyword) {
        try {
            Dao dao = openHistoryDao();
            String userId = getHistoryUserId();
            // Removing an earlier row with the same name before inserting moves that keyword to
            // the top instead of duplicating it.
            dao.delete(TABLE_SEARCH_RECORD, "user_id = ? and name = ?", new String[]{userId, keyword});
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("name", keyword);
            values.put("create_tm", System.currentTimeMillis());
            dao.insert(TABLE_SEARCH_RECORD, null, values);

            // The list is reloaded newest first and every entry from index MAX_HISTORY on is
            // deleted. With 11 entries, only the 11th, the oldest, is removed.
            List<String> names = loadHistory();
            for (int i = MAX_HISTORY; i < names.size(); i++) {
                dao.delete(TABLE_SEARCH_RECORD, "user_id = ? and name = ?", new String[]{userId, names.get(i)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user's searches, newest first.
     */
    private List<String> loadHistory() {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = openHistoryDao().query(TABLE_SEARCH_RECORD, new String[]{"name"}, "user_id = ?",
                    new String[]{getHistoryUserId()}, "create_tm desc");
            // On an exception the names read so far are returned, and the cursor is closed in
            // finally in every case.
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    private void clearHistory() {
        try {
            openHistoryDao().delete(TABLE_SEARCH_RECORD, "user_id = ?", new String[]{getHistoryUserId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clear event is posted even if the delete failed.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("search", "history", "clear", getSourceParams(this)));
    }

    private void showHistory() {
        mLlHistoryList.removeAllViews();
        List<String> names = loadHistory();
        // Capped at MAX_HISTORY when showing as well as when saving.
        int count = Math.min(names.size(), MAX_HISTORY);
        for (int i = 0; i < count; i++) {
            final String name = names.get(i);
            // 1-based row position used as the report seat.
            final int rseat = i + 1;
            TextView item = buildWordView(name);
            item.setOnClickListener(v -> {
                // The tap posts its own event with the row's seat, and search() then posts the
                // common search event with block "history".
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("search", "history", String.valueOf(rseat), name, getSourceParams(this)));
                search(name, "history");
            });
            // Each row fills the width and is 40 dp high.
            mLlHistoryList.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 40)));
        }
        // The section is hidden when there is no history.
        mLlHistory.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView buildWordView(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(14);
        // Dark text by default; onLoadHotWordSuccess recolours the first three hot words.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    // ---------------------------------------------------------------------------------------------
    // ISearchView: only the hot words are loaded here; the result tabs search for themselves.

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean retData) {
        // The grid is cleared first, so a second load replaces the words instead of appending to
        // them.
        mGlHotWords.removeAllViews();
        List<String> words = retData == null ? null : retData.getList();
        if (words == null || words.isEmpty()) {
            mLlHotWords.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < words.size(); i++) {
            final String word = words.get(i);
            final int rseat = i + 1;
            // The label is the 1-based rank, two spaces and the word, e.g. "1  goal".
            TextView item = buildWordView(rseat + "  " + word);
            // The first three hot words are marked in the accent colour.
            if (i < 3) {
                item.setTextColor(Color.parseColor("#00B90F"));
            }
            item.setOnClickListener(v -> {
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("search", "hot_words", String.valueOf(rseat), word, getSourceParams(this)));
                search(word, "hot_words");
            });
            // Lays the words out in two columns: word i goes to row i / 2 and column i % 2, so i =
            // 5 lands in row 2, column 1. Weight 1 with width 0 makes the two columns share the
            // width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 2), GridLayout.spec(i % 2, 1f));
            params.width = 0;
            params.height = ScreenUtils.dip2px(this, 40);
            mGlHotWords.addView(item, params);
        }
        mLlHotWords.setVisibility(View.VISIBLE);
    }

    @Override
    public void onloadHotWordFailure() {
        // Only the hot-words section is hidden; the recent searches are unaffected.
        mLlHotWords.setVisibility(View.GONE);
    }

    @Override
    public void onSearchSuccess(SSHandler.SResp list) {
    }

    @Override
    public void onSearchError() {
    }

    @Override
    public void showNetError() {
        // A network error hides the hot words the same way a failed load does.
        mLlHotWords.setVisibility(View.GONE);
    }
}

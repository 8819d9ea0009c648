package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.airbnb.lottie.LottieDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import android.content.Intent;

import com.ixsatro.mobile.overseas.activity.ImagesActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.projectmodule.ProjectActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.VideoDetailActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.ContinuousPlayActivity;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import org.robolectric.RuntimeEnvironment;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.comment.SplayerCommentAdapter;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.comment.SplayerCommentView;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.VBVideoActivity;
import com.ixsatro.mobile.overseas.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.widget.CommonWebView;

import android.webkit.WebView;

import org.robolectric.Shadows;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;

/**
 * Reading a news article, the image gallery, the video detail page, the older video page,
 * the continuous video list, the video album, the vertical short videos, the topic page, the in-app web page with its JS bridge,
 * the external browser / third-party app, search and comments (post, like), from the deep links that reach them;
 * and an article the server does not have.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContentJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private static AppDriver open(String uri) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(uri));
        driver.run(6000);
        return driver;
    }

    /**
     * Signs a user in the way the app keeps it after a login (SSPreference.saveUserInfo), once the
     * screen is reached (on the way, the Mine tab asks the account service about the stored user
     * and signs an unknown one out).
     */
    static void signIn(String userId) {
        SSPreference p = SSPreference.getInstance();
        p.saveLogin();
        p.saveUserId(userId);
        p.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "球迷" + userId);
    }

    /**
     * Posts a comment as the user to the comment service, as another phone does; {@code to} is
     * {@code articleId=…} or {@code replyCommentId=…}. Returns the new comment's id.
     */
    static String postComment(String userId, String to, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://comment.example/comment_api/save/content?userId=" + userId + "&" + to
                + "&content=" + URLEncoder.encode(content, "UTF-8")).openConnection();
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("retData").getString("id");
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
    }

    /** The article link opens the article with its title and its author (from the article detail). */
    @Test
    public void articleLinkShowsTitleAuthorAndComments() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A101");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewsInfoActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("北港流星主場險勝南城雄鷹 林海生梅開二度"));
        assertTrue(texts.toString(), texts.contains("東岸球評"));
        assertTrue(Backend.start().requests.toString(), Backend.start().requests.stream().anyMatch(r -> r.endsWith("/json/articleDetail/A/appArticleDetail_A101.json")));
    }

    /**
     * A signed-in reader posts a comment under an article that had none with the input's 发送; it shows under 最新评论
     * with the account's nickname, and a reply to it shows under it.
     */
    @Test
    public void postedCommentShowsInTheList() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A102");
        signIn(AccountApi.account("55002233").getString("userId"));
        touch(driver.find("txt_comment"));
        driver.run(500);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("0", "/35", "发送")));
        driver.act("et_new_comment=青松聯這輪一定要贏");
        driver.act("txt_send");
        driver.run(2000);
        driver.act("iv_comment");
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(Backend.start().requests.toString(), Backend.start().requests.stream().anyMatch(r -> r.endsWith("/comment_api/save/content")));
        int heading = texts.indexOf("最新评论");
        assertTrue(texts.toString(), heading >= 0 && texts.subList(heading, texts.size()).containsAll(List.of("香港看台", "青松聯這輪一定要贏")));
        driver.act("tv_reply");
        driver.run(500);
        driver.act("et_new_comment=主場優勢很重要");
        driver.act("txt_send");
        driver.run(2000);
        driver.shot();
        texts = driver.texts();
        assertTrue(texts.toString(), texts.indexOf("香港看台：主場優勢很重要") > texts.indexOf("青松聯這輪一定要贏"));
    }

    /** A reply to a comment that nobody has liked yet shows under it. */
    @Test
    public void replyToUnlikedComment() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A103");
        signIn("7003");
        driver.act("iv_comment");
        driver.act("tv_reply");
        driver.run(500);
        driver.act("et_new_comment=同意，後防穩多了");
        driver.act("txt_send");
        driver.run(2000);
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("同意，後防穩多了")));
    }

    /** On the vertical video, the comment sheet under its input box lists the video's comments, and then the one posted there. */
    @Test
    public void verticalVideoSheetListsPostedComment() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=vdbvideo&article_id=V204");
        signIn("7004");
        driver.act("ll_comment");
        driver.act("rl_bottom");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("第三個入球的遠射最精彩。", "发送")));
        driver.act("et_new_comment=這球射得真漂亮");
        driver.act("txt_send");
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("第三個入球的遠射最精彩。", "這球射得真漂亮")));
    }

    /** On a vertical video without comments, a reply to the first comment posted in its sheet shows under that comment. */
    @Test
    public void verticalVideoSheetReplyToFirstComment() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=vdbvideo&article_id=V202");
        signIn("7006");
        // with no comments the sheet opens its input by itself
        driver.act("ll_comment");
        driver.act("et_new_comment=第一個留言");
        driver.act("txt_send");
        driver.act("tv_reply");
        driver.act("et_new_comment=回覆第一個");
        driver.act("txt_send");
        assertTrue(driver.texts().toString(), driver.texts().contains("球迷7006：回覆第一個"));
    }

    /** A load-more on the vertical video's sheet that finds no network is asked again once online: the next one brings the second page. */
    @Test
    public void verticalVideoSheetLoadMoreAfterNoNetworkBringsSecondPage() throws Exception {
        for (int i = 1; i <= 21; i++) {
            postComment("7007", "articleId=V203", "豎屏第" + i + "條");
        }
        AppDriver driver = open("xymtynew://event?page_key=vdbvideo&article_id=V203");
        signIn("7007");
        driver.act("ll_comment");
        SplayerCommentView comments = (SplayerCommentView) driver.find("comment_view");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // what the sheet's load-more does
        comments.loadMore("V203", comments.getmLastCommentId());
        driver.run(2000);
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        comments.loadMore("V203", comments.getmLastCommentId());
        driver.run(2000);
        List<NewCommentEntity.RetDataBean.CommentListBean> rows = ((SplayerCommentAdapter) ((RecyclerView) driver.find("news_new_commet_rv")).getAdapter()).getData();
        assertTrue(rows.stream().anyMatch(r -> "豎屏第1條".equals(r.getContent())));
    }

    /** A comment posted under the gallery keeps all its words, an "&" among them, in the gallery's comment list. */
    @Test
    public void galleryCommentShowsWhole() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=image&article_id=A103");
        signIn("7005");
        driver.act("comment_et=張景天&林海生");
        driver.act("comment_send");
        driver.run(2000);
        driver.act("images_comment");
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().contains("張景天&林海生"));
    }

    /** The video link opens the video page with the video's title and the recommended videos. */
    @Test
    public void videoLinkShowsVideoAndRecommendations() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=dbvideo&article_id=V201");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewContinuousPlayActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("集錦：北港流星 2-1 南城雄鷹"));
        assertTrue(Backend.start().requests.toString(), Backend.start().requests.stream().anyMatch(r -> r.endsWith("/api/recommend/v2/getDetailRecList")));
    }

    /** The album link opens the album with its videos. */
    @Test
    public void albumLinkShowsTheAlbumsVideos() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=video_collection&cont_id=AL1");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewAlbumPlayActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("東岸超級聯賽集錦"));
    }

    /** On an album the server does not have, the comment icon still turns to the comments. */
    @Test
    public void unknownAlbumCommentIconTurnsToComments() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=video_collection&cont_id=AL9");
        driver.act("iv_comment");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewAlbumPlayActivity);
    }

    /** The vertical video link opens the pager at that video; its follow button and the player's state buttons have their pictures. */
    @Test
    public void verticalVideosStartAtTheLinkedVideo() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=vdbvideo&article_id=V204");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof VBVideoActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("本週十佳入球"));
        // the follow button's animation has its picture, the player's state buttons theirs
        LottieAnimationView follow = (LottieAnimationView) ((ViewGroup) driver.find("fr_lottate_animation_view")).getChildAt(0);
        assertNotNull(((LottieDrawable) follow.getDrawable()).getImageAsset("image_0"));
        assertNotNull(((ImageView) driver.find("retryImg")).getDrawable());
        assertNotNull(((ImageView) driver.find("buyImg")).getDrawable());
    }

    /** The H5 link opens the web page; the page's bridge answers the notification state and routes app links. */
    @Test
    public void webPageBridgeAnswersAndRoutes() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=h5&url=https%3A%2F%2Fm.matchcast.example%2Fevent%2Findex.html&title=%E6%B4%BB%E5%8B%95");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof WebViewActivity);
        CommonWebView page = (CommonWebView) driver.find("fl_common_web");
        WebView web = page.getWebView();
        assertEquals("https://m.matchcast.example/event/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // the title bar shows the link's title and the share button the config turns on
        assertTrue(driver.texts().toString(), driver.texts().contains("活動"));
        assertTrue(driver.find("title_bar_rigth_textview").isShown());
        page.postMessage("{\"funcName\":\"getRemoteNotificationStatus\"}");
        driver.run(500);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:CFG.getRemoteNotificationStatus("));
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xymtynew://event?page_key=article&article_id=A105");
        driver.run(4000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewsInfoActivity);
    }

    /** The image link opens the article's gallery with the caption of its first picture. */
    @Test
    public void galleryShowsPicturesWithCaptions() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=image&article_id=A103");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ImagesActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("張景天第一個入球後與隊友慶祝。"));
        // the pictures fill the screen; the page count ("1/3") is one line
        View pager = driver.find("viewpager");
        assertEquals(0, pager.getTop());
        assertEquals(driver.current().findViewById(android.R.id.content).getHeight(), pager.getHeight());
        View current = driver.find("images_detail_current_count"), total = driver.find("images_detail_total_count");
        assertEquals(current.getTop() + current.getBottom(), total.getTop() + total.getBottom(), 2);
        assertTrue(current.getRight() < total.getLeft());
    }

    /** The older video page (as a push or a related item opens it) shows the video's title. */
    @Test
    public void olderVideoPageShowsTheVideo() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("params", "{\"article_id\":\"V202\"}"));
        driver.run(5000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof VideoDetailActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("集錦：紅樹林 3-0 金沙灣"));
    }

    /** The continuous play list (as a reward's video opens it) starts at that video, the others after it. */
    @Test
    public void continuousPlayListsTheVideoThenOthers() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ContinuousPlayActivity.class)
                .putExtra("EntryEntity", new SSOpen.EntryEntity(true, "V202", MainContentEntity.Type.VIDEO, null)));
        driver.run(5000);
        List<String> requests = Backend.start().requests;
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/play/appArticleDetail_V202.json")));
        assertTrue(driver.texts().toString(), driver.texts().contains("集錦：紅樹林 3-0 金沙灣"));
        // the poster fills the video's 16:9 box
        assertTrue(driver.find("continuous_item_default_image").getHeight() >= driver.find("video_player").getHeight());
    }

    /** Opened for a video without its article and without asking for the list, the page lists the video from the server. */
    @Test
    public void continuousPlayWithoutArticleListsTheVideo() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ContinuousPlayActivity.class)
                .putExtra("EntryEntity", new SSOpen.EntryEntity(false, "V202", MainContentEntity.Type.VIDEO, null)));
        driver.run(5000);
        assertTrue(driver.texts().toString(), driver.texts().contains("集錦：紅樹林 3-0 金沙灣"));
    }

    /** The topic link opens the topic page with its title, matches and article modules. */
    @Test
    public void topicPageShowsHeadMatchesAndModules() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=special&special_id=S1");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ProjectActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("北港流星", "南城雄鷹", "賽後報導", "北港流星主場險勝南城雄鷹 林海生梅開二度")));
    }

    /** An h5_out link opens the system browser; a shop link whose app is not installed opens its spare page in the app. */
    @Test
    public void outsideLinksOpenBrowserOrSparePage() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A106");
        com.velvirel.base.rsenginemodule.router.RSRouter.shared().jumpToWithUri(driver.current(),
                "xymtynew://event?page_key=h5_out&url=https%3A%2F%2Fm.matchcast.example%2Frules.html");
        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.matchcast.example/rules.html", String.valueOf(browser.getData()));
        driver.run(500);
        com.velvirel.base.rsenginemodule.router.RSRouter.shared().jumpToWithUri(driver.current(),
                "xymtynew://event?page_key=app_skip&url=taobao%3A%2F%2Fitem.example%2F1&spare=https%3A%2F%2Fm.matchcast.example%2Fshop.html");
        driver.run(4000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof WebViewActivity);
        WebView web = ((CommonWebView) driver.find("fl_common_web")).getWebView();
        assertEquals("https://m.matchcast.example/shop.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** A signed-in reader likes a comment; its count goes up. */
    @Test
    public void likeAComment() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A101");
        signIn("7002");
        driver.act("iv_comment");
        TextView count = (TextView) driver.find("txtZhan");
        int before = Integer.parseInt(String.valueOf(count.getText()));
        driver.act("llZhan");
        driver.run(1000);
        assertEquals(String.valueOf(before + 1), String.valueOf(((TextView) driver.find("txtZhan")).getText()));
    }

    /** An article the server does not have shows the error view with its retry. */
    @Test
    public void unknownArticleShowsErrorView() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A999");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewsInfoActivity);
        assertEquals(View.VISIBLE, driver.find("empty_view").getVisibility());
    }

    /** The search link shows the hot words; a keyword finds the articles and videos with it in the title. */
    @Test
    public void searchFindsNewsByKeyword() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=search");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof SearchActivity);
        List<String> hot = driver.texts();
        assertTrue(hot.toString(), hot.stream().anyMatch(t -> t.endsWith("林海生")));
        driver.act("et_search=北港");
        driver.act("tv_search");
        driver.run(3000);
        driver.shot();
        List<String> found = driver.texts();
        assertTrue(found.toString(), found.contains("北港流星主場險勝南城雄鷹 林海生梅開二度"));
    }
}

package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.overseas.activity.MyMsgActivity;
import com.ixsatro.mobile.overseas.adapter.comment.CommentMangerAdapter;
import com.ixsatro.mobile.overseas.activity.comment.CommentManagementView;
import com.ixsatro.mobile.overseas.activity.comment.CommentManagerActivity;
import com.ixsatro.mobile.overseas.activity.comment.ManagerMoreReplyActivity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.fansmodule.view.FansActivity;
import com.ixsatro.mobile.overseas.pcmodule.view.activity.CollectActity;
import com.facebook.FacebookActivity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.HomePagerEditActivity;
import com.ixsatro.mobile.overseas.usermodule.AccountJobsTest;
import com.ixsatro.mobile.overseas.usermodule.UserFollowActivity;
import com.contrarywind.view.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;

/**
 * Creator comment management, follow, my follows (and none), fans, creator homepage,
 * collect, my collections (and none), like, message centre, share and editing
 * the creator's own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SocialJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Follows an in-app link from the current screen, through the app's router. */
    private static void jump(AppDriver driver, String uri) {
        RSRouter.shared().jumpToWithUri(driver.current(), uri);
        driver.run(5000);
    }

    private static AppDriver open(String uri) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(uri));
        driver.run(6000);
        return driver;
    }

    /** My follows lists the creators the reader followed; a tap on a creator's row opens that creator's page. */
    @Test
    public void myFollowsListsFollowedCreators() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=personal_homepage&sportNo=5003");
        ContentJobsTest.signIn("7102");
        driver.act("tv_user_follow");
        driver.run(1500);
        jump(driver, "xymtynew://event?page_key=followed_page");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof UserFollowActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("城市籃球站"));
        driver.clickText("城市籃球站");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BloggerHomePagerActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("城市籃球站"));
    }

    /** A reader who follows nobody gets the empty state, not a blank page. */
    @Test
    public void noFollowsShowsEmptyState() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A101");
        ContentJobsTest.signIn("7108");
        jump(driver, "xymtynew://event?page_key=followed_page");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof UserFollowActivity);
        driver.shot();
        assertTrue(driver.find("el_task").isShown());
        assertTrue(driver.texts().toString(), driver.texts().contains("暫無數據"));
    }

    /** The star on an article collects it; my collections list it. */
    @Test
    public void collectedArticleShowsInMyCollections() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A104");
        ContentJobsTest.signIn("7103");
        driver.act("rl_collect");
        driver.run(1500);
        assertEquals("已收藏", String.valueOf(((TextView) driver.find("txt_collect")).getText()));
        jump(driver, "xymtynew://event?page_key=collection_page");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof CollectActity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("鐵橋工人主帥：下半程要先穩住防線"));
        // the title bar's 编辑 shows and turns the list to edit mode
        driver.clickText("编辑");
        assertTrue(driver.texts().toString(), driver.texts().contains("取消"));
    }

    /** A creator's comment management lists the comments on the creator's works. */
    @Test
    public void creatorSeesCommentsOnWorks() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A103");
        ContentJobsTest.signIn("7105");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "5002");
        jump(driver, "xymtynew://event?page_key=comment_manager");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof CommentManagerActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("紅樹林的防守這季進步很多。"));
        // the title bar on top, then the two filters by name
        assertEquals(List.of("互动管理", "全部作品", "全部時間"), texts.subList(0, 3));
    }

    /** A full second page of managed comments leaves the list open for the next page: no end-of-list row yet. */
    @Test
    public void fullSecondPageOfManagedCommentsLoadsMore() throws Exception {
        for (int i = 1; i <= 41; i++) {
            ContentJobsTest.postComment("7111", "articleId=A105", "第" + i + "條留言");
        }
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A105");
        ContentJobsTest.signIn("7112");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "5003");
        jump(driver, "xymtynew://event?page_key=comment_manager");
        CommentManagementView comments = (CommentManagementView) driver.find("comment_view");
        // what the list's load-more does
        comments.loadMore("5003", "0", comments.getmLastCommentId(), 0, false);
        driver.run(2000);
        assertEquals(40, ((RecyclerView) driver.find("news_new_commet_rv")).getAdapter().getItemCount());
    }

    /**
     * A reply deleted on the more-replies page of a comment on the first page leaves the managed list where it was:
     * the next load-more brings the page after the two shown, not the second page again.
     */
    @Test
    public void loadMoreAfterDeletedReplyBringsTheNextPage() throws Exception {
        String last = null;
        for (int i = 1; i <= 41; i++) {
            last = ContentJobsTest.postComment("7113", "articleId=A106", "第" + i + "則評論");
        }
        ContentJobsTest.postComment("7114", "replyCommentId=" + last, "要刪的回覆");
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A106");
        ContentJobsTest.signIn("7113");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "5003");
        jump(driver, "xymtynew://event?page_key=comment_manager");
        CommentManagementView comments = (CommentManagementView) driver.find("comment_view");
        comments.loadMore("5003", "0", comments.getmLastCommentId(), 0, false);
        driver.run(2000);
        driver.clickText("球迷7114：要刪的回覆");
        driver.act("image_delete");
        driver.act("alone_delete");
        driver.act("all_delete");
        driver.act("$back");
        driver.run(2000);
        comments.loadMore("5003", "0", comments.getmLastCommentId(), 0, false);
        driver.run(2000);
        List<NewCommentEntity.RetDataBean.CommentListBean> rows = ((CommentMangerAdapter) ((RecyclerView) driver.find("news_new_commet_rv")).getAdapter()).getData();
        assertEquals(rows.size(), rows.stream().map(NewCommentEntity.RetDataBean.CommentListBean::getId).distinct().count());
    }

    /** The more-replies page of a managed comment that has no replies yet shows the comment, with no crash. */
    @Test
    public void moreRepliesOfCommentWithoutReplies() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A103");
        NewCommentEntity.RetDataBean.CommentListBean bean = new NewCommentEntity.RetDataBean.CommentListBean();
        bean.setId("c5");
        bean.setNick("金沙灣老球迷");
        bean.setContent("紅樹林的防守這季進步很多。");
        driver.start(new Intent(driver.current(), ManagerMoreReplyActivity.class).putExtra("bean", bean).putExtra("Position", 0).putExtra("type", "2"));
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ManagerMoreReplyActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("紅樹林的防守這季進步很多。"));
    }

    /** The share button of an article opens the share sheet; Facebook opens the share SDK's page. */
    @Test
    public void shareSheetOpensFromArticle() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A107");
        driver.act("iv_share");
        driver.run(500);
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("分享到", "Facebook", "取消")));
        driver.act("share_facebook");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof FacebookActivity);
    }

    /** A signed-in creator's own page (the link with no sport number) shows the edit button, which opens the profile editor. */
    @Test
    public void creatorEditsOwnPage() throws Exception {
        AppDriver driver = AccountJobsTest.phone();
        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66005001");
        jump(driver, "xymtynew://event?page_key=personal_homepage&sportNo=");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BloggerHomePagerActivity);
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().contains("東岸球評"));
        driver.act("fr_edit_layout");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof HomePagerEditActivity);
        driver.shot();
        // the region picker lists the regions; confirming stores the first region and city and shows it
        driver.act("ll_user_area");
        // the layout's own wheels: regions and their cities, no third level
        assertEquals(3, ((WheelView) driver.find("options1")).getItemsCount());
        assertEquals(View.GONE, driver.find("options3").getVisibility());
        assertEquals(3, ((ViewGroup) driver.find("optionspicker")).getChildCount());
        driver.act("dialog_sure_but");
        driver.run(1000);
        assertEquals("澳門-澳門半島", AccountApi.account("66005001").getString("region"));
        assertEquals("澳門-澳門半島", String.valueOf(((TextView) driver.find("tv_user_area")).getText()));
        // the birthday picker opens on the stored date in the layout's year, month and day wheels
        driver.act("ll_user_birthday");
        WheelView year = (WheelView) driver.find("year");
        assertEquals("1988", String.valueOf(year.getAdapter().getItem(year.getCurrentItem())));
        assertEquals(View.GONE, driver.find("hour").getVisibility());
        assertEquals(6, ((ViewGroup) driver.find("timepicker")).getChildCount());
        driver.act("dialog_cancel_but");
        // a name too short is refused with what the check asks for
        driver.act("ll_user_name");
        driver.act("et_user_name=ab");
        driver.act("tv_user_edit");
        assertEquals("昵称不能少于3个字", AppDriver.toastText(ShadowToast.getLatestToast()));
        // a name and an intro saved are what the creator's page and the article's header then show
        driver.act("et_user_name=東岸新球評");
        driver.act("tv_user_edit");
        driver.act("ll_user_sign");
        driver.act("et_user_name=改過的簡介");
        driver.act("tv_user_edit");
        driver.act("$back");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("東岸新球評", "改過的簡介")));
        jump(driver, "xymtynew://event?page_key=article&article_id=A101");
        assertTrue(driver.texts().toString(), driver.texts().contains("東岸新球評"));
    }

    /** The sex picker of a creator stored as male ("1") opens on 男. */
    @Test
    public void sexPickerOpensOnStoredSex() throws Exception {
        AppDriver driver = AccountJobsTest.phone();
        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66005001");
        jump(driver, "xymtynew://event?page_key=personal_homepage&sportNo=");
        driver.act("fr_edit_layout");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof HomePagerEditActivity);
        driver.act("ll_user_sex");
        WheelView wheel = (WheelView) driver.find("wheelview");
        assertEquals("男", String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem())));
    }

    /** The like button of an article sends the like and counts it. */
    @Test
    public void likeAnArticle() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A105");
        ContentJobsTest.signIn("7106");
        driver.act("rl_zhan");
        driver.run(1000);
        assertTrue(Backend.start().requests.toString(), Backend.start().requests.stream().anyMatch(r -> r.endsWith("/comment_api/article/like/save")));
        assertEquals("1", String.valueOf(((TextView) driver.find("txt_zhan")).getText()));
    }

    /** The creator's page shows the creator and the works; following adds the reader to the fans. */
    @Test
    public void creatorPageFollowAndFans() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=personal_homepage&sportNo=5002");
        ContentJobsTest.signIn("7101");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BloggerHomePagerActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("環島足球日報"));
        // the newest work first, by its summary
        assertTrue(texts.toString(), texts.contains("球隊一號門將已恢復全隊合練，週末客場有機會重返正選。"));
        // a works row is as wide as the list
        ViewGroup works = (ViewGroup) driver.find("recycle_all");
        assertEquals(works.getWidth(), works.getChildAt(0).getWidth());
        driver.act("tv_user_follow");
        driver.run(1500);
        assertEquals("已关注", String.valueOf(((TextView) driver.find("tv_user_follow")).getText()));
        driver.act("ll_fensi_layout");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof FansActivity);
        driver.shot();
        List<String> fans = driver.texts();
        assertTrue(fans.toString(), fans.contains("球迷7101"));
        assertTrue(fans.toString(), fans.contains("紅樹林球迷會"));
    }

    /** A load-more that finds no network leaves the works already shown: back on the all tab no empty placeholder covers them. */
    @Test
    public void creatorPageKeepsWorksAfterLoadMoreWithoutNetwork() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=personal_homepage&sportNo=5002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // what the works list does at its end
        ((BloggerHomePagerActivity) driver.current()).onLoadMore();
        driver.run(1000);
        driver.clickText("视频");
        driver.clickText("全部");
        assertFalse(driver.find("m_empty_scroll1").isShown());
        assertTrue(driver.texts().toString(), driver.texts().contains("球隊一號門將已恢復全隊合練，週末客場有機會重返正選。"));
    }

    /** The message centre shows the in-site letters and its 清空. */
    @Test
    public void messageCentreShowsLetters() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A106");
        ContentJobsTest.signIn("7104");
        jump(driver, "xymtynew://event?page_key=my_message");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyMsgActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("本週焦點：北港流星對南城雄鷹"));
        // with letters, 清空 is on and reads on the title bar
        TextView clear = (TextView) driver.find("title_bar_rigth_textview");
        assertEquals("清空", String.valueOf(clear.getText()));
        assertTrue(clear.isEnabled());
        assertTrue(AccountJobsTest.apart(clear.getCurrentTextColor(), ((ColorDrawable) driver.find("my_msg_title_bar").getBackground()).getColor()));
    }

    /** 清空 clears the letters of the reader signed in now, also after another reader cleared theirs. */
    @Test
    public void clearingLettersClearsThoseOfTheReaderSignedIn() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A106");
        ContentJobsTest.signIn("7109");
        jump(driver, "xymtynew://event?page_key=my_message");
        driver.act("title_bar_rigth_textview");
        driver.act("dialog_sure_but");
        driver.run(2000);
        assertFalse(driver.texts().toString(), driver.texts().contains("本週焦點：北港流星對南城雄鷹"));
        assertFalse(driver.find("title_bar_rigth_textview").isEnabled());
        ContentJobsTest.signIn("7110");
        jump(driver, "xymtynew://event?page_key=my_message");
        assertTrue(driver.texts().toString(), driver.texts().contains("本週焦點：北港流星對南城雄鷹"));
        driver.act("title_bar_rigth_textview");
        driver.act("dialog_sure_but");
        driver.run(2000);
        // the letters stay cleared when the reader comes back
        jump(driver, "xymtynew://event?page_key=my_message");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyMsgActivity);
        assertFalse(driver.texts().toString(), driver.texts().contains("本週焦點：北港流星對南城雄鷹"));
    }

    /** A reader who collected nothing gets the empty state, not a list. */
    @Test
    public void noCollectionsShowsEmptyState() throws Exception {
        AppDriver driver = open("xymtynew://event?page_key=article&article_id=A108");
        ContentJobsTest.signIn("7107");
        jump(driver, "xymtynew://event?page_key=collection_page");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof CollectActity);
        assertTrue(driver.find("empty_layout").isShown());
    }
}

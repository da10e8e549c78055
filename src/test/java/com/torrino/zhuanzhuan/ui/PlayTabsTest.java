/*
 * Checks PlayActivity's play fragment against live server answers. Each test opens a video through
 * open(), which starts the activity with a movies_id extra and waits until the detail and discuss
 * tabs both hold its details. The test then compares what the screen shows with what the same
 * HttpService calls return. setUp gives the shadow media player a 20 s duration for every source
 * and calls login(). tearDown destroys the last opened activity and closes the barrage on the
 * PlayManager singleton, so the next test starts with it closed. The click, send and row helpers
 * idle the main looper after each tap, so each check sees that tap's effect.
 */
package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leibown.base.http.RetrofitManager;
import com.leibown.base.manager.UserManager;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.CommentsAdapter;
import com.torrino.zhuanzhuan.ui.fragmet.IntroduceFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayDetailFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayDiscussFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayFragment;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.app.core.player.PlayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The details and comments tabs, collect, share and barrage of PlayActivity. */
public class PlayTabsTest extends ScreenTestBase {
    /**
     * Holds the controller of the activity the last open() built, so tearDown can destroy it; it
     * stays null in a test that never opens one.
     */
    private ActivityController<PlayActivity> controller;

    @Before
    public void setUp() {
        // MediaInfo(20_000, 0) gives every data source a duration of 20,000 ms and no preparation
        // delay, so playback can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        login();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // PlayManager is a shared instance, so without this reset an open barrage would carry over
        // into the next test.
        PlayManager.getInstance().setBarrageOpen(false);
    }

    /**
     * Builds the service from RetrofitManager's setup, so the test asks the server the same
     * questions the screens ask and compares the answers.
     */
    private static HttpService api() {
        return RetrofitManager.getInstance().create(HttpService.class);
    }

    /**
     * idleFor moves Robolectric's clock forward by ms and runs the main-looper tasks that fall
     * due, so delayed posts fire without real waiting.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the play screen of a video the way a list tap does and waits for its details to reach the tabs. */
    private PlayFragment open(int vodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("movies_id", vodId);
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayFragment play = controller.get().playFragment;
        waitFor("details", () -> {
            // The condition moves the clock 50 ms each time waitFor checks it, so delayed
            // main-looper work keeps running while the network answer is awaited.
            advance(50);
            // Both tabs are checked because each keeps its own detail field.
            return play.playDetailFragment.detail != null && play.playDiscussFragment.detail != null;
        });
        return play;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Types text into the comment dialog that is open now and sends it. */
    private static CommentsDialog send(String text) {
        // The latest dialog is the one the preceding tap opened; the cast fails if that tap opened
        // a different kind of dialog.
        CommentsDialog dialog = (CommentsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.etContent.setText(text);
        click(dialog.findViewById(R.id.tv_send));
        // Sending is expected to close the dialog at once, before the server answers, so callers
        // wait for the result separately.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /**
     * Lets lists be compared by comment id alone, whatever CommentEntity's own equals does.
     */
    private static List<Integer> ids(List<CommentEntity> comments) {
        List<Integer> ids = new ArrayList<>();
        for (CommentEntity c : comments) ids.add(c.getComment_id());
        return ids;
    }

    @Test
    public void detailsTabShowsTheServersValues() {
        // The ad config is set before open(), so the detail tab builds its ad views from the
        // server's config.
        ADUtils.setADConfig(api().getAdConfig().blockingFirst().getData());
        VideoEntity video = api().getMoviesDetails(1).blockingFirst().getData();
        PlayDetailFragment detail = open(1).playDetailFragment;
        assertEquals(video.getVod_name(), detail.tvMovieName.getText().toString());
        // The category part is written out, so video 1's class is expected to give these two names
        // joined by " / ", followed by area and year.
        assertEquals("科幻 / 动作 / " + video.getVod_area() + " / " + video.getVod_year(), detail.tvSecondTitle.getText().toString());
        assertEquals(video.getVod_score() + "分", detail.tvScore.getText().toString());
        assertEquals(video.getVod_blurb(), detail.tv_introduce_text.getText().toString());
        // The first child of tabPlay holds one view per player, in the order the details list
        // them.
        ViewGroup tabs = (ViewGroup) detail.tabPlay.getChildAt(0);
        assertEquals(video.getPlayer().size(), tabs.getChildCount());
        assertEquals(video.getPlayer().get(1).getName(), ((TextView) tabs.getChildAt(1)).getText().toString());
        waitFor("episode strip", () -> detail.movieCountAdapter.getData().size() == 2);
        // The list for class 科幻 serves as the expected recommendations: only its size is compared,
        // and every item shown must carry that class.
        List<VideoEntity> sameClass = api().getMoviesList(1, 6, 0, "", "", "科幻", "", "").blockingFirst().getData().getList();
        waitFor("recommendations", () -> detail.movieItemAdapter.getData().size() == sameClass.size());
        for (VideoEntity v : detail.movieItemAdapter.getData()) assertTrue(v.getVod_class().contains("科幻"));
        // The feed ad and the reward ad behind the VIP button answer no fill.
        assertEquals(0, detail.flContainer.getChildCount());
        click(detail.ivVip);
        // The VIP tap opens a dialog for the reward ad, and the test waits for the no-fill answer
        // to close it.
        waitFor("reward ad answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Details without a category show the rest of the line.
        VideoEntity noClass = api().getMoviesDetails(2).blockingFirst().getData();
        // Clearing the field directly imitates details without a category, without needing a
        // server video that lacks one.
        noClass.vod_class = null;
        detail.onMovieDetailsChanged(noClass);
        assertEquals(noClass.getVod_area() + " / " + noClass.getVod_year(), detail.tvSecondTitle.getText().toString());
        IntroduceFragment introduce = controller.get().introduceFragment;
        introduce.onMovieDetailsChanged(noClass);
        // The introduce tab is expected to show its year-then-area line only after 200 ms of
        // clock; its order and separator differ from the detail tab's.
        advance(200);
        assertEquals(noClass.getVod_year() + "/" + noClass.getVod_area(), introduce.tvSecondTitle.getText().toString());
    }

    @Test
    public void postingWhileLoggedOutOpensLogin() {
        PlayDiscussFragment discuss = open(1).playDiscussFragment;
        // Clearing the user after open() means the screen loaded logged in, but the tap sees a
        // logged-out user.
        UserManager.get().setUserInfo(null);
        // The tap goes to the avatar's parent, the row that takes the click.
        click((View) discuss.ivMyAvatar.getParent());
        next(LoginActivity.class);
    }

    @Test
    public void commentPostedThenRepliedExpandedAndLiked() {
        PlayFragment play = open(1);
        CommentsAdapter adapter = play.playDiscussFragment.commentsAdapter;
        waitFor("comments", () -> adapter.getData().size() >= 2);
        // The play tab's comment button posts through CommentEvent to the comment tab.
        click(((View) play.tvDiscuss.getParent()).findViewById(R.id.tv_comments));
        send("好看");
        waitFor("comment listed", () -> "好看".equals(adapter.getItem(0).getComment_content()));
        CommentEntity top = adapter.getItem(0);
        // Sort type 2 is the newest-first order (see sortSwitchesBetweenHotAndNew), so the new
        // comment must head the server's list as well.
        assertEquals(top.getComment_id(), api().getCommentList(1, 10, 1, 2).blockingFirst().getData().get(0).getComment_id());

        // Switching to page 1 shows the comments tab, so that row() can lay out its rows.
        play.vpPlay.setCurrentItem(1);
        RecyclerView rv = play.playDiscussFragment.rvList.getRecyclerView();
        click(row(rv, 0).findViewById(R.id.tv_replay));
        send("回复一");
        waitFor("reply", () -> top.getSub().size() == 1);
        // A reply to a reply lands under the top-level comment too.
        RecyclerView children = row(rv, 0).findViewById(R.id.rv_child_comments);
        // Replies to the first reply, not to the comment itself.
        click(row(children, 0).findViewById(R.id.tv_replay));
        send("回复二");
        // The reply to a reply is expected to be counted under the same top-level comment, making
        // two.
        waitFor("reply to reply", () -> top.getSub().size() == 2);
        List<CommentEntity> listed = api().getCommentList(1, 10, 1, 2).blockingFirst().getData();
        assertEquals(top.getComment_id(), listed.get(0).getComment_id());
        // The screen and the server must hold the same reply ids in the same order.
        assertEquals(ids(top.getSub()), ids(listed.get(0).getSub()));

        // The row's own count line follows its reply list (the reply rows hold the same ids).
        TextView more = (TextView) ((ViewGroup) row(rv, 0).findViewById(R.id.ll_child_container)).getChildAt(1);
        // With two replies the line reads 1, and after the tap the child list holds both.
        assertEquals("展开1条回复", more.getText().toString());
        click(more);
        children = row(rv, 0).findViewById(R.id.rv_child_comments);
        assertEquals(2, children.getAdapter().getItemCount());

        click(row(rv, 0).findViewById(R.id.ll_like));
        // A like is checked both on the entity and on the row's iv_zan selected state; the second
        // tap must clear both.
        waitFor("liked", () -> top.isZan() && row(rv, 0).findViewById(R.id.iv_zan).isSelected());
        assertTrue(api().getCommentList(1, 10, 1, 2).blockingFirst().getData().get(0).isZan());
        click(row(rv, 0).findViewById(R.id.ll_like));
        waitFor("unliked", () -> !top.isZan() && !row(rv, 0).findViewById(R.id.iv_zan).isSelected());
    }

    @Test
    public void sortSwitchesBetweenHotAndNew() {
        // A fresh comment makes the newest order differ from the hot order; assertNotEquals proves
        // the test can tell the two apart.
        api().sendMoviesComment(1, 0, "最新一条").blockingFirst();
        PlayDiscussFragment discuss = open(1).playDiscussFragment;
        List<Integer> hot = ids(api().getCommentList(1, 10, 1, 1).blockingFirst().getData());
        List<Integer> newest = ids(api().getCommentList(1, 10, 1, 2).blockingFirst().getData());
        assertNotEquals(hot, newest);
        // The comments tab is expected to open in hot order.
        waitFor("hot order", () -> ids(discuss.commentsAdapter.getData()).equals(hot));
        click(discuss.tvNew);
        waitFor("new order", () -> ids(discuss.commentsAdapter.getData()).equals(newest));
        click(discuss.tvHot);
        waitFor("hot order again", () -> ids(discuss.commentsAdapter.getData()).equals(hot));
    }

    /**
     * True when vodId is among the entries that myCollect(1, 100) returns.
     */
    private static boolean collected(int vodId) {
        for (CollectEntity c : api().myCollect(1, 100).blockingFirst().getData().getList())
            if (c.getVod_id() == vodId) return true;
        return false;
    }

    @Test
    public void collectThenUncollect() {
        PlayFragment play = open(2);
        // The test works whether video 2 starts collected or not: each tap must flip the state,
        // and two taps leave the server as it was.
        boolean before = play.mDetail.isCollect();
        assertEquals(before, collected(2));
        click(play.tv_collect);
        waitFor("collect toggled", () -> play.tv_collect.isSelected() != before);
        assertEquals(!before, collected(2));
        click(play.tv_collect);
        waitFor("collect toggled back", () -> play.tv_collect.isSelected() == before);
        assertEquals(before, collected(2));
    }

    @Test
    public void shareShowsTheQrCodeAndSavesIt() {
        PlayFragment play = open(5);
        click(play.getView().findViewById(R.id.tv_share));
        // The share dialog's QR option replaces the latest dialog with the QR dialog checked
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qrcode));
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("机甲少年", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable();
        // The QR bitmap is expected to be 600 px wide.
        assertEquals(600, qr.getBitmap().getWidth());
        click(share.findViewById(R.id.tv_save));
        waitFor("poster saved", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void barrageOpenedAndSentShowsOnThePlayer() {
        PlayFragment play = open(3);
        PlayManager pm = PlayManager.getInstance();
        // Playback must start before the barrage can be used; it relies on the 20 s media info
        // from setUp.
        waitFor("playing", () -> pm.getState() == PlayManager.STATE_PLAYING);
        click(play.ivChangeBarrage);
        assertTrue(play.ivChangeBarrage.isSelected());
        assertEquals(View.VISIBLE, play.tvSendBarrage.getVisibility());
        click(play.tvSendBarrage);
        // The same CommentsDialog is used for barrages, with the barrage hint in place of the
        // comment one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.barrage_hint),
                ((CommentsDialog) ShadowDialog.getLatestDialog()).etContent.getHint().toString());
        send("弹幕来了");
        ViewGroup layer = controller.get().hdPlayer.flBarrage;
        // flBarrage holds one TextView per barrage shown, so the wait scans its children for the
        // sent text.
        waitFor("barrage shown", () -> {
            for (int i = 0; i < layer.getChildCount(); i++)
                if ("弹幕来了".equals(((TextView) layer.getChildAt(i)).getText().toString())) return true;
            return false;
        });
        click(play.ivChangeBarrage);
        assertFalse(play.ivChangeBarrage.isSelected());
        // Closing the barrage hides the send button again.
        assertEquals(View.GONE, play.tvSendBarrage.getVisibility());
    }
}

/*
 * Calls the app's Retrofit HttpService against the API server started in AppTestBase and checks
 * the answers it builds from its data. The calls cover comments with replies and likes,
 * collections, login errors and a missing token, video list filters, and episode play addresses
 * with the files behind them. They also cover barrages, watch history, image upload and HTML
 * rendering with remote images. Each call blocks for its first emission, and data() also asserts
 * code 1 before unwrapping. The server keeps its data across tests in a run, so tests find their
 * own items by id instead of by position.
 */
package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.leibown.base.http.HttpManager;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.utils.HttpUtils;
import com.torrino.zhuanzhuan.utils.RichTextUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's HttpService calls, answered by the API server stand-in from its state. */
public class ApiServerTest extends AppTestBase {

    /**
     * Each call builds a service from the shared RetrofitManager instance, so its settings and
     * parameters apply.
     */
    private static HttpService api() {
        return RetrofitManager.getInstance().create(HttpService.class);
    }

    /**
     * Passes the server's message as the assertion text, so a failing code shows what the server
     * said.
     */
    private static <T> T data(Observable<Root<T>> call) {
        Root<T> root = call.blockingFirst();
        assertEquals(root.getMsg(), 1, root.getCode());
        return root.getData();
    }

    /**
     * A plain OkHttpClient, without the app's parameters, reads the whole body at a URL the server
     * handed back.
     */
    private static byte[] fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Linear search by comment id that returns -1 when absent, which the check that replies are
     * not top-level relies on.
     */
    private static int indexOf(List<CommentEntity> list, int commentId) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).getComment_id() == commentId) return i;
        return -1;
    }

    private static List<Integer> vodIds(List<VideoEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (VideoEntity v : list) ids.add(v.getVod_id());
        return ids;
    }

    @Test
    public void commentsListRepliesUnderTheTopLevelCommentSortedHotOrNew() {
        login();
        // Two top-level comments (parent 0) on video 4, a reply to the first, and a reply to that
        // reply.
        CommentEntity a = data(api().sendMoviesComment(4, 0, "first"));
        CommentEntity b = data(api().sendMoviesComment(4, 0, "second"));
        CommentEntity reply = data(api().sendMoviesComment(4, a.getComment_id(), "reply"));
        data(api().sendMoviesComment(4, reply.getComment_id(), "reply to reply"));
        // setCommentZan toggles the like: the first call answers 1, the second answers 0 and
        // clears isZan.
        assertEquals(1, (int) data(api().setCommentZan(a.getComment_id())));

        List<CommentEntity> hot = data(api().getCommentList(1, 100, 4, 1));
        List<CommentEntity> newest = data(api().getCommentList(1, 100, 4, 2));
        CommentEntity listed = hot.get(indexOf(hot, a.getComment_id()));
        // Both replies, the nested one included, appear in the top-level comment's sub list in
        // sending order.
        assertEquals(2, listed.getSub().size());
        assertEquals("reply to reply", listed.getSub().get(1).getComment_content());
        assertEquals(-1, indexOf(hot, reply.getComment_id()));
        assertTrue(listed.isZan());
        // Sort 1 ranks the liked comment a above b, and sort 2 ranks the later b above a.
        assertTrue(indexOf(hot, a.getComment_id()) < indexOf(hot, b.getComment_id()));
        assertTrue(indexOf(newest, b.getComment_id()) < indexOf(newest, a.getComment_id()));

        assertEquals(0, (int) data(api().setCommentZan(a.getComment_id())));
        List<CommentEntity> after = data(api().getCommentList(1, 100, 4, 1));
        assertFalse(after.get(indexOf(after, a.getComment_id())).isZan());
        // A comment of only a space is refused with the server's message instead of being stored.
        assertEquals("请输入评论内容", api().sendMoviesComment(4, 0, " ").blockingFirst().getMsg());
    }

    @Test
    public void collectionIsListedAndMarkedOnTheVideoUntilDeleted() {
        login();
        // collect and deleteCollect take the video id as a string, while getMoviesDetails takes it
        // as an int.
        data(api().collect("2", "add"));
        assertTrue(vodIdsOfCollects().contains(2));
        assertTrue(data(api().getMoviesDetails(2)).isCollect());
        data(api().deleteCollect("2"));
        assertFalse(vodIdsOfCollects().contains(2));
        assertFalse(data(api().getMoviesDetails(2)).isCollect());
    }

    /**
     * Ids of the first 100 collected videos of the logged-in user.
     */
    private static List<Integer> vodIdsOfCollects() {
        List<Integer> ids = new ArrayList<>();
        data(api().myCollect(1, 100)).getList().forEach(c -> ids.add(c.getVod_id()));
        return ids;
    }

    @Test
    public void wrongPasswordAndMissingTokenAnswerTheServerMessage() {
        // A wrong password and an unknown user both answer code 0, each with its own message.
        Root<UserInfoEntity> wrong = api().login("test", "bad").blockingFirst();
        assertEquals(0, wrong.getCode());
        assertEquals("密码错误", wrong.getMsg());
        assertEquals("用户不存在", api().login("nobody", "123456").blockingFirst().getMsg());

        // Without the token parameter the server answers 401 with its message, for reads and
        // writes alike; login() restores access.
        HttpManager.getInstance().removeParameter("token");
        Root<ListRoot<com.torrino.zhuanzhuan.entity.CollectEntity>> root = api().myCollect(1, 10).blockingFirst();
        assertEquals(401, root.getCode());
        assertEquals("请先登录", root.getMsg());
        assertEquals(401, api().sendMoviesComment(1, 0, "x").blockingFirst().getCode());
        login();
        assertEquals(1, api().myCollect(1, 10).blockingFirst().getCode());
    }

    @Test
    public void videoListFiltersByTypeNameAndClassWithPagingAndOrder() {
        // Type 2 yields videos 4 then 3; the empty strings leave the other filters unset.
        assertEquals(Arrays.asList(4, 3), vodIds(data(api().getMoviesList(1, 10, 2, "", "", "", "", "")).getList()));
        // Page 2 of size 2 over type 0 in "up" order gives the third and fourth videos, ids 1 and
        // 4, and total still counts all five.
        ListRoot<VideoEntity> page2 = data(api().getMoviesList(2, 2, 0, "", "", "", "", "up"));
        assertEquals(5, page2.getTotal());
        assertEquals(Arrays.asList(1, 4), vodIds(page2.getList()));
        // The seven-argument overload filters by name, and the next call filters by class, giving
        // 5 then 1.
        assertEquals(Arrays.asList(4), vodIds(data(api().getMoviesList(1, 10, "深夜", "", "", "", "")).getList()));
        assertEquals(Arrays.asList(5, 1), vodIds(data(api().getMoviesList(1, 10, 0, "", "", "科幻", "", "")).getList()));
    }

    @Test
    public void episodesResolveToAFileOrAPlaylistServedHere() throws Exception {
        // Video 3 has two players, "kuaibo" first and "hls" second; the second hls episode has
        // ju_id 312.
        VideoEntity video = data(api().getMoviesDetails(3));
        assertEquals("kuaibo", video.getPlayer().get(0).getCode());
        assertEquals("hls", video.getPlayer().get(1).getCode());
        List<EpisodesEntity> episodes = data(api().getMoviesPlayersEpisodes(1, 100, 3, "hls")).getList();
        assertEquals(3, episodes.size());
        assertEquals(312, episodes.get(1).getJu_id());

        // The hls address is a playlist on the same server: its first line is #EXTM3U, and the
        // line after the last #EXTINF is a segment URL.
        String playlist = new String(fetch(data(api().getIndex(3, "hls", 312)).get(0).getUrl()), "UTF-8");
        String[] lines = playlist.split("\n");
        assertEquals("#EXTM3U", lines[0]);
        String segment = null;
        for (int i = 0; i < lines.length; i++) if (lines[i].startsWith("#EXTINF")) segment = lines[i + 1];
        // 0x47 is the MPEG transport stream sync byte, so the segment is TS data.
        assertEquals(0x47, fetch(segment)[0]);
        String file = data(api().getIndex(3, "kuaibo", 302)).get(0).getUrl();
        assertTrue(file.endsWith(".mp4") && fetch(file).length > 0);
        // Episode 312 belongs to hls, so asking kuaibo for it gets a refusal message instead of an
        // address.
        assertEquals("播放地址不存在", api().getIndex(3, "kuaibo", 312).blockingFirst().getMsg());
    }

    @Test
    public void barragesAndHistoryKeepWhatWasSent() {
        login();
        // A barrage sent at time 7 is listed when asking from 5 but not from 8.
        data(api().sendBarrage("5", 502, "hello", 7));
        List<String> from5 = new ArrayList<>();
        data(api().getBarrageList("5", 502, 5)).getList().forEach(b -> from5.add(b.getContent()));
        assertTrue(from5.contains("hello"));
        for (BarrageEntity b : data(api().getBarrageList("5", 502, 8)).getList()) assertFalse("hello".equals(b.getContent()));

        // Saving progress for video 5 puts it first in history; deleteHistory then answers 1 and
        // removes it.
        data(api().updateUserHistory(5, 502, "kuaibo", 42));
        assertEquals(5, data(api().getHistoryList(1, 100)).getList().get(0).getVod_id());
        assertEquals(1, (int) data(api().deleteHistory("5")));
        for (com.torrino.zhuanzhuan.entity.CollectEntity c : data(api().getHistoryList(1, 100)).getList()) {
            assertFalse(c.getVod_id() == 5);
        }
    }

    @Test
    public void uploadImageSendsTheFileThatTheAnsweredUrlServes() throws Exception {
        login();
        // A running activity to pass to uploadImage, whose cache directory also holds the file.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "avatar.png");
        // The file is filled with the server's own avatar image, so a real PNG is uploaded.
        Files.write(file.toPath(), fetch(server.baseUrl() + "media/avatar/9.png"));
        AtomicReference<String> url = new AtomicReference<>();
        HttpUtils.uploadImage(activity, file.getPath(), new HttpObserver<SimpleEntity>() {
            @Override
            public void onSuccess(Root<SimpleEntity> root) {
                url.set(root.getData().getUrl());
            }
        });
        // The observer is called after network work on other threads, so the main looper is idled
        // until the URL arrives; the served bytes must then match the file.
        waitFor("upload", () -> url.get() != null);
        assertArrayEquals(Files.readAllBytes(file.toPath()), fetch(url.get()));
    }

    @Test
    public void loadHtmlRendersTextAndImagesIntoTheView() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView view = new TextView(activity);
        // The HTML holds one text paragraph and one image from the server.
        RichTextUtils.loadHtml(activity, view, "<p>简介</p><img src=\"" + server.baseUrl() + "media/poster/1.png\"/>");
        assertTrue(view.getText().toString().contains("简介"));
        ImageSpan[] images = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The ImageSpan exists as soon as loadHtml returns; the test treats its drawable's level
        // reaching 1 as the image having loaded.
        waitFor("image", () -> images[0].getDrawable().getLevel() == 1);
    }
}

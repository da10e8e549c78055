/*
 * Checks the LitePal store as history and the download list use it: saving, querying with where
 * clauses, updateAll and delete. It also checks which download task fields persist, and that
 * fields left unstored come back at their defaults.
 */
package com.torrino.zhuanzhuan.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.torrino.zhuanzhuan.download.M3DownloadTask;
import com.torrino.zhuanzhuan.entity.HistoryEntity;

import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;

/** The app's local store (LitePal) as the history and the download list use it. */
public class LocalStoreTest extends AppTestBase {

    @Test
    public void historyIsSavedFoundUpdatedAndDeleted() {
        HistoryEntity history = new HistoryEntity();
        history.setVod_id(7001);
        // The name carries a single and a double quote, so the round trip also tests escaping in
        // the stored text.
        history.setName("name's \"x\"");
        history.setDrama("第1集");
        history.setEnd_time(12_000L);
        history.setPlayer("p1");
        // isSaved turns true only once save succeeds.
        assertFalse(history.isSaved());
        assertTrue(history.save());
        assertTrue(history.isSaved());

        List<HistoryEntity> found = LitePal.where("vod_id = ?", "7001").find(HistoryEntity.class);
        assertEquals(1, found.size());
        HistoryEntity read = found.get(0);
        assertEquals("name's \"x\"", read.getName());
        assertEquals("第1集", read.getDrama());
        assertEquals(12_000L, read.getEnd_time());
        assertTrue(read.isSaved());
        // A query on another id finds nothing rather than failing.
        assertTrue(LitePal.where("vod_id = ?", "7002").find(HistoryEntity.class).isEmpty());

        read.setEnd_time(5_000);
        read.setDrama("第2集");
        // updateAll returns the number of rows changed, which must be exactly one for the matching
        // vod_id.
        assertEquals(1, read.updateAll("vod_id = ?", "7001"));
        read = LitePal.where("vod_id = ?", "7001").find(HistoryEntity.class).get(0);
        assertEquals(5_000L, read.getEnd_time());
        assertEquals("第2集", read.getDrama());

        // delete returns the number of rows removed.
        assertEquals(1, read.delete());
        assertTrue(LitePal.where("vod_id = ?", "7001").find(HistoryEntity.class).isEmpty());
    }

    @Test
    public void downloadTaskKeepsItsStateButNotIgnoredFields() {
        M3DownloadTask task = new M3DownloadTask("http://localhost/a.m3u8");
        task.setTaskId(42);
        task.setMovieName("m");
        task.setEpisodesName("e1");
        // repeatCount and isSelected are given values other than their defaults; the read-back
        // below finds 0 and false, so neither is stored.
        task.repeatCount = 2;
        task.isSelected = true;
        task.setDownloadStatus(DownloadTask.DOWNLOAD_PROGRESS);
        assertFalse(task.isSaved());
        assertTrue(task.save());
        assertTrue(task.isSaved());

        // pause stores status 0, the default value of the field
        task.setCurrentProgress(0.5);
        task.setDownloadStatus(DownloadTask.DOWNLOAD_PAUSE);
        // upDataDB writes the changed progress and status over the row already saved.
        task.upDataDB();

        List<M3DownloadTask> found = LitePal.where("taskId = ?", "42").find(M3DownloadTask.class);
        assertEquals(1, found.size());
        M3DownloadTask read = found.get(0);
        assertEquals(DownloadTask.DOWNLOAD_PAUSE, read.getDownloadStatus());
        assertEquals(0.5, read.getCurrentProgress(), 0);
        assertEquals("http://localhost/a.m3u8", read.getUrl());
        // The file name read back joins movie name and episode name with an underscore: "m" and
        // "e1" give "m_e1".
        assertEquals("m_e1", read.getFileName());
        assertEquals(0, read.repeatCount);
        assertFalse(read.isSelected);
    }
}

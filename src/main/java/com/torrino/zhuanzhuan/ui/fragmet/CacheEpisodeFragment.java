/*
 * Shows episodes in a four-column grid and handles a tap by checking CacheManager in order: a
 * finished download, then a task in progress, then the network setting, and only then starts a new
 * task. The episode list is not loaded here. It arrives through a PlayCallback that initViews
 * registers with PlayManager and onDestroy removes. startTask receives whatever detail holds,
 * which is null until onMovieDetailsChanged is called.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leibown.base.http.fragment.BaseFragment;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayLocalActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;
import support.app.common.base.CompleteCallBack;
import support.app.common.cache.CacheManager;

import java.util.List;

/**
 * PlayActivity's tab 3: the playing source's episodes with their download marks. A tap downloads
 * an episode, or plays it from the cache folder once it is downloaded.
 */
public class CacheEpisodeFragment extends BaseFragment {
    @BindView(R.id.rv_cache_episode)
    public RecyclerView rvEpisode;
    public MovieCountAdapter movieCountAdapter;
    /**
     * The video the episodes belong to; it is set by onMovieDetailsChanged and passed to startTask
     * with each new download.
     */
    public VideoEntity detail;
    /**
     * Kept as a field so onDestroy removes the same callback instance that initViews added.
     */
    public PlayCallback onPlayCallBack;

    public static CacheEpisodeFragment newInstance() {
        return new CacheEpisodeFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_cache_episode;
    }

    @Override
    public void initViews() {
        rvEpisode.setLayoutManager(new GridLayoutManager(getContext(), 4));
        movieCountAdapter = new MovieCountAdapter(false, true);
        movieCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to EpisodesEntity; the adapter holds the lists PlayManager
                // reports.
                download((EpisodesEntity) adapter.getItem(position));
            }
        });
        rvEpisode.setAdapter(movieCountAdapter);
        onPlayCallBack = new PlayCallback() {
            @Override
            public void onEpisodesChanged(List<EpisodesEntity> list) {
                // Each change to PlayManager's episode list replaces the grid's data as a whole.
                movieCountAdapter.setNewData(list);
            }
        };
        PlayManager.getInstance().addPlayCallback(onPlayCallBack);
    }

    @Override
    public void loadData() {

    }

    /**
     * Switches PlayActivity back to tab 0; the cast means this fragment only works when hosted by
     * PlayActivity.
     */
    @OnClick
    public void onClick() {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);
    }

    public void onMovieDetailsChanged(VideoEntity entity) {
        this.detail = entity;
    }

    /**
     * A downloaded episode plays from its file; one already on its way is left alone; the others
     * (a failed one again) start downloading, unless the network is not Wi-Fi and downloading off
     * Wi-Fi is switched off.
     */
    private void download(EpisodesEntity episode) {
        // The finished download is checked first, so it plays at once. Its title joins the movie
        // and episode names with a space, for example "Movie 03".
        DownloadTask downloaded = CacheManager.getInstance().getDownloadedTask(episode);
        if (downloaded != null) {
            PlayLocalActivity.start(getContext(), downloaded.getMovieName() + " " + downloaded.getEpisodesName(),
                    downloaded.getFilePath());
            return;
        }
        DownloadTask task = CacheManager.getInstance().getTask(episode);
        // A task counts as busy in any status other than DOWNLOAD_ERROR; an errored task falls
        // through and is started again.
        if (task != null && task.getDownloadStatus() != DownloadTask.DOWNLOAD_ERROR) {
            Toast.makeText(getContext(), R.string.cache_downloading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The download is blocked only when both hold: the device is not on Wi-Fi and the
        // off-Wi-Fi download setting is off.
        if (!CacheManager.getInstance().isWifi() && !SettingConfigsUtils.isNoWifiDownload()) {
            Toast.makeText(getContext(), R.string.cache_no_wifi, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each time the callback gets a result, the whole grid is redrawn so every episode's
        // download mark is read again.
        CacheManager.getInstance().startTask(detail, episode, new CompleteCallBack<String>() {
            @Override
            public void onCallBack(String s) {
                movieCountAdapter.notifyDataSetChanged();
            }
        });
        Toast.makeText(getContext(), R.string.cache_added, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so PlayManager stops calling into this destroyed fragment's
        // adapter.
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
    }
}

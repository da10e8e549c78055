/*
 * Keeps a four-column episode grid in step with PlayManager through a PlayCallback. A new episode
 * list replaces the grid data, and a selected index marks that episode as current. Taps only ask
 * PlayManager to play, and the highlight changes when PlayManager reports the selection back. The
 * callback added in initViews is removed in onDestroy.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leibown.base.http.fragment.BaseFragment;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;

import java.util.List;

import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;

/**
 * Every episode of the playing source; a tap plays it.
 */
public class ChooseEpisodeFragment extends BaseFragment {
    @BindView(R.id.rv_episodes)
    public RecyclerView rvEpisodes;
    public MovieCountAdapter movieCountAdapter;
    /**
     * Kept so onDestroy can remove the same instance that initViews registered.
     */
    public PlayCallback onPlayCallBack;

    public static ChooseEpisodeFragment newInstance() {
        return new ChooseEpisodeFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_choose_episode;
    }

    @Override
    public void initViews() {
        rvEpisodes.setLayoutManager(new GridLayoutManager(getContext(), 4));
        movieCountAdapter = new MovieCountAdapter(false);
        movieCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter shows PlayManager's own list, so the position is the episode index.
                PlayManager.getInstance().playEpisode(position);
            }
        });
        rvEpisodes.setAdapter(movieCountAdapter);
        onPlayCallBack = new PlayCallback() {
            @Override
            public void onEpisodesChanged(List<EpisodesEntity> list) {
                movieCountAdapter.setNewData(list);
            }

            @Override
            public void onEpisodeSelected(int index) {
                // The episode object, not the index, goes to setCurrentItem. It is taken from
                // PlayManager's current list, and get throws if index is outside that list.
                movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodes().get(index));
            }
        };
        PlayManager.getInstance().addPlayCallback(onPlayCallBack);
    }

    @Override
    public void loadData() {

    }

    /**
     * Closes the panel by switching PlayActivity back to tab 0; the cast assumes the host is
     * PlayActivity.
     */
    @OnClick
    public void onClick() {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so later episode changes no longer reach this fragment's
        // adapter.
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
    }
}

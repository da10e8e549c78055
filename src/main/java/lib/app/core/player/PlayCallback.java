package lib.app.core.player;

import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import java.util.List;

/**
 * What PlayManager reports to the screens; each screen overrides only the calls it needs.
 */
public interface PlayCallback {

    /**
     * The first page of the source's episodes arrived (isRestoreInstance false), or a screen
     * registered while a video was already loaded (true).
     */
    default void onPlayEpisodesPrepared(List<EpisodesEntity> list, boolean isRestoreInstance) {
    }

    /**
     * A further page of episodes arrived; list holds all pages so far.
     */
    default void onPlayEpisodesUpdated(List<EpisodesEntity> list) {
    }

    /**
     * Episode position started loading.
     */
    default void onPlayEpisodesChanged(int position) {
    }

    /**
     * One of PlayManager's STATE_ values.
     */
    default void onPlayStateChanged(int playbackState) {
    }

    default void onEpisodeSelected(int index) {
    }

    default void onEpisodesChanged(List<EpisodesEntity> list) {
    }

    default void onPlayerSelected(List<PlayerBean> list, int index) {
    }

    default void onChooseCountTextChanged(String text) {
    }

    default void onBarrageStateChanged(boolean isOpen) {
    }
}

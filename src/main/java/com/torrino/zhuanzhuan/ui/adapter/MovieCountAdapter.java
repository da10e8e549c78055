/*
 * Binds the episode list and marks the episode given to setCurrentItem by comparing ju_id values.
 * The current row hides its name, colors it pink and shows a playing animation, while other rows
 * show the name in the normal title color. Vertical lists stretch rows to full width with a 10dp
 * top margin. In download mode a row also shows an icon when CacheManager reports that episode as
 * downloaded.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;

import support.app.common.cache.CacheManager;

public class MovieCountAdapter extends BaseQuickAdapter<EpisodesEntity, BaseViewHolder> {
    public boolean isHorizontal;
    public boolean isShowDownload;
    public EpisodesEntity currentItem;

    /**
     * The whole list is refreshed because both the old and new current rows must rebind.
     */
    public void setCurrentItem(EpisodesEntity currentItem) {
        this.currentItem = currentItem;
        notifyDataSetChanged();
    }

    public MovieCountAdapter(boolean isHorizontal) {
        this(isHorizontal, false);
    }

    public MovieCountAdapter(boolean isHorizontal, boolean isDownloadAdapter) {
        super(R.layout.layout_movie_count_item);
        this.isHorizontal = isHorizontal;
        this.isShowDownload = isDownloadAdapter;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, EpisodesEntity item) {
        // Horizontal lists keep the layout's own sizing, and only vertical lists are stretched.
        if (!isHorizontal) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 10);
            helper.itemView.requestLayout();
        }

        // With no current item the lookup throws and is caught, leaving -1, so no row is marked
        // unless an episode's ju_id is -1.
        int ju_id = -1;

        try {
            ju_id = currentItem.getJu_id();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name shows only on rows that are not current, and the current row shows the playing
        // GIF in its place.
        helper.setGone(com.tb.mob.R.id.tv_count, ju_id != item.getJu_id());
        helper.setText(com.tb.mob.R.id.tv_count, item.getJuName());

        helper.setTextColor(com.tb.mob.R.id.tv_count, ju_id == item.getJu_id()
                ? Color.parseColor("#FF7AAC")
                : ContextCompat.getColor(helper.itemView.getContext(), R.color.tColor_first_title));


        ImageView iv_playing = helper.getView(com.tb.mob.R.id.iv_playing);
        // The GIF loads on every row, and only its visibility depends on the match.
        GlideUtils.showImageView(iv_playing.getContext(), 0, R.drawable.gif_playing, iv_playing);
        iv_playing.setVisibility(ju_id == item.getJu_id() ? View.VISIBLE : View.GONE);

        helper.setVisible(R.id.iv_download, isShowDownload && CacheManager.getInstance().isDownloaded(item));
    }
}

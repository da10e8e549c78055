/*
 * Binds a ranked video list whose rank comes from the row's position plus one. The first three
 * positions get their own badge backgrounds and every later row shares one. Each row also shows
 * the poster, title, blurb, remarks, class, area and year of its video.
 */
package com.torrino.zhuanzhuan.ui.adapter;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;

public class VideoItemAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public VideoItemAdapter() {
        super(R.layout.layout_movie_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
        // The poster uses a corner radius of 3, with a placeholder while loading.
        GlideUtils.showImageViewToRound(mContext, R.drawable.img_movie_placeholder, item.getVod_pic(), helper.getView(com.tb.mob.R.id.iv_img), 3);
        helper.setText(com.tb.mob.R.id.tv_title, item.getVod_name());
        // Position 0 shows "1", position 1 shows "2", and so on.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
        // Badges are chosen by position, not by any score, so reordering the data changes which
        // video gets each badge.
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_3);
        } else {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_4);
        }
        helper.setText(R.id.tv_actor, item.getVod_blurb());
        helper.setText(R.id.tv_score, item.getVod_remarks());
        // Commas become spaces, for example "a,b" shows as "a b". A null class shows nothing.
        helper.setText(R.id.tv_type, item.getVod_class() == null ? "" : item.getVod_class().replace(",", " "));
        helper.setText(R.id.tv_area, item.getVod_area());
        helper.setText(R.id.tv_year, item.getVod_year());
    }
}

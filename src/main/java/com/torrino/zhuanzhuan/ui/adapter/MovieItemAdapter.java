/*
 * Binds video cards with a rounded poster, title and remark text. A tap on any card always opens
 * PlayActivity for that video's id and then calls the listener given to setOnItemClickListener, if
 * any, with the row's current position.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

public class MovieItemAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    /**
     * The listener is kept here instead of in the base adapter and is invoked only by the card
     * click below.
     */
    public OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    public MovieItemAdapter() {
        super(R.layout.layout_movie_item);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final VideoEntity item) {
        ImageView imageView = helper.getView(com.tb.mob.R.id.iv_img);
        // The poster uses a corner radius of 4, with a placeholder while loading.
        GlideUtils.showImageViewToRound(mContext, R.drawable.img_movie_placeholder, item.getVod_pic(), imageView, 4);
        helper.setText(com.tb.mob.R.id.tv_title, item.getVod_name());
        helper.setText(com.tb.mob.R.id.tv_count, item.getVod_remarks());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlayActivity starts before the listener runs, so a listener cannot prevent
                // navigation.
                PlayActivity.start(v.getContext(), item.getVod_id());
                if (listener != null)
                    listener.onItemClick(MovieItemAdapter.this, v, helper.getAdapterPosition());
            }
        });
    }
}

/*
 * Lists the play history that LitePal stores on the device; each row shows the poster, the name
 * and the episode reached. Tapping a row opens PlayActivity with that row's player value, video
 * id, episode and end time. Each row's check mark flips an in-memory checked flag on its entity,
 * and "all" sets the flag on every row. deleteSelected removes checked rows from the local
 * database, hands the remaining rows to the adapter, and sends the removed video ids to the server
 * in one call whose reply is ignored.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Watched videos from the local play history; a tap resumes the episode at its watch time, a
 * row's check mark selects it, delete removes the selected rows here and on the server.
 */
public class HistoryActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.cardview)
    public CardView cardview;

    public BaseQuickAdapter<HistoryEntity, BaseViewHolder> historyAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews() {
        setTitle(R.string.history);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.layout_collect_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final HistoryEntity item) {
                GlideUtils.showImageViewToRound(mContext, R.drawable.img_movie_placeholder, item.getPic(), helper.getView(R.id.iv_img), 4);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_desc, mContext.getString(R.string.history_watch_to, item.getDrama()));
                final View ivCheck = helper.getView(R.id.iv_check);
                // The listener is set again on each bind so it captures the item now shown in this
                // recycled row; the flag and the view's selected state are flipped together so
                // they stay in step without a rebind.
                ivCheck.setSelected(item.isChecked());
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChecked(!item.isChecked());
                        ivCheck.setSelected(item.isChecked());
                    }
                });
            }
        };
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryEntity item = historyAdapter.getItem(position);
                // Passes the stored episode and end time along with the id, so playback can start
                // at the saved point.
                PlayActivity.start(HistoryActivity.this, item.getPlayer(), item.getVod_id(), item.getDrama(), item.getEnd_time());
            }
        });
        rvList.setAdapter(historyAdapter);
    }

    @Override
    public void loadData() {
        // Loads every stored row at once with no paging; an empty table gives an empty list.
        historyAdapter.setNewData(LitePal.findAll(HistoryEntity.class));
    }

    /**
     * Deletes the selected rows and sends their video ids, comma separated, to the server;
     * nothing selected does nothing.
     */
    private void deleteSelected() {
        // Unchecked rows are gathered so the adapter can be given the survivors without reading
        // the database again.
        List<HistoryEntity> left = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (HistoryEntity entity : historyAdapter.getData()) {
            if (entity.isChecked()) {
                // Each checked row is removed from the local store at once, before the server call
                // below, so a failed request still leaves it gone on the device.
                entity.delete();
                ids.add(String.valueOf(entity.getVod_id()));
            } else {
                left.add(entity);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        historyAdapter.setNewData(left);
        // Ids are joined with commas, for example rows with vod ids 12 and 40 send "12,40"; the
        // Integer result is not used.
        RetrofitManager.getInstance().create(HttpService.class)
                .deleteHistory(TextUtils.join(",", ids))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSuccess(Root<Integer> root) {

                    }
                });
    }

    @Override
    @OnClick({R.id.tv_all, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Sets every row checked rather than toggling, so pressing "all" twice leaves them
                // all checked; notifyDataSetChanged makes convert redraw each check mark.
                for (HistoryEntity entity : historyAdapter.getData()) {
                    entity.setChecked(true);
                }
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }
}

/*
 * Shows a video's title, a category/year/area line, the synopsis and the score inside
 * PlayActivity. The host passes a video to onMovieDetailsChanged, and the text views are filled a
 * short delay later. The close control asks PlayActivity to switch back to its first fragment.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.http.fragment.BaseFragment;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

public class IntroduceFragment extends BaseFragment {
    @BindView(R.id.tv_movie_name)
    public TextView tvTitle;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.tv_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    /**
     * This holds the last video passed to onMovieDetailsChanged and is set at once, before the
     * views change.
     */
    public VideoEntity detail;

    public static IntroduceFragment newInstance() {
        return new IntroduceFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {

    }

    /**
     * The host is cast to PlayActivity, so this fragment works only inside that activity.
     */
    @OnClick
    public void onClick() {
        ((PlayActivity) getActivity()).showFragmentByIndex(0);

    }

    public void onMovieDetailsChanged(final VideoEntity entity) {
        this.detail = entity;
        // The views are written 200 ms after the call, on the looper of the thread that calls this
        // method, using the entity captured here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(entity.getVod_name());
                // Commas in the class list become spaces, giving e.g. "a,b", 2020, "x" as "a
                // b/2020/x"; no class gives "2020/x".
                String vodClass = entity.getVod_class() == null ? "" : entity.getVod_class().replace(",", " ") + "/";
                tvSecondTitle.setText(vodClass + entity.getVod_year() +"/"+ entity.getVod_area());
                tvIntroduce.setText(entity.getVod_blurb());
                // The Douban score is shown with 分 appended.
                tv_score.setText(entity.getVod_douban_score()+"分");
            }
        },200);
    }
}

/*
 * Shows the comments for the current video in a paged swipe list, with hot and newest sort toggles
 * and a box for posting a comment. The host calls onMovieDetailsChanged to store the video and
 * load page 1. requestData builds the request from page, sortType and detail, and hands the list
 * view and adapter to the shared HttpObserver to fill them. A new comment, whether sent from this
 * fragment's dialog or received as a CommentEvent, is inserted at the top. Nothing loads until
 * detail is set.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.ProgressTransformer;
import com.leibown.base.utils.glide.GlideUtils;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.event.CommentEvent;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.CommentsAdapter;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayDiscussFragment extends BaseFragment {

    @BindView(R.id.iv_my_avatar)
    public ImageView ivMyAvatar;
    @BindView(R.id.rv_comments)
    public SwipeRecyclerView rvList;
    @BindView(R.id.tv_hot)
    public TextView tvHot;
    @BindView(R.id.tv_new)
    public TextView tvNew;

    //举报列表数据
    public List<SimpleEntity> commentReportConfigs = new ArrayList<>();
    public VideoEntity detail;
    public CommentsAdapter commentsAdapter;
    /**
     * One-based page cursor: load-more increments it, and refresh, re-request, a sort change and a
     * new video reset it to 1.
     */
    public int page = 1;
    /**
     * Passed unchanged to getCommentList.
     */
    public int sortType = 1; //（1:热门，2最新排序）

    public static PlayDiscussFragment newInstance() {
        return new PlayDiscussFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_discuss;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        rvList.setEmptyImgRes(R.drawable.img_discuss_empty);
        // With empty text, the empty state shows only the image.
        rvList.setEmptyText("");
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter = new CommentsAdapter(false);
        rvList.getRecyclerView().setAdapter(commentsAdapter);

        // Styles "newest" as unselected to match the default sortType of 1.
        tvNew.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
        tvNew.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));

        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so after page 2 the next load asks for
                // page 3.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                // Swipe refresh and load-more pass false and show no loading indicator; only
                // onReRequest shows one.
                requestData(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                requestData(true);
            }
        });

        // The avatar is set only if the user is already logged in when the views are built; a
        // later login does not update it here.
        if (UserManager.get().isLogin()) {
            UserInfoEntity user = UserManager.get().getUserInfo();
            GlideUtils.showImageViewToCircle(getContext(), 0, user.getUser_portrait(), ivMyAvatar);
        }


    }

    /**
     * Left empty because the data arrives through onMovieDetailsChanged instead.
     */
    @Override
    public void loadData() {

    }

    private void requestData(boolean isShowLoading) {
        // Before the host supplies a video, refresh, load-more and sort taps do nothing.
        if (detail == null) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .getCommentList(page, HttpObserver.PAGE_SIZE, detail.getVod_id(), sortType)
                .compose(new HttpTransformer<>(PlayDiscussFragment.this))
                .subscribe(new HttpObserver(isShowLoading, page, rvList, commentsAdapter));

    }

    private void sendMoviesCommentReply(String content) {
        if (detail == null) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // The request runs under a progress bar on the host activity, which must be a BaseActivity
        // for the cast to succeed.
        RetrofitManager.getInstance().create(HttpService.class).sendMoviesComment(detail.getVod_id(), 0, content)
                .compose(ProgressTransformer.applyProgressBar(activity))
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> body) {
                        CommentEntity entity = body.getData();
                        commentsAdapter.addData(0, entity);
                        rvList.getRecyclerView().scrollToPosition(0);
                        // Inserting at index 0, scrolling to the top and calling showContent makes
                        // the first comment replace an empty-state view.
                        rvList.showContent();
                    }
                });
    }

    /**
     * Posts from elsewhere reach this list through the event bus and take the same top-insert path
     * as sendMoviesCommentReply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentEvent commentEvent) {
        CommentEntity entity = commentEvent.comment;
        commentsAdapter.addData(0, entity);
        rvList.getRecyclerView().scrollToPosition(0);
        rvList.showContent();
    }

    @OnClick(R.id.ll_comments)
    public void onClick() {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        CommentsDialog commentsDialog = new CommentsDialog(getContext());
        commentsDialog.setCommentSendListener(new CommentsDialog.CommentSendListener() {
            @Override
            public void onSend(String content) {
                sendMoviesCommentReply(content);
            }
        });
        commentsDialog.show();


    }

    @Override
    @OnClick({R.id.tv_hot, R.id.tv_new})
    public void onClick(View view) {
        // Both branches set sortType, swap the selected and unselected styles, reset page to 1,
        // and reload with a loading indicator.
        switch (view.getId()) {
            case R.id.tv_hot: {
                sortType = 1;
                tvHot.setTextColor(Color.WHITE);
                tvHot.setBackgroundResource(R.drawable.shape_newest_bg);

                tvNew.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
                tvNew.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));

                page = 1;
                requestData(true);
                break;
            }
            case R.id.tv_new: {
                sortType = 2;
                tvNew.setTextColor(Color.WHITE);
                tvNew.setBackgroundResource(R.drawable.shape_newest_bg);
                tvHot.setBackgroundResource(R.drawable.shape_newest_bg_nomal);
                tvHot.setTextColor(ContextCompat.getColor(getContext(), R.color.tColor_comment_type));
                page = 1;
                requestData(true);
                break;
            }
        }
    }

    public void onMovieDetailsChanged(VideoEntity videoEntity) {
        detail = videoEntity;
        // The page is reset so a new video starts from its first page of comments, whatever page
        // the previous one reached.
        page = 1;
        requestData(true);
    }
}

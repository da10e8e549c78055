/*
 * Binds one row per comment, with one adapter for each nesting level. A top-level adapter (isChild
 * false) links each reply to its comment and picks the replies to show: only the first while the
 * comment is collapsed, all of them once its show-all flag is set. It hands those replies to a
 * fresh nested adapter whose parentAdapter points back to it. A reply tap opens a CommentsDialog,
 * and a successful send appends the returned comment to the top-level comment's replies and
 * refreshes the outer adapter, which rebuilds the nested list. Like taps call the like endpoint
 * and flip that row's like state; both network actions first require login.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DateUtil;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.ProgressTransformer;
import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The same class serves both levels, and isChild switches avatar size, margins and which controls
 * show.
 */
public class CommentsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * The list object itself is kept, and setCommentReportConfigs replaces only its contents.
     */
    public List<SimpleEntity> commentReportConfigs = new ArrayList<>();
    public boolean isChild;
    /**
     * Set only on nested adapters, so it is null for the top-level adapter and decides which
     * adapter refreshes after a reply.
     */
    public CommentsAdapter parentAdapter;

    public CommentsAdapter(boolean isChild) {
        super(R.layout.layout_play_comments_item);
        this.isChild = isChild;
    }

    public void setParentAdapter(CommentsAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void setCommentReportConfigs(List<SimpleEntity> reportConfigs) {
        commentReportConfigs.clear();
        commentReportConfigs.addAll(reportConfigs);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommentEntity item) {
        Context context = helper.itemView.getContext();
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageView iv_my_avatar = helper.getView(R.id.iv_my_avatar);

        // The params are changed in place below and assigned back at the end, so the new margins
        // take effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        List<CommentEntity> subs = item.getSub();

        if (!isChild) {
            ArrayList<CommentEntity> items = new ArrayList<>(subs);
            for (CommentEntity childComment : items) {
                // These back links let sendMoviesCommentReply find the top-level comment when the
                // user replies to a reply.
                childComment.setParent(item);
            }

            // Collapsed comments show only their first reply
            if (!item.isShowAll()) {
                // For example, three replies while collapsed shrink to just the first; the
                // entity's own sub list stays untouched because items is a copy.
                if (!items.isEmpty()) {
                    CommentEntity firstChild = items.remove(0);
                    items.clear();
                    items.add(firstChild);
                }
            }

            if (items.isEmpty()) {
                helper.setGone(R.id.ll_child_container, false);
            } else {
                helper.setGone(R.id.ll_child_container, true);
                RecyclerView rv_childs = helper.getView(R.id.rv_child_comments);
                rv_childs.setLayoutManager(new LinearLayoutManager(context));
                // A new nested adapter is made on every bind, so any refresh of this row rebuilds
                // the reply list from the current sub data.
                CommentsAdapter adapter = new CommentsAdapter(true);
                adapter.setParentAdapter(this);
                adapter.setNewData(items);
                rv_childs.setAdapter(adapter);

                // Top-level rows with replies get a 38dp avatar, hide ll_comments and show the
                // expand label and divider.
                ViewGroup.LayoutParams avatarParams = iv_avatar.getLayoutParams();
                avatarParams.width = DisplayUtil.dip2px(context, 38);
                avatarParams.height = DisplayUtil.dip2px(context, 38);
                iv_avatar.requestLayout();
                helper.getView(R.id.ll_comments).setVisibility(View.GONE);
                helper.getView(R.id.tv_comments_count).setVisibility(View.VISIBLE);
                helper.getView(com.tb.mob.R.id.line).setVisibility(View.VISIBLE);
            }
            // Top-level rows get 13dp side margins, and nested rows below get none.
            layoutParams.leftMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13);
            layoutParams.rightMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 13);
        } else {
            // Nested replies use a smaller 20dp avatar and hide ll_comments, the expand label and
            // the divider.
            ViewGroup.LayoutParams avatarParams = iv_avatar.getLayoutParams();
            avatarParams.width = DisplayUtil.dip2px(context, 20);
            avatarParams.height = DisplayUtil.dip2px(context, 20);
            iv_avatar.requestLayout();

            helper.getView(R.id.ll_comments).setVisibility(View.GONE);
            helper.getView(R.id.tv_comments_count).setVisibility(View.GONE);
            helper.getView(com.tb.mob.R.id.line).setVisibility(View.GONE);
            layoutParams.leftMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 0);
            layoutParams.rightMargin = DisplayUtil.dip2px(helper.itemView.getContext(), 0);
        }
        helper.itemView.setLayoutParams(layoutParams);
        GlideUtils.showImageViewToCircle(helper.itemView.getContext(), R.drawable.icon_avatar_login, item.getUser_portrait(), iv_avatar);
        // The current user's avatar loads only when logged in, so a logged-out bind leaves that
        // view as it is.
        if (UserManager.get().isLogin()) {
            UserInfoEntity userInfo = UserManager.get().getUserInfo();
            GlideUtils.showImageViewToCircle(helper.itemView.getContext(), R.drawable.icon_avatar_login, userInfo.getUser_portrait(), iv_my_avatar);
        }
        helper.setText(R.id.tv_name, item.getComment_name());
        helper.setText(R.id.tv_content, item.getComment_content());
        // The time is multiplied by 1000 as a long, for example 1,700,000,000 becomes
        // 1,700,000,000,000, which would overflow an int.
        helper.setText(com.tb.mob.R.id.tv_time, DateUtil.getStrDate(item.getComment_time() * 1000L));
        helper.getView(R.id.iv_zan).setSelected(item.isZan());
        // The position is captured at bind time and later passed to setCommentZan so only this row
        // is refreshed.
        helper.getView(R.id.ll_like).setTag(helper.getAdapterPosition());
        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommentZan(item, (Integer) v.getTag());
            }
        });

        // The label is only reconsidered where it was just made visible, and it stays visible only
        // with more than one reply while collapsed.
        if (helper.getView(R.id.tv_comments_count).getVisibility() == View.VISIBLE)
            helper.setGone(R.id.tv_comments_count, subs.size() > 1 && !item.isShowAll());
        if (subs != null) {
            // The count excludes the reply already shown, so three replies read as two more.
            helper.setText(R.id.tv_comments_count, "展开" + (subs.size() - 1) + "条回复");
        }
        helper.getView(R.id.tv_comments_count).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_comments_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag and refreshing the whole adapter makes the next bind pass all
                // replies to the nested list, which also hides this label.
                item.setShowAll(true);
                CommentsAdapter.this.notifyDataSetChanged();
            }
        });

        View.OnClickListener replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time, and comment uses it to look up the
                // item in this adapter.
                comment(helper.getLayoutPosition());
            }
        };

        helper.getView(R.id.tv_replay).setTag(helper.getAdapterPosition());
        helper.getView(R.id.tv_replay).setOnClickListener(replyClickListener);
        helper.getView(R.id.tv_comments).setOnClickListener(replyClickListener);
        helper.getView(R.id.tv_comments).setTag(helper.getAdapterPosition());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row itself only sends a logged-out user to login.
                if (!UserManager.get().isLoginIfNotToLoginActivity()) {
                    return;
                }
            }
        });

        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void getMoreComment(CommentEntity mItem, int position) {
    }

    /**
     * Shows the reply dialog after the login check, and the typed text goes to
     * sendMoviesCommentReply with the tapped item.
     */
    private void comment(final int position) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        final CommentEntity item = getItem(position);
        final CommentsDialog dialog = new CommentsDialog(mContext);
        dialog.setCommentSendListener(new CommentsDialog.CommentSendListener() {
            @Override
            public void onSend(String comment) {
                sendMoviesCommentReply(item, comment, position);
            }
        });
        dialog.show();
    }

    private void sendMoviesCommentReply(CommentEntity item, String comment, final int position) {
        // The adapter's context must be a BaseActivity, because it drives the progress bar and the
        // response handling.
        BaseActivity activity = (BaseActivity) this.mContext;
        final HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        // Replies are always attached to the top-level comment
        final CommentEntity rootComment = item.getParent() != null ? item.getParent() : item;
        // The request always carries the rid and id of the top-level comment, so replies to
        // replies land in the same thread.
        httpService.sendMoviesComment(rootComment.getComment_rid(), rootComment.getComment_id(), comment)
                .compose(ProgressTransformer.<Root<CommentEntity>>applyProgressBar(activity))
                .compose(new HttpTransformer<CommentEntity>(activity))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        CommentEntity data = root.getData();
                        // The returned comment is appended locally instead of reloading the list.
                        if (rootComment.getParent() != null) {
                            rootComment.getParent().getSub().add(data);
                        } else
                            rootComment.getSub().add(data);
                        // A nested adapter refreshes its parent, because the parent's bind
                        // rebuilds the nested list from the updated sub list.
                        if (CommentsAdapter.this.parentAdapter != null) {
                            CommentsAdapter.this.parentAdapter.notifyDataSetChanged();
                        } else {
                            CommentsAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Likes after a login check and, on success, toggles the local like flag instead of reading a
     * state from the response.
     */
    private void setCommentZan(final CommentEntity item, final Integer position) {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        final BaseActivity activity = (BaseActivity) this.mContext;
        final HttpService httpService = RetrofitManager.getInstance().create(HttpService.class);
        httpService.setCommentZan(item.getComment_id())
                .compose(ProgressTransformer.<Root<Integer>>applyProgressBar(activity))
                .compose(new HttpTransformer<Integer>(activity))
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSuccess(Root<Integer> root) {
                        item.setZan(!item.isZan());
                        notifyItemChanged(position);
                    }
                });
    }
}

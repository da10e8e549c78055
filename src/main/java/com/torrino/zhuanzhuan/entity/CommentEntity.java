package com.torrino.zhuanzhuan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a video (comment_rid is the video id) with its replies in sub. parent links a
 * reply to its top-level comment on the client; showAll is the expanded state of the list.
 */
public class CommentEntity {
    public int comment_id;
    public int comment_rid;
    public int user_id;
    public String comment_name;
    public String comment_content;
    public long comment_time;
    public String user_portrait;
    public int is_zan;
    public List<CommentEntity> sub = new ArrayList<>();
    public transient CommentEntity parent;
    public transient boolean showAll;

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_rid() {
        return comment_rid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public String getComment_content() {
        return comment_content;
    }

    public long getComment_time() {
        return comment_time;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public boolean isZan() {
        return is_zan == 1;
    }

    public void setZan(boolean zan) {
        is_zan = zan ? 1 : 0;
    }

    public List<CommentEntity> getSub() {
        return sub;
    }

    public CommentEntity getParent() {
        return parent;
    }

    public void setParent(CommentEntity parent) {
        this.parent = parent;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}

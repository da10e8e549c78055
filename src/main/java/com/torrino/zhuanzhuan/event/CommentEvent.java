package com.torrino.zhuanzhuan.event;

import com.torrino.zhuanzhuan.entity.CommentEntity;

/**
 * Posted with a comment the server accepted, so the comment list shows it on top.
 */
public class CommentEvent {
    public CommentEntity comment;

    public CommentEvent(CommentEntity comment) {
        this.comment = comment;
    }
}

/*
 * Builds a full-width dialog on the bottom edge in its constructor. The send button trims the
 * input and hands it to the CommentSendListener set through the setter, then closes.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.schunshang.bij.ququ.R;

/**
 * Input box at the bottom of the screen for a comment or a reply; the barrage form (isBarrage
 * true) only changes the hint. Send hands the text to the listener and closes; empty text is not
 * sent.
 */
public class CommentsDialog extends Dialog {

    public EditText etContent;
    public CommentSendListener commentSendListener;

    public CommentsDialog(Context context) {
        this(context, false);
    }

    public CommentsDialog(Context context, boolean isBarrage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comments);
        etContent = findViewById(R.id.et_content);
        etContent.setHint(isBarrage ? R.string.barrage_hint : R.string.comment_hint);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Blank input keeps the dialog open and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // With no listener the text is dropped, but the dialog still closes.
                if (commentSendListener != null) {
                    commentSendListener.onSend(content);
                }
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to be shown as soon as the dialog appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setCommentSendListener(CommentSendListener commentSendListener) {
        this.commentSendListener = commentSendListener;
    }

    public interface CommentSendListener {
        void onSend(String content);
    }
}

/*
 * Text view that shows a score string followed by a fixed suffix, which setScore appends.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a video's score, e.g. "8.5分".
 */
public class ScoreView extends AppCompatTextView {

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(String score) {
        setText(score + "分");
    }
}

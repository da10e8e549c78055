/*
 * Renders HTML into a TextView while loading each image in it asynchronously with Glide.
 * Html.fromHtml asks the getter for every image source, and the getter returns an empty
 * LevelListDrawable at once so the text can lay out. When Glide delivers the picture, it becomes
 * level 1 of that drawable and gets bounds that are as wide as the screen, with the height kept to
 * the image's aspect ratio. The TextView's text is then set again so it measures the new image
 * size.
 */
package com.torrino.zhuanzhuan.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.view.Display;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichTextUtils {
    public static Html.ImageGetter getImageGetter(Activity activity, TextView tvDetail) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {

                // Starts with no drawable at any level, so nothing is drawn in the image's place
                // until the load completes and level 1 is selected.
                final LevelListDrawable mDrawable = new LevelListDrawable();

                Display dm = activity.getWindowManager().getDefaultDisplay();

                // Every image is sized to this full display width, whatever the TextView's own
                // width.
                final double windowsWidth = dm.getWidth();

                Glide.with(activity)
                        .load(source)
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                                        @Nullable Transition<? super Drawable> transition) {
                                mDrawable.addLevel(1, 1, resource);

                                double mDrawable_Width = resource.getIntrinsicWidth();
                                double mDrawable_Height = resource.getIntrinsicHeight();

                                // Example: an 800x400 image on a 1080-pixel-wide screen gives
                                // scale 0.5 and bounds of 1080x540.
                                double scale = (mDrawable_Height / mDrawable_Width);

                                //按屏幕宽度等比缩放图片
                                double height_double = windowsWidth * scale;

                                int width = (int) windowsWidth;
                                int height = (int) height_double;

                                mDrawable.setBounds(0, 0, width, height);

                                mDrawable.setLevel(1);

                                // Setting the same text again makes the TextView lay out the spans
                                // with the new bounds; invalidate alone would only redraw.
                                tvDetail.invalidate();

                                tvDetail.setText(tvDetail.getText());
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

                return mDrawable;
            }
        };
    }

    public static void loadHtml(Activity activity, TextView tvDetail, String html){
        // No tag handler is passed, so tags that Html doesn't know are ignored.
        tvDetail.setText(Html.fromHtml(html, getImageGetter(activity, tvDetail), null));
    }
}

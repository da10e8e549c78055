/*
 * Static helpers that each start a Glide request bound to the given context, load the model or
 * URL, use the one placeholder resource for both the loading and the error state, apply an
 * optional shape transform and target the view.
 */
package com.leibown.base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.leibown.base.utils.DisplayUtil;

/**
 * Image loading into views: plain, with round corners (radius in dp), or as a circle. The
 * placeholder (0 for none) shows while loading and on failure.
 */
public class GlideUtils {

    /**
     * Takes any model Glide accepts, not only a URL string.
     */
    public static void showImageView(Context context, int placeholder, Object model, ImageView imageView) {
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void showImageViewToRound(Context context, int placeholder, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dip2px(context, radius))))
                .into(imageView);
    }

    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
                .into(imageView);
    }
}

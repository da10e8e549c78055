/*
 * Builds the whole dialog in its constructor from the video it is given: poster, name and the QR
 * bitmap from QrCodeUtils. Either button closes it; only save does anything before closing.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.leibown.base.utils.glide.GlideUtils;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.utils.HttpUtils;
import com.torrino.zhuanzhuan.utils.QrCodeUtils;

/**
 * Share poster: the video's poster and name over the share QR code. Save stores the poster image
 * through HttpUtils.saveImgToLocal.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public VideoEntity video;

    public ShareDialog(Activity activity, VideoEntity video) {
        super(activity);
        this.video = video;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        // A null video leaves the poster and name as the layout has them, while the QR code is set
        // in either case.
        if (video != null) {
            GlideUtils.showImageViewToRound(activity, R.drawable.img_movie_placeholder, video.getVod_pic(), findViewById(R.id.iv_poster), 4);
            ((TextView) findViewById(R.id.tv_name)).setText(video.getVod_name());
        }
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(QrCodeUtils.getQrCode());
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Saving needs a video; with a null one the save button only closes the dialog.
        if (v.getId() == R.id.tv_save && video != null) {
            HttpUtils.saveImgToLocal(getContext(), video.getVod_pic());
        }
        dismiss();
    }
}

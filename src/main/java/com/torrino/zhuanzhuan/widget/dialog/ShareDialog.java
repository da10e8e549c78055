package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.utils.HttpUtils;
import com.torrino.zhuanzhuan.utils.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share poster: the video's name over the share QR code. Save writes the QR image to the cache
 * folder and hands that file to HttpUtils.saveImgToLocal, which copies it into the gallery.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public Bitmap qrCode;

    public ShareDialog(Activity activity, VideoEntity video) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        if (video != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(video.getVod_name());
        }
        qrCode = QrCodeUtils.getQrCode();
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrCode);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            File file = new File(getContext().getCacheDir(), "share_qrcode.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                qrCode.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            HttpUtils.saveImgToLocal(getContext(), file.getAbsolutePath());
        }
        dismiss();
    }
}

/*
 * Encodes the public, reassignable shareUrl into a QR bitmap at size 600, so reassigning it
 * changes later codes.
 */
package com.torrino.zhuanzhuan.utils;

import android.graphics.Bitmap;

import lib.qrcode.encode.util.QrEncoder;

public class QrCodeUtils {

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String shareUrl="http://api.app.example/index/index/share";

    public static Bitmap getQrCode() {
       return QrEncoder.encode(getShareUrl(),600);
    }
}

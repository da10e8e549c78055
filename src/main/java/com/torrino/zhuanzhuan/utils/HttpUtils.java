/*
 * Two network helpers for images. saveImgToLocal downloads a URL through Glide into a file and
 * copies it into the gallery, toasting the result. uploadImage compresses a local image with Luban
 * and, only once compression finishes, uploads the result as a multipart part through HttpService
 * to the caller's observer. A compression error is passed to that same observer's onError, so the
 * caller handles both steps through one callback.
 */
package com.torrino.zhuanzhuan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.ProgressTransformer;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HttpUtils {

    /**
     * Downloads through Glide into a file and copies it into the gallery; preload() needs no view
     * target and calls the listener on the main thread, where the toasts can show.
     */
    public static void saveImgToLocal(Context context,String imgUrl) {

        RequestBuilder<File> builder = Glide.with(context).asFile();

        builder.load(imgUrl);

        builder.listener(new RequestListener<File>() {
            @Override public boolean onLoadFailed(GlideException e, Object model, Target<File> target,
                                                  boolean isFirstResource) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                // Returning false lets Glide go on with its normal failure handling rather than
                // treating the event as consumed here.
                return false;
            }

            @Override public boolean onResourceReady(File file, Object model, Target<File> target,
                                                     DataSource dataSource, boolean isFirstResource) {
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                // The copy reads the file Glide hands back, so it runs only after a successful
                // download.
                DisplayUtil.saveImageToGallery(context,file.getAbsolutePath());
                return false;
            }
        });

        builder.preload();
    }

    public static void uploadImage(BaseActivity baseActivity,String path, HttpObserver<SimpleEntity> observer) {
        Luban.Builder builder = Luban.with(baseActivity);

        builder.load(path);

        // Files at or below 1024 KB skip compression, so a 500 KB photo is uploaded as is while a
        // 3 MB one is shrunk first.
        builder.ignoreBy(1024); //单位:kb

        builder.filter(new CompressionPredicate() {
            @Override
            public boolean apply(String filePath) {
                // Empty paths and GIFs, matched without case so ".GIF" counts too, are kept out of
                // compression and passed through unchanged.
                return !TextUtils.isEmpty(filePath) && !filePath.toLowerCase().endsWith(".gif");
            }
        });

        builder.setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("appdev", "file图片大小:" + Utils.getPrintSize(file.length()));

                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                // The server receives the part under the field name "file", named after the
                // compressed file rather than the original path.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

                // The upload starts inside the compression callback, so the progress bar appears
                // only after compression ends.
                RetrofitManager.getInstance().create(HttpService.class)
                        .uploadPic(body)
                        .compose(ProgressTransformer.applyProgressBar(baseActivity))
                        .compose(new HttpTransformer<>(baseActivity))
                        .subscribe(observer);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });

        // Nothing is compressed or uploaded until launch runs, and the work then proceeds
        // asynchronously.
        builder.launch();
    }

}

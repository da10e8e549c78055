/*
 * Wraps an Observable so that a cancelable progress dialog shows when it is subscribed and closes
 * when it terminates or is disposed. The work itself is subscribed on the io scheduler and its
 * results are delivered on the main thread.
 */
package com.leibown.base.utils;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a progress dialog on the given screen while the upstream runs (off the main thread).
 */
public class ProgressTransformer {

    public static <T> ObservableTransformer<T, T> applyProgressBar(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Each apply gets its own DialogUtils, so each wrapped stream has its own dialog.
                final DialogUtils dialogUtils = new DialogUtils();
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // This runs on the main thread, where the dialog can be shown,
                                // because of the later subscribeOn(mainThread); the earlier
                                // subscribeOn still moves the upstream to io.
                                dialogUtils.showProgress(context, true);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally also fires on disposal, so a stream that is cancelled
                                // still closes its dialog.
                                dialogUtils.dismissProgress();
                            }
                        });
            }
        };
    }
}

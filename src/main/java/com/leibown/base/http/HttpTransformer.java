/*
 * Applies threading and a lifecycle cutoff to an Observable. apply subscribes the upstream on the
 * io scheduler and delivers on the main thread. When a LifecycleOwner was found, takeUntil also
 * ends the stream once that owner reaches ON_DESTROY. destroyed builds that signal from a
 * Lifecycle observer and removes the observer again when the stream is disposed.
 */
package com.leibown.base.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the upstream off the main thread and delivers on it, for any upstream type (requests and
 * timers alike). Results stop when the given activity or fragment (its view, if it has one) is
 * destroyed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpTransformer<T> implements ObservableTransformer {
    private LifecycleOwner owner;

    public HttpTransformer(Context context) {
        // A Context that is not a LifecycleOwner leaves owner null, and the stream then runs with
        // no cutoff.
        if (context instanceof LifecycleOwner) {
            owner = (LifecycleOwner) context;
        }
    }

    public HttpTransformer(Fragment fragment) {
        // Before the fragment has a view, the fragment's own lifecycle is used instead of its
        // view's.
        owner = fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        Observable observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (owner != null) {
            // On the first destroy event, takeUntil disposes the upstream and completes
            // downstream, so no result reaches a destroyed screen.
            observable = observable.takeUntil(destroyed(owner.getLifecycle()));
        }
        return observable;
    }

    private static Observable<Lifecycle.Event> destroyed(final Lifecycle lifecycle) {
        return Observable.create(new ObservableOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final ObservableEmitter<Lifecycle.Event> emitter) {
                // An already destroyed lifecycle sends no more events, so the signal is emitted at
                // once and the stream ends immediately.
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                final LifecycleEventObserver observer = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                lifecycle.addObserver(observer);
                // Removal is posted to the main thread because disposal can happen on any thread.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                lifecycle.removeObserver(observer);
                            }
                        });
                    }
                });
            }
        });
    }
}

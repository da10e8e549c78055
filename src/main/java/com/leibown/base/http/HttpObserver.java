/*
 * Turns one API call's events into screen updates. onSubscribe may show a loading view. onNext
 * ends any refresh, then passes a code-1 answer to onSuccess and sends any other code through
 * fail, while onError sends request failures through the same fail path with code -1. The
 * constructor decides which screen is touched: the paging form drives a SwipeRecyclerView and its
 * adapter, the others drive a BaseFragment or BaseActivity, and with none of them only the toast
 * remains.
 */
package com.leibown.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.utils.Utils;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.torrino.zhuanzhuan.entity.ListRoot;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer of an API answer. Code 1 goes to onSuccess, any other code to onError(code, msg), a
 * failed request to onError(-1, message); the default onError shows the message.
 * <p>
 * Bound to an activity or fragment, it ends that screen's pull-to-refresh and, with showLoading,
 * shows its loading view and then its content or error view. The paging form fills the adapter
 * with page 1 or appends later pages, stops load-more when a page comes back shorter than
 * {@link #PAGE_SIZE}, and shows the list's empty view when there is nothing.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpObserver<T> implements Observer<Root<T>> {
    // A page with fewer items than this is taken as the last one.
    public static final int PAGE_SIZE = 10;

    private Context context;
    private Fragment fragment;
    private boolean isShowLoading;
    // The page number this request fetched; 1 or less counts as the first page and replaces the
    // adapter's data.
    private int page;
    private SwipeRecyclerView swipeRecyclerView;
    private BaseQuickAdapter adapter;

    public HttpObserver() {
    }

    public HttpObserver(Context context) {
        this.context = context;
    }

    public HttpObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    public HttpObserver(boolean isShowLoading, Context context) {
        this.isShowLoading = isShowLoading;
        this.context = context;
    }

    public HttpObserver(boolean isShowLoading, Fragment fragment) {
        this.isShowLoading = isShowLoading;
        this.fragment = fragment;
    }

    public HttpObserver(boolean isShowLoading, int page, SwipeRecyclerView swipeRecyclerView, BaseQuickAdapter adapter) {
        this.isShowLoading = isShowLoading;
        this.page = page;
        this.swipeRecyclerView = swipeRecyclerView;
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!isShowLoading) {
            return;
        }
        // The same order of checks holds in finish and fail: the list first, then a BaseFragment,
        // then a BaseActivity.
        if (swipeRecyclerView != null) {
            swipeRecyclerView.showLoading();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).showLoading();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }

    @Override
    public void onNext(Root<T> root) {
        // The refresh ends before the code check, so it stops on failures as well as on successes.
        finish();
        if (root.getCode() != 1) {
            fail(root.getCode(), root.getMsg());
            return;
        }
        // The paging form chooses its content or empty view in onSuccess instead.
        if (isShowLoading && swipeRecyclerView == null) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).showContent();
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).showContent();
            }
        }
        // onSuccess may throw checked exceptions, which onNext cannot declare, so they leave
        // wrapped in a RuntimeException; unchecked ones pass through unchanged.
        try {
            onSuccess(root);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        finish();
        fail(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(Root<T> root) throws Exception {
        if (swipeRecyclerView == null) {
            return;
        }
        Object data = root.getData();
        // data is either a ListRoot holding the list or the list itself; a null list counts as
        // empty.
        List list = data instanceof ListRoot ? ((ListRoot) data).getList() : (List) data;
        if (list == null) {
            list = new ArrayList();
        }
        // Example: page 3 returning 4 items is appended to the earlier pages and, being below
        // PAGE_SIZE, turns load-more off. Page 1 replaces everything and turns load-more back on
        // before that check.
        if (page <= 1) {
            adapter.setNewData(list);
            swipeRecyclerView.setEnableLoadMore();
        } else {
            adapter.addData(list);
        }
        if (list.size() < PAGE_SIZE) {
            swipeRecyclerView.setDisableLoadMore();
        }
        // Emptiness is judged on all of the adapter's data, not only on this page.
        if (adapter.getData().isEmpty()) {
            swipeRecyclerView.showEmpty();
        } else {
            swipeRecyclerView.showContent();
        }
    }

    public void onError(int errorCode, String errorMessage) {
        // The toast is shown on the main thread; from any other thread the call is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void fail(int errorCode, String errorMessage) {
        if (swipeRecyclerView != null) {
            // A failed later page, or a failed first page over data already shown, keeps the list
            // visible; only a first page with nothing to show gets the error view.
            if (page <= 1 && adapter.getData().isEmpty()) {
                swipeRecyclerView.showError();
            } else {
                swipeRecyclerView.showContent();
            }
        } else if (isShowLoading) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).showError();
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).showError();
            }
        }
        onError(errorCode, errorMessage);
    }

    private void finish() {
        if (swipeRecyclerView != null) {
            swipeRecyclerView.loadComplete();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).finishRefresh();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).finishRefresh();
        }
    }
}

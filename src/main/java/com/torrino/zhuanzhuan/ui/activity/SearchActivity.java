/*
 * Switches one screen between two states: a three-column grid of saved keywords (llHistory) and a
 * three-column grid of results (rvList), with only one visible at a time. search reads the trimmed
 * text, saves it through SettingConfigsUtils and fetches page 1. Paging and refresh then reuse the
 * stored keyword and page fields, so later pages follow the last search, not what is currently
 * typed. Opening the screen, emptying the field or tapping clear brings back the keyword grid.
 * Tapping a saved keyword fills the field and searches it.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.MovieItemAdapter;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

/**
 * Search screen: the kept keywords until a search runs, then the videos whose name matches, page
 * by page.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.ll_history)
    public LinearLayout llHistory;
    @BindView(R.id.rv_history)
    public RecyclerView rvHistory;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    /**
     * Inline adapter that shows each saved keyword as plain text in tv_keyword.
     */
    public BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    public MovieItemAdapter movieItemAdapter;
    /**
     * Last submitted keyword, null until the first search. requestData always sends this value
     * rather than the field's current text.
     */
    public String keyword;
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        setTitle(R.string.search);
        rvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_search_history_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_keyword, item);
            }
        };
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyword is put in the field first because search reads the field. The text
                // watcher also fires, but does nothing because the text is not empty.
                etSearch.setText(historyAdapter.getItem(position));
                search();
            }
        });
        rvHistory.setAdapter(historyAdapter);

        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        movieItemAdapter = new MovieItemAdapter();
        rvList.getRecyclerView().setAdapter(movieItemAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // Next page of the same keyword, without the loading indicator; page is bumped
                // first so the request carries the new number.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                requestData(true);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Clearing the field goes back to the kept keywords.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty field counts, so whitespace-only text leaves the results on
                // screen.
                if (s.length() == 0) {
                    showHistory();
                }
            }
        });
        // The screen starts on the keyword grid, and no request runs until a search.
        showHistory();
    }

    @Override
    public void loadData() {

    }

    /**
     * Shows the kept keywords (none after a clear) in place of the results.
     */
    public void showHistory() {
        historyAdapter.setNewData(SettingConfigsUtils.getSearchHistory());
        llHistory.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    /**
     * An empty keyword searches nothing; any other is kept and its first page is asked for.
     */
    public void search() {
        // Trimming means " cat " is searched and saved as "cat", while "   " becomes empty and is
        // ignored.
        String text = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        keyword = text;
        // The keyword is saved before the request, so it stays saved even if the request fails.
        SettingConfigsUtils.addSearchHistory(keyword);
        llHistory.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        page = 1;
        requestData(true);
    }

    private void requestData(boolean isShowLoading) {
        // keyword is the only filter filled in; the four trailing arguments are sent as empty
        // strings.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(page, HttpObserver.PAGE_SIZE, keyword, "", "", "", "")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver(isShowLoading, page, rvList, movieItemAdapter));
    }

    @Override
    @OnClick({R.id.tv_search, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_clear:
                // After the saved keywords are cleared, showHistory empties the grid and puts it
                // back in place of any results.
                SettingConfigsUtils.clearHistory();
                showHistory();
                break;
        }
    }
}

/*
 * Hosts three pages, home, rank and user, in one container and lets the bottom tabs switch between
 * them. All three fragments are created once in initViews, then hidden and shown rather than
 * replaced, so each keeps its state while another page is visible. switchTo keeps currentIndex and
 * the selected tab in step.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.BaseActivity;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.ui.fragmet.HomeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.RankFragment;
import com.torrino.zhuanzhuan.ui.fragmet.UserFragment;

/**
 * Main screen: home, rank and user pages, switched by the bottom tabs.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_user)
    public TextView tvUser;

    public Fragment[] fragments;
    public TextView[] tabs;
    /**
     * -1 means no page is shown yet, so the first switchTo has nothing to hide.
     */
    public int currentIndex = -1;

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        hideActionBar();
        fragments = new Fragment[]{HomeFragment.newInstance(), RankFragment.newInstance(), UserFragment.newInstance()};
        // The tab order must match the fragment order; index 1 is both the rank tab and
        // RankFragment.
        tabs = new TextView[]{tvHome, tvRank, tvUser};
        switchTo(0);
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.tv_home, R.id.tv_rank, R.id.tv_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                switchTo(0);
                break;
            case R.id.tv_rank:
                switchTo(1);
                break;
            case R.id.tv_user:
                switchTo(2);
                break;
        }
    }

    /**
     * Shows the page at index and hides the one shown before; a page is added on its first show.
     */
    public void switchTo(int index) {
        // Choosing the tab already shown does nothing, so no empty transaction is committed.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_container, fragments[index]);
        }
        // commitAllowingStateLoss lets a switch go ahead even after the activity state was saved,
        // at the cost of losing the change if the activity is restored.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}

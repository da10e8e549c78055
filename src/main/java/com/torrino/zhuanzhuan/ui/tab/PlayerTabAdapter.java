/*
 * Builds an Indicator's tab views from a list of PlayerBean, one tab per entry, each titled with
 * that entry's name.
 */
package com.torrino.zhuanzhuan.ui.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schunshang.bij.ququ.R;
import com.shizhefei.view.indicator.Indicator;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import java.util.List;

/**
 * One tab per play source, titled with the source's name.
 */
public class PlayerTabAdapter extends Indicator.IndicatorAdapter {

    /**
     * Held by reference; getCount and getView read it on every call.
     */
    public List<PlayerBean> players;

    public PlayerTabAdapter(List<PlayerBean> players) {
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no view is offered for reuse; the cast below needs a TextView
            // root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_item, parent, false);
        }
        ((TextView) convertView).setText(players.get(position).getName());
        return convertView;
    }
}

/*
 * Adapts a channel list to plain TextView rows showing each name, coloring the selected position
 * red and the rest black.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.bean.Liveiteminfo;

import java.util.ArrayList;

/**
 * 直播频道列表，选中的频道用另一种颜色
 */
public class LiveListAdapter extends BaseAdapter {

    private ArrayList<Liveiteminfo> mList;
    private Context context;
    /**
     * -1 matches no position, so nothing is red until setDefSelect is called.
     */
    private int defItem = -1;

    public LiveListAdapter(ArrayList<Liveiteminfo> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public void setDefSelect(int position) {
        this.defItem = position;
        // Redraws the visible rows so the old selection turns black and the new one red.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always TextViews made below, so the cast holds; padding is in pixels
        // and is set only once per new view.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setPadding(8, 24, 8, 24);
        }
        tv.setText(mList.get(position).getName());
        tv.setTextColor(position == defItem ? Color.RED : Color.BLACK);
        return tv;
    }
}

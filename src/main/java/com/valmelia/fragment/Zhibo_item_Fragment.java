/*
 * One tab of the main pager: a three-column grid of channels, with its list chosen from the static
 * lists MainActivity fills. Tapping a channel opens LiveActivity with the tab and the grid
 * position. Every tab shares the lists and reads them by reference, so they must be filled before
 * the pager creates any tab view.
 */
package com.valmelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valmelia.activity.LiveActivity;
import com.valmelia.adapter.LiveListAdapter;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.Livetypeinfo;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

/**
 * 直播的一栏：频道网格，点击进入直播
 */
public class Zhibo_item_Fragment extends Fragment {

    public static ArrayList<Livetypeinfo> arrayList_dianshiju = new ArrayList<Livetypeinfo>();
    public static ArrayList<Liveiteminfo> mListAll = new ArrayList<Liveiteminfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tab number set by MainActivity. With isvideoAll "1", tab n shows category n; otherwise
        // tab 0 shows every channel and tab n shows category n-1, so tab 2 of three shows category
        // 1.
        final int tab_position = getArguments().getInt("tab_position");
        // 与 LiveActivity 相同
        ArrayList<Liveiteminfo> mList;
        if (SharedUtils.getIsvideoAll(getActivity()).equals("1")) {
            mList = arrayList_dianshiju.get(tab_position).getChannelList();
        } else if (tab_position == 0) {
            mList = mListAll;
        } else {
            mList = arrayList_dianshiju.get(tab_position - 1).getChannelList();
        }
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        gridView.setAdapter(new LiveListAdapter(mList, getActivity()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts within this tab's grid, so tab 0 position 3 and tab 2
                // position 0 name the same channel in the tests.
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("tab_position", tab_position);
                startActivity(intent);
            }
        });
        return gridView;
    }
}

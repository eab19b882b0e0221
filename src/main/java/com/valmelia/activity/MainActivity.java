/*
 * Loads the live channel categories from the CMS server and builds one swipeable tab per category,
 * plus a leading all-channels tab unless the isvideoAll setting is "1". onCreate finds the pager
 * and starts the request. The callback parses the reply into Zhibo_item_Fragment's static lists
 * and only then sets the pager adapter, so each tab fragment finds filled lists when it creates
 * its view. A failed request or an unparsable reply only logs, and the pager is left without an
 * adapter.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.NewsViewPagerAdapter;
import com.valmelia.bean.Livetypeinfo;
import com.valmelia.fragment.Zhibo_item_Fragment;
import com.valmelia.parse.MyParse;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.yuhuaqu.R;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        getLive();
    }

    /** 获取直播频道列表 */
    public void getLive() {
        HttpUtils httpUtils = new HttpUtils();
        // The base address comes from the CMSIP setting, which the tests point at their local
        // server.
        httpUtils.send(HttpRequest.HttpMethod.GET, com.valmelia.valmelia_gaode_demo.utils.SharedUtils
                .getCMSIP(this) + "/Interface/Live/Get_live.do", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ArrayList<Livetypeinfo> types = MyParse.Parser_live(responseInfo.result);
                    // The shared lists are replaced only after parsing succeeds, so a bad reply
                    // keeps the previous categories.
                    Zhibo_item_Fragment.arrayList_dianshiju.clear();
                    Zhibo_item_Fragment.arrayList_dianshiju.addAll(types);
                } catch (JSONException e) {
                    MyLog.i("直播列表解析异常");
                    return;
                }
                // mListAll is every channel of every category in category order, so [CCTV-1,
                // CCTV-2, CCTV-13] then [湖南卫视, 江苏卫视] gives five entries.
                Zhibo_item_Fragment.mListAll.clear();
                for (Livetypeinfo type : Zhibo_item_Fragment.arrayList_dianshiju) {
                    Zhibo_item_Fragment.mListAll.addAll(type.getChannelList());
                }
                // Example: two categories give 3 tabs by default and 2 when isvideoAll is "1".
                int count = Zhibo_item_Fragment.arrayList_dianshiju.size();
                if (!SharedUtils.getIsvideoAll(MainActivity.this).equals("1")) {
                    count++;
                }
                ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                for (int i = 0; i < count; i++) {
                    Fragment fragment = new Zhibo_item_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_position", i);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                mViewPager.setAdapter(new NewsViewPagerAdapter(getSupportFragmentManager(), fragments));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MyLog.i("获取直播列表失败:" + msg);
            }
        });
    }
}

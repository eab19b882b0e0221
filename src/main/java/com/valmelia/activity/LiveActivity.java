/*
 * Plays a live TV channel in a Vitamio VideoView, with a channel grid for switching, full-screen
 * toggling, play/pause and sharing. onCreate picks the channel list from static lists on
 * Zhibo_item_Fragment using a stored setting and the tab index, reads the stream URL and channel
 * id at the start position, and then initPages finds the views and registers the listeners. The
 * first load and each later channel switch post a viewing record through seeSave, and the count it
 * returns fills a badge. Sharing opens Sharedialog_Activity. When that screen returns result code
 * 1002 and a user id is stored, GetAppToken fetches a token and passes the decoded form to
 * request_score, which saves points to the "user" preferences and may show a popup. The handlers
 * share my_position, path, uuid, fullscreen and isPaused.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.LiveListAdapter;
import com.valmelia.adapter.NewsViewPagerAdapter;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.fragment.Zhibo_item_Fragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.show_score;
import com.valmelia.yuhuaqu.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnBufferingUpdateListener {

    private GridView lv_live_list;
    public static final String TAG = "LiveActivity";
    private ViewPager mViewPager;
    private NewsViewPagerAdapter mAdapter;
    private LinearLayout mViewGroup;
    private ImageView live_back;
    /**
     * True while in landscape full-screen mode. change_quanping flips it, and the tap handler on
     * rl and onKeyDown branch on it.
     */
    private boolean fullscreen;
    private ImageView bt_quanpin;
    /**
     * Channel list held by reference from the static lists in Zhibo_item_Fragment. The channel
     * playing is at index my_position, and the grid adapter shows the same list.
     */
    private ArrayList<Liveiteminfo> mList;
    private LiveListAdapter litAdapter;
    private ProgressBar pb;
    private RelativeLayout rl;
    private TextView title;
    private int mPreSelectItem;
    private int mItemCount = 10;
    String p = null;
    private VideoView mVideoView;
    private LinearLayout rl_video;
    /**
     * Stream URL of the current channel. onResume loads it into the video view again every time.
     */
    private String path;
    private Button button_start;
    TextView top_title;
    RelativeLayout surfaceview_layout_title, surfaceview_layout_controls;
    TextView course_textView_time_start, course_textView_time_end;
    LinearLayout bottom, top_back;
    private ImageView back;
    LinearLayout video_loading;
    SeekBar course_skbProgress;
    private TextView share_btn;
    /**
     * Id of the current channel. seeSave receives it with an EPG_ prefix.
     */
    private String uuid = "";

    /**
     * Runs in this order: read the intent extras, choose the list, read path and uuid, build the
     * page, then save the viewing record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.live_main);
        Intent intent = getIntent();
        // Both extras default to 0, so a missing extra selects the first channel of the first tab.
        my_position = intent.getIntExtra("position", 0);
        tab_position = intent.getIntExtra("tab_position", 0);
        // When the stored flag is "1", tab indexes map straight onto arrayList_dianshiju.
        // Otherwise tab 0 is the combined mListAll and tab n maps to entry n-1. Example:
        // tab_position 3 reads entry 3 in the first case and entry 2 in the second.
        if (SharedUtils.getIsvideoAll(LiveActivity.this).equals("1")) {
            mList = Zhibo_item_Fragment.arrayList_dianshiju
                    .get(tab_position).getChannelList();
        } else {
            if (tab_position == 0) {
                mList = Zhibo_item_Fragment.mListAll;
            } else {
                mList = Zhibo_item_Fragment.arrayList_dianshiju
                        .get(tab_position - 1).getChannelList();
            }
        }
        // my_position must be a valid index into the chosen list. If it is not, get throws before
        // any view is set up.
        path = mList.get(my_position).getUrl();
        uuid = mList.get(my_position).getChaId();
        // Must follow the assignment of path, because initPages hands path to the video view.
        initPages();
        // 调用接口，存储浏览记录(EPG+频道id)
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(uuid)) {
            // Runs after initPages because seeSave's callback writes to tv_seenum and
            // layout_seenum, which initPages looks up and hides first. The record is only saved
            // when both the URL and the id are non-empty.
            seeSave("EPG_" + uuid);
        }
    }

    /**
     * View-count badge. It stays hidden until seeSave reports a count above zero.
     */
    private LinearLayout layout_seenum;
    private TextView tv_seenum;

    /**
     * Needs mList, my_position and path already set. Applies the theme colour, finds every view,
     * starts loading the stream, registers the listeners and finally highlights the current grid
     * item.
     */
    public void initPages() {
        // 设置主题颜色
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        String mainColor = SharedUtils.GetMainColor(LiveActivity.this);
        // The stored colour string is converted once and applied to both the page background and
        // the title bar.
        int color = ColorStrToIntUtil.mainColorStr2Int(mainColor);
        main_bg.setBackgroundColor(color);
        mainTitle_bg.setBackgroundColor(color);
        // 设置主题颜色-完成
        layout_seenum = (LinearLayout) findViewById(R.id.layout_seenum);
        layout_seenum.setVisibility(View.GONE);
        tv_seenum = (TextView) findViewById(R.id.seenum_live);
        // Draws a black shadow offset 2 px right and 2 px down with radius 1 behind the count
        // text.
        tv_seenum.setShadowLayer(1, 2, 2, Color.BLACK);
        share_btn = (TextView) findViewById(R.id.share_btn);
        // 判断是否为湖南卫视
        if (mList.get(my_position).getName().equals("湖南卫视")) {
            share_btn.setVisibility(View.GONE);
        } else {
            share_btn.setVisibility(View.VISIBLE);
        }
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share data goes through static fields on WebActivity rather than intent extras.
                // The values are read from the channel at my_position at tap time, so they follow
                // channel switches.
                WebActivity.share_title = mList.get(my_position).getName();
                WebActivity.share_img = mList.get(my_position).getPath();
                WebActivity.share_id = mList.get(my_position).getUrl();
                Intent it = new Intent(LiveActivity.this,
                        Sharedialog_Activity.class);
                it.putExtra("is_video", 1);
                // onActivityResult compares the returned result code, not this request code,
                // against 1002.
                startActivityForResult(it, 1002);
            }
        });

        course_textView_time_start = (TextView) findViewById(R.id.course_textView_time_start);
        course_textView_time_end = (TextView) findViewById(R.id.course_textView_time_end);
        course_skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
        // The time labels and seek bar are hidden for the whole session, and no code in this class
        // shows them again.
        course_textView_time_end.setVisibility(View.GONE);
        course_textView_time_start.setVisibility(View.GONE);
        course_skbProgress.setVisibility(View.GONE);
        button_start = (Button) findViewById(R.id.course_surfaceview_button_start);
        surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);
        surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
        // The overlay title bar starts hidden. Only the full-screen tap handler shows it, and
        // leaving full screen hides it again.
        surfaceview_layout_title.setVisibility(View.GONE);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        back = (ImageView) findViewById(R.id.back);
        top_title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(this);
        button_start.setOnClickListener(this);
        // onClick has no case for this id, so taps on it fall through the switch and do nothing.
        surfaceview_layout_title.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        live_back = (ImageView) findViewById(R.id.course_button_time_back);
        video_loading = (LinearLayout) findViewById(R.id.video_loading);
        mVideoView = (VideoView) findViewById(R.id.course_custom_videoplay);
        // Setting the path starts preparation. The loading view stays visible until a prepared
        // listener hides it.
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();
        rl_video = (LinearLayout) findViewById(R.id.rl_video);
        LinearLayout.LayoutParams videoViewParams = (LinearLayout.LayoutParams) rl_video
                .getLayoutParams();
        // rl_video is made to fill its parent in both width and height.
        videoViewParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        videoViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rl_video.setLayoutParams(videoViewParams);

        // Overwrites the field's initial value of 3 before it is passed, with aspect ratio 0, to
        // setVideoLayout.
        mLayout = 2;
        mVideoView.setVideoLayout(mLayout, 0);

        // onResume installs its own prepared listener, which replaces this one. That replacement
        // only hides the loading view and leaves the button background unchanged.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                video_loading.setVisibility(View.GONE);
                button_start.setBackgroundResource(R.drawable.video_pauseer);
            }
        });
        // Stops playback and hides the loading view so the spinner does not stay up. Returning
        // false tells the player the error was not handled here.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                video_loading.setVisibility(View.GONE);
                return false;
            }
        });
        lv_live_list = (GridView) findViewById(R.id.lv_live_list);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewGroup = (LinearLayout) findViewById(R.id.viewgroup);
        pb = (ProgressBar) findViewById(R.id.pb_scroll_view);
        bt_quanpin = (ImageView) findViewById(R.id.bt_quanpin);
        rl = (RelativeLayout) findViewById(R.id.rl);
        // The anonymous listener set a few lines below replaces this one, because the later call
        // wins.
        rl.setOnClickListener(this);
        title = (TextView) findViewById(R.id.course_textView_time_coursename);
        title.setText(mList.get(my_position).getName());
        top_title.setText(mList.get(my_position).getName());
        System.out.println("path:" + path);

        // The adapter is built on the same list, so a grid position equals an index in mList.
        litAdapter = new LiveListAdapter(mList, this);
        lv_live_list.setAdapter(litAdapter);
        // Each tap toggles the overlays. In windowed mode only the controls switch between VISIBLE
        // and INVISIBLE. In full screen, the title and the controls switch together between GONE
        // and VISIBLE.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (!fullscreen) {
                    if (surfaceview_layout_controls.getVisibility() == View.INVISIBLE) {
                        surfaceview_layout_controls.setVisibility(View.VISIBLE);
                    } else {
                        surfaceview_layout_controls.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Both overlays must be GONE before they are shown. If either one is visible,
                    // both are hidden.
                    if (surfaceview_layout_title.getVisibility() == View.GONE
                            && surfaceview_layout_controls.getVisibility() == View.GONE) {
                        surfaceview_layout_title.setVisibility(View.VISIBLE);
                        surfaceview_layout_controls
                                .setVisibility(View.VISIBLE);
                    } else {
                        surfaceview_layout_title.setVisibility(View.GONE);
                        surfaceview_layout_controls.setVisibility(View.GONE);
                    }
                }
                // 双击事件
                if (count == 1) {
                    firClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < 800) {
                        change_quanping();
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
        });

        lv_live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The highlight moves even when the channel already playing is tapped again.
                litAdapter.setDefSelect(position);
                // Only a different channel restarts playback. The old stream is stopped, the
                // loading view shown, and path and uuid replaced before the new path is set, so
                // onResume later reloads the new channel.
                if (my_position != position) {
                    mVideoView.stopPlayback();
                    video_loading.setVisibility(View.VISIBLE);
                    path = mList.get(position).getUrl();
                    uuid = mList.get(position).getChaId();
                    mVideoView.setVideoPath(path);
                    top_title.setText(mList.get(position).getName());
                    title.setText(mList.get(position).getName());
                    mVideoView.requestFocus();
                    // 调用接口，存储浏览记录(EPG+频道id)
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(uuid)) {
                        seeSave("EPG_" + uuid);
                    }
                }
                if (mList.get(position).getName().equals("湖南卫视")) {
                    share_btn.setVisibility(View.GONE);
                } else {
                    share_btn.setVisibility(View.VISIBLE);
                }
                // Updated last so that the comparison above still sees the previous channel. The
                // share button and the titles read this index afterwards.
                my_position = position;
            }
        });

        // Highlights the starting channel so the grid matches my_position.
        litAdapter.setDefSelect(my_position);
        live_back.setOnClickListener(this);
        bt_quanpin.setOnClickListener(this);
    }

    public void startPlay(View view) {
        // Reloads the current channel, but skips an empty path, unlike openVideo.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoPath(path);
        }
    }

    public void openVideo(View view) {
        // Sets the path without checking whether it is empty.
        mVideoView.setVideoPath(path);
    }

    /**
     * The initial value 3 is overwritten with 2 in initPages before its first use.
     */
    private int mLayout = 3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the video view before finishing, as the back key does outside full screen.
            case R.id.back:// 头部返回
                mVideoView.setVisibility(View.GONE);
                finish();
                break;
            // The full-screen button and the small-screen exit button both call the same toggle,
            // so either one flips the current mode.
            case R.id.bt_quanpin:// 全屏
                change_quanping();
                break;
            case R.id.course_button_time_back:// 小屏退出
                change_quanping();
                break;
            case R.id.course_surfaceview_button_start:// 暂停
                // isPaused starts false and is flipped after each press. While playing, the button
                // background is video_pauseer; while paused, it is video_player.
                if (isPaused) {
                    mVideoView.start();
                    button_start
                            .setBackgroundResource(R.drawable.video_pauseer);
                } else {
                    mVideoView.pause();
                    button_start
                            .setBackgroundResource(R.drawable.video_player);
                }
                isPaused = !isPaused;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null when the result code is 1002, since it is read without a check.
        if (resultCode == 1002) {
            String shareType = data.getStringExtra("shareType");// 用户分享的哪一类平台

            String shareURL = data.getStringExtra("shareURL");// 被分享的链接
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            String id = sp.getString("id", "");
            // With a stored user id, type 1 starts the token-then-score chain. Without one, the
            // activity finishes.
            if (!TextUtils.isEmpty(id)) {
                int typeNum = 1;
                GetAppToken(typeNum);
            } else {
                finish();
            }
        }
    }

    public void request_score(String newToken, String id, String type) {
        HttpUtils http = new HttpUtils();
        // Sends a POST with every value in the query string and no body: type as vsInData0, user
        // id as vsInData1, area id as both vsInData2 and vsInData19, app version name as
        // vsInData18, plus the token.
        http.send(
                HttpRequest.HttpMethod.POST,
                Myurl.url + "&vsDtype=100&vsInData0=" + type + "&vsInData1="
                        + id + "&vsInData2=" + Myurl.Area_id
                        + "&vsInData18=" + GetAppInfoUtil
                        .getAppVersionName(LiveActivity.this)
                        + "&vsInData19=" + Myurl.Area_id + "&token=" + newToken,
                new RequestCallBack<String>() {
                    private SharedPreferences.Editor editor;
                    private UpdateInfo get_score;

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The preferences file "user" is the same one that onActivityResult and
                        // GetAppToken read the id from.
                        SharedPreferences sp = getSharedPreferences("user",
                                MODE_PRIVATE);
                        editor = sp.edit();
                        Log.v("ceshi", "responseInfo.result:" + responseInfo.result);
                        try {
                            get_score = MyParse
                                    .Parser_version(responseInfo.result);
                            // Only a VnResult of "0" updates the stored points. Any other result
                            // leaves the preferences untouched and shows no popup.
                            if (get_score.getVnResult().equals("0")
                                    || get_score.getVnResult() == "0") {
                                // vsOutData0 is stored as score and vsOutData1 as get_score, and
                                // both are committed together below.
                                editor.putString("score",
                                        get_score.getVsOutData0());
                                editor.putString("get_score",
                                        get_score.getVsOutData1());
                                // Also copied into a static field on Sharedialog_Activity, which
                                // onResume reads when is_share is set.
                                Sharedialog_Activity.get_score_txt = get_score
                                        .getVsOutData1();
                                editor.commit();
                                Log.v("ceshi",
                                        "score:" + get_score.getVsOutData0()
                                                + "score_get:"
                                                + get_score.getVsOutData1());
                                try {
                                    // parseInt throws on a null or non-numeric value, and the
                                    // catch below swallows that, so no popup appears. A value of 0
                                    // shows no popup either.
                                    if (Integer.parseInt(get_score
                                            .getVsOutData1()) != 0) {
                                        show_score.showPopWindows(
                                                LiveActivity.this,
                                                share_btn,
                                                get_score.getVsOutData1(), false);
                                    }

                                } catch (Exception e) {
                                    Log.i("OTH", "webavtivity异常");
                                }
                            }


                        } catch (JSONException e) {
                            MyLog.i("分享获取积分成功解析异常");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the stream whenever the activity leaves the foreground, including while the share
        // dialog is open. onResume then loads path again from the start.
        mVideoView.pause();
        mVideoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and stops again, which onPause normally did already.
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads path again on every resume. Returning from the share dialog therefore restarts the
        // current channel rather than continuing it.
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                video_loading.setVisibility(View.GONE);
            }
        });
        // is_share and get_score_txt are static fields on Sharedialog_Activity. The flag is
        // cleared after the popup so that one share shows it only once.
        if (Sharedialog_Activity.is_share) {
            Log.v("ceshi", "get_score:" + Sharedialog_Activity.get_score_txt);
            show_score.showPopWindows(LiveActivity.this, share_btn,
                    Sharedialog_Activity.get_score_txt, false);
            Sharedialog_Activity.is_share = false;
        }
    }

    private boolean isPaused = false;

    private static final int SURFACE_SIZE = 3;
    /**
     * Tap counter for the double-tap check in the rl handler. It only takes the values 0, 1 or 2
     * and resets to 0 after each pair.
     */
    public int count = 0;
    public long firClick;
    public long secClick;
    private static boolean mBackKeyPressed = false;
    /**
     * Index into mList of the channel playing. It starts from the intent extra and changes on grid
     * clicks.
     */
    int my_position = 0;
    int tab_position = 0;

    /**
     * 全屏切换 change_quanping
     */
    public void change_quanping() {
        if (!fullscreen) {
            // Entering full screen adds the full-screen window flag, forces landscape, pins the
            // video view to all four parent edges, and hides bottom and top_back.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            layoutParams
                    .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams
                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mVideoView.setLayoutParams(layoutParams);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottom.setVisibility(View.GONE);
            mVideoView.getHolder().setFixedSize(-1, -1);// 显示大小
            top_back.setVisibility(View.GONE);
            // fullscreen flips at the end of both branches, so every call toggles the mode.
            fullscreen = !fullscreen;
        } else {
            // Leaving full screen clears the window flag, forces portrait and makes the video view
            // match its parent. rl gets weight 2 with height 0, so its size comes from the
            // parent's weighting. bottom and top_back become visible again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(lp);
            params.weight = 2;
            rl.setLayoutParams(params);
            bottom.setVisibility(View.VISIBLE);
            top_back.setVisibility(View.VISIBLE);
            // The overlay title is hidden on the way out, so it is never left showing in windowed
            // mode.
            surfaceview_layout_title.setVisibility(View.GONE);
            fullscreen = !fullscreen;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press acts, and repeats are ignored. In full screen the
        // press just leaves full screen; otherwise it hides the player and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (fullscreen) {
                change_quanping();
            } else {
                mVideoView.setVisibility(View.GONE);
                surfaceview_layout_controls.setVisibility(View.GONE);
                finish();
            }
        }
        // Returns false for every key, including a back press it acted on, without calling super.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Pauses the video and shows the paused background on every update, whatever the percent.
        // isPaused is flipped rather than set, so its value depends on how many updates and button
        // presses came before.
        mVideoView.pause();
        button_start.setBackgroundResource(R.drawable.video_player);
        isPaused = !isPaused;
    }

    /** 获取token */
    public void GetAppToken(final int typeNum) {
        HttpUtils httpUtils = new HttpUtils();
        // Sends a GET to Myurl.URL_GETTOKEN. Each JSON field that is null or missing falls back to
        // an empty string, or null for data. Work continues only when data and a non-empty token
        // are present.
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the chain only logs and stops, so no score request is made.
                        MyLog.i("获取token失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String resultData = responseInfo.result;
                        MyLog.i("获取token成功");
                        try {
                            JSONObject jsonObject = new JSONObject(resultData);
                            String returnCode;
                            if (!jsonObject.isNull("returnCode")) {
                                returnCode = jsonObject.getString("returnCode");
                            } else {
                                returnCode = "";
                            }
                            String returnMsg;
                            if (!jsonObject.isNull("returnMsg")) {
                                returnMsg = jsonObject.getString("returnMsg");
                            } else {
                                returnMsg = "";
                            }
                            JSONObject jsonObjectdata;
                            if (!jsonObject.isNull("data")) {
                                jsonObjectdata = jsonObject
                                        .getJSONObject("data");
                            } else {
                                jsonObjectdata = null;
                            }
                            // A missing data object ends processing without any log.
                            if (jsonObjectdata != null) {
                                String token;
                                if (!jsonObjectdata.isNull("token")) {
                                    token = jsonObjectdata.getString("token");
                                } else {
                                    token = "";
                                }
                                String userId;
                                if (!jsonObjectdata.isNull("userId")) {
                                    userId = jsonObjectdata.getString("userId");
                                } else {
                                    userId = "";
                                }
                                // 解密token
                                if (!TextUtils.isEmpty(token)) {
                                    // The token and the area id both go through
                                    // Base64Util.Base64toGetToken. The result is passed on as the
                                    // request token.
                                    final String newToken = Base64Util
                                            .Base64toGetToken(
                                                    token,
                                                    Myurl.Area_id);
                                    // typeNum 1 passes the stored user id to request_score with
                                    // type "3". typeNum 2 and any other value do nothing further.
                                    if (typeNum == 1) {
                                        SharedPreferences sp = getSharedPreferences(
                                                "user", MODE_PRIVATE);
                                        String id = sp.getString("id", "");
                                        request_score(newToken, id, "3");
                                    } else if (typeNum == 2) {
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            MyLog.i("获取token失败");
                        }
                    }
                });
    }

    /** 调用接口，存储浏览记录(EPG+频道id) */
    public void seeSave(final String uuid) {
        // POSTs the id as form field uniqeID to a path under the CMS address from the other
        // module's SharedUtils. The parameter uuid shadows the field, so the EPG_-prefixed value
        // is the one sent and logged.
        HttpUtils httpUtils = new HttpUtils();
        String url = com.valmelia.valmelia_gaode_demo.utils.SharedUtils.getCMSIP(this)
                + "/Interface/Recodrd/Save_vivit.do?";
        RequestParams params = new RequestParams();
        params.addBodyParameter("uniqeID", uuid);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String resultData = responseInfo.result;
                        MyLog.i(uuid + "直播浏览记录存储成功：" + resultData);
                        try {
                            JSONObject object = new JSONObject(resultData);
                            int nums;
                            // A null or missing data field counts as 0. A positive count shows the
                            // badge; any other value hides it. Example: {"data":12} shows 12,
                            // while {"data":0} hides the badge. A data value that cannot be read
                            // as an int throws JSONException and leaves the badge as it was.
                            if (!object.isNull("data")) {
                                nums = object.getInt("data");
                            } else {
                                nums = 0;
                            }
                            if (nums > 0) {
                                tv_seenum.setText(nums + "");
                                layout_seenum.setVisibility(View.VISIBLE);
                            } else {
                                layout_seenum.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            MyLog.i("存储浏览记录解析异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure only logs, and the badge keeps its previous state.
                        MyLog.i(uuid + "浏览记录存储失败:" + msg);
                    }
                });
    }
}

/*
 * Drives LiveActivity as a user would, after opening it from a tapped channel, and checks titles,
 * colors, views counted over HTTP, player commands, controls, fullscreen and lifecycle. Player
 * commands are read from the log tag VideoView as text such as "open <url>", "pause <url>" or
 * "stop <url>". Each read clears the log, so a bare player() call discards what came before. Tab 1
 * is the first category and tab 2 the second, since tab 0 lists every channel.
 */
package com.valmelia.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.CmsTestCase;
import com.valmelia.yuhuaqu.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class LiveActivityTest extends CmsTestCase {

    /**
     * Stream address the CMS server gives CCTV-1, the first channel of tab 1; it is reply data,
     * not the test server's own address.
     */
    private static final String CCTV1 = "http://localhost:8080/live/1.m3u8";

    /** What the player was told, in order. */
    private static List<String> player() {
        List<String> calls = ShadowLog.getLogsForTag("VideoView").stream().map(item -> item.msg).toList();
        // Clearing makes the next call return only the commands sent after this one.
        ShadowLog.clear();
        return calls;
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private static void tapChannel(LiveActivity live, int position) {
        ((GridView) live.findViewById(R.id.lv_live_list)).performItemClick(null, position, position);
    }

    private static int visibility(LiveActivity live, int id) {
        return live.findViewById(id).getVisibility();
    }

    @Test
    public void opensTheTappedChannel() throws Exception {
        // Committed before launch so the screen's backgrounds take this color, checked below as
        // opaque 0xFF336699.
        settings().putString("mainColor", "#336699").commit();
        LiveActivity live = openLive(2, 0);
        assertEquals("湖南卫视", text(live, R.id.title));
        assertEquals("湖南卫视", text(live, R.id.course_textView_time_coursename));
        assertTrue(player().contains("open http://localhost:8080/live/21.m3u8"));
        GridView grid = live.findViewById(R.id.lv_live_list);
        // Row 0 is the opened channel and is red through LiveListAdapter's selection; row 1 stays
        // black.
        assertEquals(Color.RED, ((TextView) grid.getAdapter().getView(0, null, grid)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) grid.getAdapter().getView(1, null, grid)).getCurrentTextColor());
        // This channel shows no share button, unlike 江苏卫视 in the switching test.
        assertEquals(View.GONE, visibility(live, R.id.share_btn));
        assertEquals(0xFF336699, ((ColorDrawable) live.findViewById(R.id.layout_main_bg).getBackground()).getColor());
        assertEquals(0xFF336699, ((ColorDrawable) live.findViewById(R.id.layout_maintitle_bg).getBackground()).getColor());
    }

    @Test
    public void aChannelWithAStreamIsRecordedAndCounted() throws Exception {
        LiveActivity live = openLive(1, 0);
        // The viewer count arrives over HTTP, so the test waits for it; the server then holds one
        // view for EPG_1.
        waitFor(() -> text(live, R.id.seenum_live).equals("1"));
        assertEquals(1, (int) cms.views.get("EPG_1"));
        tapChannel(live, 2); // CCTV-13 has no stream
        tapChannel(live, 1);
        // EPG_13 is checked only after the later tap's view has reached the server.
        waitFor(() -> cms.views.containsKey("EPG_2"));
        assertFalse(cms.views.containsKey("EPG_13"));
    }

    @Test
    public void switchingChannelStopsTheOldStreamAndPlaysTheNew() throws Exception {
        LiveActivity live = openLive(2, 0);
        // Drops the commands from opening so that the next read holds only the switch.
        player();
        tapChannel(live, 1);
        // The old stream stops before the new one opens.
        assertEquals(asList("stop http://localhost:8080/live/21.m3u8", "open http://localhost:8080/live/22.m3u8"), player());
        assertEquals("江苏卫视", text(live, R.id.title));
        assertEquals("江苏卫视", text(live, R.id.course_textView_time_coursename));
        assertEquals(View.VISIBLE, visibility(live, R.id.share_btn));
        // Tapping the channel that is already playing sends the player nothing.
        tapChannel(live, 1);
        assertTrue(player().isEmpty());
    }

    @Test
    public void theStartButtonPausesAndResumes() throws Exception {
        LiveActivity live = openLive(1, 0);
        View start = live.findViewById(R.id.course_surfaceview_button_start);
        // The button shows video_pauseer while playing and video_player while paused, flipping
        // with each click.
        assertEquals(R.drawable.video_pauseer, shadowOf(start.getBackground()).getCreatedFromResId());
        player();
        start.performClick();
        assertEquals(asList("pause " + CCTV1), player());
        assertEquals(R.drawable.video_player, shadowOf(start.getBackground()).getCreatedFromResId());
        start.performClick();
        assertEquals(asList("start " + CCTV1), player());
        assertEquals(R.drawable.video_pauseer, shadowOf(start.getBackground()).getCreatedFromResId());
    }

    private static void assertFullscreen(LiveActivity live, boolean fullscreen) {
        // Windowed mode shows the bottom bar and the back bar in portrait; fullscreen hides them
        // in landscape.
        int windowed = fullscreen ? View.GONE : View.VISIBLE;
        assertEquals(windowed, visibility(live, R.id.bottom));
        assertEquals(windowed, visibility(live, R.id.top_back));
        assertEquals(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                live.getRequestedOrientation());
    }

    @Test
    public void fullscreenByButtonDoubleTapAndBack() throws Exception {
        LiveActivity live = openLive(1, 0);
        // Fullscreen is entered by the fullscreen button and left by the time bar's back button,
        // then entered again by two quick taps on the video area.
        live.findViewById(R.id.bt_quanpin).performClick();
        assertFullscreen(live, true);
        live.findViewById(R.id.course_button_time_back).performClick();
        assertFullscreen(live, false);
        live.findViewById(R.id.rl).performClick();
        live.findViewById(R.id.rl).performClick();
        assertFullscreen(live, true);
        // In fullscreen the Back key only leaves fullscreen; the same key outside it finishes the
        // screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        live.dispatchKeyEvent(back);
        assertFullscreen(live, false);
        assertFalse(live.isFinishing());
        live.dispatchKeyEvent(back); // outside fullscreen Back closes
        assertTrue(live.isFinishing());
    }

    @Test
    public void aTapShowsOrHidesTheControls() throws Exception {
        LiveActivity live = openLive(1, 0);
        // A single tap toggles the control bar, and after a one second pause the next tap counts
        // as a new single tap.
        live.findViewById(R.id.rl).performClick();
        assertEquals(View.INVISIBLE, visibility(live, R.id.course_surfaceview_layout_controls));
        Thread.sleep(1000); // too slow for a double tap
        live.findViewById(R.id.rl).performClick();
        assertEquals(View.VISIBLE, visibility(live, R.id.course_surfaceview_layout_controls));
        assertEquals(View.VISIBLE, visibility(live, R.id.bottom));
    }

    @Test
    public void theHeaderBackClosesTheScreen() throws Exception {
        LiveActivity live = openLive(1, 0);
        live.findViewById(R.id.back).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void leavingStopsTheStreamAndComingBackOpensItAgain() throws Exception {
        ActivityController<LiveActivity> controller =
                Robolectric.buildActivity(LiveActivity.class, tap(startMain(), 1, 0)).setup();
        player();
        // Pausing pauses and then stops the stream; resuming opens it again from scratch.
        controller.pause();
        assertEquals(asList("pause " + CCTV1, "stop " + CCTV1), player());
        controller.resume();
        assertEquals(asList("open " + CCTV1), player());
    }

    @Test
    public void theRetryHandlersOpenTheStreamAgain() throws Exception {
        LiveActivity live = openLive(1, 0);
        player();
        // The loading view and the title text each reopen the current stream when clicked.
        live.findViewById(R.id.video_loading).performClick();
        live.findViewById(R.id.course_textView_time_coursename).performClick();
        assertEquals(asList("open " + CCTV1, "open " + CCTV1), player());
    }
}

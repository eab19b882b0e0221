/*
 * Base for the Robolectric tests. Before each test it starts a local CMS server and aims the CMSIP
 * setting and both Myurl fields at it, and it stops the server after the test. The helpers chain
 * together: launch MainActivity and wait for its channel reply, pick a tab's grid, list its names,
 * tap a channel, and open the resulting LiveActivity.
 */
package com.valmelia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import cms.CmsServer;

import com.valmelia.activity.LiveActivity;
import com.valmelia.activity.MainActivity;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;
import com.valmelia.yuhuaqu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CMS stand-in on a free port, the settings pointing at it, and the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class CmsTestCase {

    protected CmsServer cms;

    @Before
    public void startCms() throws Exception {
        cms = CmsServer.start(0);
        settings().putString("CMSIP", cms.getUrl()).commit();
        // URL_GETTOKEN is rebuilt in full because it was concatenated from Area_id when Myurl
        // loaded.
        Myurl.URL_GETTOKEN = cms.getUrl() + "/Interface/Token/Get_token.do?areaId=" + Myurl.Area_id;
        Myurl.url = cms.getUrl() + "/Interface/Service.do?";
    }

    @After
    public void stopCms() {
        cms.stop();
    }

    protected static SharedPreferences.Editor settings() {
        // This is the same preferences file the app's SharedUtils reads, so values committed here
        // are seen by the next activity built.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharedUtils.FILE, 0).edit();
    }

    /** Runs the main looper until done holds: HTTP answers come from other threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep plus a looper idle, about 5 seconds, before the
        // assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static ViewPager startMain() throws InterruptedException {
        // setup runs create, start and resume, which fires the channel request; the adapter
        // appears only when its reply is handled.
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    protected static GridView grid(ViewPager pager, int tab) {
        // Switching without animation and idling lets the pager create the tab's fragment view
        // before it is read.
        pager.setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
        // the support library wraps a fragment's view in a frame
        return (GridView) ((ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()).getChildAt(0);
    }

    protected static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((Liveiteminfo) grid.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps a channel in a tab of the launcher and returns the intent that starts LiveActivity. */
    protected static Intent tap(ViewPager pager, int tab, int position) {
        grid(pager, tab).performItemClick(null, position, position);
        // The pager's context is MainActivity, whose shadow recorded the intent the grid's click
        // listener started.
        return shadowOf((Activity) pager.getContext()).getNextStartedActivity();
    }

    protected static LiveActivity openLive(int tab, int position) throws InterruptedException {
        return Robolectric.buildActivity(LiveActivity.class, tap(startMain(), tab, position)).setup().get();
    }
}

/*
 * Checks the tab layout MainActivity builds from the server's two categories under both isvideoAll
 * values. It also checks that a tap passes indexes that LiveActivity resolves to the right
 * channel.
 */
package com.valmelia.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valmelia.CmsTestCase;
import com.valmelia.yuhuaqu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends CmsTestCase {

    private static String liveTitle(Intent intent) {
        // Builds the live screen from the tapped intent and reads its title.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        return ((TextView) live.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tabZeroIsEveryChannelAndTabNIsCategoryNMinusOne() throws Exception {
        ViewPager pager = startMain();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(asList("CCTV-1", "CCTV-2", "CCTV-13", "湖南卫视", "江苏卫视"), names(grid(pager, 0)));
        assertEquals(asList("湖南卫视", "江苏卫视"), names(grid(pager, 2)));
        // Tab 2 position 1 is 江苏卫视, the second channel of category 1.
        Intent intent = tap(pager, 2, 1);
        assertEquals(2, intent.getIntExtra("tab_position", -1));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("江苏卫视", liveTitle(intent));
    }

    @Test
    public void isvideoAllOneMapsTabNOntoCategoryN() throws Exception {
        settings().putString("isvideoAll", "1").commit();
        ViewPager pager = startMain();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(asList("CCTV-1", "CCTV-2", "CCTV-13"), names(grid(pager, 0)));
        // With isvideoAll "1", tab 1 is category 1, so the same position reaches the same channel.
        assertEquals("江苏卫视", liveTitle(tap(pager, 1, 1)));
    }
}

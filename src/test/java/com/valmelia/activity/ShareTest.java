/*
 * Covers sharing from the live screen: the share dialog round trip, the points awarded for a
 * share, and what happens with no logged-in user or with a cancel. Points are checked in the
 * "user" preferences file, where id marks the user and score and get_score receive the award.
 */
package com.valmelia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.valmelia.CmsTestCase;
import com.valmelia.yuhuaqu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class ShareTest extends CmsTestCase {

    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /** Share button, then a platform of the dialog (-1: cancel); hands its result back to the live screen. */
    private static ShadowActivity share(LiveActivity live, int platform) {
        // The share button must start the dialog for a result. The dialog is then built from that
        // same intent, and its result is handed back by hand.
        live.findViewById(R.id.share_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(live).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(Sharedialog_Activity.class, request.intent).setup().get();
        if (platform < 0) {
            dialog.findViewById(R.id.share_cancel).performClick();
        } else {
            ((ListView) dialog.findViewById(R.id.lv_share)).performItemClick(null, platform, platform);
        }
        assertTrue(dialog.isFinishing());
        shadowOf(live).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return shadowOf(dialog);
    }

    @Test
    public void aShareEarnsPointsWithAnIssuedTokenOnly() throws Exception {
        user().edit().putString("id", "u1").commit();
        LiveActivity live = openLive(1, 0);
        // A token the server never issued earns nothing: once the tag ceshi logs, there is no
        // score and no popup.
        live.request_score("never-issued", "u1", "3");
        waitFor(() -> !ShadowLog.getLogsForTag("ceshi").isEmpty());
        assertNull(user().getString("score", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ShadowActivity dialog = share(live, 0);
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = dialog.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("CCTV-1 http://localhost:8080/live/1.m3u8", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("微信好友", dialog.getResultIntent().getStringExtra("shareType"));
        // The award arrives over HTTP; the server grants 5 points and the popup shows.
        waitFor(() -> user().contains("score"));
        assertEquals("5", user().getString("score", null));
        assertEquals("5", user().getString("get_score", null));
        assertEquals("5", Sharedialog_Activity.get_score_txt);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aShareWithNoUserClosesTheLiveScreen() throws Exception {
        LiveActivity live = openLive(1, 0);
        // Without an id in the user preferences, a completed share finishes the live screen.
        share(live, 2);
        assertTrue(live.isFinishing());
    }

    @Test
    public void cancelRequestsNothing() throws Exception {
        user().edit().putString("id", "u1").commit();
        LiveActivity live = openLive(1, 0);
        assertEquals(Activity.RESULT_CANCELED, share(live, -1).getResultCode());
        // Waits and idles so that any request a cancel set off would reach the server before
        // secrets is checked.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(cms.secrets.isEmpty());
        assertFalse(live.isFinishing());
    }
}

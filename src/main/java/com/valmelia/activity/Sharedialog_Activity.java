/*
 * Share dialog: picking a platform from the list sends a plain-text share of WebActivity's current
 * title and id through the system chooser, returns result 1002 with the platform name and the id,
 * and closes. Cancel closes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valmelia.yuhuaqu.R;

/**
 * 分享框
 */
public class Sharedialog_Activity extends BaseActivity {

    public static boolean is_share = false;
    public static String get_score_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // The clicked row's position indexes this array, so the list's rows must be in the same
        // order as share_platforms.
        final String[] platforms = getResources().getStringArray(R.array.share_platforms);
        ListView lv_share = (ListView) findViewById(R.id.lv_share);
        lv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, WebActivity.share_title);
                // The text is the title, a space, then the id, as in "CCTV-1" followed by that
                // channel's stream address in the tests.
                send.putExtra(Intent.EXTRA_TEXT, WebActivity.share_title + " " + WebActivity.share_id);
                startActivity(Intent.createChooser(send, platforms[position]));
                Intent data = new Intent();
                data.putExtra("shareType", platforms[position]);
                data.putExtra("shareURL", WebActivity.share_id);
                setResult(1002, data);
                finish();
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows a centered popup with the formatted score text in the anchor's window. It dismisses the
 * popup 2000 ms later through a runnable posted on the anchor.
 */
package com.valmelia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmelia.yuhuaqu.R;

/**
 * 积分提示，约两秒后自动关闭
 */
public class show_score {

    public static void showPopWindows(Context context, View anchor, String score, boolean flag) {
        // The show_score layout must have a TextView as its root; score fills the format argument
        // of the score_get string.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.show_score, null);
        tv.setText(context.getString(R.string.score_get, score));
        final PopupWindow popupWindow = new PopupWindow(tv,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 2000);
    }
}

/*
 * Static share fields, read by Sharedialog_Activity when a platform is picked.
 */
package com.valmelia.activity;

public class WebActivity extends BaseActivity {

    public static String share_title;
    public static String share_img;
    public static String share_id;
}

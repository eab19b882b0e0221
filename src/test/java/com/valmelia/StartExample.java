package com.valmelia;

import android.support.v4.view.ViewPager;

import org.junit.Test;

/** The start: the CMS stand-in and MainActivity under Robolectric; prints the channels of each tab. */
public class StartExample extends CmsTestCase {

    @Test
    public void start() throws Exception {
        ViewPager pager = startMain();
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            System.out.println("tab " + tab + ": " + names(grid(pager, tab)));
        }
    }
}

/*
 * Checks three helpers under Robolectric, which supplies a working android.util.Base64: token
 * decoding, colour parsing and the version-reply parser.
 */
package com.valmelia.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void base64toGetTokenTakesOffTheAreaId() {
        // The token decodes to "1001abc", and taking off area id "10" must leave "01abc".
        String token = Base64.encodeToString("1001abc".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        assertEquals("01abc", Base64Util.Base64toGetToken(token, "10"));
        // Text that is not Base64 must give an empty token rather than an exception.
        assertEquals("", Base64Util.Base64toGetToken("not base64!", "10"));
    }

    @Test
    public void mainColorStr2IntFallsBackToTheDefault() {
        // A six-digit colour gets full alpha, so #336699 becomes 0xFF336699; empty or five-digit
        // input gives the default.
        assertEquals(0xFF336699, ColorStrToIntUtil.mainColorStr2Int("#336699"));
        assertEquals(ColorStrToIntUtil.DEFAULT_MAIN_COLOR, ColorStrToIntUtil.mainColorStr2Int(""));
        assertEquals(ColorStrToIntUtil.DEFAULT_MAIN_COLOR, ColorStrToIntUtil.mainColorStr2Int("#33669"));
    }

    @Test
    public void parserVersionReadsMissingFieldsAsEmpty() throws Exception {
        // The JSON has no vsOutData0 field, and that field must read as an empty string.
        UpdateInfo info = MyParse.Parser_version("{\"vnResult\":\"0\",\"vsOutData1\":\"5\"}");
        assertEquals("0", info.getVnResult());
        assertEquals("", info.getVsOutData0());
        assertEquals("5", info.getVsOutData1());
    }
}

/*
 * Plain JUnit tests, without the Robolectric runner, of the hex and HMAC helpers, the MD5 encoder,
 * HttpResult's success rule and printout, and AppConfigBean's page URL and printout.
 */
package com.selvavan.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.webbridge.HexHmacUtil;

import com.bririvan.cc.commom.base.ui.BririVanBaseActivity;
import com.selvavan.app.funs.wifi_scan.http.HttpResult;
import com.selvavan.app.mvp.modle.AppConfigBean;

import org.junit.Test;

public class LibraryCallsTest {

    @Test
    public void hexAndHmac() {
        // Upper-case hex, two digits per byte, with bytes above 0x7F printed unsigned.
        assertEquals("0AFF7F80", HexHmacUtil.toHex(new byte[]{0x0A, (byte) 0xFF, 0x7F, (byte) 0x80}));
        // Parsing accepts either case.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, HexHmacUtil.fromHex("0aFf"));
        // A single character gives null while a longer odd length throws, and both are pinned
        // here.
        assertNull(HexHmacUtil.fromHex("a"));
        assertThrows(RuntimeException.class, () -> HexHmacUtil.fromHex("abc"));
        // HMAC-SHA256 under twenty 0x0b bytes of the long 1 as 8 big-endian bytes.
        assertEquals("E90A7993F9D366957390C9E6DFB6695096ACE340EB5DB1296DEF6A45976CD717",
                HexHmacUtil.hmacSha256("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b", 1L));
    }

    @Test
    public void md5IsLowercaseHex() {
        // The digest comes back as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BririVanBaseActivity.encode("abc"));
    }

    @Test
    public void httpResultSucceedsOnCodeOne() {
        HttpResult<AppConfigBean> result = new HttpResult<>();
        // A fresh result has no code and is not a success; only the code string 1 counts, so 0
        // fails too.
        assertFalse(result.isSuccess());
        result.code = "0";
        assertFalse(result.isSuccess());
        result.code = "1";
        result.message = "ok";
        result.data = new AppConfigBean();
        result.data.setVersionCode(7);
        assertTrue(result.isSuccess());
        // The data part of the printout is JSON, so the field shows up as a quoted key.
        assertTrue(result.toString(), result.toString().startsWith("code = 1 message = ok data = {"));
        assertTrue(result.toString(), result.toString().contains("\"versionCode\":7"));
    }

    @Test
    public void configPageCarriesTheChannel() {
        AppConfigBean config = new AppConfigBean();
        config.setUrlweb("http://h/p");
        config.setVersion("2.0");
        config.setApplink("http://h/a.apk");
        assertEquals("http://h/p?channel=HW_YYSK", config.getUrlweb());
        assertEquals("AppConfigBean{urlweb='http://h/p', needupdate=2.0, appurl='http://h/a.apk'}",
                config.toString());
    }
}

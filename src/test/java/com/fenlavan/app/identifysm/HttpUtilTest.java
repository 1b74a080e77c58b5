/*
 * Robolectric tests of HttpUtil: how checkResultToast reports each kind of reply, and that
 * getCheckCode gives a fixed result for a fixed activity and parameter string.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void checkResultToastAcceptsZeroAndReportsEveryOtherReply() {
        Activity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);

        // retCode 0 counts as success and shows neither a toast nor a dialog.
        assertTrue(HttpUtil.checkResultToast(activity, "{\"retCode\":0,\"retMsg\":\"ok\"}"));
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Code 10101 shows its retMsg in an alert dialog instead of a toast.
        assertFalse(HttpUtil.checkResultToast(activity, "{\"retCode\":10101,\"retMsg\":\"账号已在别处登录\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号已在别处登录", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertNull(ShadowToast.getLatestToast());

        // A code such as 1002 shows its retMsg as a toast.
        assertFalse(HttpUtil.checkResultToast(activity, "{\"retCode\":1002,\"retMsg\":\"手机号码格式不正确\"}"));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // An empty reply is treated as a network failure and shows a fixed toast.
        assertFalse(HttpUtil.checkResultToast(activity, ""));
        assertEquals("请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkCodeSignsPackageSignVersionDeviceAndParameters() {
        Activity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        // The expected hex string is fixed, so any change in what getCheckCode hashes for this
        // activity and JSON breaks this test.
        assertEquals("18b309c3a7fc6b6a168c1e15cb399e3c",
                HttpUtil.getCheckCode(activity, "{\"func_type\":1,\"user_phone\":\"13800138000\"}"));
    }
}

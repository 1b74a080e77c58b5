package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolMissPwdActivityTest {

    @Test
    public void requestCodeChecksThePhoneThenKeepsTheCodeAndCountsDown() {
        BackendServer server = TestBackend.start();
        SchoolMissPwdActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        EditText phone = activity.findViewById(R.id.etUserNameSchoolMissPwd);
        FancyButton send = activity.findViewById(R.id.tvSendCheckPwdSchoolMissPwd);

        phone.setText("12800138000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        phone.setText("13800138000");
        send.performClick();
        TestBackend.idleUntil(() -> !send.isEnabled());
        assertEquals("短信验证码已发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.smsCodes.get("13800138000"));
        assertEquals("60s", send.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Constants.DOWN_TIME, TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}

/*
 * Exercises the forgot-password screen under Robolectric against the shared in-process back end.
 * Asking for an SMS code first checks the phone number, then disables the send button for a
 * countdown. A reset goes through only with the code sent to that same phone, and it closes the
 * screen. The eye icon toggles the password's visibility, and the back area closes the screen.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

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
        // The server is shared by every test in the run, so each test uses its own phone numbers
        // and their codes never mix.
        BackendServer server = TestBackend.start();
        SchoolMissPwdActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        EditText phone = activity.findViewById(R.id.etUserNameSchoolMissPwd);
        FancyButton send = activity.findViewById(R.id.tvSendCheckPwdSchoolMissPwd);

        // The second digit 2 makes this number fail the screen's own check: a toast appears and
        // the button stays enabled.
        phone.setText("12800138000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        phone.setText("13800138000");
        send.performClick();
        TestBackend.idleUntil(() -> !send.isEnabled());
        assertEquals("短信验证码已发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        // The server records the code it sent, keyed by phone; the next test reads it back this
        // way to type the right code.
        assertNotNull(server.smsCodes.get("13800138000"));
        // The countdown starts at 60s; idling Constants.DOWN_TIME seconds runs it out and restores
        // the button's text and enabled state.
        assertEquals("60s", send.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Constants.DOWN_TIME, TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void resetChecksTheCodeThenKeepsTheNewPasswordAndCloses() {
        BackendServer server = TestBackend.start();
        SchoolMissPwdActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        EditText phone = activity.findViewById(R.id.etUserNameSchoolMissPwd);
        EditText code = activity.findViewById(R.id.etCheckPwdSchoolMissPwd);
        EditText pwd = activity.findViewById(R.id.etPwdSchoolMissPwd);
        FancyButton send = activity.findViewById(R.id.tvSendCheckPwdSchoolMissPwd);
        phone.setText("13900139000");
        send.performClick();
        TestBackend.idleUntil(() -> !send.isEnabled());
        String sent = server.smsCodes.get("13900139000");

        // Appending 0 gives a seven-digit code that cannot match the six-digit one sent, and the
        // wrong code is cleared from its field.
        code.setText(sent + "0");
        pwd.setText("newpass");
        activity.findViewById(R.id.tvConfirmChangeSchoolMissPwd).performClick();
        assertEquals("短信验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());

        // The right code with another phone is also refused, because the server keeps codes per
        // phone; no password is stored for 13900139001 at the end.
        phone.setText("13900139001");
        code.setText(sent);
        activity.findViewById(R.id.tvConfirmChangeSchoolMissPwd).performClick();
        assertEquals("", code.getText().toString());

        phone.setText("13900139000");
        code.setText(sent);
        activity.findViewById(R.id.tvConfirmChangeSchoolMissPwd).performClick();
        // Success closes the screen, and the server removes the code it matched, so the same code
        // cannot be used twice.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("newpass", server.passwords.get("13900139000"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.passwords.get("13900139001"));
    }

    @Test
    public void eyeSwitchesTheInputTypeAndIconAndBackCloses() {
        SchoolMissPwdActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        EditText pwd = activity.findViewById(R.id.etPwdSchoolMissPwd);
        ImageView eye = activity.findViewById(R.id.ivEyeSchoolMissPwd);
        // The password starts hidden, shown by the closed-eye icon.
        assertEquals(R.drawable.eye_close_school_login, shadowOf(eye.getDrawable()).getCreatedFromResId());

        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        assertEquals(R.drawable.eye_open_school_login, shadowOf(eye.getDrawable()).getCreatedFromResId());

        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(R.drawable.eye_close_school_login, shadowOf(eye.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.llBackSchoolMissPwd).performClick();
        assertTrue(activity.isFinishing());
    }
}

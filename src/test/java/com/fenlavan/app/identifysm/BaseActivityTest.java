/*
 * Robolectric tests of inherited BaseActivity behaviour: the login check over stored user fields,
 * and the loading overlay that is added to and removed from the content view.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void isLoginNeedsEveryStoredUserField() {
        // SchoolMissPwdActivity is started as a concrete BaseActivity so that the inherited
        // methods can be called.
        BaseActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        LocalStorage storage = new LocalStorage(activity);
        storage.putString("user_id", "u1");
        storage.putString("user_password", "secret");
        storage.putString("user_phone", "13800138000");
        // Three of the four fields are stored here, and isLogin stays false until factory_id is
        // stored as well.
        assertFalse(activity.isLogin());

        storage.putString("factory_id", "f1");
        assertTrue(activity.isLogin());
    }

    @Test
    public void loadingOverlaysShowWithAndWithoutLabelAndAreRemoved() {
        BaseActivity activity = Robolectric.setupActivity(SchoolMissPwdActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);

        activity.showDialogLoadView("正在提交");
        // The overlay is taken as the last child of android.R.id.content, which is where the show
        // call is expected to add it.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        TextView label = overlay.findViewById(R.id.loadingTV);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("正在提交", label.getText().toString());
        activity.removeLoadView();
        // Removal detaches the overlay view from its parent instead of just hiding it.
        assertNull(overlay.getParent());

        activity.showLoadView(R.color.blue, "", false);
        overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, overlay.findViewById(R.id.loadingTV).getVisibility());
        // With an empty label the label is gone and the spinner keeps a bottom margin of zero.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) overlay.findViewById(R.id.spinKitView).getLayoutParams()).bottomMargin);
        activity.removeLoadView();
        // After both removals only the activity's own layout is left in the content view.
        assertEquals(1, content.getChildCount());
    }
}

/*
 * Robolectric tests of the live room chat. IMLive (the anchor) and WatchImLive (a viewer) join a
 * Tencent IM group, then turn joins, leaves and messages into IndetifySchoolMessageEntify lines
 * and a member count in a TextView. Other members are extra TIMManager instances that log in and
 * join the same group ID, and TIMManager.getGroupMembers reads a group's membership. IM callbacks
 * run on the main looper, so idle() follows every step before lines are checked.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The list is shared with the adapter and with every IMLive or WatchImLive in a test, and each
     * of them appends its lines to it.
     */
    private final List<IndetifySchoolMessageEntify> lines = new ArrayList<>();
    private final IndetifySchoolListviewAdapter adapter = new IndetifySchoolListviewAdapter(activity, lines);
    private final ListView listView = new ListView(activity);
    private final TextView count = new TextView(activity);

    @Test
    public void anchorSeesTheRoomItsMembersAndTheirLines() {
        LiveRoomEntify room = new LiveRoomEntify();
        room.setImNickName("anchor");
        room.setImAutograph("sig-anchor");
        room.setImGroupId("room-anchor");
        // The count reads 100 + 3 × members: 103 for the anchor alone and 106 once one guest has
        // joined.
        room.setBaseNumber(100);
        room.setIncrease(3);
        IMLive live = new IMLive(activity, 1400000001, room, adapter, lines, listView, count);
        live.loginIm();
        idle();
        // The anchor's own login adds a notice line first.
        assertEquals("主播驾到，速速接驾~", lines.get(0).getMessage());
        assertEquals("103人", count.getText().toString());

        TIMManager guest = member("guest", "room-anchor");
        // A join adds a welcome line with the member's identifier and raises the count by the
        // increase.
        assertEquals("欢迎 guest 进入直播间", lines.get(1).getMessage());
        assertEquals("106人", count.getText().toString());
        send(guest, "room-anchor", text("你好"));
        // A face element followed by text becomes the face code "^2^" plus the text, which the
        // adapter later draws as an image.
        send(guest, "room-anchor", face(2), text("!"));
        // The text "love_msg" is shown as a like line instead of its raw text.
        send(guest, "room-anchor", text("love_msg"));
        // User lines keep the sender as "name : " in nickName and the spoken text in message.
        assertEquals("guest : ", lines.get(2).getNickName());
        assertEquals("你好", lines.get(2).getMessage());
        assertEquals("^2^!", lines.get(3).getMessage());
        assertEquals("赞一个", lines.get(4).getMessage());

        Spanned faceLine = (Spanned) row(3).getText();
        // Exactly one ImageSpan shows that the adapter swapped the face code for its picture.
        assertEquals(1, faceLine.getSpans(0, faceLine.length(), ImageSpan.class).length);
        // Row 0, the anchor notice, draws in 0xFFAED3E0, and row 3, a guest line, draws in white.
        assertEquals(0xFFAED3E0, row(0).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, row(3).getCurrentTextColor());

        // Logging the guest out counts as leaving: a leave line is added with its text in
        // nickName, and the count drops back to 103.
        guest.logout(NO_CALLBACK);
        idle();
        assertEquals("guest 退出直播间", lines.get(5).getNickName());
        assertEquals("103人", count.getText().toString());
        live.logoutIm();
        idle();
        // logoutIm takes the anchor out of the group, so no members remain.
        assertTrue(TIMManager.getGroupMembers("room-anchor").isEmpty());

        // The room entered again: the line shows once, not once more for the old IMLive.
        new IMLive(activity, 1400000001, room, adapter, lines, listView, count).loginIm();
        idle();
        // A new member, guest2, sends the line because guest has already logged out.
        send(member("guest2", "room-anchor"), "room-anchor", text("又见面了"));
        assertEquals(1, lines.stream().filter(line -> "又见面了".equals(line.getMessage())).count());
    }

    @Test
    public void viewerLogsInWatchesAndSendsOneLineAtATime() {
        VideoPlayEntify video = new VideoPlayEntify();
        video.setImAutograph("sig-viewer");
        video.setImGroupId("room-viewer");
        WatchImLive watch = new WatchImLive(activity, 1400000001, video, adapter, lines, listView, count);
        watch.loginIm();
        idle();
        // Without a nick name, loginIm adds no line and joins no group.
        assertTrue(lines.isEmpty());
        assertTrue(TIMManager.getGroupMembers("room-viewer").isEmpty());

        video.setImNickName("viewer");
        // The same WatchImLive logs in once the nick name has been set.
        watch.loginIm();
        idle();
        assertEquals("欢迎 viewer 进入直播间", lines.get(0).getMessage());
        // No base number is set here, so the count follows the member count: 1, then 2 once other
        // joins.
        assertEquals("1人", count.getText().toString());
        TIMManager other = member("other", "room-viewer");
        List<String> seen = new ArrayList<>();
        // Records the text of the first element of each batch that other receives, to check what
        // actually reaches the group.
        other.addMessageListener(messages -> seen.add(((TIMTextElem) messages.get(0).getElement(0)).getText()));

        watch.sendIMMessage("第一句");
        watch.sendIMMessage("第二句");
        // The second send, made before the first one completes, is refused with a rate toast.
        assertEquals("发言频率过快，请稍后再发言", ShadowToast.getTextOfLatestToast());
        // The sent line is not added yet, because it appears only when the send completes on idle.
        assertEquals(2, lines.size());
        idle();
        assertEquals("viewer : ", lines.get(2).getNickName());
        assertEquals("第一句", lines.get(2).getMessage());
        // other received only the first sentence, so the refused send never went out.
        assertEquals(List.of("第一句"), seen);
        assertEquals("2人", count.getText().toString());

        other.logout(NO_CALLBACK);
        idle();
        // other's logout adds a leave line and the count falls back to 1.
        assertEquals("other 退出直播间", lines.get(3).getNickName());
        assertEquals("1人", count.getText().toString());
        watch.logoutIm();
        idle();

        // The room watched again: the line shows once, not once more for the old WatchImLive.
        new WatchImLive(activity, 1400000001, video, adapter, lines, listView, count).loginIm();
        idle();
        send(member("other2", "room-viewer"), "room-viewer", text("又见面了"));
        assertEquals(1, lines.stream().filter(line -> "又见面了".equals(line.getMessage())).count());
    }

    private TextView row(int position) {
        // Builds the adapter's row for a position with no recycled view, so its text and colour
        // can be read.
        return (TextView) adapter.getView(position, null, new FrameLayout(activity)).findViewById(R.id.tvMessageIndetifySchoolItem);
    }

    /**
     * Another device that logs in and joins the group.
     */
    private static TIMManager member(String identifier, String groupId) {
        // Each member is its own TIMManager, logged in with the identifier and "sig-" plus that
        // identifier.
        TIMManager manager = new TIMManager();
        manager.login(identifier, "sig-" + identifier, NO_CALLBACK);
        idle();
        // Joins with an empty reason, and the idle lets the room's listener handle the join.
        new TIMGroupManager(manager).applyJoinGroup(groupId, "", NO_CALLBACK);
        idle();
        return manager;
    }

    /**
     * Sends one group message made of the given elements in order, and any send error fails the
     * test.
     */
    private static void send(TIMManager from, String groupId, TIMElem... elems) {
        TIMMessage message = new TIMMessage();
        for (TIMElem elem : elems) {
            message.addElement(elem);
        }
        from.getConversation(TIMConversationType.Group, groupId).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage data) {
            }
        });
        // Idles so the room's listener has added its line before the caller asserts.
        idle();
    }

    private static TIMTextElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    private static TIMFaceElem face(int index) {
        TIMFaceElem elem = new TIMFaceElem();
        elem.setIndex(index);
        return elem;
    }

    private static void idle() {
        // Runs all queued main-looper work, which is where the IM callbacks are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Any error reported to this callback fails the test, and success needs nothing done.
     */
    private static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };
}

/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMManager manager;
    private final String peer;

    TIMConversation(TIMManager manager, String peer) {
        this.manager = manager;
        this.peer = peer;
    }

    /**
     * A group message goes to every other member's message listeners, then is confirmed to the
     * sender. Only a logged-in member of the group can send.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.post(() -> {
            List<TIMManager> members = TIMManager.GROUPS.get(peer);
            if (manager.identifier == null || members == null || !members.contains(manager)) {
                callBack.onError(10007, "not a member of group " + peer);
                return;
            }
            msg.sender = manager.identifier;
            for (TIMManager member : members.toArray(new TIMManager[0])) {
                if (member != manager) {
                    member.deliver(Collections.singletonList(msg));
                }
            }
            callBack.onSuccess(msg);
        });
    }
}

/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a group for one device: TIMGroupManager.getInstance() for this device, or new
 * TIMGroupManager(other) where a run plays another device.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager(TIMManager.getInstance());
    private final TIMManager manager;

    public TIMGroupManager(TIMManager manager) {
        this.manager = manager;
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Puts the logged-in user in the group; then every member, the joiner too, gets a Join event.
     */
    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        TIMManager.post(() -> {
            if (manager.identifier == null) {
                callBack.onError(6014, "not logged in");
                return;
            }
            List<TIMManager> members = TIMManager.GROUPS.computeIfAbsent(groupId, k -> new ArrayList<>());
            if (!members.contains(manager)) {
                members.add(manager);
            }
            callBack.onSuccess();
            TIMManager.tips(groupId, TIMGroupTipsType.Join, manager.identifier);
        });
    }
}

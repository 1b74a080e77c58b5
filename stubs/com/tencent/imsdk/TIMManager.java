/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One device of the in-memory IM service: getInstance() is this device, new TIMManager() plays
 * another one (log in, join, send, log out) through the same classes. Log-in needs an identifier
 * and a signature. Groups live in this JVM; callbacks arrive on the main thread, as the SDK's do.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    /** group id to its members, in joining order */
    static final Map<String, List<TIMManager>> GROUPS = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    String identifier;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
        post(() -> {
            if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                callBack.onError(6017, "identifier and userSig are required");
                return;
            }
            this.identifier = identifier;
            callBack.onSuccess();
        });
    }

    /**
     * Leaves every group; the members left behind get a Quit event.
     */
    public void logout(final TIMCallBack callBack) {
        post(() -> {
            for (Map.Entry<String, List<TIMManager>> group : GROUPS.entrySet()) {
                if (group.getValue().remove(this)) {
                    tips(group.getKey(), TIMGroupTipsType.Quit, identifier);
                }
            }
            identifier = null;
            callBack.onSuccess();
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, peer);
    }

    /**
     * The identifiers of a group's members, in joining order.
     */
    public static List<String> getGroupMembers(String groupId) {
        List<String> users = new ArrayList<>();
        for (TIMManager member : GROUPS.getOrDefault(groupId, Collections.emptyList())) {
            users.add(member.identifier);
        }
        return users;
    }

    void deliver(List<TIMMessage> messages) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }

    static void tips(String groupId, TIMGroupTipsType type, String opUser) {
        for (TIMManager member : GROUPS.getOrDefault(groupId, Collections.emptyList())) {
            TIMGroupEventListener listener = member.userConfig.getGroupEventListener();
            if (listener != null) {
                listener.onGroupTipsEvent(new TIMGroupTipsElem(type, opUser));
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

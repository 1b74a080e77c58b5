/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See com.tencent.imsdk.TIMManager.
 */
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getGroupMembers(final String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TIMGroupMemberInfo> members = new ArrayList<>();
            for (String user : TIMManager.getGroupMembers(groupId)) {
                members.add(new TIMGroupMemberInfo(user));
            }
            callBack.onSuccess(members);
        });
    }
}

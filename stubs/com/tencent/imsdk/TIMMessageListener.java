/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * @return true stops the other listeners from getting these messages
     */
    boolean onNewMessages(List<TIMMessage> messages);
}

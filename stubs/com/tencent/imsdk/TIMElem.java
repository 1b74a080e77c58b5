/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}

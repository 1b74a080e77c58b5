/*
 * Stand-in for the Tencent IM SDK, whose native libraries do not load here and whose cloud cannot
 * be had: an in-memory IM service. See TIMManager.
 */
package com.tencent.imsdk;

/**
 * A group event: who joined or quit.
 */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        this.tipsType = tipsType;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}

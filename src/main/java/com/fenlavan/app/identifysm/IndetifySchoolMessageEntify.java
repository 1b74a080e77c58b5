/*
 * A plain holder for one chat line: a nick name and a message, each with a getter and a setter.
 */
package com.fenlavan.app.identifysm;

/**
 * 直播间聊天消息; an empty nickName marks a notice.
 */
public class IndetifySchoolMessageEntify {
    /**
     * Both fields start as empty strings, so the getters return "" rather than null until a setter
     * is called.
     */
    private String nickName = "";
    private String message = "";

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Holds the parameters of one live room as plain mutable strings: cover image, IM login and group
 * data, player stream addresses in three formats, and room and share details. Every field starts
 * as an empty string, so a getter returns "" rather than null until its setter stores another
 * value. WatchImLive reads imNickName as the login identifier and sender label, imAutograph as the
 * login signature and imGroupId as the group to join, count and send to.
 */
package com.fenlavan.app.identifysm;

/**
 * 视屏参数实体类
 */

public class VideoPlayEntify {

    private String coverUrl="";            //封面URL
    private String imAccountType="";        //账户类型
    /**
     * Kept as a String here, while WatchImLive receives the SDK app id as a separate int through
     * its constructor.
     */
    private String imAppId="";             //腾讯云应用id
    /**
     * Passed to the IM login together with imNickName as the user signature; nothing here checks
     * it, so an empty value reaches the login call unchanged.
     */
    private String imAutograph="";         //签名
    /**
     * WatchImLive uses this one value for three calls: applying to join, listing members for the
     * head count, and opening the group conversation that messages go to.
     */
    private String imGroupId="";           //群ID
    private String imImgUrl="";            //头像地址
    /**
     * Serves both as the login identifier and as the "name : " label shown on rows for messages
     * this client sends.
     */
    private String imNickName="";          //昵称
    private String livePlayerFlv="";       //FLV
    private String livePlayerHls="";        //HLS
    private String livePlayerRtmp="";       //RTMP
    private String roomId="";
    private String roomName="";
    private String rtmpUtr="";
    private String shareDesc="";
    private String shareTitle="";
    private String shareUrl="";
    private String roomInfoUrl="";

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getImAccountType() {
        return imAccountType;
    }

    public void setImAccountType(String imAccountType) {
        this.imAccountType = imAccountType;
    }

    public String getImAppId() {
        return imAppId;
    }

    public void setImAppId(String imAppId) {
        this.imAppId = imAppId;
    }

    public String getImAutograph() {
        return imAutograph;
    }

    public void setImAutograph(String imAutograph) {
        this.imAutograph = imAutograph;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getImImgUrl() {
        return imImgUrl;
    }

    public void setImImgUrl(String imImgUrl) {
        this.imImgUrl = imImgUrl;
    }

    public String getImNickName() {
        return imNickName;
    }

    public void setImNickName(String imNickName) {
        this.imNickName = imNickName;
    }

    public String getLivePlayerFlv() {
        return livePlayerFlv;
    }

    public void setLivePlayerFlv(String livePlayerFlv) {
        this.livePlayerFlv = livePlayerFlv;
    }

    public String getLivePlayerHls() {
        return livePlayerHls;
    }

    public void setLivePlayerHls(String livePlayerHls) {
        this.livePlayerHls = livePlayerHls;
    }

    public String getLivePlayerRtmp() {
        return livePlayerRtmp;
    }

    public void setLivePlayerRtmp(String livePlayerRtmp) {
        this.livePlayerRtmp = livePlayerRtmp;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRtmpUtr() {
        return rtmpUtr;
    }

    public void setRtmpUtr(String rtmpUtr) {
        this.rtmpUtr = rtmpUtr;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRoomInfoUrl() {
        return roomInfoUrl;
    }

    public void setRoomInfoUrl(String roomInfoUrl) {
        this.roomInfoUrl = roomInfoUrl;
    }
}

/*
 * Holds the details of one live room in memory: IM login values, chat room id and avatar, play
 * address, share texts and link, counter values and beauty settings. It carries no database
 * annotations, unlike InitConfig, so nothing here maps it to a table. Every String field starts as
 * "" and every int as 0, so a new object returns empty values rather than null until a setter is
 * given null.
 */
package com.fenlavan.app.identifysm;

public class LiveRoomEntify {
    private String coverUrl = ""; //直播间封面url

    private String imAccountType = ""; //IM通讯身份id

    private String imAppId = ""; //IM通讯id

    private String imAutograph = ""; //IM签名

    private String imGroupId = ""; //聊天室ID

    private String imImgUrl = ""; //聊天室头像

    private String imNickName = ""; //用户名称（用于IM登录）

    private String roomId = ""; //房间id

    private String roomName = ""; //房间名称(直播间主题)

    private String rtmpUtr = ""; //播放地址

    private String shareDesc = ""; //分享描述

    private String shareTitle = ""; //分享主题（标题）

    private String shareUrl = ""; //分享链接

    // 直播间信息里一些信息
    private int baseNumber = 0; // 基数值
    /**
     * Plain int with no range check; negative values are stored as given, and it defaults to 0
     * like baseNumber.
     */
    private int increase = 0; // 增长指数
    /**
     * The beauty values are Strings holding digits, starting at "0"; callers must parse them to
     * numbers, and an empty or non-numeric value is passed through unchanged.
     */
    private String beautyLevel = "0"; // 美颜程度
    private String beautyStyle = "0"; // 美颜风格
    private String whiteningLevel = "0"; // 美白程度
    private String ruddyLevel = "0"; //美红
    /**
     * Starts as "" like the other string fields, so getRoomInfoUrl returns an empty string, not
     * null, when no value was set.
     */
    private String roomInfoUrl = "";


    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Setters take any value, null included, which replaces the "" default so the getter can then
     * return null.
     */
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

    /**
     * Holds the play address under the name rtmpUtr as it stands; the getter and setter use that
     * same spelling.
     */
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

    /**
     * Returns the int as stored; nothing here combines baseNumber with increase.
     */
    public int getBaseNumber() {
        return baseNumber;
    }

    public void setBaseNumber(int baseNumber) {
        this.baseNumber = baseNumber;
    }

    public int getIncrease() {
        return increase;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public String getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(String beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public String getBeautyStyle() {
        return beautyStyle;
    }

    public void setBeautyStyle(String beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public String getWhiteningLevel() {
        return whiteningLevel;
    }

    public void setWhiteningLevel(String whiteningLevel) {
        this.whiteningLevel = whiteningLevel;
    }

    public String getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(String ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public String getRoomInfoUrl() {
        return roomInfoUrl;
    }

    public void setRoomInfoUrl(String roomInfoUrl) {
        this.roomInfoUrl = roomInfoUrl;
    }
}

/*
 * Full request addresses and a dictionary id for business and live-streaming calls. Creating and
 * closing a live room use one host, while fetching room info uses another.
 */
package com.fenlavan.app.identifysm;

public class ConstantsParam {
    //请求地址,业务逻辑部分
    public static final String uploadAcquireCoordinate = "http://192.168.1.4:8080/xmpc/order/v2/acquireCoordinate";


    //统一枚举字典urldictId
    public static final String UNIT_DICT_ID = "bb96850fbac711e689fd0894ef02dbe0";

    //===================================直播接口===================================
    //创建直播
    public static final String bsxmAddLiveroom = "http://www.live-server.example/xmtv/m/bsxm_add_liveroom.do";
    //关闭直播
    public static final String bsxmCloseLiveroom = "http://www.live-server.example/xmtv/m/bsxm_close_liveroom.do";
    //获取直播信息
    public static final String bsxmGetLiveroom = "http://www.app-server.example/xmtv/m/bsxm_get_liveroom.do";




}

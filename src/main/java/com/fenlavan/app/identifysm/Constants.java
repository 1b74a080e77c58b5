/*
 * Holds app-wide constants: local storage keys, timeouts in milliseconds, the API base address,
 * cache paths and paging sizes. SERVER_HTTP is a prefix that endpoint names are appended to; for
 * example, ClipImageActivity appends "editUserIcon". SDCARD_PATH, FILE_CACHE and UPLODAD_PATH are
 * built when the class loads, from the external storage directory, so each later path extends the
 * one before it.
 */
package com.fenlavan.app.identifysm;

import android.os.Environment;

public class Constants {
	
	/**
	 * 用户状态(益智家长：C  教师：T  校长：P 运营商：Q 经销商 D  工厂负责人 F ) 
	 */
    public static final String USER_STATUE = "user_statue";
    /**
     * 订单状态(买家：B  卖家:S)
     */
    public static final String ORDER_STATUE = "order_statue";
    /**
     * 切换身份
     */
    public static final String IS_BOSS = "is_boss";
    /**
     * 首次启动APP
     */
    public static final String FIRST_LAUNCH = "firstlaunch";
    /**
     * 不是第一次使用APP
     */
    public static final String ONE_FACTORY = "firstfactory";
    /**
     * 首次打开APP
     */
    public static final String HELP_LAUNCH = "helplaunch";
    /**
     * 调试模式
     */
    public static final boolean DEBUG = true;
    /**
     * 上传超时时间
     */
    public final static int UPLOADTIMEOUT = 60 * 1000 ;    
    /**
     * http超时时间
     */
    public final static int HTTPTIMEOUT = 60 * 1000;
    /**
     * 正式环境
     */
    public static final String SERVER_HTTP = "http://203.0.113.10:9100/api/";
    /**
     * 正式环境,https证书
     */
    public static final String SSL_FILE_NAME = "identifykey.crt";    

    /**
     * 请求数据缓存时间
     */
    public static final int HTTPCACHETIME = 1000;
    
    /**
     * 倒计时时间
     */
    public static final int DOWN_TIME = 60;
    
    /**
     * SD卡路径
     */
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * 图片压缩大小
     */
    public static final int IMAGE_MAX_SIZE = 200;
    /**
     * 缓存路径
     */
    public static final String FILE_CACHE = SDCARD_PATH + "/bsxm/";
    /**
     * 图片上传路径
     */
    public static final String UPLODAD_PATH = FILE_CACHE+"upload/";
    /**
     * 分页加载条数
     */
    public static final int PAGE_NUM = 10;
    /**
     * 签到列表分页加载
     */
    public static final int SIGN_LIST_PAGE_NUM = 20;

    /**
     * Broadcast action sent by ClipImageActivity after the avatar changes; receivers must register
     * with this exact string.
     */
    public static final String USER_INFO_CHANGE = "user_info_change";

    /**
     * Broadcast action name, distinct from the ORDER_STATUE storage key even though both mention
     * order status.
     */
    public static final String INTENT_ORDER_STATE_CHANGE = "order_statue_change";
    
}

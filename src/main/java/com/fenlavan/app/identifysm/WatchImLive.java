/*
 * Connects a viewer of a live room to a Tencent IM group and mirrors the group chat into a list
 * view. The constructor initialises the SDK, sets the user-level listeners and adds a message
 * listener; loginIm then logs in with the room entity's nickname and signature and, only on
 * success, joins the group. Incoming text and face elements, join and quit tips, and this client's
 * own successful sends each become an IndetifySchoolMessageEntify appended to the shared list,
 * after which the adapter is refreshed and the list view scrolled to the last row. messageSendFlag
 * lets only one send be in flight at a time, and logoutIm removes the listener before logging out.
 */
package com.fenlavan.app.identifysm;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.List;

/**
 * 观看端IM服务
 */

public class WatchImLive {

    private String tag="TAGIMLive";
    private Activity activity;
    private int sdkAppId;
    private TIMManager timManager;
    private VideoPlayEntify videoPlayEntify;
    private TextView tvPersonCountIndetify;
    /**
     * The adapter, list and list view belong to the caller; this class only appends to the list
     * and then calls notifyDataSetChanged, so the list is expected to be the one the adapter
     * displays.
     */
    private IndetifySchoolListviewAdapter indetifySchoolListviewAdapter;
    private List<IndetifySchoolMessageEntify> indetifySchoolMessageEntifies;
    private ListView lvMessageIndetifySchool;
    //发言频率
    public  boolean messageSendFlag=true;
    /**
     * Kept in a field so logoutIm can remove exactly the listener this instance added.
     */
    private TIMMessageListener messageListener;
    public WatchImLive(Activity activity,int sdkAppId,VideoPlayEntify videoPlayEntify,IndetifySchoolListviewAdapter indetifySchoolListviewAdapter,List<IndetifySchoolMessageEntify> indetifySchoolMessageEntifies,ListView lvMessageIndetifySchool,TextView tvPersonCountIndetify){
        this.activity=activity;
        this.sdkAppId=sdkAppId;
        this.videoPlayEntify=videoPlayEntify;
        this.indetifySchoolListviewAdapter=indetifySchoolListviewAdapter;
        this.indetifySchoolMessageEntifies=indetifySchoolMessageEntifies;
        this.lvMessageIndetifySchool=lvMessageIndetifySchool;
        this.tvPersonCountIndetify=tvPersonCountIndetify;
        // initIMSDK must run first because it assigns timManager, and the next two calls
        // dereference it. The constructor does not log in, so the caller still has to call
        // loginIm.
        initIMSDK();
        initIMUserConfig();
        initMessageListener();
    }

    /**
     * 初始化监听收到新消息提醒
     */
    private void initMessageListener(){
        // TIMManager.getInstance() returns a shared manager, so each new WatchImLive adds one more
        // listener to it; logoutIm removes it again.
        timManager.addMessageListener(messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> timMessages) {
                Log.e("qiuqiunile", JSON.toJSONString(timMessages));
                getMessageText(timMessages);
                // Returning false leaves the messages to be passed on to any other registered
                // listeners as well.
                return false;
            }
        });
    }

    /**
     * 初始化用户配置
     */
    private void initIMUserConfig(){
        TIMUserConfig timUserConfig=new TIMUserConfig();
        // The status, connection and refresh listeners only log; the group event listener is the
        // one that changes state, by feeding each group tip into groupChangeInformation.
        timUserConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端踢下线
                Log.i(tag, "onForceOffline");
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录SDK
                Log.i(tag, "onUserSigExpired");
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(tag, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i(tag, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(tag, "onWifiNeedAuth");
            }
        }).setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                Log.i(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
                groupChangeInformation(elem);
            }
        }).setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(tag, "onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                Log.i(tag, "onRefreshConversation, conversation size: " + conversations.size());
            }
        });
        // Applied from the constructor, so the listeners are in place before loginIm can log in.
        this.timManager.setUserConfig(timUserConfig);
    }

    /**
     *
     * 群成员增加或者减少
     */
    private void groupChangeInformation(TIMGroupTipsElem elem){
        // The entity is created up front but added only for Join or Quit tips; any other tip type
        // still triggers a refresh and scroll without adding a row.
        IndetifySchoolMessageEntify indetifySchoolMessageEntify=new IndetifySchoolMessageEntify();
        //消息类型
        if("Join".equals(elem.getTipsType()+"")){
            indetifySchoolMessageEntify.setMessage("欢迎 "+elem.getOpUser()+" 进入直播间");
            indetifySchoolMessageEntifies.add(indetifySchoolMessageEntify);
            // Each join or quit re-fetches the member list, so the head-count text follows the
            // group after every such tip.
            getGroupInformation();
        }else if("Quit".equals(elem.getTipsType()+"")){
            indetifySchoolMessageEntify.setNickName(elem.getOpUser()+" 退出直播间");
            indetifySchoolMessageEntifies.add(indetifySchoolMessageEntify);
            getGroupInformation();
        }
        indetifySchoolListviewAdapter.notifyDataSetChanged();
        // Scrolls to the newest row; the size check keeps setSelection from being called with -1
        // on an empty list.
        if(indetifySchoolMessageEntifies!=null&&indetifySchoolMessageEntifies.size()>0){
            lvMessageIndetifySchool.setSelection(indetifySchoolMessageEntifies.size() - 1);
        }
    }

    /**
     *SDK初试化
     */
    private void initIMSDK(){
        //初始化SDK基本配置
        TIMSdkConfig timSdkConfig=new TIMSdkConfig(sdkAppId);
        //关闭Crash上报
        timSdkConfig=timSdkConfig.enableCrashReport(false);
        //开启控制台日志输出
        timSdkConfig=timSdkConfig.enableLogPrint(true);
        //设置日志输出级别
        timSdkConfig=timSdkConfig.setLogLevel(TIMLogLevel.DEBUG);
        //设置日志文件存储路径
        timSdkConfig=timSdkConfig.setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
        //获取SDk实例
        this.timManager = TIMManager.getInstance();
        //初始化SDK
        this.timManager.init(activity, timSdkConfig);

    }

    private void initImLog(){

    }

    /**
     * 登录IM
     */
    public void loginIm(){
        Log.e("videoPlayEntify",videoPlayEntify.getImNickName());
        // Login is asynchronous; joinGroup runs only from the success callback, so after a failed
        // login the client stays outside the group and only the error code is logged.
        this.timManager.login(videoPlayEntify.getImNickName(), videoPlayEntify.getImAutograph(), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Log.d(tag, "login failed. code: " + code + " errmsg: " + msg);

            }

            @Override
            public void onSuccess() {
                Log.d(tag, "login succ");
                joinGroup();
            }
        });
    }

    /**
     * 注销IM
     */
    public void logoutIm(){
        //登出，并移除本对象的消息监听器
        this.timManager.removeMessageListener(messageListener);
        // The listener is already removed before logout is requested, so no further messages reach
        // this instance even if logout fails.
        this.timManager.logout(new TIMCallBack() {
            //登出失败
            @Override
            public void onError(int code, String msg) {
                Log.d(tag, "logout failed. code: " + code + " errmsg: " + msg);
            }
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 加入直播群
     */
    public void joinGroup(){
        // Applies to join the group named by imGroupId; on failure only a log line is written and
        // nothing is retried or shown to the user.
        TIMGroupManager.getInstance().applyJoinGroup(videoPlayEntify.getImGroupId(), "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(tag, "disconnected");
            }
            @Override
            public void onSuccess() {
                Log.i(tag, "join group");

            }
        });
    }

    /**
     * @param timMessages 收到新消息（包括：表情、文字）
     */
    private void getMessageText(List<TIMMessage> timMessages){
        // Each incoming message becomes at most one row: its face and text elements are joined in
        // element order and any other element types are ignored.
        if(timMessages!=null&&timMessages.size()>0){
            for (int i = 0; i < timMessages.size(); i++) {
                String message="";
                IndetifySchoolMessageEntify indetifySchoolMessageEntify=new IndetifySchoolMessageEntify();
                TIMMessage timMessage=timMessages.get(i);

                for(int j = 0; j < timMessage.getElementCount(); ++j) {
                    TIMElem elem = timMessage.getElement(j);
                    // 获取当前元素的类型
                    TIMElemType elemType = elem.getType();
                    Log.d(tag, "elem type: " + elemType.name());
                    //表情
                    if (elemType == TIMElemType.Face) {
                        TIMFaceElem faceElem = (TIMFaceElem) elem;
                        //表情以 ^序号^ 拼入消息内容
                        message=message+"^"+faceElem.getIndex()+"^";

                        Log.e("xxxxxxxxx", faceElem.getIndex() +"------xxx------"+ faceElem.getData());
                    }
                    //文字
                    if (elemType == TIMElemType.Text) {
                        TIMTextElem textElem = (TIMTextElem) elem;
                        Log.e("xxxxxxxxx", textElem.getText());
                        //判断是不是点赞
                        if("love_msg".equals(textElem.getText())){
                            message=message+"赞一个";
                        }else{
                            message=message+textElem.getText();
                        }
                    }
                }
                // A message with no face or text content builds an empty string and adds no row;
                // otherwise face 3 followed by text "hi" yields the row "^3^hi" labelled "sender :
                // ".
                if(message!=null&&!"".equals(message)){
                    indetifySchoolMessageEntify.setMessage(message);
                    indetifySchoolMessageEntify.setNickName(timMessage.getSender()+" : ");
                    indetifySchoolMessageEntifies.add(indetifySchoolMessageEntify);
                    // The adapter is notified once per added row, inside the loop, rather than
                    // once per batch.
                    indetifySchoolListviewAdapter.notifyDataSetChanged();
                    if(indetifySchoolMessageEntifies!=null&&indetifySchoolMessageEntifies.size()>0){
                        lvMessageIndetifySchool.setSelection(indetifySchoolMessageEntifies.size() - 1);
                    }
                }

            }
        }
    }
    /**
     * 获取群成员数量
     */
    public void getGroupInformation(){
        // Only the size of the member list is used; on error the count text keeps its previous
        // value.
        TIMValueCallBack<List<TIMGroupMemberInfo>> timValueCallBack=new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                //观众
                tvPersonCountIndetify.setText(timGroupMemberInfos.size()+"人");
            }
        };
         // Asynchronous; the count is written from the callback, e.g. 12 members shows "12人".
         TIMGroupManagerExt.getInstance().getGroupMembers(videoPlayEntify.getImGroupId(),timValueCallBack);
    }

    /**
     * 发言
     */
    //    发送文本消息
    public void sendIMMessage(final String messageStr) {
        // The flag is cleared here and set again on addElement failure, send error or send
        // success, so a second call made in between only shows the toast and sends nothing.
        if(messageSendFlag){
            messageSendFlag=false;
            TIMMessage msg = new TIMMessage();
            //添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(messageStr);

            //将elem添加到消息
            if(msg.addElement(elem) != 0) {
                Log.d(tag, "addElement failed");
                messageSendFlag=true;
                return;
            }else{
                // The group conversation is looked up by imGroupId on every send.
                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, videoPlayEntify.getImGroupId());
                //发送消息
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        messageSendFlag=true;
                        //错误码code和错误描述desc，可用于定位请求失败原因

                        Log.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        // The row for this client's message is added only after the send succeeds,
                        // labelled with its own nickname.
                        IndetifySchoolMessageEntify indetifySchoolMessageEntify=new IndetifySchoolMessageEntify();
                        if("love_msg".equals(messageStr)){
                            indetifySchoolMessageEntify.setMessage("赞一个");
                        }else{
                            indetifySchoolMessageEntify.setMessage(messageStr);
                        }
                        indetifySchoolMessageEntify.setNickName(videoPlayEntify.getImNickName()+" : ");
                        indetifySchoolMessageEntifies.add(indetifySchoolMessageEntify);
                        indetifySchoolListviewAdapter.notifyDataSetChanged();
                        if(indetifySchoolMessageEntifies!=null&&indetifySchoolMessageEntifies.size()>0){
                            lvMessageIndetifySchool.setSelection(indetifySchoolMessageEntifies.size() - 1);
                        }
                        // The flag is reset last, after the row is shown, which ends the
                        // one-send-at-a-time window.
                        messageSendFlag=true;
                    }
                });
            }
        }else{
            // Shown while a previous send has not yet reported success or error.
            Toast.makeText(activity,"发言频率过快，请稍后再发言",Toast.LENGTH_LONG).show();
        }

    }




}

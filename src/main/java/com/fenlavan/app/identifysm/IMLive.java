/*
 * Connects the Tencent IM SDK to a live-room chat screen. The constructor stores the views and the
 * shared message list, then initializes the SDK, installs user-level listeners and registers a
 * message listener. loginIm logs in with the room's IM nickname and signature, and on success
 * applies to join the room's group. Incoming text and face messages, plus group join and quit
 * tips, become IndetifySchoolMessageEntify rows appended to the shared list, after which the
 * adapter is notified and the list scrolls to the last row. getGroupInformation recomputes the
 * displayed audience count, and logoutIm removes the message listener and logs out.
 */
package com.fenlavan.app.identifysm;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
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

public class IMLive {

    private Activity activity;
    private TIMManager timManager;
    private int sdkAppId;
    private LiveRoomEntify liveRoomEntify;
    private IndetifySchoolListviewAdapter indetifySchoolListviewAdapter;
    /**
     * Rows are appended here and then notifyDataSetChanged is called, so this should be the same
     * list instance the adapter was built with.
     */
    private List<IndetifySchoolMessageEntify> indetifySchoolMessageEntifies;
    private ListView lvMessageIndetifySchool;
    private TextView tvPersonCountIndetify;
    private String tag="TAGIMLive";
    /**
     * Kept so logoutIm can remove exactly this listener instance.
     */
    private TIMMessageListener messageListener;
    public IMLive(Activity activity, int sdkAppId, LiveRoomEntify liveRoomEntify, IndetifySchoolListviewAdapter indetifySchoolListviewAdapter
        , List<IndetifySchoolMessageEntify> indetifySchoolMessageEntifies, ListView lvMessageIndetifySchool, TextView tvPersonCountIndetify) {
        this.activity = activity;
        this.sdkAppId = sdkAppId;
        this.liveRoomEntify = liveRoomEntify;
        this.indetifySchoolListviewAdapter = indetifySchoolListviewAdapter;
        this.indetifySchoolMessageEntifies = indetifySchoolMessageEntifies;
        this.lvMessageIndetifySchool = lvMessageIndetifySchool;
        this.tvPersonCountIndetify = tvPersonCountIndetify;
        // initIMSDK must run first because it assigns timManager, which the next two calls
        // dereference.
        initIMSDK();
        initIMUserConfig();
        initMessageListener();
    }

    private void initMessageListener() {
        // 设置消息监听器，收到新消息时，通过此监听器回调
        timManager.addMessageListener(messageListener = new TIMMessageListener() {

            @Override
            public boolean onNewMessages(List<TIMMessage> list) {//消息监听器
                Log.e("qiuqiunile",JSON.toJSONString(list));
                getMessageText(list);
                // Returning false lets any other registered message listeners also receive the
                // batch.
                return false; //返回true将终止回调链，不再调用下一个新消息监听器
            }
        });
    }

    /**
     * Only the group-event listener does real work, forwarding join and quit tips to
     * groupChangeInformation; the other callbacks just log.
     */
    private void initIMUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig()
            .setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    Log.i(tag, "onForceOffline");
                }

                @Override
                public void onUserSigExpired() {
                    Log.i(tag, "onUserSigExpired");
                }
            })
            .setConnectionListener(new TIMConnListener() {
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
            })
            .setGroupEventListener(new TIMGroupEventListener() {
                @Override
                public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                    Log.i(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
                    groupChangeInformation(elem);
                }
            })
            .setRefreshListener(new TIMRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.i(tag, "onRefresh");
                }

                @Override
                public void onRefreshConversation(List<TIMConversation> conversations) {
                    Log.i(tag, "onRefreshConversation, conversation size: " + conversations.size());
                }
            });
        timManager.setUserConfig(userConfig);
    }

    /**
     * 群变化监听
     * @param elem
     */
    private void groupChangeInformation(TIMGroupTipsElem elem) {
        IndetifySchoolMessageEntify entify=new IndetifySchoolMessageEntify();
        // The tip type is compared as its string form. A join by the room's own IM nickname is the
        // host arriving and gets a special notice; anyone else gets a welcome line.
        if ("Join".equals(elem.getTipsType()+"")){
            if (liveRoomEntify.getImNickName().equals(elem.getOpUser())){
                entify.setMessage("主播驾到，速速接驾~");
            }else{
                entify.setMessage("欢迎 "+elem.getOpUser()+" 进入直播间");
            }
            indetifySchoolMessageEntifies.add(entify);
            getGroupInformation();
        }else  if ("Quit".equals(elem.getTipsType()+"")){
            // Quit text is placed in the nickname field and the message is left unset.
            entify.setNickName(elem.getOpUser()+" 退出直播间");
            indetifySchoolMessageEntifies.add(entify);
            getGroupInformation();
        }
        // Runs for every tip type, so tips other than Join and Quit still refresh and scroll the
        // list without adding a row.
        indetifySchoolListviewAdapter.notifyDataSetChanged();
        if (indetifySchoolMessageEntifies!=null&&indetifySchoolMessageEntifies.size()>0){//聊天记录滑动到最后一条
            lvMessageIndetifySchool.setSelection(indetifySchoolMessageEntifies.size()-1);
        }
    }

    /**
     * Crash reporting is off and DEBUG logging is written to a folder on external storage.
     */
    private void initIMSDK() {
        // 初始化IMSDK
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
            .enableCrashReport(false)
            .enableLogPrint(true)
            .setLogLevel(TIMLogLevel.DEBUG)
            .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");

        timManager = TIMManager.getInstance();

        timManager.init(activity, config);
    }

    private void initImLog() {
    }

    /**
     * 连接通讯
     */
    public void loginIm() {
        Log.e("tag",liveRoomEntify.getImNickName());
        Log.e("tag",liveRoomEntify.getImAutograph());
        // identifier为用户id，userSig为用户登录凭证
        timManager.login(liveRoomEntify.getImNickName(), liveRoomEntify.getImAutograph(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(tag, "login failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(tag, "login succ");
                joinGroup();
            }
        });

    }

    /**
     * 退出通讯
     */
    public void logoutIm() {
        // 登出IMSDK，并移除本对象的消息监听器
        timManager.removeMessageListener(messageListener);
        timManager.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(tag, "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 申请进群
     */
    public void joinGroup() {
        Log.e("TAG",liveRoomEntify.getImGroupId());
        // Success only means the application was sent. Actual entry shows up later as a Join tip
        // through onGroupTipsEvent, which adds the row and refreshes the count.
        TIMGroupManager.getInstance().applyJoinGroup(liveRoomEntify.getImGroupId(), "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc 可用于定位请求失败原因
                Log.e(tag, "disconnected"+desc);
            }

            @Override
            public void onSuccess() {
                Log.i(tag, "join group");
                //申请加群请求已成功发送，入群结果通过 onGroupTipsEvent 获得
            }
        });
    }

    /**
     * 获取消息内容
     * @param list 消息内容
     */
    private void getMessageText(List<TIMMessage> list) {
        // Each message's elements are concatenated in order, and other element types are ignored.
        // A face becomes its index between ^ marks, and the text "love_msg" is replaced by a fixed
        // like phrase; e.g. text "hi" then face index 3 gives "hi^3^". Messages that produce an
        // empty string add no row.
        String messageStr;
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                messageStr="";
                IndetifySchoolMessageEntify entify=new IndetifySchoolMessageEntify();
                TIMMessage timMessage = list.get(i);
                //遍历getElementCount获得消息包含的Elem
                for(int j = 0; j < timMessage.getElementCount(); ++j) {
                    //获取子元素
                    TIMElem elem = timMessage.getElement(j);
                    //根据元素类型进行解析
                    TIMElemType elemType = elem.getType();
                    Log.d(tag, "elem type: " + elemType.name());
                    if (elemType == TIMElemType.Face) {
                        TIMFaceElem e = (TIMFaceElem) elem;
                        messageStr =messageStr+"^"+ e.getIndex()+"^";

                        Log.e("xxxxxxxxx", e.getIndex()+"------xxx------"+ e.getData());
                    }
                    if (elemType == TIMElemType.Text) {
                        //处理文本消息
                        TIMTextElem e = (TIMTextElem) elem;
                        Log.e("xxxxxxxxx", e.getText());
                        if ("love_msg".equals(e.getText())) {//点赞
                            messageStr =messageStr+"赞一个";
                        } else {
                            messageStr =messageStr+e.getText();
                        }
                    }
                }
                if (messageStr!=null&&!"".equals(messageStr)){
                    entify.setMessage(messageStr);
                    // The sender id plus " : " is shown as the nickname column.
                    entify.setNickName(timMessage.getSender()+" : ");
                    indetifySchoolMessageEntifies.add(entify);
                    indetifySchoolListviewAdapter.notifyDataSetChanged();
                    if (indetifySchoolMessageEntifies!=null&&indetifySchoolMessageEntifies.size()>0){//聊天记录滑动到最后一条
                        lvMessageIndetifySchool.setSelection(indetifySchoolMessageEntifies.size()-1);
                    }
                }

            }
        }
    }

    /**
     * Count is baseNumber plus increase times the member count; e.g. base 100, increase 3 and 20
     * members gives 160, shown as "160人". On error the previous text stays.
     */
    public void getGroupInformation() {
        TIMValueCallBack<List<TIMGroupMemberInfo>> cb = new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infoList) {
                //list包含了群组中所有成员的信息
                int personCount=liveRoomEntify.getBaseNumber()+liveRoomEntify.getIncrease()*infoList.size();

                tvPersonCountIndetify.setText(personCount+"人");
            }
        };
        TIMGroupManagerExt.getInstance().getGroupMembers(liveRoomEntify.getImGroupId(), cb);
    }
}

/*
 * Runs as a started, unbound Android service that tracks the device through the AMap location
 * client and reports each fix to the server. onCreate builds the client with a 10-second interval
 * and starts it at once, while onStartCommand stores the JSON string that supplies userId,
 * factoryId, distributUserName and distributIds. Each successful fix goes through the listener to
 * uploadLatitudeLongitude, which parses that stored JSON, saves the user id to LocalStorage and
 * posts one coordinate entry per id. onDestroy stops the client and then releases it.
 */
package com.fenlavan.app.identifysm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenlavan.app.identifysm.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationService extends Service {
    public LocalStorage mLocalStorage;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Empty until onStartCommand stores the intent's JSON; because location starts in onCreate, a
     * fix can arrive before this is set.
     */
    private String strParam = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start requests
        // handled in onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage must exist before initLocation starts the client, since the listener writes
        // user_id into it on each fix.
        mLocalStorage = new LocalStorage(getApplicationContext());
        Log.e("TAG", "onCreate");
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent; the JSON is the extra under the key "".
        if (intent != null) {
            strParam = intent.getStringExtra("");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式，后一次设置生效（低功耗模式）
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        /**
         * 设置定位间隔,单位毫秒
         */
        mLocationOption.setInterval(10000);
        /**
         * 设置是否返回地址信息
         */
        mLocationOption.setNeedAddress(true);
        /**
         * 设置是否主动刷新WIFI
         */
        mLocationOption.setWifiActiveScan(false);
        /**
         * 设置是否允许模拟位置
         */
        mLocationOption.setMockEnable(false);
        /**
         * 设置定位超时时间，单位毫秒
         */
        mLocationOption.setHttpTimeOut(20000);
        /**
         * 设置是否启用定位缓存
         */
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        Log.e("TAG", "onCreate2");
        // Location starts as soon as the options are applied and repeats every 10000 ms (10 s),
        // with each request allowed 20000 ms (20 s), so fixes can begin before onStartCommand has
        // delivered the JSON.
        startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop comes first, then onDestroy releases the client; after this the client object must
        // not be started again.
        finishLocation();
        mLocationClient.onDestroy();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Log.e("TAG", "onCreate3");
            // A null result is ignored; only error code 0 counts as a fix, and any other code is
            // logged with its text and nothing is uploaded.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    Log.e("TagLatitude=====>",latitude +"");
                    Log.e("TagLongitude=====>",longitude +"");

                    // Argument order is longitude first, then latitude, matching the method's
                    // parameters.
                    uploadLatitudeLongitude(longitude,latitude);
                } else {
                    //定位失败:错误码，表示定位失败原因。错误类型通过errorInfo以文本信息展示
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 开始定位
     */
    public void startLocation() {
        // 启动定位
        Log.e("TAG", "3");
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void finishLocation() {
        mLocationClient.stopLocation();
    }

    /**
     * 上传经纬度
     */
    private void uploadLatitudeLongitude(double  longitude, double latitude) {
        // The stored JSON is parsed again on every fix, so a newer start intent takes effect from
        // the next fix; a null parse result ends the upload here.
        JSONObject jsonObject = JSON.parseObject(strParam);
        if (jsonObject == null) {
            return;
        }
        String user_id = jsonObject.getString("userId");
        // user_id is written to LocalStorage on every fix, before anything is sent.
        mLocalStorage.putString("user_id",user_id);
        String factoryId = jsonObject.getString("factoryId");
        String distributUserName = jsonObject.getString("distributUserName");
        JSONArray jsonArray = jsonObject.getJSONArray("distributIds");

        List<Map<String,Object>> distributList  = new ArrayList<>();
        // One entry per id, all carrying the same fix: for distributIds ["7","9"] and a fix at
        // longitude 120.1, latitude 30.2 the list holds {distributId:"7", longitude:120.1,
        // latitude:30.2} and the same for "9".
        for (int i = 0; i < jsonArray.size(); i++) {
            Map<String,Object> distributMap = new HashMap<>();
            distributMap.put("distributId",jsonArray.getString(i));
            distributMap.put("longitude",longitude);
            distributMap.put("latitude",latitude);
            distributList.add(distributMap);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("factoryId", factoryId);
        map.put("distributUserName", distributUserName);
        // JSON.toJSON turns the list of maps into a JSON array placed inside the request map.
        map.put("distributList", JSON.toJSON(distributList));
        Log.e("TAG", JSON.toJSON(map) +"");
        // The callback only logs the response; nothing here retries, and the next fix sends fresh
        // coordinates.
        HttpUtil.callService(getApplicationContext(), ConstantsParam.uploadAcquireCoordinate, map, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("TAGsuccess",result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });


    }
}

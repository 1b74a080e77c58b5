/*
 * Builds and sends POST requests to a backend service and reads its JSON replies. Every request
 * carries the same client fields: package, a fixed app sign, version name and code, device, and
 * the user and role ids read from LocalStorage. The caller's JSON payload goes under "in". The
 * xUtils path sends these as query-string parameters and hands the reply to a RequestCallBack, and
 * its first overload also adds an MD5 check_code from getCheckCode. The OkHttp path sends them as
 * multipart form fields and enqueues the call. The Map overloads serialize with fastjson before
 * delegating, and the check methods read retCode and retMsg from a reply, where 0 means success.
 */
package com.fenlavan.app.identifysm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlavan.app.identifysm.callback.RequestCallBack;
import com.fenlavan.app.identifysm.dialog.AlertDialog;
import com.fenlavan.app.identifysm.dialog.AlertDialogListener;

import java.util.Map;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求工具类
 */
public class HttpUtil {
    private static SSLContext s_sSLContext = null;

    /**
     * Parameter keys shared by the query-string and multipart paths, so renaming one changes what
     * the server receives on every request path.
     */
    private interface app_user_Info {
        String session_user_id = "user_id";
        String session_app_sign = "app_sign";
        String session_app_version = "version";
        String session_app_versionCode = "versionCode";
        String session_app_package = "app_package";
        String session_app_device = "device";
        String session_user_role_id = "role_id";
    }


    /**
     * user_id and role_id fall back to an empty string when LocalStorage has no value, so requests
     * made before those are stored still go out, with blank ids.
     */
    public static <T> void callServiceUrl(Context mContext, String service_url, String paramsJson, RequestCallBack callback) {
        String app_sign = "123456";

        RequestParams params = new RequestParams(service_url);
        params.setConnectTimeout(Constants.HTTPTIMEOUT);

        params.addQueryStringParameter(app_user_Info.session_app_package, "com.fenlavan.app.identifysm");
        params.addQueryStringParameter(app_user_Info.session_app_sign, app_sign);
        params.addQueryStringParameter(app_user_Info.session_app_version, "2.3.1");
        params.addQueryStringParameter(app_user_Info.session_app_versionCode, String.valueOf(24));
        params.addQueryStringParameter(app_user_Info.session_app_device, "android");
        params.addQueryStringParameter(app_user_Info.session_user_id, new LocalStorage(mContext).getString("user_id", ""));
        params.addQueryStringParameter(app_user_Info.session_user_role_id, new LocalStorage(mContext).getString("role_id", ""));

        // The payload is sent as "in" only when Utils.isNull does not report it empty; the client
        // fields are always sent.
        if (!Utils.isNull(paramsJson)) {
            params.addQueryStringParameter("in", paramsJson);
        }
        // check_code is computed over the raw paramsJson even when "in" was skipped above, so an
        // absent payload is still folded into the digest.
        params.addQueryStringParameter("check_code", getCheckCode(mContext, paramsJson));
        x.http().request(HttpMethod.POST, params, callback);
    }

    /**
     * Reached through callService; unlike the overload above, this one adds no check_code and
     * turns on multipart encoding only when a payload is present.
     */
    public static <T> void callServiceUrl(Context mContext, String service_url, String paramsJson, boolean isUpload, RequestCallBack callback) {
        String app_sign = "123456";

        RequestParams params = new RequestParams(service_url);
        params.setConnectTimeout(Constants.HTTPTIMEOUT);

        params.addQueryStringParameter(app_user_Info.session_app_package, "com.fenlavan.app.identifysm");
        params.addQueryStringParameter(app_user_Info.session_app_sign, app_sign);
        params.addQueryStringParameter(app_user_Info.session_app_version, "2.3.1");
        params.addQueryStringParameter(app_user_Info.session_app_versionCode, String.valueOf(24));
        params.addQueryStringParameter(app_user_Info.session_app_device, "android");
        params.addQueryStringParameter(app_user_Info.session_user_id, new LocalStorage(mContext).getString("user_id", ""));
        params.addQueryStringParameter(app_user_Info.session_user_role_id, new LocalStorage(mContext).getString("role_id", ""));
        if (!Utils.isNull(paramsJson)) {
            Log.i("callServiceUrl", "上传文件" + isUpload);
            params.setMultipart(true);
            params.addQueryStringParameter("in", paramsJson);
        }
        Log.e("开始请求", "开始请求");
        Log.e("TAGparams--->", params + "");
        x.http().request(HttpMethod.POST, params, callback);
    }

    /**
     * Delegates straight to callServiceMutipartUrl, so serviceName must already be the full URL.
     */
    public static <T> void callServiceMutipart(Context mContext, String serviceName, String paramsJson, boolean isUpload, Callback callback) {

        Log.v("callService", "service_url--->" + serviceName);
        callServiceMutipartUrl(mContext, serviceName, paramsJson, isUpload, callback);
    }

    /**
     * Creates a new OkHttpClient on every call. The Callback runs on an OkHttp dispatcher thread,
     * not the Android main thread, so UI work in it must be posted back.
     */
    public static <T> void callServiceMutipartUrl(Context mContext, String service_url, String paramsJson, boolean isUpload, Callback callback) {
        String app_sign = "123456";

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(app_user_Info.session_app_package, "com.fenlavan.app.identifysm")
                .addFormDataPart(app_user_Info.session_app_sign, app_sign)
                .addFormDataPart(app_user_Info.session_app_version, "2.3.1")
                .addFormDataPart(app_user_Info.session_app_versionCode, String.valueOf(24))
                .addFormDataPart(app_user_Info.session_app_device, "android")
                .addFormDataPart(app_user_Info.session_user_id, new LocalStorage(mContext).getString("user_id", ""))
                .addFormDataPart(app_user_Info.session_user_role_id, new LocalStorage(mContext).getString("role_id", ""));

        // Same rule as the xUtils path: "in" is added only for a non-empty payload, while the
        // identity fields are always sent.
        if (!Utils.isNull(paramsJson)) {
            Log.i("callServiceUrl", "上传文件" + isUpload);
            builder.addFormDataPart("in", paramsJson);

            Log.e("TAG111111", paramsJson);
        }
        MultipartBody buildBody = builder.build();
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder()
                .url(service_url)
                .post(buildBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the response or failure arrives only through the supplied
        // Callback.
        call.enqueue(callback);
        Log.e("开始请求", "开始请求");
    }

    /**
     * Private Map variant that ends in the check_code-signed overload, unlike the public Map
     * variant below.
     */
    private static <T> void callServiceUrl(Context mContext, String service_url, Map<String, String> paramMap, RequestCallBack callback) {
        //转化为JSON参数格式字符串
        String paramsJson = JSON.toJSONString(paramMap);
        callServiceUrl(mContext, service_url, paramsJson, callback);
    }

    public static <T> void callService(Context mContext, String serviceName, String paramsJson, boolean isUpload, RequestCallBack callback) {
        Log.v("callService", "service_url--->" + serviceName);
        callServiceUrl(mContext, serviceName, paramsJson, isUpload, callback);
    }

    /**
     * Serializes with fastjson and goes through callService with isUpload false, so it ends in the
     * second callServiceUrl overload and is sent without a check_code.
     */
    public static <T> void callService(Context mContext, String serviceName, Map<String, Object> paramMap, RequestCallBack callback) {
        //转化为JSON参数格式字符串
        String paramsJson = JSON.toJSONString(paramMap);
        Log.e("TAG111111", paramsJson);
        callService(mContext, serviceName, paramsJson, false, callback);
    }

    /**
     * Returns true only for retCode 0. An empty result shows a network-failure toast. retCode
     * 10101 shows a modal dialog with retMsg and a single confirm button that only dismisses it.
     * Any other code shows retMsg as a long toast; e.g. {"retCode":5,"retMsg":"x"} toasts "x" and
     * returns false.
     */
    public static boolean checkResultToast(final Context mContext, String result) {
        boolean res = false;
        if (!Utils.isNull(result)) {
            JSONObject object = JSON.parseObject(result);
            int retCode = object.getInteger("retCode");

            String retMsg = object.getString("retMsg");
            if (retCode == 0) {
                res = true;
            } else if (retCode == 10101) {
                AlertDialog.showDialog(mContext, "提示", retMsg, "确定", "", "", false, false, new AlertDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                    }
                });
            } else {
                Toast.makeText(mContext, retMsg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "请求失败，请检查网络", Toast.LENGTH_LONG).show();
        }
        return res;
    }

    /**
     * Silent variant with no UI, so it can be called off the main thread. fastjson getIntValue
     * yields 0 when retCode is absent, so a reply without retCode returns true here.
     */
    public static boolean checkResult(final Context mContext, String result) {
        boolean res = false;
        if (!Utils.isNull(result)) {
            JSONObject object = JSON.parseObject(result);
            int retCode = object.getIntValue("retCode");
            System.out.println("retCode=" + retCode + ";retmsg=" + object.getString("retMsg"));
            if (retCode == 0) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Digest of package name, fixed sign, installed version name, "android" and the payload,
     * concatenated in that order, so reordering changes every check_code. The version comes from
     * PackageManager, not from the literal sent as the version parameter.
     */
    public static String getCheckCode(Context ctx, String paramsJson) {
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;


        String app_sign = "123456";
        String app_package = ctx.getPackageName();
        String device = "android";

        // Java string concatenation turns a null paramsJson into the text "null", so a call with
        // no payload signs "…android" + "null" rather than an empty tail.
        String srcString = app_package + app_sign + version + device + paramsJson;

        Log.e("TAG", "sessionId----" + srcString);

        String signature = MD5Util.encode(srcString);
        Log.e("TAG", "sessionId----" + signature);

        return signature;
    }

}

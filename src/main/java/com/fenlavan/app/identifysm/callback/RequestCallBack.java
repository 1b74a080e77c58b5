package com.fenlavan.app.identifysm.callback;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 请求回调: the base of the app's xUtils request callbacks, which override onSuccess and
 * onFinished and call super first.
 */
public class RequestCallBack implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
        Log.i("RequestCallBack", "onSuccess: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("RequestCallBack", "onError", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.i("RequestCallBack", "onCancelled");
    }

    @Override
    public void onFinished() {
    }
}

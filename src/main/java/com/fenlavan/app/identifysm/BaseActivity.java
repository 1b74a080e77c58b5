/*
 * Base activity for the app's screens: onCreate keeps the activity as mContext and opens a
 * LocalStorage, which isLogin then reads. The other helpers start activities and can close this
 * one, fill in a shared title bar, colour the status bar, and add or remove a loading overlay over
 * the content area. showLoadView stores the content container and overlay in fields, and
 * removeLoadView relies on those fields, so a show must come before its matching remove.
 */
package com.fenlavan.app.identifysm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavan.app.identifysm.spinkit.SpinKitView;

public class BaseActivity extends FragmentActivity {

    public Context mContext;
    public LocalStorage mLocalStorage;
    public ViewGroup decorView;
    public ViewGroup loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so toast and toastShort, and code that uses this field, have a context once
        // onCreate has run.
        mContext = this;
        mLocalStorage = new LocalStorage(this);
    }

    /**
     * 判断登录是否
     */
    public boolean isLogin() {
        // Missing keys default to empty strings, and all four values go to Utils.checkNull; its
        // result is returned as it is.
        String user_id = mLocalStorage.getString("user_id", "");
        String user_password = mLocalStorage.getString("user_password", "");
        String user_phone = mLocalStorage.getString("user_phone", "");
        String factory_id = mLocalStorage.getString("factory_id", "");

        return Utils.checkNull(new String[]{user_id, user_password, user_phone, factory_id});
    }

    public void openActivity(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when this one
        // closes.
        if (isFinish == true) finish();
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
        if (isFinish == true) finish();
    }

    /**
     * @Title: openActivityForResult
     * @Description: 打开跳转到新的窗口
     */
    public void openActivityForResult(Class<?> cls, int requestCode, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
        if (isFinish == true) finish();
    }

    /**
     * @Title: openActivityForResult
     * @Description: 打开跳转到新的窗口
     */
    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        // The same bundle is put into the intent's extras and is also passed to
        // startActivityForResult as its third argument.
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode, bundle);
        if (isFinish == true) finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The current layout must contain title_text, leftButton and rightButton, because each lookup
     * result is used without a null check.
     */
    public void initHeader(String title, boolean isShowRightButton) {
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(title);

        ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button simply closes this activity.
                finish();
            }
        });

        ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        if (isShowRightButton == false) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar(Activity activity, int color, boolean isLightBar) {
        // Light mode is applied before the colour is set, and only when isLightBar is true.
        if(isLightBar) {
            StatusBarUtil.StatusBarLightMode(this);
        }
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * 显示加载框
     */
    public void showLoadView(int spinnerColor, String loadingStr, boolean isDialog) {
        // The overlay is added to the window's content container, so it sits above the layout set
        // by setContentView.
        decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (isDialog) {
            // Inflating with attachToRoot false lets the container supply layout params; the view
            // is attached explicitly at the end.
            loadingView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_dialog_loading, decorView, false);
        } else {
            loadingView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_loading, decorView, false);
        }

        // spinnerColor is a colour resource id, and 0 keeps the spinner colour from the layout.
        if (spinnerColor != 0) {
            SpinKitView spinKitView = (SpinKitView) loadingView.findViewById(R.id.spinKitView);
            spinKitView.setColor(ContextCompat.getColor(this, spinnerColor));
        }
        if (!Utils.isNull(loadingStr)) {
            TextView loadingTV = (TextView) loadingView.findViewById(R.id.loadingTV);
            loadingTV.setText(loadingStr);
            loadingTV.setVisibility(View.VISIBLE);
        } else {
            // With no text, the spinner's bottom margin is set to 0. The cast requires the
            // spinner's parent in both layouts to be a FrameLayout.
            SpinKitView spinKitView = (SpinKitView) loadingView.findViewById(R.id.spinKitView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) spinKitView.getLayoutParams();
            params.bottomMargin = 0;
        }
        decorView.addView(loadingView);
    }

    public void showLoadView() {
        // For example, showLoadView() uses the view_loading layout, keeps the default colour and
        // shows no text, so the spinner margin is zeroed.
        showLoadView(0, "", false);
    }

    public void showLoadView(String loadingStr) {
        showLoadView(0, loadingStr, false);
    }

    public void showDialogLoadView() {
        showLoadView(0, "", true);
    }

    public void showDialogLoadView(String loadingStr) {
        showLoadView(0, loadingStr, true);
    }

    public void removeLoadView() {
        Log.i("BaseActivity", "----removeLoadView--------");
        // Only the overlay from the most recent showLoadView is held in loadingView, so that is
        // the only one removed here.
        if (loadingView != null) {
            decorView.removeView(loadingView);
        }
    }

    public void toast(String msg) {
        // LENGTH_LONG here versus LENGTH_SHORT in toastShort is the only difference between the
        // two helpers.
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}

/*
 * Shows an image in a crop layout and, when the header button is tapped, crops it and acts on the
 * "type" extra: type 1 uploads it as the user avatar, type 2 hands it back to the caller as
 * Base64, and type 3 uploads it as a cover image. Each path first compresses the bitmap to Base64
 * in an xUtils background task and keeps the text in the shared avatarBase64 field. It then
 * carries on in that task's onSuccess. The network callbacks do no UI work: they post message
 * codes to the handler, 100/200 for the cover and 300/400 for the avatar. The handler closes the
 * progress dialog, shows a toast, sets the result and finishes, reading image_url or resultString,
 * which the callbacks write before they send their message.
 */
package com.fenlavan.app.identifysm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlavan.app.identifysm.view.ViewUtil;
import com.fenlavan.app.identifysm.view.clipImage.ClipImageLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.task.AbsTask;
import org.xutils.x;

/**
 * 剪裁图片并上传
 * 工厂logo  type ==2
 * 用户头像  type ==1
 */
public class ClipImageActivity extends BaseActivity {

    ClipImageLayout clipImageLayout;
    Button textButton;
    Drawable drawable;

    String imagePath = "";
    private String image_url = "";
    private int typeClip;//2工厂logo  1用户头像
    /**
     * Starts at 1, but onCreate overwrites it whenever extras exist; Bundle.getFloat yields 0 for
     * a missing "scale", and 0 turns the custom crop mode off.
     */
    private float scale=1;
    ProgressDialog progressDialog;
    /**
     * Only updates the field; the layout gets the scale once in onCreate, so a call made later
     * does not reach it.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipimage);
        initStatusBar(this, R.color.theme_white, true);
        initHeader("裁切", false);
        clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        textButton = (Button) findViewById(R.id.textButton);
        textButton.setVisibility(View.VISIBLE);
        textButton.setText("上传");
        ViewUtil.setTextColor(this, textButton, R.color.blue);
        // Reads imagePath, type and scale; a missing "type" reads as 0, which clipImage ignores,
        // so the button then does nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("imagePath");
            typeClip = bundle.getInt("type");
            scale = bundle.getFloat("scale");
            Log.e("scale","传入"+scale);
        }
        // A nonzero scale switches the layout to custom mode with that scale and relabels the
        // button; with no extras at all scale stays 1, so custom mode is on with scale 1.
        if(scale!=0){
            textButton.setText("确定");
            Log.e("scale","布局设置"+scale);
            clipImageLayout.setCustom(true);
            clipImageLayout.setImageScale(scale);
        }
        clipImageLayout.setImage(imagePath);
        clipImageLayout.setHorizontalPadding(0);//设置水平边距

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipImage();
            }
        });
    }

    /**
     * Each known type crops first and passes the bitmap on; a type outside 1 to 3 crops nothing
     * and leaves the screen open.
     */
    private void clipImage() {
        Bitmap bitmap;
        switch (typeClip) {
            case 1:
                bitmap = clipImageLayout.clip();
                uploadAvatar(bitmap);
                break;
            case 2:
                bitmap = clipImageLayout.clip();
                clipFactoryIcon(bitmap);
                break;
            case 3:
                bitmap = clipImageLayout.clip();
                schoolUploadImage(bitmap);
                break;
            default:
                break;
        }

    }

    /**
     * Shows a progress dialog, compresses in the background, then posts the Base64 as "imageData"
     * to the cover upload address; the outcome reaches the handler as 100 or 200.
     */
    private void schoolUploadImage(final Bitmap bitmap) {
        progressDialog = new ProgressDialog(ClipImageActivity.this);
        progressDialog.setMessage("正在上传封面……");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        x.task().start(new AbsTask<String>() {
            @Override
            protected String doBackground() throws Throwable {
                // Quality drops with the size reported by ImageUtil.getBitmapSize: above 1024000
                // it is 30, above 512000 it is 50, otherwise 100; for example 800000 gives 50.
                int quality = 100;
                long size = ImageUtil.getBitmapSize(bitmap);
                if (size > 1024000) {
                    quality = 30;
                } else if (size > 512000) {
                    quality = 50;
                }
                // Written on the background thread and read in onSuccess; all three upload paths
                // share this field.
                avatarBase64 = ImageUtil.bitmapToBase64(bitmap, quality);

                return "";
            }

            @Override
            protected void onSuccess(String result) {
                // A null or empty Base64 string skips the request and reports failure through
                // message 200.
                if (!Utils.isNull(avatarBase64)) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("imageData", avatarBase64);
                    String paramsJson = JSON.toJSONString(paramMap);
                    HttpUtil.callServiceMutipart(
                            mContext,
                            "http://www.app-server.example/xmtv/m/bsxm_upload_image.do",
                            paramsJson, true, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // Transport failure is reported as a failed cover upload.
                                    handler.sendEmptyMessage(200);
                                    finish();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body can only be read once. Non-2xx replies also land
                                    // here; a body without a JSON object, or one without "obj",
                                    // is a failed upload (message 200).
                                    String result = response.body().string();
                                    JSONObject jsonObject = JSON.isValidObject(result) ? JSON.parseObject(result) : null;
                                    if (jsonObject == null || Utils.isNull(jsonObject.getString("obj"))) {
                                        handler.sendEmptyMessage(200);
                                        return;
                                    }
                                    // Set before the message is sent because handler case 100 puts
                                    // this field into the result intent.
                                    image_url = jsonObject.getString("obj");
                                    handler.sendEmptyMessage(100);

                                }
                            });
                } else {
                    handler.sendEmptyMessage(200);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isCallbackError) {
                // A compression failure ends the screen without any request.
                Toast.makeText(mContext, "上传封面失败", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Base64 text of the last compressed crop, shared by the cover, avatar and factory-logo paths.
     */
    String avatarBase64;

    /**
     * 请求网络上传头像
     *
     * @param bitmap
     */
    private void uploadAvatar(final Bitmap bitmap) {
        // Same compression as the cover path, but the field is "user_icon" and the address is
        // SERVER_HTTP plus "editUserIcon"; the handler parses the reply in case 300.
        progressDialog = new ProgressDialog(ClipImageActivity.this);
        progressDialog.setMessage("正在上传头像……");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        x.task().start(new AbsTask<String>() {
            @Override
            protected String doBackground() throws Throwable {
                int quality = 100;
                long size = ImageUtil.getBitmapSize(bitmap);
                if (size > 1024000) {
                    quality = 30;
                } else if (size > 512000) {
                    quality = 50;
                }
                avatarBase64 = ImageUtil.bitmapToBase64(bitmap, quality);
                return "";
            }

            @Override
            protected void onSuccess(String result) {
                if (!Utils.isNull(avatarBase64)) {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("user_icon", avatarBase64);
                    String paramsJson = JSON.toJSONString(paramMap);
                    HttpUtil.callServiceMutipart(
                            mContext,
                            Constants.SERVER_HTTP + "editUserIcon",
                            paramsJson, true, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    handler.sendEmptyMessage(400);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Any reply, including a non-2xx one, is stored raw and judged
                                    // later by handler case 300; the field must be written before
                                    // the message.
                                    resultString = response.body().string();
                                    handler.sendEmptyMessage(300);
                                }
                            });
                } else {
                    // An empty Base64 string counts as a failed avatar upload.
                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isCallbackError) {
            }
        });
    }

    /**
     * Sends no request: the Base64 crop goes back to the caller under "avatarBase64" with
     * RESULT_OK, and an empty result only shows a toast; no progress dialog is shown on this path.
     */
    private void clipFactoryIcon(final Bitmap bitmap) {
        x.task().start(new AbsTask<String>() {
            @Override
            protected String doBackground() throws Throwable {
                int quality = 100;
                long size = ImageUtil.getBitmapSize(bitmap);
                if (size > 1024000) {
                    quality = 30;
                } else if (size > 512000) {
                    quality = 50;
                }
                avatarBase64 = ImageUtil.bitmapToBase64(bitmap, quality);
                return "";
            }

            @Override
            protected void onSuccess(String result) {
                if (!Utils.isNull(avatarBase64)) {
                    Intent intent = new Intent();
                    intent.putExtra("avatarBase64", avatarBase64);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, "图片获取失败", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            protected void onError(Throwable ex, boolean isCallbackError) {

            }
        });
    }

    /**
     * Created during activity construction on the main thread, so messages run there; 100 and 200
     * are cover success and failure, 300 is an avatar reply, 400 is avatar failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "上传封面成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("image_url", image_url);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 200:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "上传封面失败", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case 300:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The raw text from the avatar request is checked before parsing so that a
                    // non-JSON body gives null instead of an exception.
                    JSONObject obj = JSON.isValidObject(resultString) ? JSON.parseObject(resultString) : null;
                    // A reply without a JSON object or without its "out" object is treated as a
                    // failed avatar upload.
                    if(obj==null||obj.getJSONObject("out")==null){
                        Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        // The new icon address is read from out.image_url; this local shadows the
                        // field used by case 100.
                        String image_url = obj.getJSONObject("out").getString("image_url");
                        Log.i("image_url", "image_url==" + image_url);
                        final Intent intentIcon = new Intent();

                        intentIcon.putExtra("image_url", image_url);
                        // Stored before the broadcast, so a receiver that reads local storage on
                        // USER_INFO_CHANGE gets the new icon.
                        mLocalStorage.putString("user_icon", image_url);
                        sendUserInfoBroadcast();
                        setResult(RESULT_OK, intentIcon);
                        Toast.makeText(mContext, "修改头像成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;
                case 400:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "上传头像失败", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Raw reply body from the avatar request, written on the callback thread and read in handler
     * case 300.
     */
    private String resultString;

    /**
     * 发送广播让其他activity更新用户信息
     */
    private void sendUserInfoBroadcast() {
        // The intent carries only the action and no data, so receivers must fetch the new user
        // info themselves.
        Intent intent = new Intent();
        intent.setAction(Constants.USER_INFO_CHANGE);
        mContext.sendBroadcast(intent);
    }


}

/*
 * Lets a user reset a password with an SMS code. Tapping send checks the phone number, asks the
 * SMS endpoint for a code, and keeps the returned sms_code together with the phone it went to;
 * tapping confirm compares the typed code and current phone against that pair before checking the
 * new password and posting the change. Confirm rejects the code until a send has succeeded for the
 * same phone. A reply with errorType SUCCESS closes the screen, and the eye icon only toggles
 * whether the new password is shown.
 */
package com.fenlavan.app.identifysm;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlavan.app.identifysm.callback.RequestCallBack;
import com.fenlavan.app.identifysm.view.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class SchoolMissPwdActivity extends BaseActivity implements View.OnClickListener {

    // 1初始化控件
    private LinearLayout llBackSchoolMissPwd;             //点击返回键
    private EditText etUserNameSchoolMissPwd;             //输入手机号
    private FancyButton tvSendCheckPwdSchoolMissPwd;      //发送动态验证码
    private EditText etCheckPwdSchoolMissPwd;             //输入动态验证码
    private EditText etPwdSchoolMissPwd;                  //设置新密码
    private ImageView ivEyeSchoolMissPwd;                 //显示密码明文或者密文 -- 切换图标
    private TextView tvConfirmChangeSchoolMissPwd;        //点击确认变更密码

    // 2请求数据
    private String sms_code = "";
    private String sms_phone = "";        // 验证码发往的手机号

    // 6.判断选择明文密文的切换
    private boolean plaintextCiphertextFlag = false;

    // 8.声明数据库对象
    private DBUtil dbUtil;

    /**
     * setContentView must run before initView, whose findViewById calls search that layout, and
     * initView must run before initData and setListener, which use the fields it fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_miss_pwd);
        initStatusBar(this, R.color.theme_white, true);
        // 1.初始化数据库助手对象
        dbUtil = new DBUtil();
        // 2.初始化控件
        initView();
        // 3.初始化数据
        initData();
        // 4.设置监听
        setListener();
    }

    private void initData() {
        // Starts with the closed-eye icon to match plaintextCiphertextFlag being false.
        ivEyeSchoolMissPwd.setImageResource(R.drawable.eye_close_school_login);
    }

    private void setListener() {
        this.llBackSchoolMissPwd.setOnClickListener(this);
        this.tvSendCheckPwdSchoolMissPwd.setOnClickListener(this);
        this.ivEyeSchoolMissPwd.setOnClickListener(this);
        this.tvConfirmChangeSchoolMissPwd.setOnClickListener(this);
    }

    private void initView() {
        llBackSchoolMissPwd = (LinearLayout) findViewById(R.id.llBackSchoolMissPwd);
        etUserNameSchoolMissPwd = (EditText) findViewById(R.id.etUserNameSchoolMissPwd);
        tvSendCheckPwdSchoolMissPwd = (FancyButton) findViewById(R.id.tvSendCheckPwdSchoolMissPwd);
        etCheckPwdSchoolMissPwd = (EditText) findViewById(R.id.etCheckPwdSchoolMissPwd);
        etPwdSchoolMissPwd = (EditText) findViewById(R.id.etPwdSchoolMissPwd);
        ivEyeSchoolMissPwd = (ImageView) findViewById(R.id.ivEyeSchoolMissPwd);
        tvConfirmChangeSchoolMissPwd = (TextView) findViewById(R.id.tvConfirmChangeSchoolMissPwd);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the four registered in setListener match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.llBackSchoolMissPwd:// 1.点击返回键
                finish();
                break;
            case R.id.tvSendCheckPwdSchoolMissPwd:// 2.发送验证码接口
                sendCheckPassword();
                break;
            case R.id.ivEyeSchoolMissPwd:// 3.切换明文或者密文
                changePlaintextCiphertext();
                break;
            case R.id.tvConfirmChangeSchoolMissPwd:// 4.确认变更密码
                confirmChangePwd();
                break;

        }
    }

    private void sendCheckPassword() {
        // 判断手机号不为空且格式正确
        if (checkPhoneNum()) {
            // The loading view shown here is removed in onFinished of the same request.
            showDialogLoadView();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("user_phone", etUserNameSchoolMissPwd.getText().toString().trim());
            paramMap.put("func_type", 1);
            HttpUtil.callService(this, "http://www.sms-service.example/api/xmout/v2/sendSMSCodeByXMApp", paramMap, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("TAG", result);
                    // The code is read from the "out" object only when HttpUtil.checkResultToast
                    // returns true for the reply.
                    if (HttpUtil.checkResultToast(mContext, result)) {
                        JSONObject outObj = JSON.parseObject(result).getJSONObject("out");
                        sms_code = outObj.getString("sms_code");
                        // The phone is taken from the request map, as sent, not from the field's
                        // current text; editing the number afterwards makes confirm reject the
                        // code.
                        sms_phone = (String) paramMap.get("user_phone");

                        toast("短信验证码已发送成功，请注意查收");
                        // 点击发送验证码，自动启动获取验证码倒计时
                        ViewUtil.CountDownTimer(tvSendCheckPwdSchoolMissPwd, "发送验证码");
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Removes the loading view that was shown before the request started.
                    removeLoadView();
                }
            });

        }
    }

    /**
     * 选择是否显示明文
     */
    private void changePlaintextCiphertext() {
        // Each tap flips the flag: true shows the text as typed with the open eye, false masks it
        // with the closed eye.
        plaintextCiphertextFlag = !plaintextCiphertextFlag;
        if (plaintextCiphertextFlag) {
            ivEyeSchoolMissPwd.setImageResource(R.drawable.eye_open_school_login);
            etPwdSchoolMissPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // setSelection puts the cursor after the last character, at 6 for a six-character
            // entry, after the input type changes.
            etPwdSchoolMissPwd.setSelection(etPwdSchoolMissPwd.getText().toString().length());
        } else {
            ivEyeSchoolMissPwd.setImageResource(R.drawable.eye_close_school_login);
            etPwdSchoolMissPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPwdSchoolMissPwd.setSelection(etPwdSchoolMissPwd.getText().toString().length());
        }
    }

    /**
     * 判断用户输入的手机号码是否正确
     */
    private boolean checkPhoneNum() {
        // Trimmed first, so input of only spaces counts as empty.
        String phoneNum = etUserNameSchoolMissPwd.getText().toString().trim(); // 手机号
        boolean flag = true;
        if (phoneNum == null || "".equals(phoneNum)) {
            flag = false;
            toast("手机号码不能为空");
        } else if (!ValidateUtils.Mobile(phoneNum)) {
            flag = false;
            toast("请输入正确的手机号码");
        }
        return flag;
    }

    /**
     * 确认变更密码
     */
    private void confirmChangePwd() {
        // Read before the checks so it can be compared with sms_phone below.
        String user_phone = etUserNameSchoolMissPwd.getText().toString().trim();

        // 1.判断手机号
        if (checkPhoneNum()) {
            // 2.判断输入的短信验证码是否正确
            String checkPwd = etCheckPwdSchoolMissPwd.getText().toString().trim();
            if (checkPwd == null || "".equals(checkPwd)) {
                toast("短信验证码不能为空");
            } else if (!sms_code.equals(checkPwd) || !sms_phone.equals(user_phone)) {
                toast("短信验证码错误，请重新输入");
                // Only the code field is cleared so the user retypes it; phone and new password
                // are kept.
                etCheckPwdSchoolMissPwd.setText("");
            } else {// 如果短信验证码和收到的短信验证码是一样的
                // 3. 判断新密码不能为空且不能少于4位数
                String pwd = etPwdSchoolMissPwd.getText().toString().trim();
                if (pwd == null || "".equals(pwd)) {
                    toast("密码不能为空");
                } else if (pwd.length() < 4) {
                    toast("密码不能小于4位");
                } else { // 全部正确 请求接口
                    Map<String, Object> map = new HashMap<>();
                    map.put("user_phone", user_phone);
                    map.put("new_pass", pwd);
                    map.put("sms_code", checkPwd);
                    map.put("type", "forget");
                    // This endpoint takes the parameters as one JSON string through
                    // callServiceUrl, unlike the send request, which passes the map to
                    // callService.
                    String paramsJson = JSON.toJSONString(map);
                    showDialogLoadView();
                    HttpUtil.callServiceUrl(this, "http://www.tv-service.example/xmtv/m/bsxm_edit_user_pass.do", paramsJson, new RequestCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Log.e("TAG", result);
                            JSONObject jsonObject = JSON.parseObject(result);
                            // msg is shown whatever errorType is; only SUCCESS closes the screen,
                            // otherwise the user stays on it to try again.
                            String type = jsonObject.getString("errorType");
                            toast(jsonObject.getString("msg"));
                            if ("SUCCESS".equals(type)) {
                                finish();
                            }

                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Clears the loading view shown just before this request.
                            removeLoadView();
                        }
                    });
                }

            }
        }
    }
}

/*
 * Runs the registration flow: the user enters a phone number, asks for an SMS code, then submits
 * the code, a password and a nickname. Both network calls build a parameter map, merge in the
 * common map, sign it and post it. The inherited getResult parses each response into a ResultTO
 * and routes it to a success or failed callback. A successful code request starts a 59-second
 * countdown on a shared Timer, which swaps the send button for a countdown label on the UI thread.
 * A successful registration saves the first returned user into preferences and calls
 * ExitApplication.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.service.SMSObserver;
import elvevel.utils.AppConstants;
import elvevel.utils.ExitApplication;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

import utils.ClearEditText;
import utils.ShadowImageView;
import utils.ToastUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.ed_phonenum)
    ClearEditText edPhonenum;
    @Bind(R.id.btn_sendcode)
    Button btnSendcode;
    @Bind(R.id.tv_sendcode)
    TextView tvSendcode;
    @Bind(R.id.ed_code)
    ClearEditText edCode;
    @Bind(R.id.ed_pw)
    ClearEditText edPw;
    @Bind(R.id.ed_name)
    ClearEditText edName;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Set in initView; getCode uses it for the common parameters and for the failure toast inside
     * its anonymous callback.
     */
    private Context context;
    /**
     * Non-null only after startObserve has registered it; onPause checks this before
     * unregistering.
     */
    private SMSObserver smsObserver;


    /**
     * Seconds left on the resend countdown; startCountDown resets it to 59, and each tick shows
     * the value and then decrements it.
     */
    private int time = 59;//倒计时
    public static final int MSG_RECEIVER_CODE = 1;
    private TimerTask timerTask = null;
    /**
     * One Timer serves the whole activity; each countdown schedules a new TimerTask on it, because
     * a task that has already been scheduled or cancelled cannot be scheduled again.
     */
    private Timer timer = new Timer();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("注册");
        context = this;
        ExitApplication.getInstance().addLoginActivity(this);


        btnSendcode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register://注册
                register();
                break;
            case R.id.btn_sendcode://发送验证码
                // This first check only rejects empty input or input shorter than 11 characters; a
                // 12-character entry passes here and is caught by the != 11 test in sendCode.
                String phone=edPhonenum.getText().toString().trim();
                if (TextUtils.isEmpty(phone))
                {
                    ToastUtils.shortToast(this,"请输入手机号！");
                }else if(!TextUtils.isEmpty(phone)&&phone.length()<11)
                {
                  ToastUtils.shortToast(this,"请输入正确的手机号");
                }else
                {

                    sendCode();
                }


                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void sendCode() {
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号！");
        } else {
            // Exact length check: 10 and 12 characters both get the toast, and only 11 reaches
            // getCode.
            if (phone.length() != 11) {
                ToastUtils.shortToast(this, "请输入正确的手机号！");
            } else {

               getCode(phone);
            }
        }

    }

    /**
     * 开始观察短信
     */
    private void startObserve() {
        smsObserver = new SMSObserver(this, handler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);
    }


    private void register() {
        // The checks run in order: phone, code, password, nickname, nickname length. Only the
        // first failing check shows a toast, and nothing is sent until all of them pass.
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号！");
        } else {
            if (phone.length() < 11) {
                ToastUtils.shortToast(this, "请输入正确的手机号！");
            } else {
                String code = edCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.shortToast(this, "请输入验证码！");
                } else {
                    String pw = edPw.getText().toString().trim();
                    if (TextUtils.isEmpty(pw)) {
                        ToastUtils.shortToast(this, "请输入密码！");
                    } else {
                        String name = edName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.shortToast(this, "请输入昵称！");
                        } else {
                            // Length is counted in chars: a two-character nickname is rejected and
                            // a three-character one is accepted.
                            if (name.length() < 3) {
                                ToastUtils.shortToast(this, "请输入至少输入三个字符！");
                            } else {
                                // The dialog opened here is closed in both the response listener
                                // and the error listener of the four-argument register.
                                showDialog();
                                register(phone, code, pw, name);

                            }
                        }
                    }

                }
            }
        }
    }


    private void getCode(String phone)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("codetype", "1");
        params.put("mobile", phone);
        params.put("mod", "logreg");
        params.put("act", "getcode");
        // The common map is merged before signing, so its entries are covered by the signature;
        // putAll overwrites any key above that has the same name.
        params.putAll(AppConstants.commenMap(context));

        //签名
        String shA1 = AppConstants.Signatrue(params);
        // accesstoken is added only after Signatrue has read the map, so the signature is computed
        // without it.
        params.put("accesstoken", shA1);

        Log.d("DevTag","shA1=="+shA1);
        Log.d("DevTag","注册提交的数据=="+ AppConstants.connec_param(params));

        VolleryUtils.postBody("https://www.app-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("DevTag","获取短信验证码成功response=="+response);
                // The anonymous subclass captures the generic type ResultTO<RecommendArticle> for
                // Gson; only success versus failure matters here, and the parsed data is ignored.
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {
                        // The countdown starts only when the server reports success, not when the
                        // request is sent.
                        startCountDown();
                    }

                    @Override
                    public void failed(int code) {
                        ToastUtils.shortToast(context, "验证码发送失败!");
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AppConstants.connec_param(params));
    }

    /**
     * 提交注册
     */
    private void register(String phone,String code,String pw,String name)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("pwd", pw);
        params.put("nick", name);
        params.put("mod", "logreg");
        params.put("act", "register");

        params.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(params);

        //将签名也放进去
        params.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.d("DevTag","重置密码成功response=="+response);

                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        ToastUtils.shortToast(RegisterActivity.this,"注册成功！");

                        // Guards against a null payload or an empty list before index 0 is read;
                        // in that case only the success toast appears and no user data is stored.
                        if (data!=null&&data.getList().size()>0)
                        {
                            PrefUtils.putString("uid",data.getList().get(0).getUid(),RegisterActivity.this);
                            PrefUtils.putString("username",data.getList().get(0).getUsername(),RegisterActivity.this);
                            PrefUtils.putString("avatar",data.getList().get(0).getAvatar(),RegisterActivity.this);
                            PrefUtils.putString("gender",data.getList().get(0).getGender(),RegisterActivity.this);
                            ExitApplication.getInstance().allActivityExitApp_Login();

                        }


                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();

            }
        }, AppConstants.connec_param(params));
    }


    /**
     * The handler is created during construction on the main thread, so it uses the main looper
     * and setText runs on the UI thread; messages other than MSG_RECEIVER_CODE are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECEIVER_CODE) {
                String code = (String) msg.obj;
                edCode.setText(code);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (smsObserver != null) {
            // Unregisters on every pause; nothing registers it again on resume, so codes are not
            // filled in after a pause until startObserve runs again.
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }


    /**
     * 开始计时
     */
    private void startCountDown() {
        // The null checks skip the view changes once unbind has set these fields to null.
        if (null != btnSendcode && tvSendcode != null) {
            btnSendcode.setVisibility(View.GONE);
            tvSendcode.setVisibility(View.VISIBLE);
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so every view change
                // and every read or write of time is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Trace: the first run, at delay 0, shows 59, and each later second shows
                        // one less, down to 1. On the 60th run time is 0, so the button comes back
                        // and the task is cancelled, leaving time at -1 until the next
                        // startCountDown.
                        if (time <= 0) {
                            if (null != btnSendcode && tvSendcode != null) {
                                btnSendcode.setVisibility(View.VISIBLE);
                                tvSendcode.setVisibility(View.GONE);
                            }
                            timerTask.cancel();
                        } else {
                            if (null != btnSendcode && tvSendcode != null) {
                                btnSendcode.setVisibility(View.GONE);
                                tvSendcode.setVisibility(View.VISIBLE);
                                tvSendcode.setText(time + "秒后重发");
                            }
                        }
                        time--;
                    }
                });
            }
        };
        // Reset before scheduling so a repeat send after an earlier countdown starts again from 59
        // rather than from -1.
        time = 59;
        // A delay of 0 gives the first tick at once, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1 * 1000);
    }

}

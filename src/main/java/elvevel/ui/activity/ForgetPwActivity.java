/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits that
 * code together with a new password. initView registers both buttons with the activity, and
 * onClick sends their clicks to sendCode or complete. Each of those checks the inputs and shows a
 * toast on the first failure, otherwise calling getCode or resetPw, which build a signed parameter
 * map and post it. sendCode also starts a once-per-second countdown on the shared timer that swaps
 * the send button for a text label. The handler fills the code field when an SMSObserver
 * registered by startObserve reports a code.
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
import elvevel.utils.VolleryUtils;

import utils.ClearEditText;
import utils.ShadowImageView;
import utils.ToastUtils;

/***
 * 忘记密码
 */
public class ForgetPwActivity extends BaseActivity {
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
    @Bind(R.id.btn_complete)
    Button btnComplete;

    /**
     * Set to this activity in initView, and used when building the common request parameters.
     */
    private Context context;
    private SMSObserver smsObserver;
    /**
     * Countdown seconds shared between sendCode and the timer task: it is reset to 59 before each
     * schedule and decremented on every tick.
     */
    private int time = 59;
    /**
     * Holds the most recently scheduled countdown task, which cancels itself through this field
     * once time reaches zero.
     */
    private TimerTask timerTask = null;
    /**
     * One Timer per activity; every countdown started by sendCode is scheduled on it.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw);
    }

    @Override
    public void initView() {
        super.initView();
        this.context = this;
        setTitle("忘记密码");
        btnSendcode.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the send-code and complete buttons are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sendcode:
                sendCode();
                break;
            case R.id.btn_complete:
                complete();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The only format rule is length: after trimming, a 10-character entry is rejected and any
        // entry of 11 or more characters passes.
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号码！");
        } else if (!TextUtils.isEmpty(phone) && phone.length() < 11) {
            ToastUtils.shortToast(this, "请输入正确格式的手机号码！");
        } else {
            // The null checks skip the swap if the bound views have already been cleared.
            if (btnSendcode != null && tvSendcode != null) {
                btnSendcode.setVisibility(View.GONE);
                tvSendcode.setVisibility(View.VISIBLE);
            }
            // The task runs on the Timer's background thread, so every view change is posted
            // through runOnUiThread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With time starting at 59, the ticks show "59秒后重发" down to "1秒后重发";
                            // on the 60th tick time is 0, the button returns and the task stops.
                            if (time <= 0) {
                                if (btnSendcode != null && tvSendcode != null) {
                                    btnSendcode.setVisibility(View.VISIBLE);
                                    tvSendcode.setVisibility(View.GONE);
                                }
                                // Cancelling the task stops only its future runs; the Timer itself
                                // stays alive for later countdowns.
                                timerTask.cancel();
                            } else {
                                if (btnSendcode != null && tvSendcode != null) {
                                    btnSendcode.setVisibility(View.GONE);
                                    tvSendcode.setVisibility(View.VISIBLE);
                                    tvSendcode.setText(time + "秒后重发");
                                }
                            }
                            // The decrement runs in both branches, so time ends at -1 after the
                            // final tick.
                            time--;
                        }
                    });
                }
            };
            // Reset before scheduling so that the first tick, which runs with no delay, shows 59.
            time = 59;
            timer.schedule(timerTask, 0, 1000);
            // The code request is sent as soon as the countdown starts; its result does not affect
            // the countdown.
            getCode(phone);
        }
    }

    /**
     * 启动短信旁听者模式
     */
    private void startObserve() {
        // Observes the SMS content URI with descendant notifications on, so changes under any sms
        // sub-URI reach the observer, which reports codes to the handler.
        smsObserver = new SMSObserver(ForgetPwActivity.this, handler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);
    }

    /**
     * Created without a looper argument, so it delivers messages on the thread that constructs the
     * activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMSObserver.MSG_RECEIVER_CODE:
                    // Only MSG_RECEIVER_CODE is handled; its obj is expected to be the code as a
                    // String, which is placed in the code field.
                    String code = (String) msg.obj;
                    edCode.setText(code);
                    break;
            }
        }
    };

    /**
     * 提交
     */
    private void complete() {
        // The checks run in order: phone, then code, then password of at least 6 trimmed
        // characters; only when all pass is the dialog shown and the reset sent.
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号码！");
        } else if (!TextUtils.isEmpty(phone) && phone.length() < 11) {
            ToastUtils.shortToast(this, "请输入正确格式的手机号码！");
        } else {
            String code = edCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.shortToast(this, "请输入验证码！");
            } else {
                String pw = edPw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.shortToast(this, "请输入密码！");
                } else if (!TextUtils.isEmpty(pw) && pw.length() < 6) {
                    ToastUtils.shortToast(this, "请输入至少6位的密码");
                } else {
                    showDialog();
                    // The dialog shown above is hidden in both of resetPw's response callbacks.
                    resetPw(phone, code, pw);
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("codetype", "2");
        map.put("mobile", phone);
        map.put("mod", "logreg");
        map.put("act", "getcode");
        // The shared parameters are merged in before signing, so the signature covers them as well
        // as the request fields.
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        // accesstoken is added only after the signature is computed, so it is not part of the
        // signed content.
        map.put("accesstoken", shA1);
        Log.d("AppLog", "shA1==" + shA1);
        Log.d("AppLog", "map==" + AppConstants.connec_param(map));
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is only logged; neither success nor error changes the screen.
                Log.d("AppLog", "获取短信验证码成功response==" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, AppConstants.connec_param(map));

    }

    /**
     * 重置密码
     */
    private void resetPw(String phone, String code, String pw) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("pwd", pw);
        map.put("mod", "logreg");
        map.put("act", "reset");
        map.putAll(AppConstants.commenMap(context));
        // Signed the same way as getCode: the signature covers every entry added before
        // accesstoken.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        Log.d("AppLog", "shA1==" + shA1);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes whatever the server's result
                // is.
                hideDialog();
                Log.d("AppLog", "重置密码成功response==" + response);
                // getResult parses the reply as ResultTO<RecommendArticle>; on success the user is
                // told and the screen closes, while a failed result leaves the screen as it is.
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        ToastUtils.shortToast(ForgetPwActivity.this, "密码修改成功");
                        finish();
                    }

                    @Override
                    public void failed(int code) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the dialog, and the form stays filled in for another
                // try.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

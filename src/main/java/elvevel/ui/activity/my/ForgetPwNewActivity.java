/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then types
 * the code and the new password twice and submits. Text watchers cache each field's trimmed text,
 * enable the send-code view once the phone is non-empty, and enable the submit button only when
 * all four fields are non-empty. A code request checks the phone length, then posts a signed
 * request; on success a shared Timer drives a one-second countdown on the send-code label. Submit
 * compares the two passwords, shows a dialog and posts the signed reset request; on success it
 * toasts and finishes. onDestroy cancels the running countdown.
 */
package elvevel.ui.activity.my;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.MyToast;
import elvevel.utils.VolleryUtils;

import utils.ClearEditText;
import utils.ToastUtils;

/**
 * 忘记密碼
 *
 */
public class ForgetPwNewActivity extends MyBaseActivity {

    @Bind(R.id.ed_phonenum)
    ClearEditText edPhonenum;
    @Bind(R.id.tv_sendvoice)
    TextView tvSendvoice;
    @Bind(R.id.ed_code)
    ClearEditText edCode;
    @Bind(R.id.ed_pwd)
    ClearEditText edPwd;
    @Bind(R.id.ed_newpw)
    ClearEditText edNewpw;
    @Bind(R.id.btn_send)
    Button btnSend;
    /**
     * Set to this activity in initView and passed to the parameter and toast helpers.
     */
    private Context context;
    /**
     * The countdown currently scheduled on timer; null until the first successful code request.
     */
    private TimerTask timerTask = null;
    /**
     * Seconds left on the send-code label. Each tick decrements it, and startCountDown sets it
     * back to 59.
     */
    private int time = 59;
    /**
     * One Timer for the activity's whole life; every countdown task runs on its background thread.
     */
    private Timer timer = new Timer();
    /**
     * These four fields cache the trimmed text of each input. They are null until that field is
     * first edited, and TextUtils.isEmpty treats null as empty, so the button stays disabled until
     * all four have been typed into.
     */
    private String phone;
    private String code;
    private String pwd;
    private String newPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpwnew;
    }

    @Override
    public void initView() {
        // Both views use this activity as their click listener, so onClick dispatches on the view
        // id.
        context = this;
        btnSend.setOnClickListener(this);
        tvSendvoice.setOnClickListener(this);
        setListener();
    }

    private void setListener() {
        edPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a phone of only spaces count as empty, so the send-code view
                // stays disabled.
                phone = s.toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    tvSendvoice.setTextColor(getResources().getColor(R.color.actionbar_color));
                    tvSendvoice.setEnabled(true);
                } else {
                    tvSendvoice.setTextColor(getResources().getColor(R.color.login_color));
                    tvSendvoice.setEnabled(false);
                }
                // Same four-field rule as the other watchers, with the phone as the field read here.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&
                        !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(newPwd)) {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.login_color));
                    btnSend.setEnabled(false);
                }
            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the code, then applies the same four-field rule; this field's own text is
                // the fourth value checked.
                code = s.toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) &&
                        !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(s.toString())) {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.login_color));
                    btnSend.setEnabled(false);
                }

            }
        });

        edPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for the first password entry.
                pwd = s.toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&
                        !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(s.toString())) {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.login_color));
                    btnSend.setEnabled(false);
                }
            }
        });
        edNewpw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for the repeated password.
                newPwd = s.toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) &&
                        !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(s.toString())) {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setBackgroundColor(getResources().getColor(R.color.login_color));
                    btnSend.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_sendvoice requests a code and btn_send submits the reset; any other id is ignored
        // here after the base class has handled it.
        switch (v.getId()) {
            case R.id.tv_sendvoice:
                sendCode();
                break;
            case R.id.btn_send:
                // The dialog shows before the request, and both response paths in resetPw hide it.
                // Only newPwd is sent; pwd gates the button and must match it.
                if (!TextUtils.equals(pwd, newPwd)) {
                    MyToast.makeText("两次输入的密码不一致！");
                    break;
                }
                showDialog();
                resetPw(phone, code, newPwd);
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // Reads the EditText directly instead of the cached phone. Only the length is checked, so
        // "1380013800" (10 characters) is rejected while any 11 characters pass.
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.makeText("请输入手机号！");
        } else if (phone.length() != 11) {
            MyToast.makeText("请输入正确的手机号！");
        } else {
            getCode(phone);
        }
    }

    //获取验证码
    private void getCode(String phone) {
        // Request parameters; the signature is computed over everything put in before it.
        final Map<String, String> map = new HashMap<>();
        map.put("codetype", "2");
        map.put("mobile", phone);
        map.put("mod", "logreg");
        map.put("act", "getcode");
        // The common parameters must be added before signing so that the signature covers them
        // too.
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        // Added after signing, so the token is not part of its own input.
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getResult parses the body as a ResultTO; success starts the countdown and
                // failure shows a toast.
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {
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
        }, AppConstants.connec_param(map));
    }

    private void startCountDown() {
        // A new code request while a countdown runs replaces it, so only one task ticks.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer thread, and views may only be changed on the UI
                // thread, so each tick posts its work there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: ticks show 59 down to 1 with the resend suffix; at 0 the label
                        // returns to the send text; the next tick sees -1 and cancels the task.
                        // That makes 61 ticks, one second apart.
                        if (time < 0) {
                            timerTask.cancel();
                        } else if (time > 0) {
                            tvSendvoice.setText(time + "秒后重发");
                        } else if (time == 0) {
                            tvSendvoice.setText("发送验证码");
                        }
                        time--;
                    }
                });
            }
        };
        // Reset after a previous countdown may have left time at -1, and before scheduling so the
        // first tick already shows 59.
        time = 59;
        // Zero delay runs the first tick at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }


    //重置密码
    private void resetPw(String phone, String code, String pw) {
        // Built and signed the same way as in getCode, with the code and the new password added.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("pwd", pw);
        map.put("mod", "logreg");
        map.put("act", "reset");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        Log.d("DevLog", "accesstoken generated");
        VolleryUtils.postBody("https://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hides the dialog before parsing, so it closes whatever the server answered.
                hideDialog();
                Log.d("DevLog", "重置密码成功response==" + response);
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        MyToast.makeText("密码修改成功");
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
                // Network errors also close the dialog, so the progress indicator does not stay
                // up.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks post label updates after the activity is destroyed.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }
}

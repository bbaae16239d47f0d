/*
 * Registration screen in two steps. A tap on the send button checks the phone number and posts a
 * signed code request; when that succeeds, startCountDown hides the button behind a label that
 * counts down from 59 on a shared Timer and brings the button back at zero. A tap on register
 * checks phone, code, password and nickname in that order, shows a dialog and posts a signed
 * register request; its response hides the dialog and, when the server returns a user, stores it.
 * The generated binder fills the view fields, and onDestroyView cancels a running countdown.
 */
package elvevel.ui.fragment;

import android.text.TextUtils;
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

import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.ExitApplication;
import elvevel.utils.MyToast;
import elvevel.utils.VolleryUtils;

import utils.ClearEditText;

/**
 * 注册页（手机号 + 短信验证码）：学习清单页签里的 LoginNewFragment 和登录页 LoginNewActivity 都用它
 */
public class RegisterFragment extends MyBaseFragment {
    /**
     * These fields stay package-visible because the generated binder in this package assigns them
     * directly; a private field would not compile there.
     */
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
     * Seconds left in the countdown; startCountDown resets it to 59, and only the runnable posted
     * to the UI thread reads and decrements it.
     */
    private int time = 59;//倒计时
    private TimerTask timerTask = null;
    /**
     * One Timer serves every countdown; each call to startCountDown schedules a new task on it and
     * keeps only the newest one in timerTask.
     */
    private Timer timer = new Timer();

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment itself listens to both buttons, and onClick tells them apart by view id.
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
                String phone = edPhonenum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.makeText("请输入手机号！");
                } else if (phone.length() != 11) {
                    MyToast.makeText("请输入正确的手机号！");
                } else {
                    getCode(phone);
                }
                break;
        }
    }

    /**
     * Fields are checked in a fixed order (phone, code, password, nickname), and the first that
     * fails shows its toast and ends the method with no request sent. The nickname needs at least
     * 3 characters after trimming; the password only has to be non-empty.
     */
    private void register() {
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.makeText("请输入手机号！");
        } else if (phone.length() != 11) {
            MyToast.makeText("请输入正确的手机号！");
        } else {
            String code = edCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                MyToast.makeText("请输入验证码！");
            } else {
                String pw = edPw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    MyToast.makeText("请输入密码！");
                } else {
                    String name = edName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        MyToast.makeText("请输入昵称！");
                    } else if (name.length() < 3) {
                        MyToast.makeText("请输入至少输入三个字符！");
                    } else {
                        // The dialog opened here is closed by hideDialog in both the response
                        // listener and the error listener of the request, so it goes away on
                        // either outcome.
                        showDialog();
                        register(phone, code, pw, name);
                    }
                }
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("codetype", "1");
        params.put("mobile", phone);
        params.put("mod", "logreg");
        params.put("act", "getcode");
        // The common device and version fields are merged before signing, so the signature covers
        // them too.
        params.putAll(AppConstants.commenMap(getActivity()));
        // The signature is taken before accesstoken is put in, and Signatrue skips that key
        // anyway; a field added after this line would be sent without being signed.
        String shA1 = AppConstants.Signatrue(params);
        params.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {
                        // The countdown starts only when getResult reports success; on failed a
                        // toast is shown, and a network error reaches an error listener that does
                        // nothing, so the send button stays available in both cases.
                        startCountDown();
                    }

                    @Override
                    public void failed(int code) {
                        MyToast.makeText("验证码发送失败!");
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
    private void register(String phone, String code, String pw, String name) {
        Map<String, String> params = new HashMap<String, String>();
        // Same build, sign and send order as getCode, with act register and the user's code,
        // password and nickname.
        params.put("mobile", phone);
        params.put("code", code);
        params.put("pwd", pw);
        params.put("nick", name);
        params.put("mod", "logreg");
        params.put("act", "register");
        params.putAll(AppConstants.commenMap(getActivity()));
        String shA1 = AppConstants.Signatrue(params);
        params.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes whatever getResult decides.
                hideDialog();
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        MyToast.makeText("注册成功！");
                        // The success toast shows even with a null or empty result; the first list
                        // entry is stored and the exit call made only when at least one entry came
                        // back.
                        if (data != null && data.getList().size() > 0) {
                            LoginFragment.keepUser(getActivity(), data.getList().get(0));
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
     * 开始计时：59秒内显示倒计时，之后恢复发送按钮
     */
    private void startCountDown() {
        // The button stays hidden for the whole countdown, so no further code can be requested
        // until the label gives way again.
        btnSendcode.setVisibility(View.GONE);
        tvSendcode.setVisibility(View.VISIBLE);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so the view changes
                // and the time counter are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the binder's unbind has nulled these fields, a tick that was
                        // already posted stops here instead of touching the old views.
                        if (btnSendcode == null || tvSendcode == null) {
                            return;
                        }
                        // With time reset to 59 the label reads "59秒后重发" first and then counts
                        // down to 1; the tick that finds 0 shows the button again, hides the label
                        // and cancels the task, about 60 seconds after the start.
                        if (time <= 0) {
                            btnSendcode.setVisibility(View.VISIBLE);
                            tvSendcode.setVisibility(View.GONE);
                            timerTask.cancel();
                        } else {
                            tvSendcode.setText(time + "秒后重发");
                        }
                        time--;
                    }
                });
            }
        };
        // time must be reset before scheduling because a delay of 0 runs the first tick right
        // away; the 1000 ms period gives one tick per second.
        time = 59;
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the current task stops further ticks once the view is gone; timerTask is null
        // only if no countdown was ever started.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }
}

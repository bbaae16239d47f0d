/*
 * Phone-and-password login. initView reads the isStudy argument and routes the login button and
 * the forgot-password link to onClick. login() checks the inputs, shows the dialog and posts a
 * signed request. When the reply holds at least one user, keepUser stores the profile and sends a
 * local broadcast, a global broadcast also goes out, and outside the study tab
 * ExitApplication.allActivityExitApp_Login is called. The static listener and SSO handler are
 * shared with the host activities for third-party login.
 */
package elvevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.my.ForgetPwNewActivity;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.ExitApplication;
import elvevel.utils.MyToast;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

import utils.ClearEditText;

/**
 * 登录页（手机号 + 密码）：学习清单页签里的 LoginNewFragment 和登录页 LoginNewActivity 都用它
 */
public class LoginFragment extends MyBaseFragment {
    @Bind(R.id.ed_phonenum)
    ClearEditText edPhonenum;
    @Bind(R.id.ed_pw)
    ClearEditText edPw;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forgetpw)
    TextView tvForgetpw;

    /**
     * QQ 登录的回调，MainActivity 和 LoginNewActivity 在 onActivityResult 里交给 Tencent
     */
    public static IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError e) {
            // Only an error gives feedback; completion and cancel do nothing here.
            MyToast.makeText("登录失败！");
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * 微博授权，发起微博登录时才有，没有时为 null
     */
    public static SsoHandler mSsoHandler;

    /**
     * true：在首页学习清单页签里（MainActivity 收到登录广播后自己换页）；false：在登录页里，登录后关掉登录页
     */
    private boolean isStudy;

    /**
     * isStudy goes through the fragment arguments, so it survives when the system recreates the
     * fragment.
     */
    public static LoginFragment newInstance(boolean isStudy) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStudy", isStudy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        super.initView();
        // If there are no arguments this defaults to false, which gives the login-page behavior.
        isStudy = getArguments() != null && getArguments().getBoolean("isStudy", false);
        btnLogin.setOnClickListener(this);
        tvForgetpw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgetpw:
                startActivity(ForgetPwNewActivity.class);
                break;
        }
    }

    private void login() {
        // Only emptiness and length are checked. A 10-character entry gets the correct-number
        // toast, while any 11 characters move on to the password check.
        String phone = edPhonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.makeText("请输入手机号！");
        } else if (phone.length() != 11) {
            MyToast.makeText("请输入正确的手机号！");
        } else {
            // The password is trimmed as well, so leading and trailing spaces are never sent.
            String pw = edPw.getText().toString().trim();
            if (TextUtils.isEmpty(pw)) {
                MyToast.makeText("请输入密码！");
            } else {
                // The dialog appears only once validation passes; both the response listener and
                // the error listener hide it.
                showDialog();
                login(phone, pw);
            }
        }
    }

    /**
     * 提交登录，返回的用户和注册一样
     */
    private void login(String phone, String pw) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("pwd", pw);
        params.put("mod", "logreg");
        params.put("act", "login");
        // The common parameters are merged before signing, so the signature covers them.
        // accesstoken is added afterwards and is not part of the signed map.
        params.putAll(AppConstants.commenMap(getActivity()));
        String shA1 = AppConstants.Signatrue(params);
        params.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first, so the dialog closes whatever the parse result is.
                hideDialog();
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // Only the first list item is used as the user. An empty list gives no
                        // toast and changes no state.
                        if (data != null && data.getList().size() > 0) {
                            MyToast.makeText("登录成功！");
                            keepUser(getActivity(), data.getList().get(0));
                            // A global broadcast with the extra name=true, separate from the local
                            // broadcast that keepUser sends.
                            getActivity().sendBroadcast(new Intent("com.niaogexueyuan.login.sucess").putExtra("name", true));
                            if (!isStudy) {
                                ExitApplication.getInstance().allActivityExitApp_Login();
                            }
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
     * 像 RegisterActivity 一样保存用户，并通知学习清单等页面（LOGIN_ACTION，loginsucess）；RegisterFragment 也用它
     */
    static void keepUser(Context context, RecommendArticleList user) {
        // Each profile field goes to preferences under its own key. RepleyCommentFragment later
        // reads "uid" back to build its request.
        PrefUtils.putString("uid", user.getUid(), context);
        PrefUtils.putString("username", user.getUsername(), context);
        PrefUtils.putString("avatar", user.getAvatar(), context);
        PrefUtils.putString("gender", user.getGender(), context);
        // Sent after the preferences are written, so receivers can read the new user at once.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constant.ALL_ACTION).putExtra("loginsucess", true));
    }
}

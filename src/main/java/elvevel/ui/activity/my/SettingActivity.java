/*
 * Runs the settings screen: clearing the cache, opening the feedback and about pages, checking for
 * a new app version and signing out. initView starts a feedback-url request whose answer lands in
 * the url field. It shows the sign-out row only when a uid is stored and makes the activity the
 * click listener for every row. Cache clearing and sign-out go through a confirm dialog first. The
 * update check runs update, then startUpdate, then okUpdate, which hands the download url to
 * DownloadService. Each server call builds a parameter map, signs it into accesstoken and posts it
 * with VolleryUtils.
 */
package elvevel.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.service.DownloadService;
import elvevel.utils.AppConstants;
import elvevel.utils.CacheHelper;
import elvevel.utils.Constant;
import elvevel.utils.MyToast;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.NetWorkUtils;
import utils.ShadowImageView;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.tv_aboutus)
    TextView tvAboutus;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_quite)
    TextView tvQuite;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    /**
     * Feedback page address, filled in asynchronously by getFeedBack. It stays null until a
     * response with at least one entry arrives, and while it is empty a feedback tap does nothing.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        super.initView();
        // Starts the request before the rest of setup, so the feedback url can arrive while the
        // user is still on the screen.
        getFeedBack();
        // TextUtils.isEmpty treats null and an empty string alike, so either one means no user is
        // signed in and the sign-out row is hidden.
        if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
            tvQuite.setVisibility(View.GONE);
        } else {
            tvQuite.setVisibility(View.VISIBLE);
            tvQuite.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("设置");
        tvClear.setOnClickListener(this);
        tvAboutus.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        lvBack.setOnClickListener(this);
        tvQuite.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())

        {
            case R.id.lv_back:
                finish();
                break;
            case R.id.tv_clear:
                // The cache is cleared only when the user confirms; dismiss does nothing.
                DialogUtils.dialogHelper(this, "温馨提示", "确认清除缓存", "确认", "取消",
                        new DialogCallback() {
                            @Override
                            public void ok() {
                                CacheHelper.clearCache();
                                MyToast.makeText("缓存清除成功！");
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                break;
            case R.id.tv_feedback:
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(SettingActivity.this, CommentsWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_aboutus:
                Intent intent = new Intent(SettingActivity.this, ContributeWebActivity.class);
                // This local url shadows the field, so the about page never uses the feedback
                // address. The installed version name goes into the version query value.
                String url = "http://ttt.app-host.example/app/about.php?version=" + Constant.getVersionName(this);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_update:
                // The progress dialog shown here is closed in update's response handler or in its
                // error handler.
                showDialog();
                update();
                break;
            case R.id.tv_quite:

                DialogUtils.dialogHelper(this, "温馨提示", "确认退出当前登录", "确认", "取消",
                        new DialogCallback() {
                            @Override
                            public void ok() {
                                // Clears the stored head value and then calls quiteLogin, which
                                // ends by finishing the activity; hiding the row only affects the
                                // screen until it closes.
                                PrefUtils.putString("head", "", SettingActivity.this);
                                quiteLogin();
                                tvQuite.setVisibility(View.GONE);

                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                break;
        }
    }


    /**
     * Posts a signed chkversion request, with no uid in the parameters. The dialog is hidden
     * before the result is parsed. A result with at least one entry passes that entry's url and
     * version to startUpdate; a null result or an empty list shows the no-new-version toast. The
     * failed callback is empty, so a failure code leaves no message once the dialog has closed.
     */
    private void update() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "tool");
        map.put("act", "chkversion");
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(this).getDeviceUuid());
        map.put("verid", Constant.getVersionName(this) + "");
        String sign = AppConstants.Signatrue(map);
        map.put("accesstoken", sign);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // Only entry 0 of the list is read, even when the server returns several.
                        if (data != null && data.getList().size() > 0) {
                            startUpdate(data.getList().get(0).getUrl(), data.getList().get(0).getVersion());
                        } else {
                            MyToast.makeText("暂无新版本！");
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
        }, AppConstants.connec_param(map));
    }

    /**
     * Offers the update only on Wi-Fi or 4G; on any other network state it returns without a
     * dialog or message. The prompt shows the installed version next to the new one, and
     * confirming passes the url to okUpdate.
     */
    private void startUpdate(final String url, String version) {
        NetWorkUtils.NetState netState = NetWorkUtils.getNetworkType(this);
        if (netState == NetWorkUtils.NetState.NET_WIFI || netState == NetWorkUtils.NetState.NET_4G) {
            DialogUtils.dialogHelper(this, "温馨提示", "您当前的版本号码是" + Constant.getVersionName(this) + "发现新版本" + version, "确认更新", "取消", new DialogCallback() {
                @Override
                public void ok() {
                    okUpdate(url);
                }

                @Override
                public void dismiss() {

                }
            });

        }
    }

    /**
     * Passes the download url to DownloadService in the url extra; the download then runs in that
     * service and not in this activity.
     */
    private void okUpdate(String url) {
        Intent intent = new Intent(SettingActivity.this, DownloadService.class);
        intent.putExtra("url", url);
        startService(intent);

    }

    /**
     * Adds uid only when one is stored, so a signed-out user sends the request without it. Signing
     * happens after that choice, so the signature covers uid only when it is present. On success,
     * the first entry's feedbackurl replaces the url field; an empty list leaves url as it was.
     */
    private void getFeedBack() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "member");
        map.put("act", "getfeedbackurl");
        map.put("chncode", "ngbj");
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", SettingActivity.this))) {
            map.put("uid", PrefUtils.getString("uid", SettingActivity.this));
        }
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(this).getDeviceUuid());
        map.put("verid", Constant.getVersionName(this) + "");
        String sign = AppConstants.Signatrue(map);
        map.put("accesstoken", sign);

        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        if (data != null && data.getList().size() > 0) {
                            url = data.getList().get(0).getFeedbackurl();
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
        }, AppConstants.connec_param(map));
    }

    /**
     * Signs out by writing empty strings over the stored uid, user_uid, username, avatar and
     * gender. The empty-uid checks in initView and getFeedBack then treat the user as signed out.
     * It then shows a toast and finishes the activity.
     */
    private void quiteLogin() {
        PrefUtils.putString("uid", "", this);
        PrefUtils.getString("uid", this);
        PrefUtils.putString("user_uid", "", this);
        PrefUtils.putString("username", "", this);
        PrefUtils.putString("avatar", "", this);
        PrefUtils.putString("gender", "", this);
        MyToast.makeText("成功退出");
        finish();
    }

}

/*
 * Drives the "my" screen, which shows login state and cache size and turns taps into navigation,
 * cache clearing, update checks and logout. onCreateView binds the views and initView makes this
 * fragment the click listener for ten of them. onResume and logout both go through setData, which
 * reads the saved uid, avatar and username and reports to an optional MsgCallBack whether
 * notifications exist. onClick dispatches by view id. The update and logout paths show the base
 * class's progress dialog first and hide it when their work ends. One shared fragment is kept in a
 * static field until onDestroy clears it.
 */
package elvevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.AboutOurWebActivity;
import elvevel.ui.activity.InformationSettingActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.MyCollectActivity;
import elvevel.ui.activity.UMFeedBackActivity;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.callback.MsgCallBack;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.entity.SystemOfAnnouncement;
import elvevel.ui.service.DownloadService;
import elvevel.utils.AppConstants;
import elvevel.utils.CacheHelper;
import elvevel.utils.ChannelUtil;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.NetWorkUtils;
import utils.ToastUtils;

/**
 * 我的界面
 */

public class MyFragment extends BaseFragment {

    @Bind(R.id.tv_quitlogin)
    TextView tvQuitlogin;
    @Bind(R.id.lv_right)
    LinearLayout lvRight;
    @Bind(R.id.rl_newversions)
    RelativeLayout rlNewversions;
    @Bind(R.id.rl_aboutour)
    RelativeLayout rlAboutour;
    @Bind(R.id.rl_clearcache)
    RelativeLayout rlClearcache;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_contribute)
    RelativeLayout rlContribute;
    @Bind(R.id.rv_collect)
    RelativeLayout rvCollect;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.lv_cache)
    TextView lvCache;
    /**
     * Set from getActivity in initView, so it is null before the view is created.
     */
    private Context context;
    /**
     * Shared instance handed out by newInstance and reset in onDestroy.
     */
    private static MyFragment instance;
    /**
     * Taps on the avatar since the last channel toast; it runs from 0 to 4.
     */
    private int count = 0;
    /**
     * Optional listener from setHasMsg; while it is null, setData skips both the notification
     * query and the no-message report.
     */
    private MsgCallBack msgCallBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        // Binding has to come before initView, because initView reads every bound field.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        context = getActivity();
        //初始化View
        tvLogin.setOnClickListener(this);
        rlNewversions.setOnClickListener(this);
        rlClearcache.setOnClickListener(this);
        rvCollect.setOnClickListener(this);
        rlAboutour.setOnClickListener(this);
        rlContribute.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        tvQuitlogin.setOnClickListener(this);
        lvRight.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        // The logout button only shows when a uid is saved; an empty string counts as logged out.
        if (TextUtils.isEmpty(PrefUtils.getString("uid", getActivity()))) {
            tvQuitlogin.setVisibility(View.GONE);
        } else {
            tvQuitlogin.setVisibility(View.VISIBLE);
        }
        //初始化数据
        getCache();
    }

    /**
     * 计算缓存
     */
    public void getCache() {
        //B
        long cache_int = CacheHelper.getCache();
        //KB
        long cache_kb = cache_int / 1024;
        // Sizes up to and including 1024 KB stay in KB; larger ones are divided again by integer
        // division, which truncates. Example: 5,000,000 bytes gives 4882 KB, which prints as
        // "4MB", while exactly 1,048,576 bytes gives 1024 KB and prints as "1024KB".
        if (cache_kb > 1024) {
            //计算缓存
            cache_kb = cache_kb / 1024;
            lvCache.setText(cache_kb + "MB");
        } else {
            lvCache.setText(cache_kb + "KB");
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a message with what 1 whose obj is a Bitmap changes the avatar; other message
            // types are ignored.
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                profileImage.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * 刷新登录状态显示
     */
    private void setData() {
        // Login state is judged only by a non-empty saved uid; username and avatar are read as
        // they are.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity()))) {
            if (!TextUtils.isEmpty(PrefUtils.getString("avatar", getActivity())))
                Picasso.with(getActivity()).load(PrefUtils.getString("avatar", getActivity())).into(profileImage);
            tvLogin.setText(PrefUtils.getString("username", getActivity()));
            tvQuitlogin.setVisibility(View.VISIBLE);
            // The query only runs when a listener exists, because its success path calls
            // msgCallBack directly.
            if (msgCallBack != null)
                getMsg();
        } else {
            tvLogin.setText("登录/注册");
            profileImage.setImageResource(R.mipmap.ic_touxiang);
            tvQuitlogin.setVisibility(View.GONE);
            // When logged out the listener is told false, so any indicator it shows is cleared.
            if (msgCallBack != null)
                msgCallBack.noMsg(false);
        }
    }

    /**
     * 我的消息：登录时查询消息，有消息时回调 true（首页"我的"显示红点）
     */
    public void setHasMsg(MsgCallBack msgCallBack) {
        // Set this before onResume so that the first setData already reports message state.
        this.msgCallBack = msgCallBack;
    }

    private void getMsg() {
        Map<String, String> map = new HashMap<>();
        // The request carries mod, act and uid plus the shared parameters. The signature is
        // computed over that map before accesstoken is added, so the token is not part of what it
        // signs.
        map.put("mod", "member");
        map.put("act", "getmynotifications");
        map.put("uid", PrefUtils.getString("uid", getActivity()));
        map.putAll(AppConstants.commenMap(getActivity()));
        String accesstoken = AppConstants.Signatrue(map);
        map.put("accesstoken", accesstoken);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<SystemOfAnnouncement>>() {
                }.getType(), new HttpCallback<SystemOfAnnouncement>() {
                    @Override
                    public void success(SystemOfAnnouncement data) {
                        // Reports true only for a non-null result with a non-empty list; a null
                        // result or an empty or null list reports false.
                        msgCallBack.noMsg(data != null && data.getList() != null && data.getList().size() > 0);
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, AppConstants.connec_param(map)
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // This loads the avatar even before setData decides the login state; when no uid is saved,
        // setData then puts back the default image.
        if (!TextUtils.isEmpty(PrefUtils.getString("avatar", getActivity())))
            Picasso.with(getActivity()).load(PrefUtils.getString("avatar", getActivity())).into(profileImage);
        setData();
    }

    /**
     * Creates a fragment only while the static field is null; otherwise it returns the same object
     * until onDestroy clears it.
     */
    public static MyFragment newInstance() {
        if (instance == null) {
            synchronized (MyFragment.class) {
                instance = new MyFragment();
            }
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // When logged in this opens the settings screen. Otherwise it opens login with the
            // extra identy set to "MyFragment", which the lv_right branch does not pass.
            case R.id.tv_login:
                //已经登录
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this.getActivity()))) {
                    startActivity(InformationSettingActivity.class);
                    //没有登录
                } else {
                    Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                    intent.putExtra("identy", "MyFragment");
                    startActivity(intent);
                }
                break;
            case R.id.lv_right:
                //已经登录
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this.getActivity()))) {
                    startActivity(InformationSettingActivity.class);
                    //没有登录
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
            // The channel is read on every tap, but the toast appears only on each fourth one.
            // Example: taps 1 to 3 raise count to 3, tap 4 shows the toast and sets count back to
            // 0.
            case R.id.profile_image:
                String channel = ChannelUtil.freshChannel(context);
                count++;
                if (count == 4) {
                    count = 0;
                    ToastUtils.shortToast(context, "下载渠道=" + channel);
                }

                break;
            // Collections need a saved uid; without one the login screen opens.
            case R.id.rv_collect:
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this.getActivity()))) {
                    startActivity(MyCollectActivity.class);
                    //没有登录
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
            case R.id.rl_contribute:
                Intent intent_url = new Intent(getActivity(), AboutOurWebActivity.class);
                intent_url.putExtra("url", "http://ttt.sample-site.example/app/post.html");
                // The about flag goes with the contribute URL to the web page screen.
                intent_url.putExtra("about", true);
                startActivity(intent_url);
                break;
            case R.id.rl_feedback:
                startActivity(UMFeedBackActivity.class);
                break;
            case R.id.rl_clearcache:
                DialogUtils.dialogHelper(getActivity(), "温馨提示", "确认清除缓存", "确认", "取消", new DialogCallback() {
                    @Override
                    public void ok() {
                        CacheHelper.clearCache();
                        ToastUtils.shortToast(context, "缓存清除成功！");
                        // Reads the size again after clearing, so the label shows the new total.
                        getCache();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;

            case R.id.rl_aboutour:
                Intent intent = new Intent(getActivity(), AboutOurWebActivity.class);
                // The about page URL carries the current version name as a query value.
                String url = "http://ttt.sample-site.example/app/about.php?version=" + Constant.getVersionName(context);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.rl_newversions:
                //检查更新
                showDialog();
                update();
                break;
            case R.id.tv_quitlogin:
                DialogUtils.dialogHelper(getActivity(), "温馨提示", "确认退出当前登录", "确认", "取消", new DialogCallback() {
                    @Override
                    public void ok() {
                        // Clears the saved "head" value before the four keys that quiteLogin
                        // clears.
                        PrefUtils.putString("head", "", getActivity());
                        showDialog();
                        quiteLogin();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    private void update() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "tool");
        map.put("act", "chkversion");
        // Fixed channel code and device type, plus the device UUID and current version name, all
        // signed the same way as the other requests.
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String accesstoken = AppConstants.Signatrue(map);
        map.put("accesstoken", accesstoken);
        VolleryUtils.postBody("https://www.sample-site.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hiding comes first, so the dialog closes whatever the parsed result is.
                hideDialog();
                Log.d("AppDebug", "检测版本更新response==" + response);
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // The first list entry supplies the download URL and version; an empty
                        // list shows the no-new-version toast.
                        if (data != null && data.getList().size() > 0) {
                            startUpdate(data.getList().get(0).getUrl(), data.getList().get(0).getVersion());
                        } else {
                            ToastUtils.shortToast(context, "暂无新版本！");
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
        }, AppConstants.connec_param(map)
        );
    }

    private void startUpdate(final String url, String version) {
        NetWorkUtils.NetState netState = NetWorkUtils.getNetworkType(getActivity());
        // The prompt only appears on WiFi or 4G; on any other network state the update is skipped
        // without notice.
        if (netState == NetWorkUtils.NetState.NET_WIFI
                || netState == NetWorkUtils.NetState.NET_4G) {
            DialogUtils.dialogHelper(getActivity(), "温馨提示",
                    "您当前的版本号码是" + Constant.getVersionName(context) + "发现新版本" + version,
                    "确认更新", "取消", new DialogCallback() {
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

    private void okUpdate(final String url) {
        // The download URL goes to DownloadService as the "url" extra and is started on the stored
        // context.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }


    /**
     * 退出登录
     */
    private void quiteLogin() {

        // Empty strings are written instead of removing the keys; every login check here uses
        // isEmpty, so this counts as logged out.
        PrefUtils.putString("uid", "", getActivity());
        PrefUtils.putString("username", "", getActivity());
        PrefUtils.putString("avatar", "", getActivity());
        PrefUtils.putString("gender", "", getActivity());

        // setData now takes the logged-out branch, which resets the name and avatar, hides the
        // logout button and reports no messages.
        setData();

        // Closes the dialog opened in the logout confirmation.
        hideDialog();
        ToastUtils.shortToast(getActivity(), "成功退出");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; code that runs after this, such as late network callbacks, must
        // not touch them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newInstance makes a new fragment for the next activity instead of this destroyed one
        instance = null;
    }
}

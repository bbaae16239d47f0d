/*
 * Hosts the app's tabbed main screen, which can first show a launch image under a three-second
 * countdown. initView registers a login receiver and then either shows the launch overlay or calls
 * initData straight away; in the overlay case, initData runs when the countdown reaches zero.
 * initData wires the tab clicks, sets up push, asks for storage permission and opens the home tab.
 * Every tab switch goes through clickMenu, which hides all created fragments and adds or shows the
 * chosen one in a single transaction. onResume, the login receiver and the permission dialog steer
 * the same paths from stored preferences, broadcasts and user choices.
 */
package elvevel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.niaogebiji.R;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.tinker.app.SampleApplicationLike;
import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.webview.WebViewActivity;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.GotopRefreshCallback;
import elvevel.ui.callback.MsgCallBack;
import elvevel.ui.callback.UmengPushCallBack;
import elvevel.ui.entity.LaunchBanner;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.entity.TinkPluns;
import elvevel.ui.fragment.LoginFragment;
import elvevel.ui.fragment.My.CollectionArticleFragment;
import elvevel.ui.fragment.My.LoginNewFragment;
import elvevel.ui.fragment.MyFragment;
import elvevel.ui.fragment.aso.NiaogeASOFragment;
import elvevel.ui.fragment.collage.NiaogeCollegeFragment;
import elvevel.ui.fragment.home.HomeNewNewFragment;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.ExitApplication;
import elvevel.utils.JsonDataUtils;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.Update;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;
import elvevel.utils.notification.BroadCastHelper;
import elvevel.view.GuideView;

import okhttp3.Call;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends MyBaseActivity {
    /**
     * Tab fragments are created lazily and kept in fields, so later selections only hide and show
     * them. A null field means that tab's fragment has never been added.
     */
    private HomeNewNewFragment homeNewNewFragment;
    private FragmentManager fManager;
    private List<Fragment> content_list = null;
    private NiaogeASOFragment niaogeASOFragment;
    private NiaogeCollegeFragment niaogeCollegeFragment;
    private MyFragment myFragment;
    private PushAgent mPushAgent = null;
    @Bind(R.id.content_fragment)
    FrameLayout contentFragment;
    @Bind(R.id.img_home)
    ImageView imgHome;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.lv_home)
    LinearLayout lvHome;
    private GuideView guideView;
    private CollectionArticleFragment collectionArticleFragment;
    @Bind(R.id.img_school)
    ImageView imgSchool;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.lv_school)
    LinearLayout lvSchool;
    @Bind(R.id.img_ask)
    ImageView imgAsk;
    @Bind(R.id.tv_ask)
    TextView tvAsk;
    @Bind(R.id.lv_ask)
    LinearLayout lvAsk;
    @Bind(R.id.img_my)
    ImageView imgMy;
    @Bind(R.id.tv_my)
    TextView tvMy;
    @Bind(R.id.lv_my)
    LinearLayout lvMy;
    @Bind(R.id.img_aso)
    ImageView imgAso;
    @Bind(R.id.tv_aso)
    TextView tvAso;
    @Bind(R.id.lv_aso)
    LinearLayout lvAso;
    @Bind(R.id.img_newmsg)
    ImageView imgNewmsg;
    /**
     * Last tapped tab, used by the refresh-on-repeat logic in onClick: 0 after a home tap, 1 after
     * a school tap. The start value 8 matches neither, and taps on the other tabs leave it
     * unchanged.
     */
    private int select = 8;
    /**
     * Task and timer for the delayed countdown that the permission dialog starts. The timer is
     * replaced each time the dialog's negative button schedules it.
     */
    private TimerTask timerTask_refresh = null;
    private Timer timer_refresg = new Timer();
    private GotopRefreshCallback callback;
    private LoginNewFragment loginFragment;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    //下拉刷新实现滚到顶部
    public void setListener(GotopRefreshCallback callback) {
        this.callback = callback;
    }
    @Override
    public void initView() {
        // Every tab switch builds its transaction from fManager, so it is set here before
        // initLaunch can lead to initData and clickMenu.
        fManager = getSupportFragmentManager();
        //注冊廣播
        IntentFilter filter = new IntentFilter("com.all.broadcast.LOGIN_ACTION");
        // A local broadcast only reaches senders within this app's process. The matching
        // unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginBroadcastReceiver, filter);
        initLaunch();
    }

    @Bind(R.id.rl_countDown)
    RelativeLayout rlCountDown;
    @Bind(R.id.img_launch)
    ImageView imgLaunch;
    @Bind(R.id.lv_goout)
    LinearLayout lvGoout;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    @Bind(R.id.lv_progress)
    LinearLayout lvProgress;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.img_study)
    ImageView imgStudy;
    @Bind(R.id.tv_study)
    TextView tvStudy;
    @Bind(R.id.lv_study)
    LinearLayout lvStudy;
    /**
     * State of the launch countdown. time counts the seconds left and is reset to 3 on each start.
     * The timer is swapped for a new one on each start, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private TimerTask timerTask = null;
    private Timer timer = new Timer();
    private int time = 3;
    /**
     * Banner behind the launch overlay. The overlay click handler reads its first item at tap
     * time, so a later getLaunchImg response changes what that tap opens.
     */
    private LaunchBanner launchBanner;

    private void initLaunch() {
        // The banner arrives as a serializable extra from whichever screen started this activity.
        // Without it there is no overlay, and the main content is built at once.
        launchBanner = (LaunchBanner) getIntent().getSerializableExtra("launchBanner");
        if (launchBanner != null) {
            showspread(launchBanner);
            rlCountDown.setVisibility(View.VISIBLE);
        } else {
            rlCountDown.setVisibility(View.GONE);
            initData();

        }
    }

    /**
     * Set to this at construction and again in initData. The PrefUtils calls in this class take it
     * as their context.
     */
    private Context context = this;

    /**
     * 初始化博客等其他数据
     */
    private void initData() {
        context = this;
        // Registers this activity with ExitApplication, whose twoBackExitApp is also called from
        // onKeyDown.
        ExitApplication.getInstance().addActivity(this);
        // 推送初始化
        mPushAgent = PushAgent.getInstance(this);
        // 应用统计数据
        mPushAgent.onAppStart();
        lvHome.setOnClickListener(this);
        lvAsk.setOnClickListener(this);
        lvMy.setOnClickListener(this);
        lvSchool.setOnClickListener(this);
        lvAso.setOnClickListener(this);
        //启动界面按钮
        imgLaunch.setOnClickListener(this);
        // Setting this as the listener replaces the skip handler that showspread put on lvGoout
        // earlier. onClick has no case for lvGoout, imgLaunch or lvAso.
        lvGoout.setOnClickListener(this);
        lvStudy.setOnClickListener(this);
        niaogeASOFragment = NiaogeASOFragment.newInstance();
        content_list = new ArrayList<Fragment>();
        content_list.add(HomeNewNewFragment.newInstance());
        content_list.add(NiaogeCollegeFragment.newInstance());
        content_list.add(new CollectionArticleFragment());
        // MyFragment is added, hidden, before any tab is tapped. This lets its message callback
        // below drive the new-message badge before the My tab is opened; setFragment then only
        // shows it.
        if (myFragment == null) {
            myFragment = new MyFragment();
            fManager.beginTransaction().add(R.id.content_fragment, myFragment).hide(myFragment).commitAllowingStateLoss();
        }
        content_list.add(myFragment);
        //我的消息
        if (myFragment != null) {
            // The callback's flag decides the badge: true makes imgNewmsg visible, and false
            // removes it from the layout.
            myFragment.setHasMsg(new MsgCallBack() {
                @Override
                public void noMsg(boolean hasMsg) {
                    if (hasMsg) {
                        imgNewmsg.setVisibility(View.VISIBLE);
                    } else {
                        imgNewmsg.setVisibility(View.GONE);
                    }
                }
            });
        }

        Update.updateNew(this, false);
        //检测权限
        int permission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    PERMISSION_REQUEST_CODE
            );
        }

        // 带箭头的视图
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.study_inventory);

        // 设置布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        iv.setLayoutParams(params);
        // The guide highlights the study tab with the inventory image placed above it. Tapping the
        // guide hides it.
        guideView = GuideView.Builder.newInstance(this).setTargetView(lvStudy)
                .setCustomGuideView(iv)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR).setBgColor(getResources().getColor(R.color.shadow)).setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                }).build();

        // The flag is stored before the guide is shown. So the guide appears only on the first
        // initData run where the preference is still unset, and it does not come back on later app
        // starts.
        if (!PrefUtils.getBoolean("guideview", false, context)) {
            PrefUtils.putBoolean("guideview", true, context);
            guideView.show();
        }
        // Home is selected last, after the listeners and the hidden MyFragment above exist.
        clickMenu(lvHome);
    }

    /**
     * Chooses between the cached launch image and a download. Example: if the stored last_launch
     * URL equals the first item's bigimg and launch.png exists at the storage root, the file is
     * shown and the countdown starts at once. A different URL or a missing file goes to
     * downLoadImg, which starts the countdown itself.
     */
    private void showspread(LaunchBanner data) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            launchBanner = data;
            if (PrefUtils.getString("last_launch", this).equals(data.getList().get(0).getBigimg())) {
                String imgFile = Environment.getExternalStorageDirectory().getPath() + "/launch.png";
                File file = new File(imgFile);
                if (file.exists()) {
                    imgLaunch.setImageBitmap(BitmapFactory.decodeFile(imgFile));
                    lvGoout.setVisibility(View.VISIBLE);
                    startCountDown();
                } else {
                    downLoadImg(data.getList().get(0).getBigimg());
                }
            } else {
                downLoadImg(data.getList().get(0).getBigimg());
            }
        } else {
            rlCountDown.setVisibility(View.GONE);
        }
        // Only the first banner item is used. Its linktype picks the target: article, link,
        // activity and thread each open a detail screen with that item's fields and hide the
        // overlay. other and unknown types do nothing, and a null linktype ignores the tap.
        rlCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (launchBanner != null && launchBanner.getList().size() > 0 && launchBanner.getList().get(0).getLinktype() != null) {
                    if (launchBanner.getList().get(0).getLinktype().equals("article")) {
                        Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("aid", launchBanner.getList().get(0).getId());
                        intent.putExtra("favid", launchBanner.getList().get(0).getFavid());
                        intent.putExtra("title", launchBanner.getList().get(0).getTitle());
                        intent.putExtra("pic", launchBanner.getList().get(0).getPic());
                        intent.putExtra("catarr", (Serializable) (launchBanner.getList().get(0).getCatarr()));
                        intent.putExtra("isBanner", true);
                        startActivity(intent);
                        rlCountDown.setVisibility(View.GONE);
                    } else if (launchBanner.getList().get(0).getLinktype().equals("link")) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("url", launchBanner.getList().get(0).getUrl());
                        intent.putExtra("pic", launchBanner.getList().get(0).getPic());
                        startActivity(intent);
                        rlCountDown.setVisibility(View.GONE);

                    } else if (launchBanner.getList().get(0).getLinktype().equals("activity")) {
                        Intent intent = new Intent(MainActivity.this, ActivityDetailNewActivity.class);
                        intent.putExtra("tid", launchBanner.getList().get(0).getId());
                        startActivity(intent);
                        rlCountDown.setVisibility(View.GONE);
                    } else if (launchBanner.getList().get(0).getLinktype().equals("thread")) {
                        Intent intent = new Intent(MainActivity.this, AskDetailActivity.class);
                        intent.putExtra("tid", launchBanner.getList().get(0).getId());
                        intent.putExtra("isBanner", true);
                        startActivity(intent);
                        rlCountDown.setVisibility(View.GONE);
                    } else if (launchBanner.getList().get(0).getLinktype().equals("other")) {

                    }
                }
            }
        });
        // The skip button only hides the overlay. The countdown keeps running and still calls
        // initData when it reaches zero.
        lvGoout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCountDown.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the launch banner from the server, then makes the same cache-or-download choice as
     * showspread but sets no click handlers. It is called from the permission dialog's negative
     * button. Network errors and failed results are ignored, which leaves the overlay as it is.
     */
    private void getLaunchImg() {
        Map<String, String> map = new HashMap<>();
        map.put("act", "flashscreen");
        map.put("mod", "tool");
        map.putAll(AppConstants.commenMap(this));
        // The signature is computed over the map before accesstoken is added. It therefore covers
        // only the action, the module and the common parameters, and swapping these two lines
        // would change what is signed.
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("http://www.sample-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AndyOn", "开屏图片====" + response);
                JsonDataUtils.getResult(response, new TypeToken<ResultTO<LaunchBanner>>() {
                }.getType(), new HttpCallback<LaunchBanner>() {
                    @Override
                    public void success(LaunchBanner data) {
                        // A response with no items hides the overlay and returns without touching
                        // launchBanner.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            launchBanner = data;
                        } else {
                            rlCountDown.setVisibility(View.GONE);
                            return;
                        }
                        if (PrefUtils.getString("last_launch", MainActivity.this).equals(data.getList().get(0).getBigimg())) {
                            String imgFile = Environment.getExternalStorageDirectory().getPath() + "/launch.png";
                            File file = new File(imgFile);
                            if (file.exists()) {
                                imgLaunch.setImageBitmap(BitmapFactory.decodeFile(imgFile));
                                lvGoout.setVisibility(View.VISIBLE);
                                startCountDown();
                            } else {
                                downLoadImg(data.getList().get(0).getBigimg());
                            }
                        } else {
                            downLoadImg(data.getList().get(0).getBigimg());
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
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Ticks once per second on a background timer thread, and posts every view change to the main
     * thread through runOnUiThread.
     */
    private void startCountDown() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: time starts at 3, and the ticks at 0, 1 and 2 s show 3s, 2s and
                        // 1s. The tick at 3 s shows 0s, hides the overlay, cancels both the task
                        // and the timer, and calls initData. time then drops to -1, and any tick
                        // still queued only cancels the task.
                        if (time < 0) {
                            timerTask.cancel();
                        } else if (time > 0) {
                            tvCountdown.setText(time + "s");
                        } else if (time == 0) {
                            tvCountdown.setText(time + "s");
                            rlCountDown.setVisibility(View.GONE);
                            timerTask.cancel();
                            timer.cancel();
                            initData();
                        }
                        // The decrement runs after the checks, so each tick shows the value from
                        // before it was lowered.
                        time--;
                    }
                });
            }
        };
        time = 3;
        // A timer from an earlier start is cancelled first, so this method never leaves two
        // countdowns running. A new Timer is needed because a cancelled one rejects further
        // schedule calls.
        timer.cancel();
        timer = new Timer();
        // A delay of 0 runs the first tick immediately; after that, ticks come every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 页面恢复状态
     **/
    @Override
    public void onResume() {
        // Each resume re-checks three entry routes. An isLogin intent extra opens the My tab. The
        // new_start preference opens the study tab as logged in, and is cleared so it fires once.
        // A push target stored in XG and MSG opens its screen.
        super.onResume();
        //从广播的我的页面进入
        if (getIntent().getBooleanExtra("isLogin", false)) {
            clickMenu(lvMy);
        }
        //从广播收藏页面进入
        if (PrefUtils.getBoolean("new_start", false, context)) {
            PrefUtils.putBoolean("new_start", false, context);
            // isLogin must be set before clickMenu, so that setFragment picks the collection
            // fragment rather than the login fragment.
            isLogin = true;
            clickMenu(lvStudy);
        }
        String xg = null;
        String msg = null;
        xg = PrefUtils.getString(Constant.XG, this);
        msg = PrefUtils.getString(Constant.MSG, this);
        // Both values are cleared before navigating, so the same push target opens only once. XG
        // selects the screen and MSG carries its URL or id; kinds other than link, articleid and
        // activityid are dropped.
        if (xg != null && msg != null) {
            PrefUtils.putString(Constant.XG, null, this);
            PrefUtils.putString(Constant.MSG, null, this);
            if (xg.equals("link")) {
                WebViewActivity.loadUrl(this, msg, false);
            }
            if (xg.equals("articleid")) {
                Intent intent_2 = new Intent(MainActivity.this, ArticleDetailActivity.class);
                intent_2.putExtra("aid", msg);
                intent_2.putExtra("isBanner", true);
                intent_2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_2);
            }
            if (xg.equals("activityid")) {
                Intent intent_3 = new Intent(MainActivity.this, ActivityDetailNewActivity.class);
                intent_3.putExtra("tid", msg);
                intent_3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_3);
            }
        }
        // This callback is registered again on every resume and handles targets stored after push
        // registration succeeds. Unlike the branch above, it checks for a non-empty XG, opens link
        // targets in CommentsWebViewActivity, and resets both values to empty strings afterwards.
        SampleApplicationLike.getInstance().setUmengPushSucess(new UmengPushCallBack() {
            @Override
            public void umengSucess(boolean isSucess) {
                if (isSucess && !TextUtils.isEmpty(PrefUtils.getString(Constant.XG, MainActivity.this))) {
                    if (PrefUtils.getString(Constant.XG, MainActivity.this).equals("link")) {
                        Intent intent_1 = new Intent(MainActivity.this, CommentsWebViewActivity.class);
                        intent_1.putExtra("url", PrefUtils.getString(Constant.MSG, MainActivity.this));
                        intent_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_1);
                    }
                    if (PrefUtils.getString(Constant.XG, MainActivity.this).equals("articleid")) {
                        Intent intent_2 = new Intent(MainActivity.this, ArticleDetailActivity.class);
                        intent_2.putExtra("aid", PrefUtils.getString(Constant.MSG, MainActivity.this));
                        intent_2.putExtra("isBanner", true);
                        intent_2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_2);
                    }
                    if (PrefUtils.getString(Constant.XG, MainActivity.this).equals("activityid")) {
                        Intent intent_3 = new Intent(MainActivity.this, ActivityDetailNewActivity.class);
                        intent_3.putExtra("tid", PrefUtils.getString(Constant.MSG, MainActivity.this));
                        intent_3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_3);
                    }
                    PrefUtils.putString(Constant.XG, "", MainActivity.this);
                    PrefUtils.putString(Constant.MSG, "", MainActivity.this);
                }
            }
        });
    }

    /**
     * Without write permission, the image is loaded straight into imgLaunch and nothing is cached,
     * so last_launch is not updated and the next start downloads it again. With permission, the
     * image is saved as launch.png at the storage root. On success the URL is recorded under
     * last_launch, which showspread and getLaunchImg compare with the first banner item before
     * reusing the file.
     */
    private void downLoadImg(final String url) {
        int permission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_DENIED) {
            PicassoUtils.getInstance().picassoUrlImg(this, url, imgLaunch);
            lvGoout.setVisibility(View.VISIBLE);
            rlCountDown.setVisibility(View.GONE);
            startCountDown();
        } else {
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        OkGo.get(url)     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new FileCallback(fileName, "launch.png") {
                    @Override
                    public void onSuccess(File file, Call call, okhttp3.Response response) {
                        PrefUtils.putString("last_launch", url, context);
                        lvGoout.setVisibility(View.VISIBLE);
                        imgLaunch.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        rlCountDown.setVisibility(View.GONE);
                        startCountDown();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        rlCountDown.setVisibility(View.GONE);
                        startCountDown();
                    }
                });
        }
    }

    /**
     * 点击选项卡
     **/
    public void clickMenu(View v) {
        // One switch is one transaction: set the tab highlight, hide all fragments, then add or
        // show the target. commitAllowingStateLoss lets this run after state has been saved, for
        // example from a broadcast or callback, without an exception. The change may then be lost
        // if the activity is recreated.
        FragmentTransaction trans = fManager.beginTransaction();
        int vID = v.getId();
        setMenuStyle(vID);
        hideFrament(trans);
        setFragment(vID, trans);
        trans.commitAllowingStateLoss();
    }

    /**
     * Only the home, school, study and my tabs are styled. A tab gets the highlight colour and its
     * selected icon only when vID matches it, so an id matching none leaves all four unselected.
     */
    private void setMenuStyle(int vID) {
        if (vID == R.id.lv_home) {
            tvHome.setTextColor(getResources().getColor(R.color.actionbar_color));
            imgHome.setBackgroundResource(R.mipmap.home_select);
        } else {
            tvHome.setTextColor(getResources().getColor(R.color.text_black_1));
            imgHome.setBackgroundResource(R.mipmap.home_unselect);
        }
        if (vID == R.id.lv_school) {
            tvSchool.setTextColor(getResources().getColor(R.color.actionbar_color));
            imgSchool.setBackgroundResource(R.mipmap.study_select);
        } else {
            tvSchool.setTextColor(getResources().getColor(R.color.text_black_1));
            imgSchool.setBackgroundResource(R.mipmap.study_unselect);
        }
        if (vID == R.id.lv_study) {
            tvStudy.setTextColor(getResources().getColor(R.color.actionbar_color));
            imgStudy.setBackgroundResource(R.mipmap.study_press);
        } else {
            tvStudy.setTextColor(getResources().getColor(R.color.text_black_1));
            imgStudy.setBackgroundResource(R.mipmap.study_normal);
        }
        if (vID == R.id.lv_my) {
            tvMy.setTextColor(getResources().getColor(R.color.actionbar_color));
            imgMy.setBackgroundResource(R.mipmap.my_select);
        } else {
            tvMy.setTextColor(getResources().getColor(R.color.text_black_1));
            imgMy.setBackgroundResource(R.mipmap.my_unselect);
        }
    }

    /**
     * Hides every fragment created so far. Null fields are skipped because those fragments were
     * never added.
     */
    private void hideFrament(FragmentTransaction trans) {
        if (homeNewNewFragment != null) {
            trans.hide(homeNewNewFragment);
        }
        if (niaogeCollegeFragment != null) {
            trans.hide(niaogeCollegeFragment);
        }
        if (collectionArticleFragment != null) {
            trans.hide(collectionArticleFragment);
        }
        if (myFragment != null) {
            trans.hide(myFragment);
        }
        if (loginFragment != null) {
            trans.hide(loginFragment);
        }
    }

    /**
     * Each fragment is added on its first selection and only shown afterwards, so it keeps its
     * state between switches. An id with no case adds nothing, and the container stays empty after
     * hideFrament.
     */
    private void setFragment(int vID, FragmentTransaction trans) {
        switch (vID) {
            case R.id.lv_home:
                if (homeNewNewFragment == null) {
                    homeNewNewFragment = new HomeNewNewFragment();
                    trans.add(R.id.content_fragment, homeNewNewFragment);
                } else {
                    trans.show(homeNewNewFragment);
                }
                break;
            case R.id.lv_school:
                if (niaogeCollegeFragment == null) {
                    niaogeCollegeFragment = new NiaogeCollegeFragment();
                    trans.add(R.id.content_fragment, niaogeCollegeFragment);
                } else {
                    trans.show(niaogeCollegeFragment);
                }
                break;
            // The caller must set isLogin first. When it is true, the collection list is shown;
            // otherwise the login fragment is shown. Both fragments stay attached, so after login
            // the login fragment is simply hidden by hideFrament.
            case R.id.lv_study:
                if (isLogin) {
                    if (collectionArticleFragment == null) {
                        collectionArticleFragment = new CollectionArticleFragment();
                        trans.add(R.id.content_fragment, collectionArticleFragment);
                    } else {
                        trans.show(collectionArticleFragment);
                    }
                } else {
                    if (loginFragment == null) {
                        loginFragment = new LoginNewFragment();
                        // Custom animations apply only to operations added after this call, so it
                        // must come before add. It runs only when the login fragment is first
                        // created.
                        trans.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out);
                        trans.add(R.id.content_fragment, loginFragment);
                    } else {
                        trans.show(loginFragment);
                    }
                }
                break;
            case R.id.lv_my:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    trans.add(R.id.content_fragment, myFragment);
                } else {
                    trans.show(myFragment);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_home:
                // select is set to 0 right before the test, so every home tap, including the
                // first, sends the refresh broadcast.
                select = 0;
                if (select == 0) {
                    BroadCastHelper.sendRefreshHome(this);
                }
                clickMenu(lvHome);
                break;

            case R.id.lv_school:
                // For school, the test runs before select is updated, so only a tap while select
                // is already 1 sends the refresh broadcast. Example: tapping school twice
                // refreshes on the second tap, while home followed by school does not.
                if (select == 1) {
                    BroadCastHelper.sendRefreshCollage(this);
                }
                select = 1;
                MobclickAgent.onEvent(this, "collage");
                clickMenu(lvSchool);
                break;

            case R.id.lv_study:
                // Login state comes from whether a uid is stored. The flag is set before clickMenu
                // so that setFragment sees it.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    isLogin = true;
                    clickMenu(lvStudy);
                } else {
                    isLogin = false;
                    clickMenu(lvStudy);
                }
                break;

            case R.id.lv_my:
                MobclickAgent.onEvent(this, "my");
                clickMenu(lvMy);
                break;
        }
    }

    /**
     * Passed to setResult when the user declines in the missing-permission dialog.
     */
    public static final int PERMISSIONS_DENIED = 1;
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    /**
     * Prefix for the package URI that opens this app's page in the system settings.
     */
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    static final String[] PERMISSIONS = new String[]{WRITE_EXTERNAL_STORAGE};


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request sent from initData is handled. An empty grantResults, as when the
        // request is interrupted, counts as all granted and shows no dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && !hasAllPermissionsGranted(grantResults)) {
            showMissingPermissionDialog();
        }
    }

    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);

        // 拒绝后开始启动页倒计时并加载开屏图片
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);

                // The negative button delays the countdown with a timer that repeats every 3000
                // ms, with its first run immediate. Trace: with isFirst false, the run at 0 s only
                // sets isFirst; the run at 3 s shows the overlay, starts the countdown and cancels
                // itself. isFirst stays true after that, so a later refusal starts the countdown
                // on the first run, and startCountDown ends in another initData call.
                timerTask_refresh = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFirst) {
                                    rlCountDown.setVisibility(View.VISIBLE);
                                    timer_refresg.cancel();
                                    Log.d("AndyOn", "权限趋势");
                                    startCountDown();
                                    timerTask_refresh.cancel();
                                    timer_refresg.cancel();
                                }
                                isFirst = true;
                            }
                        });
                    }
                };
                timer_refresg = new Timer();
                timer_refresg.schedule(timerTask_refresh, 0, 3000);
                // The banner is fetched while the timer waits, so getLaunchImg can put the image
                // on the overlay before the countdown shows it.
                getLaunchImg();
            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in the system settings, where the permission can
                // be granted by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
                startActivity(intent);
            }
        });
        // With the dialog not cancelable, the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first denied entry; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If collections is true, the My tab opens. If loginsucess is true, the user is marked
            // as logged in and the study tab opens, now showing the collection fragment. When both
            // are set, My opens first and study ends up visible.
            boolean refreLogin = intent.getBooleanExtra("collections", false);
            boolean study = intent.getBooleanExtra("loginsucess", false);
            if (refreLogin) {
                clickMenu(lvMy);
            }
            if (study) {
                isLogin = true;
                clickMenu(lvStudy);
            }
        }
    }

    /**
     * 页面是否首次加载
     */
    private boolean isFirst;
    /**
     * 是否登录
     */
    private boolean isLogin;

    /**
     * 检测插件更新
     */
    private void checkTinkPatch() {
        // Asks the server for a patch download URL for this device and app version. If the
        // returned verid differs from the one stored under TINCK_PITCH, the new verid is stored
        // before the download starts, so a later check with the same verid does not download
        // again. Whenever TINCK_PITCH_SUCESS is false, the file at patch_signed_7zip on the
        // storage root goes to the installer, whether or not this call downloaded it.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "tool");
        map.put("act", "getandroidautodownloadpluginurl");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(this).getDeviceUuid());
        map.put("verid", Constant.getVersionName(this) + "");
        // As in getLaunchImg, the signature is computed before accesstoken is added to the map.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.sample-app.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JsonDataUtils.getResult(response, new TypeToken<ResultTO<TinkPluns>>() {
                        }.getType(), new HttpCallback<TinkPluns>() {
                            @Override
                            public void success(final TinkPluns data) {
                                if (data != null && data.getList().size() > 0 && data.getList().get(0).getVerid() != null) {
                                    if (!data.getList().get(0).getVerid().equals(PrefUtils.getString(Constant.TINCK_PITCH, MainActivity.this))) {
                                        PrefUtils.putString(Constant.TINCK_PITCH, data.getList().get(0).getVerid(), MainActivity.this);
                                        if (!TextUtils.isEmpty(data.getList().get(0).getUrl())) {
                                            updatePlus(data.getList().get(0).getUrl());
                                        }
                                    }
                                    if (!PrefUtils.getBoolean(Constant.TINCK_PITCH_SUCESS, false, MainActivity.this) && Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip" != null) {
                                        TinkerInstaller.onReceiveUpgradePatch(MainActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip");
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

            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 更新tinck
     */
    private void updatePlus(String url) {
        // Saves the patch under the same name that checkTinkPatch installs from, and passes that
        // path to the installer only when the download succeeds.
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        OkGo.get(url)     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new FileCallback(fileName, "patch_signed_7zip") {
                    @Override
                    public void onSuccess(File file, Call call, okhttp3.Response response) {
                        TinkerInstaller.onReceiveUpgradePatch(MainActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip");
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first steps back in the ASO fragment's web view when it has history. Every
        // other key press goes to twoBackExitApp along with its key code. Back is always reported
        // as handled, so the default back handling never runs; only other keys reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && niaogeASOFragment != null && niaogeASOFragment.getWebView() != null && niaogeASOFragment.getWebView().canGoBack()) {
            niaogeASOFragment.getWebView().goBack();
        } else {
            ExitApplication.getInstance().twoBackExitApp(keyCode, this);
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginBroadcastReceiver);
    }

    /**
     * qq 分享注冊   新浪分享注册
     */
    public Tencent mTencent;

    /**
     * 分享注冊结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded three ways: to the Tencent SDK with the login listener of a
        // newly created LoginFragment, to a Tencent instance created here and stored in mTencent,
        // and to LoginFragment's SSO handler when one exists.
        Tencent.onActivityResultData(requestCode, resultCode, data, LoginFragment.newInstance(false).loginListener);
        super.onActivityResult(requestCode, resultCode, data);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent.onActivityResult(requestCode, resultCode, data);
        if (LoginFragment.mSsoHandler != null) {

            LoginFragment.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}

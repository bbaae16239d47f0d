/*
 * Shows one activity's detail page. It reads the id and share texts from the launching intent,
 * posts a signed request, and fills the poster, time, type, tag, applicant count, up to six
 * avatars and a web page from the first returned item. initView sets up the WeChat, Weibo and QQ
 * clients and the click listeners, then starts the request, which also reruns on every resume.
 * Share buttons fetch the poster as a thumbnail and send it with shareUrl, subject and summary.
 * Results return through onNewIntent, onResponse and onActivityResult.
 */
package elvevel.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.share.Util;
import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.DialogUtils;
import elvevel.utils.ExitApplication;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.LJWebView;

import utils.ShadowImageView;
import utils.ToastUtils;

import wiget.ImageInfo;
import wiget.ViewPagerFragment;

/**
 * Implementing IWeiboHandler.Response lets handleWeiboResponse in onNewIntent report the Weibo
 * share result to onResponse below.
 */
public class ActivityDetailActivity extends BaseActivity implements IWeiboHandler.Response {
    private static final int SOCKET_TIMEOUT = 180000;
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    /**
     * Picks the WeChat scene in toWXShare(Bitmap): true posts to the timeline, false to a single
     * chat.
     */
    private boolean share;
    private Context context;
    /**
     * Identifies the activity in the detail request and is passed on to the sign-up form.
     */
    private String tid;
    private String title;
    @Bind(R.id.img_activity)
    ImageView imgActivity;
    //活动时间
    @Bind(R.id.tv_activitytime)
    TextView tvActivitytime;
    //活动类型
    @Bind(R.id.tv_activitytype)
    TextView tvActivitytype;
    //报名头像
    @Bind(R.id.img_1)
    CircleImageView img1;
    @Bind(R.id.img_2)
    CircleImageView img2;
    @Bind(R.id.img_3)
    CircleImageView img3;
    @Bind(R.id.img_4)
    CircleImageView img4;
    @Bind(R.id.img_5)
    CircleImageView img5;
    @Bind(R.id.img_6)
    CircleImageView img6;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.tv_apply)
    TextView tvApply;
    @Bind(R.id.webView)
    LJWebView webView;
    //分享
    @Bind(R.id.lv_activitysharewechat)
    LinearLayout lvActivitysharewechat;
    @Bind(R.id.lv_activityshareQQ)
    LinearLayout lvActivityshareQQ;
    @Bind(R.id.lv_activityshareweibo)
    LinearLayout lvActivityshareweibo;
    //精选文章
    @Bind(R.id.lv_recommendarticle)
    LinearLayout lvRecommendarticle;
    //评论
    @Bind(R.id.lv_comment)
    LinearLayout lvComment;
    @Bind(R.id.lv_bottom)
    LinearLayout lvBottom;
    private IWeiboShareAPI mWeiboShareAPI;
    //微信
    private IWXAPI api;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_alread)
    Button btnAlread;
    private String status;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * suject and summary come from the launching intent and become the title and description of
     * every share message.
     */
    private String suject;
    private String summary;
    private Tencent mTencent;
    /**
     * Poster address from the first detail item. Share buttons fetch it as the thumbnail, and QQ
     * receives it as imageUrl. It stays null until the detail loads.
     */
    private String pic;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * True for two seconds after a tap on the title bar; a second tap inside that window scrolls
     * to the top.
     */
    private boolean isTop;
    private boolean isWeibo;
    private Bitmap bitmap;
    /**
     * Page address from the detail, used as the link of every share and by the copy-link button.
     * It stays null until the detail loads.
     */
    private String shareUrl;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetail);
        ButterKnife.bind(this);


    }

    @Override
    public void initView() {
        // Kept so the anonymous listeners and the web view client can build the UUID lookup and
        // the H5 intent.
        context = this;
        ExitApplication.getInstance().addActivity(this);
        // Runs before any click listener is set, so api and mWeiboShareAPI already exist when a
        // share button fires.
        threadShare();
        tvTitle.setText("活动详情");
        // initData must come before the request because it reads tid from the intent; until then
        // tid is null.
        initData();
        showDialog();
        getDetailNetData(tid);
    }

    private void initData() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Intent intent = getIntent();
        tid = intent.getStringExtra("tid");
        title = intent.getStringExtra("title");
        status = intent.getStringExtra("status");
        suject = intent.getStringExtra("subject");
        summary = intent.getStringExtra("summary");
        // status decides which button shows. "3" shows the disabled button as under review, "2"
        // shows the apply button as sign up now, "1" shows already signed up, and "4" shows ended.
        // Null or any other value leaves both buttons as the layout declares them.
        if (status != null && status.equals("3")) {

            btnApply.setVisibility(View.GONE);
            btnAlread.setVisibility(View.VISIBLE);
            btnAlread.setText("审核中");
        } else if (status != null && status.equals("2")) {

            btnApply.setVisibility(View.VISIBLE);
            btnAlread.setVisibility(View.GONE);
            btnApply.setText("立即报名");


        } else if (status != null && status.equals("1")) {

            btnApply.setVisibility(View.GONE);
            btnAlread.setVisibility(View.VISIBLE);
            btnAlread.setText("已报名");

        }else if (status != null && status.equals("4")){
            btnApply.setVisibility(View.GONE);
            btnAlread.setVisibility(View.VISIBLE);
            btnAlread.setText("已结束");
        }
        btnApply.setOnClickListener(this);
        lvSearch.setOnClickListener(this);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setBackgroundResource(R.mipmap.ic_share);
        lvActivityshareQQ.setOnClickListener(this);
        lvActivitysharewechat.setOnClickListener(this);
        lvActivityshareweibo.setOnClickListener(this);
        rvTitle.setOnClickListener(this);
        lvBack.setOnClickListener(this);

    }

    private void threadShare() {

        // The same app id is used to create the client and to register it, so later sendReq calls
        // go out under that registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the detail on every resume, so the applicant count and avatars refresh after
        // returning from the sign-up form.
        getDetailNetData(tid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理微博分享的回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    private void getDetailNetData(String tid) {

        // The map is signed before accesstoken is added, so the signature covers mod, act, tid,
        // chncode, devicetype, serial and verid but not the token itself. A key put after the
        // Signatrue call would not be covered.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "activity");
        map.put("act", "getactivity");
        map.put("tid", tid);
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.service-host.example/app.php", new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // Both listeners hide the loading dialog. On error nothing else happens,
                        // so the page keeps its empty layout.
                        hideDialog();
                        Log.d("xueyuan", "获取活动详情的数据response==" + response);
                        analysisData(response);


                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                    }
                }
                , AppConstants.connec_param(map));

    }

    private void analysisData(String response) {
        // Hands parsing to the inherited getResult, with the target type
        // ResultTO<RecommendArticle> and a callback.
        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
        }.getType(), new HttpCallback<RecommendArticle>() {

            @Override
            public void success(RecommendArticle data) {
                if (data != null) {
                    // setData runs only for a non-null result whose total is above zero; otherwise
                    // the page stays unfilled. failed does nothing.
                    if (data.getTotal() > 0) {
                        setData(data.getList());
                    }
                }

            }

            @Override
            public void failed(int code) {

            }
        });


    }

    /**
     * Only the first entry is shown. The total check in analysisData is what stands between an
     * empty list and get(0).
     */
    private void setData(List<RecommendArticleList> list) {
        RecommendArticleList recommendArticleList = list.get(0);
        shareUrl = recommendArticleList.getShareurl();
        String url = recommendArticleList.getMessage();
        if (imgActivity != null && !TextUtils.isEmpty(recommendArticleList.getPic())) {
            Picasso.with(this).load(recommendArticleList.getPic()).into(imgActivity);
        }
        // The start uses timestamp2DateTime and the end uses timestamp2DateTimes, joined by a
        // hyphen.
        tvActivitytime.setText(TimestampUtils.timestamp2DateTime(recommendArticleList.getStarttimefrom()) + "-" + TimestampUtils.timestamp2DateTimes(recommendArticleList.getStarttimeto()));
        tvActivitytype.setText(recommendArticleList.getSubject());
        tvApply.setText(recommendArticleList.getApplynumber() + "人已报名");
        tvType.setText(recommendArticleList.getTag());
        // Avatar slot i (0 to 5) becomes visible when the array holds more than i entries. For
        // example, 3 avatars show img1 to img3 and leave img4 to img6 as laid out. Entries beyond
        // six are ignored. A slot with an empty address is shown without loading an image. tvPoint
        // appears once there is at least one avatar.
        if (recommendArticleList.getAvatars().length > 0) {
            img1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[0])) {
                Picasso.with(this).load(recommendArticleList.getAvatars()[0]).into(img1);
            }
            tvPoint.setVisibility(View.VISIBLE);
        }
        if (recommendArticleList.getAvatars().length > 1) {
            img2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[1])) {
                // This slot loads through PicassoUtils with ic_greylogo as the placeholder; the
                // other slots call Picasso directly.
                PicassoUtils.getInstance().picassoUrlImg(context,recommendArticleList.getAvatars()[1],img2,R.mipmap.ic_greylogo);
            }

        }
        if (recommendArticleList.getAvatars().length > 2) {
            img3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[2])) {
                Picasso.with(this).load(recommendArticleList.getAvatars()[2]).into(img3);
            }

        }
        if (recommendArticleList.getAvatars().length > 3) {
            img4.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[3])) {
                Picasso.with(this).load(recommendArticleList.getAvatars()[3]).into(img4);
            }

        }
        if (recommendArticleList.getAvatars().length > 4) {
            img5.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[4])) {
                Picasso.with(this).load(recommendArticleList.getAvatars()[4]).into(img5);
            }

        }
        if (recommendArticleList.getAvatars().length > 5) {
            img6.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendArticleList.getAvatars()[5])) {
                Picasso.with(this).load(recommendArticleList.getAvatars()[5]).into(img6);
            }

        }
        // pic is only assigned here, so a share tapped before the detail loads has no picture.
        pic = recommendArticleList.getPic();
        // The message field is loaded as the page address, and MyWebView then handles the links
        // inside that page.
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebView());


    }

    /**
     * Handles the detail page's web view. Tapped image markers open a full-screen viewer, link
     * markers open H5Activity, and the bottom bar appears once a page has loaded.
     */
    class MyWebView extends WebViewClient {

        private ArrayList<String> imgList = new ArrayList<String>();
        private ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();

        @Override
        public void onPageFinished(WebView view, String url) {
            if (lvBottom != null) {
                // The bottom bar with the sign-up buttons appears only after the page finishes.
                // The null check covers the field having been cleared by unbind.
                lvBottom.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 处理页面内图片和链接的点击
            Log.d("AndyOn", "url==" + url);
            // For an image marker, the first 9 characters are dropped, which is the length of
            // "ngbjimage". So "ngbjimage" followed by an address leaves just the address.
            if (url.contains("ngbjimage")) {
                int urlLen = url.trim().length();
                String urlImg = url.substring(9, urlLen); // 去掉前缀后的图片地址
                // 加载图片浏览器
                Bundle bundle = new Bundle();
                // The list is cleared on each tap, so the viewer always gets exactly one image at
                // position 0, and imgImageInfos stays empty.
                imgList.clear();
                imgList.add(urlImg); // 将图片地址添加进集合中
                bundle.putParcelable("info", null);
                bundle.putStringArrayList("imgs", imgList); // 图片链接地址
                bundle.putInt("position", 0); // 下标
                bundle.putParcelableArrayList("infos", imgImageInfos); // 图片信息
                // The viewer replaces the whole content area and goes on the back stack, so Back
                // returns to the detail page.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content,
                                ViewPagerFragment.getInstance(bundle),
                                "ViewPagerFragment").addToBackStack(null)
                        .commit();
            }else if (url.contains("ngbjlink")) {
                int urlLen = url.trim().length();
                // Here 8 characters are dropped, the length of "ngbjlink".
                String url_web = url.substring(8, urlLen); // 去掉前缀后的链接地址
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", url_web);
                startActivity(intent);
                Log.d("AndyOn", "url_web==" + url_web);
            }
            // Returning true for every url stops the web view from navigating by itself. Links
            // without either marker are only logged and do nothing.
            return true;
        }
    }


    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 each show a long toast (shared, share failed, share cancelled); any
        // other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rv_title:
                // The first tap only opens a 2000 ms window, which is reset on a Timer thread. A
                // tap inside the window scrolls to the top; a tap after the reset opens a new
                // window instead.
                if (!isTop) {
                    isTop = true;
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            isTop = false;

                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 2000);
                } else {

                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                }
                break;
            case R.id.btn_apply:
                // A non-empty stored username counts as logged in. The form receives the texts
                // currently displayed, so they are empty if the detail has not loaded yet.
                if (!TextUtils.isEmpty(PrefUtils.getString("username", this))) {
                    Intent intent = new Intent(this, ImmediatelyApplayActivity.class);
                    intent.putExtra("tid", tid);
                    intent.putExtra("time", tvActivitytime.getText().toString());
                    intent.putExtra("title", tvActivitytype.getText().toString());
                    intent.putExtra("num", tvApply.getText().toString());
                    intent.putExtra("tag", tvType.getText().toString());
                    startActivity(intent);
                } else {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.shortToast(this, "请登录之后再报名！");
                }

                break;
            case R.id.lv_search:
                // The share icon in the title bar opens the share dialog, whose buttons are
                // handled by the cases from lv_wechatfrd down.
                DialogUtils.showShareDialog(this);
                break;

            case R.id.lv_activitysharewechat:
                // The in-page WeChat button always shares to a single chat. The loading dialog
                // shown here is hidden by toWXShare(Bitmap) after sending.
                showDialog();
                share = false;
                toWXShare(pic,true);

                break;
            case R.id.lv_activityshareQQ:
                shareToQQZone();

                break;
            case R.id.lv_activityshareweibo:
                isWeibo = true;
                // select false routes the fetched thumbnail to shareToSina. If pic is empty or the
                // fetch fails, nothing is shared.
                toWXShare(pic,false);

                break;
            case R.id.lv_wechatfrd:

                showDialog();
                share = false;
                toWXShare(pic,true);

                // The dialog closes at once, while the thumbnail fetch carries on and sends later.
                DialogUtils.dismiss();


                break;
            case R.id.lv_wechatcicle:
                showDialog();
                share = true;
                toWXShare(pic,true);

                DialogUtils.dismiss();

                break;
            case R.id.lv_qq:
                shareToQQZone();
                DialogUtils.dismiss();
                break;
            case R.id.lv_qqzone:
                shareToQQZone();
                DialogUtils.dismiss();
                break;
            case R.id.lv_weibo:
                isWeibo = true;
                toWXShare(pic,false);

                DialogUtils.dismiss();
                break;
            case R.id.lv_link:
                // Copies only once shareUrl has loaded; the dialog closes in either case.
                if (shareUrl != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareUrl.trim());
                    ToastUtils.longToast(this, "复制连接成功!");
                }
                DialogUtils.dismiss();
                break;
            case R.id.dismiss:
                DialogUtils.dismiss();
                break;
            case R.id.lv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the share page to WeChat and hides the loading dialog. The logo thumbnail is used when
     * toWXShare(String, boolean) has no picture: an empty address or a failed fetch.
     */
    public void toWXShare(Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = suject;
        msg.description = summary;
        // A null bitmap comes from the fallback paths in toWXShare(String, boolean), and the
        // decoded ic_logo is used instead.
        if (bitmap == null) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
            msg.setThumbImage(thumb);
        } else {

            msg.setThumbImage(bitmap);

        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built by Util from "webpage" and labels this request.
        req.transaction = Util.buildTransaction("webpage");
        req.message = msg;
        req.scene = share ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // Hides the loading dialog that the WeChat buttons showed before the fetch.
        hideDialog();

    }


    private void shareToSina(Bitmap bitmap) {
        // Three checks run in turn, each with its own toast on failure: the environment, SDK
        // support in the installed client, and a support level of at least 10351 before a
        // multi-message is sent.
        boolean isSupportWB = mWeiboShareAPI.checkEnvironment(true);
        if (isSupportWB) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                // 注册到新浪微博
                mWeiboShareAPI.registerApp();
                // 检测当前版本是否支持同时分享图文
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                if (supportApi >= 10351) {

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.mediaObject = getWebpageObj(bitmap);
                    // 发送请求消息到微博，唤起微博分享界面
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                } else {
                    ToastUtils.shortToast(this, "客户端不支持");
                }
            } else {
                Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtils.shortToast(this, "分享不了啊");
        }
    }

    /**
     * The QQ and QQ zone buttons both send this same bundle. mTencent must already exist, since
     * initData creates it, and the result returns through onActivityResult to BaseUiListener.
     */
    private void shareToQQZone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", suject);
        params.putString("summary", summary);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", pic);
        params.putInt("cflag", 0);
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * Only logs the QQ outcome; no toast is shown.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.d("AndyOn", "onComplete==" + o.toString());

        }

        @Override
        public void onError(UiError e) {
            Log.d("AndyOn", "onError==code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.d("AnydOn", "onCancel==");

        }
    }


    /**
     * Builds the Weibo web page card: a fresh GUID as identify, the share texts, the fetched
     * thumbnail, and shareUrl as the link.
     */
    private WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = suject;
        mediaObject.description = summary;
        // 设置缩略图
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;

        return mediaObject;
    }

    /**
     * The shareUrl parameter shadows the field and carries the image address (pic), not the page
     * address. With an empty address or a failed fetch, WeChat gets the logo thumbnail.
     */
    public void toWXShare(String shareUrl, final boolean select) {
        // The image is fetched scaled to 150 by 150 with center crop. Only the WeChat path (select
        // true) falls back to the logo on an empty address or a failed fetch.
        if (!TextUtils.isEmpty(shareUrl)) {
            VolleryUtils.getImage(shareUrl, new com.android.volley.Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        Bitmap shareImgBitmap = response;
                        if (select) {
                            toWXShare(shareImgBitmap);
                        } else {
                            shareToSina(shareImgBitmap);
                        }
                    }
                }
            }, 150, 150, ImageView.ScaleType.CENTER_CROP, null, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (select) {
                        toWXShare(null);
                    }
                }
            });
        } else if (select) {
            toWXShare(null);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Tencent SDK deliver the QQ share outcome to
        // BaseUiListener. The check skips this while mTencent has not been created.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }
}

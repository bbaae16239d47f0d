/*
 * Shows one article: it reads the page address, article id and share data from the launching
 * intent, loads the page into a WebView and adds a related-reading fragment. Clicks on the bottom
 * bar, title bar, popup and share dialog all arrive in onClick. From there they start signed
 * server posts (comment, add or remove favourite) or WeChat, Weibo and QQ shares. Each post builds
 * a map, signs it, sends it, and updates the bar in its Volley callback. The favid field links the
 * favourite calls: onClick adds when it is empty and removes otherwise.
 */
package elvevel.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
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
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.share.Util;
import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.fragment.ArticleDetailFragment;
import elvevel.utils.AppConstants;
import elvevel.utils.DialogUtils;
import elvevel.utils.ExitApplication;
import elvevel.utils.PrefUtils;
import elvevel.utils.ScreenUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.LJWebView;

import utils.ShadowImageView;
import utils.ToastUtils;

import wiget.ImageInfo;
import wiget.ViewPagerFragment;

/**
 * Weibo share results come back through onResponse. Gesture events come through the detector built
 * in initView, but every gesture callback here leaves the event unconsumed.
 */
public class ArticleDetailActivity extends BaseActivity implements IWeiboHandler.Response, GestureDetector.OnGestureListener{
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    //获取aid，根据aid从网络中拿数据
    private String aid;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.webView)
    LJWebView webView;
    /**
     * Filled from the launching intent in showWebView. The WeChat, Weibo and QQ builders read
     * them, and pic is also the image address that is downloaded for thumbnails.
     */
    private String title, pic, summary, shareUrl;
    @Bind(R.id.lv_sharewechat)
    LinearLayout lvSharewechat;
    @Bind(R.id.lv_shareQQ)
    LinearLayout lvShareQQ;
    @Bind(R.id.lv_shareweibo)
    LinearLayout lvShareweibo;
    @Bind(R.id.lv_bottom)
    LinearLayout lvBottom;
    @Bind(R.id.lv_correlationread)
    LinearLayout lvCorrelationread;
    /**
     * Both share clients are created in thirdShare and stay null until it runs.
     */
    private Tencent mTencent;
    private IWXAPI api;
    //点击评论时，显示(隐藏)添加评论的控件
    @Bind(R.id.ed_writecomment)
    EditText edWritecomment;
    @Bind(R.id.tv_sendcomment)
    TextView tvSendcomment;
    @Bind(R.id.lv_seecontent)
    LinearLayout lvSeecontent;
    @Bind(R.id.img_unpress)
    ImageView imgUnpress;
    @Bind(R.id.img_press)
    ImageView imgPress;
    @Bind(R.id.lv_collection)
    LinearLayout lvCollection;
    @Bind(R.id.lv_share)
    LinearLayout lvShare;
    @Bind(R.id.lv_writecomment)
    LinearLayout lvWritecomment;
    private boolean is_collection;
    @Bind(com.mylibrary.R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds the overflow popup. showPop builds a new one on each call, and the search click checks
     * it to decide between dismissing and showing.
     */
    private PopupWindow pop_add;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    //收藏返回的结果
    private boolean is_popCollection = true;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    /**
     * True for two seconds after a first tap on the title bar. A second tap inside that window
     * scrolls to the top.
     */
    private boolean isExit = false;
    //收藏该文章时服务器返回的收藏id。主要是用来判断该文章是否被收藏过。同时拿到服务器返回的id，用来删除收藏文章
    private String favid;
    //文章页面的地址
    private String url;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    /**
     * Assigned in initView. The request helpers, toasts and keyboard calls use it, so they depend
     * on initView having run.
     */
    private Context context;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * The keyboard state last seen by globalLayoutListener. It lets the listener change the bar
     * only when the state flips, not on every layout pass.
     */
    private boolean ShowKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledetail);
        // STATE_HIDDEN keeps the keyboard closed on entry. ADJUST_RESIZE shrinks the window when
        // the keyboard opens, which is what lets globalLayoutListener measure a smaller visible
        // frame.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        // Only when the activity is recreated is the launching intent passed to the Weibo API,
        // which delivers any share result it carries to onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * Runs after binding. It creates the gesture detector, wires listeners and share clients
     * through initData, reads the intent and loads the page through showWebView, and then queries
     * favourites if a user id is stored.
     */
    @Override
    public void initView() {
        context=this;
        tvTitle.setText("文章");
        mGestureDetector = new GestureDetector(context, this);//定义手势感应类
        // One tenth of the screen height, e.g. 1920 px gives 192.
        flingHeight = ScreenUtils.getScreenHeight(this) / 10;
        initData();
        showWebView();
        // Only a stored, non-empty uid means there is a favourites list to query. Otherwise the
        // icons keep the state showWebView set.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            getFavorite();
        }
        // Registered on the root layout so every layout pass, including the resize caused by the
        // keyboard, reaches globalLayoutListener.
        rlMain.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        //使edittext失去焦点时，键盘消失
        edWritecomment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard through rlMain's window token whenever the comment box loses
                // focus.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rlMain.getWindowToken(), 0);
                }
            }
        });
        edWritecomment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action repeats the send-button logic from onClick: first a
                // login check, then an empty-text check, then the progress dialog and sendComment.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
                        ToastUtils.shortToast(context,"登录之后才能评论！");
                        startActivity(LoginNewActivity.class);
                    } else {
                        String content = edWritecomment.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.shortToast(context,"请输入评论的内容！");
                        } else {
                            showDialog();
                            sendComment(content);
                        }
                    }
                }
                // Returning false marks the action as not consumed, so the editor still applies
                // its default handling.
                return false;
            }
        });
    }

    //初始化监听事件
    private void initData() {
        ExitApplication.getInstance().addActivity(this);
        thirdShare();
        // Each of these views routes its clicks to onClick through this activity.
        lvSearch.setOnClickListener(this);
        //显示右边的图片
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setBackgroundResource(R.mipmap.ic_more);
        lvSeecontent.setOnClickListener(this);
        lvShare.setOnClickListener(this);
        lvCollection.setOnClickListener(this);
        lvWritecomment.setOnClickListener(this);
        tvSendcomment.setOnClickListener(this);

        lvShareQQ.setOnClickListener(this);
        lvShareweibo.setOnClickListener(this);
        lvSharewechat.setOnClickListener(this);
        lvBack.setOnClickListener(this);
        rvTitle.setOnClickListener(this);
        // Writes empty strings under these keys, so any code that reads them sees empty values
        // until they are written again.
        PrefUtils.putString("url", "", context);
        PrefUtils.putString("aid", "", context);
        PrefUtils.putString("favid", "", context);
        PrefUtils.putString("title", "", context);
        PrefUtils.putString("pic", "", context);
    }

    /**
     * Creates the three clients used later: api in toWXShare, mWeiboShareAPI in shareToSina and
     * for result handling, and mTencent in shareToQQZone and onActivityResult.
     */
    private void thirdShare() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Share flows that hand off to another app leave the progress dialog open. It is closed
        // here when the user comes back.
        hideDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the Weibo client returns to this running activity, its result arrives as a new
        // intent and is passed on so onResponse receives it.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    @Bind(R.id.webView1)
    FrameLayout webView1;

    private  void showWebView(){
        //根据url显示网页
        Intent intent = getIntent();
        // The same address is fetched by getHtml on a worker thread and also loaded into the
        // WebView.
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            getHtml(url);
        }
        aid = intent.getStringExtra("aid");
        favid = intent.getStringExtra("favid");
        title = intent.getStringExtra("title");
        pic = intent.getStringExtra("pic");
        shareUrl = intent.getStringExtra("shareUrl");
        summary = intent.getStringExtra("summary");
        Log.d("DevLog","summary=="+summary);
        intent.getBooleanExtra("collect", false);
        // Defaults to false when the extra is missing.
        is_popCollection = intent.getBooleanExtra("iscollect", false);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebView());
        // A favid from the intent means the article is already a favourite, so the pressed icon is
        // shown at once. getFavorite may overwrite this later.
        if (!TextUtils.isEmpty(favid)) {
            if (imgPress != null && imgUnpress != null) {
                imgPress.setVisibility(View.VISIBLE);
                imgUnpress.setVisibility(View.GONE);
            }
        }
        // The related-reading fragment is keyed by aid and placed in the lv_addcorrelationread
        // container.
        ArticleDetailFragment articleContentFragment = ArticleDetailFragment.newInstance(aid);
        getSupportFragmentManager().beginTransaction().add(R.id.lv_addcorrelationread, articleContentFragment).commit();
    }

    public void getHtml(final String url) {
        // The request runs off the main thread; whatever the response does is handled inside
        // VolleryUtils.doGet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare() gives this worker thread its own message queue. Volley answers on the
                // main thread, so the looper is quit at once: loop() returns and the thread ends.
                Looper.prepare();
                VolleryUtils.doGet(url,context);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Built in initView with this activity as listener; flingHeight is a tenth of the screen
     * height.
     */
    private GestureDetector mGestureDetector;
    private float flingHeight;

    /**
     * Like the other gesture callbacks below, this returns false or does nothing, so no gesture is
     * consumed here.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    private float flingspeed = 10;

    /**
     * Returning false leaves a fling to any other handler.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Receives the part of the window not covered by the keyboard or system bars.
            Rect r = new Rect();
            rlMain.getWindowVisibleDisplayFrame(r);
            // Threshold in pixels for how much covered height, beyond the status bar, counts as an
            // open keyboard.
            int result = 150;
            int statusBarHeight=ScreenUtils.getStatusBarHeight(context);
            int screenHeight = rlMain.getRootView().getHeight();
            //屏幕高度减去可见区域高度，即被键盘遮挡的高度
            int diffHeight = screenHeight - (r.bottom - r.top);
            // Example: root height 1920, frame 72 to 1100, status bar 72. The covered height is
            // 1920 - 1028 = 892, and 892 - 72 = 820 is above 150. So the keyboard counts as open:
            // the see-comments, favourite and share items hide and the send button shows. When the
            // frame grows back to 72 to 1920, 1920 - 1848 - 72 = 0 is below 150, and the bar is
            // restored.
            if (ShowKeyboard) {
                if (diffHeight - statusBarHeight < result) {
                    ShowKeyboard = false;
                    lvSeecontent.setVisibility(View.VISIBLE);
                    lvCollection.setVisibility(View.VISIBLE);
                    lvShare.setVisibility(View.VISIBLE);
                    tvSendcomment.setVisibility(View.GONE);
                }
            } else {
                if (diffHeight - statusBarHeight > result) {
                    ShowKeyboard = true;
                    lvSeecontent.setVisibility(View.GONE);
                    lvCollection.setVisibility(View.GONE);
                    lvShare.setVisibility(View.GONE);
                    tvSendcomment.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The base activity's click handling runs before the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rv_title://连续点击标题栏两次时回到顶部
                if (!isExit) {
                    isExit = true;
                    // The task runs on the Timer's own thread two seconds later and clears the
                    // flag. Each first tap creates a fresh Timer.
                    TimerTask task = new TimerTask() {
                        public void run() {
                            isExit = false;
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 2000);
                } else {
                    // FOCUS_UP makes fullScroll jump to the top of the scroll view.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;
            case R.id.tv_sendcomment:
                // Without a stored uid, the user gets a toast and the login screen instead of a
                // request.
                if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    ToastUtils.shortToast(this,"登录之后才能评论！");
                    startActivity(LoginNewActivity.class);
                } else {
                    String content = edWritecomment.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.shortToast(this,"请输入评论的内容！");
                    } else {
                        showDialog();
                        sendComment(content);
                    }
                }
                break;
            case R.id.lv_seecontent://查看评论内容的列表
                Intent intent1 = new Intent(this, ArticleCommentActivity.class);
                intent1.putExtra("aid", aid);
                startActivity(intent1);
                break;
            case R.id.lv_collection://收藏该文章
                if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    startActivity(LoginNewActivity.class);
                } else {
                    // A non-empty favid means the article is already a favourite, so the click
                    // removes it. Otherwise it adds it.
                    if (!TextUtils.isEmpty(favid)) {
                        showDialog();
                        setDisCollection();
                    } else {
                        showDialog();
                        setCollection();
                    }
                }
                break;
            case R.id.lv_share://分享,显示分享的视图
                DialogUtils.showShareDialog(this);
                break;
            case R.id.lv_search:
                if (pop_add != null && pop_add.isShowing()) {
                    pop_add.dismiss();
                } else {
                    showPop(v);
                }
                break;
            // The share buttons on the bar show a progress dialog first. The share-dialog items
            // further down dismiss that dialog instead.
            case R.id.lv_sharewechat:
                showDialog();
                // share must be set before toWXShare, because the final send reads it to choose
                // between chat and timeline.
                share = false;
                toWXShare(pic, true, false);
                break;
            case R.id.lv_shareQQ:
                showDialog();
                shareToQQZone();
                break;
            // Weibo goes through toWXShare with select false. That downloads the thumbnail first
            // and then hands it to shareToSina.
            case R.id.lv_shareweibo:
                showDialog();
                isWeibo = true;
                toWXShare(pic, false, false);
                break;
            case R.id.lv_wechatfrd:
                share = false;
                toWXShare(pic, true, false);
                DialogUtils.dismiss();
                break;
            case R.id.lv_wechatcicle:
                //分享到朋友圈
                share = true;
                toWXShare(pic, true, true);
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
                toWXShare(pic, false, false);
                DialogUtils.dismiss();
                break;
            case R.id.lv_link:
                //复制分享链接
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The link is copied only when shareUrl is present, but the dialog closes either
                // way.
                if (!TextUtils.isEmpty(shareUrl)) {
                    cmb.setText(shareUrl.trim());
                    ToastUtils.longToast(this,"复制连接成功!");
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
     * Posts a comment for aid as the stored user. On success it clears the box and puts the bar
     * back to its no-keyboard state.
     */
    private void sendComment(final String content) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "commentArticle");
        map.put("aid", aid);
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("keyword", content);
        map.put("username", PrefUtils.getString("username", this));
        // Shared parameters from AppConstants are merged before signing so that they are covered
        // by the signature.
        map.putAll(AppConstants.commenMap(context));
        // The signature is computed over every entry added so far. accesstoken is added
        // afterwards, so it is sent but is not part of what it signs.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.news.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // The response and its target type go to getResult, which reports through the
                // callback below.
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        edWritecomment.setText("");
                        tvSendcomment.setVisibility(View.GONE);
                        lvSeecontent.setVisibility(View.VISIBLE);
                        lvCollection.setVisibility(View.VISIBLE);
                        lvShare.setVisibility(View.VISIBLE);
                        lvWritecomment.setVisibility(View.VISIBLE);
                        ToastUtils.shortToast(ArticleDetailActivity.this,"评论发表成功！");
                    }

                    // Nothing happens on a failure code here; the dialog was already closed when
                    // the response arrived.
                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog closes and the typed text stays in the box.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    class MyWebView extends WebViewClient {
        /**
         * Reused for every image tap and cleared each time, so the viewer only ever receives one
         * image.
         */
        private ArrayList<String> imgList = new ArrayList();
        private ArrayList<ImageInfo> imgImageInfos = new ArrayList();
        @Override
        public void onPageFinished(WebView view, String url) {
            // The bottom bar and related reading appear only once the page has finished. The null
            // checks cover a callback that arrives after unbind has cleared the fields.
            if (lvBottom != null) {
                lvBottom.setVisibility(View.VISIBLE);
            }
            if (lvCorrelationread != null) {
                lvCorrelationread.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL returns true below, so the WebView never navigates by itself. Only URLs
            // containing one of the two markers lead to any action.
            if (url.contains("ngbjimage")) {
                //点击图片时查看大图
                int urlLen = url.trim().length();
                // Drops the first nine characters, the length of ngbjimage. So ngbjimage<address>
                // yields <address>, and the trimmed length as end index cuts off trailing
                // whitespace.
                String urlImg = url.substring(9,urlLen);
                imgList.clear();
                imgImageInfos.clear();
                Bundle bundle = new Bundle();
                imgList.add(urlImg);
                // Opens the image viewer at position 0 over the whole content area. Because it is
                // added to the back stack, Back returns to the article.
                bundle.putParcelable("info", null);
                bundle.putStringArrayList("imgs", imgList);
                bundle.putInt("position", 0);
                bundle.putParcelableArrayList("infos", imgImageInfos);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content,
                                ViewPagerFragment.getInstance(bundle),
                                "ViewPagerFragment").addToBackStack(null).commit();
            } else if (url.contains("ngbjlink")) {
                //点击链接加载出单个的文档
                int urlLen = url.trim().length();
                // Eight is the length of ngbjlink, so ngbjlink<address> opens <address> in
                // H5Activity.
                String url_web = url.substring(8,urlLen);
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", url_web);
                startActivity(intent);
            }
            return true;
        }
    }

    /**
     * Builds a new popup with share and report entries, anchored under v. The window is dimmed
     * while the popup is shown.
     */
    private void showPop(View v) {
        View view_pop = LayoutInflater.from(this).inflate(R.layout.pop_more, null, false);
        pop_add = new PopupWindow(view_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rv_share = (RelativeLayout) view_pop.findViewById(R.id.rv_share);
        RelativeLayout rv_report = (RelativeLayout) view_pop.findViewById(R.id.rv_report);
        rv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_add.isShowing()) {
                    pop_add.dismiss();
                }
                DialogUtils.showShareDialog(ArticleDetailActivity.this);
            }
        });
        rv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_add.isShowing()) {
                    pop_add.dismiss();
                }
                ToastUtils.shortToast(ArticleDetailActivity.this,"举报成功！");
            }
        });
        pop_add.setAnimationStyle(R.style.PopupAnimation);
        pop_add.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pop_add.setFocusable(true);
        pop_add.setOutsideTouchable(true);
        // A background drawable combined with the focusable and outside-touchable settings lets a
        // touch outside the popup close it. Closing triggers the dismiss listener, which restores
        // the window alpha.
        pop_add.setBackgroundDrawable(new BitmapDrawable());
        view_pop.setFocusableInTouchMode(true);
        // Dims the window to half while the popup is up. onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        // Drops the popup 5 px below the anchor view.
        pop_add.showAsDropDown(v, 0, 5);
    }

    /**
     * Posts a delete-favourite request without uid or favid. On success it shows the unpressed
     * icon and clears is_popCollection; on error it shows the pressed icon and sets the flag.
     * favid is left untouched in both cases.
     */
    private void deleteCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.news.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                if (imgPress != null && imgUnpress != null) {
                    imgUnpress.setVisibility(View.VISIBLE);
                    imgPress.setVisibility(View.GONE);
                }
                is_popCollection = false;
                ToastUtils.shortToast(ArticleDetailActivity.this,"取消收藏！");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                if (imgPress != null && imgUnpress != null) {
                    imgUnpress.setVisibility(View.GONE);
                    imgPress.setVisibility(View.VISIBLE);
                }
                is_popCollection = true;
                ToastUtils.shortToast(ArticleDetailActivity.this,"取消收藏失败，请重试！");
            }
        }, AppConstants.connec_param(map));
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes only the window's alpha attribute and reapplies the attributes so the change
        // takes effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Adds the article to the user's favourites by sending the article id as id with idtype aid.
     * On success it stores the returned favid so the next click removes it.
     */
    private void setCollection() {

        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "addfavorite");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("idtype", "aid");
        map.put("id", aid);
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        Log.d("DevLog","收藏的参数map=="+map.keySet());
        VolleryUtils.postBody("http://www.news.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.d("DevLog","收藏成功response=="+response);
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // favid is taken from the first list item. With null data or an empty
                        // list, the icons and favid stay as they were, but the success toast still
                        // shows.
                        if (data != null && data.getList().size() > 0) {
                            //获取自己返回的favid
                            favid = data.getList().get(0).getFavid();

                            if (imgPress != null && imgUnpress != null) {
                                imgPress.setVisibility(View.VISIBLE);
                                imgUnpress.setVisibility(View.GONE);
                            }
                        }
                        ToastUtils.shortToast(ArticleDetailActivity.this,"收藏成功！");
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

    //取消收藏文章
    private void setDisCollection() {
        // Removes the favourite identified by the current favid. Success clears favid so the next
        // click adds the article again.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("favid", favid);
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.news.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                Log.d("DevLog","取消收藏成功response=="+response);
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        ToastUtils.shortToast(ArticleDetailActivity.this,"收藏已取消！");
                        if (imgPress != null && imgUnpress != null) {
                            imgUnpress.setVisibility(View.VISIBLE);
                            imgPress.setVisibility(View.GONE);
                        }
                        // Clearing favid makes onClick choose setCollection next time.
                        favid = null;
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error favid is kept, so another click retries the removal.
                hideDialog();
                ToastUtils.shortToast(ArticleDetailActivity.this,"取消收藏失败，请重试！");
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 获取用户收藏的文章列表，
     */
    private void getFavorite() {
        // Fetches the user's whole favourites list and sets the icon state and favid from whether
        // aid appears in it.
        Map<String, String> map = new HashMap<>();
        map.put("act", "getfavorite");
        map.put("mod", "article");
        map.put("uid", PrefUtils.getString("uid", this));
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.news.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        if (data != null && data.getList().size() > 0) {
                            //当文章列表中包含这个文章时，
                            for (int i = 0; i < data.getList().size(); i++) {
                                if (data.getList().get(i).getId().equals(aid)) {
                                    if (imgPress != null && imgUnpress != null) {
                                        imgPress.setVisibility(View.VISIBLE);
                                        imgUnpress.setVisibility(View.GONE);
                                    }
                                    //获取当前文章的这个文章的id
                                    favid = data.getList().get(i).getFavid();
                                    break;
                                } else {
                                    if (imgPress != null && imgUnpress != null) {
                                        imgPress.setVisibility(View.GONE);
                                        imgUnpress.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // A null or empty list means the article is not a favourite, so the
                            // unpressed icon is shown.
                            if (imgPress != null && imgUnpress != null) {
                                imgPress.setVisibility(View.GONE);
                                imgUnpress.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            // Errors are ignored and no dialog was opened for this call, so the icons keep the
            // state showWebView set.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AppConstants.connec_param(map));
    }
    private boolean isWeibo;
    //发送到微信
    public void toWXShare(Bitmap bitmap, boolean quan) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (quan) {
            msg.title = title;
        } else {
            msg.title = title;
            msg.description = summary;
        }
        // Without a downloaded bitmap, the app logo from resources becomes the thumbnail.
        if (bitmap == null) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
            msg.setThumbImage(thumb);
        } else {
            msg.setThumbImage(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Util.buildTransaction("webpage");
        req.message = msg;
        // The scene comes from the share field, not from quan: true targets the timeline and false
        // a chat session.
        req.scene = share ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Created in thirdShare. onCreate and onNewIntent also use it to deliver share results.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;

    // 传递到朋友圈
    private boolean share;
    // 发送到新浪微博
    private void shareToSina(Bitmap bitmap) {
        // When checkEnvironment reports false, nothing is sent and no toast is shown.
        if (mWeiboShareAPI.checkEnvironment(true)) {
            // The app is registered with the Weibo client before anything is sent.
            mWeiboShareAPI.registerApp();
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                // Below a supported API level of 10351, a toast reports that the client is not
                // supported and nothing is sent.
                if (supportApi >= 10351) {
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.mediaObject = getWebpageObj(bitmap);
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as this request's transaction
                    // string.
                    request.transaction = String.valueOf(System
                            .currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                } else {
                    ToastUtils.shortToast(ArticleDetailActivity.this,"客户端不支持");
                }
            } else {
                Toast.makeText(
                        ArticleDetailActivity.this,
                        "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Wraps the share data as a Weibo web page with a fresh GUID, using the downloaded bitmap as
     * the thumbnail and shareUrl as the target.
     */
    private WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;

        return mediaObject;
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Error codes 0, 1 and 2 each map to a long toast; any other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(ArticleDetailActivity.this, "分享成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case 1:
                Toast.makeText(ArticleDetailActivity.this, "分享失败", Toast.LENGTH_LONG)
                        .show();
                break;
            case 2:
                Toast.makeText(ArticleDetailActivity.this, "取消分享", Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }

    /**
     * Shares to QQ using pic as an image address rather than a downloaded bitmap. The outcome
     * arrives in BaseUiListener.
     */
    private void shareToQQZone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", pic);
        params.putInt("cflag", 0);
        mTencent.shareToQQ(ArticleDetailActivity.this, params, new BaseUiListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to mTencent so the QQ SDK can finish the share and call
        // BaseUiListener. The null check covers a result that arrives before thirdShare has run.
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Downloads pic as a 150 by 150 centre-cropped bitmap. select true sends it to WeChat and
     * false to Weibo. The success paths leave the progress dialog open until onResume, while a
     * null bitmap, an error or an empty pic closes it.
     */
    public void toWXShare(String pic, final boolean select,final boolean quan) {
        if (!TextUtils.isEmpty(pic)) {
            VolleryUtils.getImage(pic, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                       Bitmap shareImgBitmap = response;
                        if (select) {
                            toWXShare(shareImgBitmap, quan);
                        } else {
                            shareToSina(shareImgBitmap);
                        }
                    } else {
                        hideDialog();
                        ToastUtils.shortToast(context,"解析图片失败！");
                    }
                }
            }, 150, 150, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideDialog();
                }
            });
        } else {
         hideDialog();
         // With an empty pic a toast is shown and neither share is attempted.
         ToastUtils.shortToast(context,"分享的图片不能为空！");
        }
    }

    /**
     * Only logs the QQ share outcome; the screen does not change on completion, error or cancel.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.d("DevLog", "onComplete==" + o.toString());
        }

        @Override
        public void onError(UiError e) {
            Log.d("DevLog", "onError==code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.d("DevLog", "onCancel==");

        }
    }


}

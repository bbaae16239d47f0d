/*
 * Shows one activity's details: a header image, time range, head count, place, title and tag, with
 * the body loaded in an X5 web view, plus share and sign-up actions. initView reads a tid and/or a
 * serialized RecommendArticleList from the intent. Any list is drawn at once by setDatas, and when
 * a tid exists getActivityData fetches fresh data and draws again. articleList, applyUrl and tid
 * are shared by the drawing code, the share sheet and sendApply, which posts a signed sign-up
 * request. MyWebView uses isError to decide whether the page or the retry row is visible.
 */
package elvevel.ui.activity.collage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.webview.WebViewActivity;
import elvevel.ui.base.BaseShareActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.AppLog;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.MyToast;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;
import elvevel.utils.x5web.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailNewActivity extends BaseShareActivity {
    /**
     * Transparent-styled dialog created once in initView; every share sheet reuses it.
     */
    private Dialog dialog;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.img_big)
    ImageView imgBig;
    @Bind(R.id.img_1)
    ImageView img1;
    @Bind(R.id.tv_activitytime)
    TextView tvActivitytime;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.webView)
    X5WebView webView;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.btn_apply)
    TextView btnApply;
    /**
     * Sent with both the fetch and the sign-up. It comes from the intent or, failing that, from
     * the intent's articleList, and stays null if neither supplies it.
     */
    private String tid;
    private IWeiboShareAPI mWeiboShareAPI;
    private boolean share;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rl_num)
    RelativeLayout rlNum;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * Data currently on screen. The first fetched item replaces it, and the share options and the
     * sign-up fallback read it at click time.
     */
    private RecommendArticleList articleList;
    /**
     * Offline sign-up link. When it is non-empty, any sign-up reply other than 200 opens that
     * page.
     */
    private String applyUrl;
    @Bind(R.id.lv_loadrefresh)
    LinearLayout lvLoadrefresh;
    /**
     * Set by onReceivedError and cleared only by the retry click, so onPageFinished keeps the
     * retry row up after a failed load.
     */
    private boolean isError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activitydetailnew;
    }

    @Override
    public void initView() {
        tid = getIntent().getStringExtra("tid");
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        articleList = (RecommendArticleList) getIntent().getSerializableExtra("articleList");
        // With a tid, the fetch is asynchronous, so any articleList from the intent is still shown
        // first below and replaced when the response arrives. Without a tid, the tid is taken
        // from the intent's articleList so sendApply can use it.
        if (!TextUtils.isEmpty(tid)) {//如果有tid过来就先走网络获取数据
            getActivityData();
        } else {
            if (articleList != null) {
                tid = articleList.getTid();
            }
        }
        if (articleList != null) {
            setDatas(articleList);
            // applyUrl is set here from the intent's articleList, and again from the fetched one
            // in getActivityData.
            applyUrl = articleList.getOfflineapplylink();
        }
        // All three clicks go to this activity's onClick, which switches on the view id.
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        btnApply.setOnClickListener(this);

        // onNewIntent, the Weibo share option and shareToSina all use this API object.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo sends the share result back as a new intent; passing it here with this activity as
        // the handler delivers the outcome.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Draws one article into the bound views and sets a new retry listener. It runs once for
     * intent data and again after a successful fetch. A row hidden by one call stays hidden on the
     * next, because no branch sets it back to VISIBLE.
     */
    private void setDatas(final RecommendArticleList articleList) {
        // With no picture URL the load is skipped, so any image already shown stays.
        if (imgBig != null && !TextUtils.isEmpty(articleList.getPic())) {
            Picasso.with(this).load(articleList.getPic()).into(imgBig);
        }
        // Start and end timestamps go through two different formatters, joined by a hyphen.
        tvActivitytime.setText(TimestampUtils.timestamp2DateTime(articleList.getStarttimefrom()) +
                "-" + TimestampUtils.timestamp2DateTimes(articleList.getStarttimeto()));
        // The participant row shows only for a positive number; a null, empty, non-numeric, zero
        // or negative value hides it.
        if (articleList.getNumber() != null && articleList.getNumber().matches("\\d{1,9}") && Integer.parseInt(articleList.getNumber()) > 0) {
            tvNum.setText(articleList.getNumber());
        } else {
            rlNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(articleList.getPlace())) {
            tvType.setText(articleList.getPlace());
        } else {
            rlAddress.setVisibility(View.GONE);
        }

        // The message field is loaded as a URL; the client that watches for errors is attached
        // right after this call.
        webView.loadUrl(articleList.getMessage());
        webView.setWebViewClient(new MyWebView());
        tvFlag.setText(articleList.getTag());
        tvTag.setText(articleList.getSubject());
        // Status "4" turns the apply button into a disabled "ended" label in its own colour; other
        // statuses leave the button as it is.
        if(articleList.getStatus().equals("4")){
            btnApply.setText("已结束");
            btnApply.setTextColor(getResources().getColor(R.color.activity_over));
            btnApply.setEnabled(false);
        }
        // Retry shows the loading dialog, clears isError so onPageFinished can show the page
        // again, then reloads the same message URL.
        lvLoadrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();
                isError = false;
                webView.loadUrl(articleList.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; then the click is matched by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_apply:
                // Sign-up needs a stored uid. Without one, the login screen opens and a toast says
                // login is required. With one, an analytics event is logged before the request.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    MobclickAgent.onEvent(this, "applay");
                    sendApply();
                } else {
                    Intent intent = new Intent(this, LoginNewActivity.class);
                    startActivity(intent);
                    MyToast.makeText("登录之后才能报名!");
                }
                break;
            case R.id.img_share:

                showShareDialog();
                break;
        }
    }

    /**
     * Builds a new share sheet on every call and shows it through dialog_Setting using the shared
     * dialog. Each option reads articleList when clicked, so it shares whatever data is current at
     * that moment.
     */
    public void showShareDialog() {
        View layout_share = LayoutInflater.from(this).inflate(R.layout.layout_newshare, null);
        LinearLayout lvWechatfrd = (LinearLayout) layout_share.findViewById(R.id.lv_wechatfrd);
        LinearLayout lvQq = (LinearLayout) layout_share.findViewById(R.id.lv_qq);
        LinearLayout lvWeibo = (LinearLayout) layout_share.findViewById(R.id.lv_weibo);
        LinearLayout lvWechatcicle = (LinearLayout) layout_share.findViewById(R.id.lv_wechatcicle);
        LinearLayout lvDimiss = (LinearLayout) layout_share.findViewById(R.id.lv_dimiss);
        // The two WeChat options differ only in the third argument to toWxOrWeiboShare. Both close
        // the sheet only when there is data to share.
        lvWechatfrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share = true;
                if (articleList != null) {
                    toWxOrWeiboShare(articleList.getPic(), true, false, articleList.getShareurl(), articleList.getSubject(), articleList.getSummary());
                    dialog.dismiss();
                }
            }
        });
        lvWechatcicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share = true;
                if (articleList != null) {
                    toWxOrWeiboShare(articleList.getPic(), true, true, articleList.getShareurl(), articleList.getSubject(), articleList.getSummary());
                    dialog.dismiss();
                }
            }
        });
        // The QQ and Weibo options close the sheet even when there is nothing to share.
        lvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleList != null) {
                    shareToQQZone(articleList.getSubject(), articleList.getSummary(), articleList.getShareurl(), articleList.getPic());
                }
                dialog.dismiss();
            }
        });
        lvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleList != null) {
                    // The app is registered with Weibo on every Weibo click, before the share
                    // starts.
                    mWeiboShareAPI.registerApp();
                    shareToWeibo(articleList.getPic(), articleList.getShareurl(), articleList.getSubject(), articleList.getSummary());
                }
                dialog.dismiss();
            }
        });
        lvDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_Setting(this, layout_share, dialog);
    }

    /**
     * Posts the mod/act/tid request with the common parameters and redraws the screen with the
     * first item returned.
     */
    private void getActivityData() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "activity");
        map.put("act", "getactivity");
        map.put("tid", tid);
        map.putAll(AppConstants.commenMap(this));
        // The signature covers every parameter put before this line. accesstoken therefore goes in
        // after it, and any new parameter must be added before it.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AndyOn", "活动的数据response==" + response);
                JsonDataUtils.getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // A null result or an empty list leaves the intent's data on screen.
                        // Failure codes and network errors are ignored in the same way.
                        if (data != null && data.getList().size() > 0) {
                            articleList = data.getList().get(0);
                            applyUrl = articleList.getOfflineapplylink();
                            setDatas(data.getList().get(0));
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
     * Posts a form-free sign-up for tid as the stored user, signed the same way as
     * getActivityData.
     */
    private void sendApply() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "activity");
        map.put("act", "applyactwithoutform");
        map.put("tid", tid);
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("username", PrefUtils.getString("username", this));

        map.putAll(AppConstants.commenMap(this));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("return_code");
                    // Reply handling: 200 shows a success toast. Any other code opens the offline
                    // sign-up page when applyUrl is set. With no applyUrl, only 3004 gets a
                    // "cannot sign up twice" toast, and other codes show nothing.
                    if (code.equals("200")) {
                        MyToast.makeText("报名成功");
                    } else if (!TextUtils.isEmpty(applyUrl)) {
                        Intent intent = new Intent(ActivityDetailNewActivity.this, CommentsWebViewActivity.class);
                        // The URL is read from articleList; applyUrl is always set from the same
                        // item, so both hold the same link.
                        intent.putExtra("url", articleList.getOfflineapplylink());
                        startActivity(intent);
                    } else if (code.equals("3004") && TextUtils.isEmpty(applyUrl)) {
                        MyToast.makeText("不能重复报名!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Fetches the picture as a 150x150 center-cropped bitmap for the thumbnail, then passes it to
     * shareToSina. An empty picture URL or a null bitmap shows a toast instead, and a load error
     * does nothing.
     */
    public void shareToWeibo(String pic, final String shareUrl, final String title, final String summary) {

        if (!TextUtils.isEmpty(pic)) {
            VolleryUtils.getImage(pic, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (response != null) {
                        shareToSina(response, title, summary, shareUrl);
                    } else {
                        MyToast.makeText("解析图片失败！");
                    }
                }
            }, 150, 150, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } else {
            MyToast.makeText("分享的图片不能为空！");
        }
    }

    /**
     * 分享新浪
     */
    public void shareToSina(Bitmap bitmap, final String title, final String summary, final String shareUrl) {
        // Sends only if the Weibo environment check passes, the app supports the API and its API
        // level is at least 10351; otherwise nothing is sent.
        if (mWeiboShareAPI.checkEnvironment(true)) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                if (supportApi >= 10351) {
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                    weiboMessage.mediaObject = getWebpageObj(bitmap, title, summary, shareUrl);
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                }
            }
        }
        // Runs whether or not a request was sent.
        hideDialog();
    }

    /**
     * Wraps the share in a webpage object with a new GUID as its identifier, the bitmap as its
     * thumbnail and shareUrl as the link to open.
     */
    private WebpageObject getWebpageObj(Bitmap bitmap, String title, String summary, String shareUrl) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;

        // 设置缩略图
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        return mediaObject;
    }

    /**
     * Switches between the page and the retry row, and handles link taps itself.
     */
    class MyWebView extends WebViewClient {
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            webView.setVisibility(View.GONE);
            lvLoadrefresh.setVisibility(View.VISIBLE);
            isError = true;
            AppLog.d("onReceivedError");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            hideDialog();
            AppLog.d("onPageFinished");
            if (!isError) {
                webView.setVisibility(View.VISIBLE);
                lvLoadrefresh.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("ngbjlink")) {
                int urlLen = url.trim().length();
                String url_web = url.substring(8, urlLen);
                Intent intent = new Intent(ActivityDetailNewActivity.this,
                        WebViewActivity.class);
                intent.putExtra("url", url_web);
                startActivity(intent);
            }
            return true;
        }
    }
}

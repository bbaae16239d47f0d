/*
 * Shows one article in a web view and builds the rest of its page natively: category chips, hot
 * comments with nested replies, a related-reading fragment, a favorite toggle, a comment box and a
 * share sheet. initView reads the intent extras, sets the favorite icon, starts the page load and
 * the comment request, and attaches the fragment. Each server call builds a parameter map, signs
 * it with AppConstants.Signatrue, posts it through VolleryUtils and updates the views in its
 * response callback. The fields aid, url, cid, infavorite and isCollection are shared between
 * these callbacks and the click handlers; for example, tapping a comment sets cid, and the next
 * sendComment then replies to it. MyWebView takes over link taps inside the article and opens an
 * image preview or a separate web screen.
 */
package elvevel.ui.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.adapter.ArticleCommentNewAdapter;
import elvevel.ui.base.BaseShareActivity;
import elvevel.ui.callback.CorrelationReaderCallback;
import elvevel.ui.entity.ArticleComment;
import elvevel.ui.entity.ArticleCommentList;
import elvevel.ui.entity.Catarr;
import elvevel.ui.entity.Commentslist;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.fragment.home.CorrelationReaderFragment;
import elvevel.utils.AppConstants;
import elvevel.utils.AppLog;
import elvevel.utils.Constant;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.MyToast;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.ScreenUtils;
import elvevel.utils.StringFormatUtil;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UrlInnerAppSkipUtils;
import elvevel.utils.VolleryUtils;
import elvevel.utils.x5web.X5WebView;
import elvevel.view.FlowLayout;
import elvevel.view.photo.ImageBDInfo;
import elvevel.view.photo.ImageInfo;
import elvevel.view.photo.PreviewImage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members that are not declared here: noNetWork, showDialog, hideDialog,
 * hideInput, toWxOrWeiboShare, shareToQQZone, and the getLayoutId, initView and setListener hooks
 * this class overrides.
 */
public class ArticleDetailActivity extends BaseShareActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_like)
    ImageView imgLike;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.webView_x5)
    X5WebView webViewX5;
    @Bind(R.id.ed_comment)
    EditText edComment;
    @Bind(R.id.cardview)
    CardView cardview;
    @Bind(R.id.lv_progress)
    LinearLayout lvProgress;
    @Bind(R.id.lv_comment)
    LinearLayout lvComment;
    @Bind(R.id.fl_flowlayout)
    FlowLayout flFlowlayout;
    @Bind(R.id.flow_padding)
    LinearLayout flowPadding;
    @Bind(R.id.tv_repley)
    TextView tvRepley;
    @Bind(R.id.tv_nocomment)
    TextView tvNocomment;
    @Bind(com.mylibrary.R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.lv_correlationread)
    LinearLayout lvCorrelationread;
    @Bind(R.id.rl_classfy)
    RelativeLayout rlClassfy;
    @Bind(R.id.lv_nodata)
    LinearLayout lvNodata;
    @Bind(R.id.tv_load)
    TextView tvLoad;
    @Bind(R.id.rl_recom)
    RelativeLayout rlRecom;
    @Bind(R.id.rl_article)
    RelativeLayout rlArticle;
    @Bind(R.id.img_top)
    ImageView imgTop;
    /**
     * Set the first time the page passes 70 percent progress, so the progress panel is hidden and
     * the view is scrolled to the top only once. Nothing in this class sets it back to false.
     */
    boolean isLoad = false;
    /**
     * Loop counter that addArticleClassify writes. The chip click handlers read their index from
     * the chip's view id, not from this field.
     */
    int i = 0;
    /**
     * cid is the id of the comment being replied to, and null means a new top-level comment. pic,
     * shareUrl, summary and title feed the share sheet, and getOtherData can replace them.
     */
    private String pic, shareUrl, summary, title, aid, url, cid;
    /**
     * Holds the top-level comment item inflated most recently by addComment; each loop pass
     * overwrites it.
     */
    View view = null;
    private List<Catarr> catarr;
    private Context context;
    /**
     * collection, isBanner, askurl, other and search come from intent extras and decide which
     * favorite and data requests run. isCollection records what the like icon currently shows and
     * decides whether a tap adds or removes the favorite.
     */
    private boolean isBanner, collection, other, search, askurl, isCollection;
    /**
     * Points at the shared Constant.recommendArticleList object. setCollection and
     * deleteCollection write its favorite flag back into that object when the aid matches.
     */
    private RecommendArticleList recommendArticleList;
    /**
     * The value "1" marks the article as favorited. It is set from the intent, from the
     * isMyCollection answer and by the add callback, and the remove callback sets it to null.
     */
    private String infavorite;
    /**
     * Counts delete-key events while the comment box is empty and the reply label is visible; see
     * dispatchKeyEvent.
     */
    private int count;
    /**
     * Article passed as a serialized extra. When present, its url takes precedence over the plain
     * url extra.
     */
    private RecommendArticleList recommend;
    /**
     * Share sheet created by dialog_Setting; every handler in the sheet dismisses it.
     */
    private Dialog dialog_bus;
    private boolean share;
    private ArticleCommentNewAdapter newAdapter;
    private IWXAPI apis = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    private IWeiboShareAPI mWeiboShareAPI;


    @Override
    public int getLayoutId() {
        // Sets the keyboard mode before returning the layout. Adjust-resize lets the window shrink
        // so the comment bar stays above the keyboard, and state-hidden keeps the keyboard closed
        // when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_articledetailnew;
    }

    @Override
    public void initView() {
        context = this;
        // When noNetWork reports true, the no-data panel replaces the article and the comment bar.
        if (noNetWork(context)) {
            lvNodata.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
        }
        // aid identifies the article in every request below; if the extra is missing it stays
        // null.
        aid = getIntent().getStringExtra("aid");
        pic = getIntent().getStringExtra("pic");
        shareUrl = getIntent().getStringExtra("shareUrl");
        summary = getIntent().getStringExtra("summary");
        title = getIntent().getStringExtra("title");
        askurl = getIntent().getBooleanExtra("askurl", false);
        infavorite = getIntent().getStringExtra("infavorite");
        collection = getIntent().getBooleanExtra("collection", false);
        // The icon is decided in steps: the collection extra marks it favorited, and then a shared
        // list item flagged "1" does the same. It is reset to unfavorited only when neither holds.
        // For example, collection false and a flag of "0" give detail_like and isCollection false.
        if (collection) {
            imgLike.setBackgroundResource(R.mipmap.detail_like_press);
            isCollection = true;
        }
        recommendArticleList = Constant.recommendArticleList;
        if (recommendArticleList != null && recommendArticleList.getInfavorite() != null
                && recommendArticleList.getInfavorite().equals("1")) {
            imgLike.setBackgroundResource(R.mipmap.detail_like_press);
            isCollection = true;
        } else {
            if (!collection) {
                imgLike.setBackgroundResource(R.mipmap.detail_like);
                isCollection = false;
            }
        }

        // The serialized article's url wins. Otherwise the plain extra is used, and it may be
        // null; getOtherData fills it in later for push and banner openings.
        recommend = (RecommendArticleList) getIntent().getSerializableExtra("recommendArticleList");
        if (recommend != null) {
            url = recommend.getUrl();
        } else {
            url = getIntent().getStringExtra("url");
        }
        // The serialized list is cast without a check. A null list hides the category row and its
        // padding; otherwise the chips are built.
        catarr = (List<Catarr>) getIntent().getSerializableExtra("catarr");
        if (catarr != null) {
            addArticleClassify(catarr);
            flowPadding.setVisibility(View.VISIBLE);
        } else {
            rlClassfy.setVisibility(View.GONE);
            flowPadding.setVisibility(View.GONE);
        }
        isBanner = getIntent().getBooleanExtra("isBanner", false);
        // Comments are requested on every opening. Openings flagged askurl or isBanner also call
        // getOtherData, which fills title, pic, shareUrl, summary and the chips from the server.
        getCommendData(aid);
        if (askurl || isBanner) {
            getOtherData(aid);
        }
        // With no url yet, nothing useful loads here, and getOtherData loads the server's url once
        // it arrives.
        webViewX5.loadUrl(url);
        webViewX5.setWebViewClient(new MyWebView());
        webViewX5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Past 70 percent the article counts as loaded: the progress panel hides, the
                // comment bar appears unless noNetWork reports true, and the scroll view jumps to
                // the top. The null checks skip all of this when the views are no longer bound.
                if (newProgress > 70) {
                    if (!isLoad) {
                        isLoad = true;
                        if (lvProgress != null && cardview != null) {
                            lvProgress.setVisibility(View.GONE);
                            if (!noNetWork(context)) {
                                cardview.setVisibility(View.VISIBLE);
                            }
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    }
                }
            }
        });

        // Related reading is a fragment placed into lv_addcorrelationread, keyed by aid. When it
        // reports no data, the whole recommendation section is hidden, and a report of false
        // leaves the section as it is.
        CorrelationReaderFragment correlationReaderFragment = CorrelationReaderFragment.newInstance(aid);
        getSupportFragmentManager().beginTransaction().replace(R.id.lv_addcorrelationread, correlationReaderFragment).commit();
        correlationReaderFragment.setCorrealationReader(new CorrelationReaderCallback() {
            @Override
            public void noReaderData(boolean isNodata) {
                if (isNodata) {
                    rlRecom.setVisibility(View.GONE);
                }
            }
        });
        // The same Weibo API object serves onNewIntent and shareToSina, so it has to exist before
        // either runs.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        other = getIntent().getBooleanExtra("other", false);
        // For other openings the icon first shows the infavorite extra. When the isMyCollection
        // response arrives, the server's answer replaces that setting.
        if (other) {
            isMyCollection();
            if (infavorite != null && infavorite.equals("1")) {
                imgLike.setBackgroundResource(R.mipmap.detail_like_press);
                isCollection = true;
            } else {
                imgLike.setBackgroundResource(R.mipmap.detail_like);
                isCollection = false;
            }
        }
        search = getIntent().getBooleanExtra("search", false);
        // Search openings only ask the server, and the icon keeps the state set above until the
        // answer comes.
        if (search) {
            isMyCollection();
        }
    }

    @Override
    public void setListener() {
        // Clicks on these five views go to the onClick override below.
        super.setListener();
        tvLoad.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgTop.setOnClickListener(this);
        edComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action is handled. A logged-out user is sent to login
                // first, and a blank trimmed text only gets a toast. Otherwise the loading dialog
                // shows and sendComment posts the text, as a reply when cid is set. Returning
                // false leaves the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = edComment.getText().toString().trim();
                    if (TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
                        MyToast.makeText("登录之后才能评论！");
                        Intent intent = new Intent(ArticleDetailActivity.this, LoginNewActivity.class);
                        startActivity(intent);
                    } else {
                        if (TextUtils.isEmpty(content)) {
                            MyToast.makeText("请输入评论的内容");
                        } else {
                            showDialog();
                            sendComment(content);
                        }
                    }
                }
                return false;
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo share results come back to this activity as a new intent, and the SDK reads them
        // with this activity passed as the receiver of the result.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Requests the push article for aid with act getpusharticle. Only the first entry of the list
     * is used. An empty list, a failed parse or a network error changes nothing, and hideDialog
     * runs on any response.
     */
    private void getOtherData(String aid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "getpusharticle");
        maps.put("aid", aid);
        maps.put("verid", "01000000");
        // Common parameters are merged before signing. accesstoken is added only after Signatrue
        // has computed it, so the signature covers every entry except the token itself; the other
        // request methods keep the same order.
        maps.putAll(AppConstants.commenMap(context));
        String sign = AppConstants.Signatrue(maps);
        maps.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideDialog();
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle recommendArticle) {
                        if (recommendArticle != null && recommendArticle.getList().size() > 0) {
                            title = recommendArticle.getList().get(0).getTitle();
                            pic = recommendArticle.getList().get(0).getPic();
                            // Only an empty url is replaced, so a url passed in the intent keeps
                            // precedence over the server's.
                            if (TextUtils.isEmpty(url)) {
                                url = recommendArticle.getList().get(0).getUrl();
                                webViewX5.loadUrl(url);
                            }
                            shareUrl = recommendArticle.getList().get(0).getShareurl();
                            summary = recommendArticle.getList().get(0).getSummary();
                            if (recommendArticle.getList().get(0).getCatarr() != null) {
                                addArticleClassify(recommendArticle.getList().get(0).getCatarr());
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
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(maps));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so the hint changes once the user comes
        // back from LoginNewActivity logged in. Both branches use the same hint colour.
        if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
            edComment.setHint("登录后参与评论");
            edComment.setHintTextColor(getResources().getColor(R.color.line));
        } else {
            edComment.setHint("说点什么吧");
            edComment.setHintTextColor(getResources().getColor(R.color.line));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Clears the reply target label when delete is pressed with an empty box. Every press
        // arrives here twice, once as a down event and once as an up event, so with count at 0 one
        // full press takes it to 2, hides the label and resets the counter. cid is left as it is.
        String ed = edComment.getText().toString().trim();
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (tvRepley.getVisibility() == View.VISIBLE) {
                if (ed.length() == 0) {
                    count++;
                    if (count == 2) {
                        tvRepley.setText("");
                        tvRepley.setVisibility(View.GONE);
                        count = 0;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds one chip per category in the order of data. All chips share one LayoutParams object
     * with a margin of 5 dp converted to pixels on every side.
     */
    private void addArticleClassify(final List<Catarr> data) {
        rlClassfy.setVisibility(View.VISIBLE);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        int padding = ScreenUtils.dip2px(this, 5);
        layoutParams.setMargins(padding, padding, padding, padding);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Uses the field i as the counter. Each call replaces the chips already in flFlowlayout.
        flFlowlayout.removeAllViews();
        for (i = 0; i < data.size(); i++) {
            final TextView text = (TextView) inflater.inflate(
                    R.layout.layout_flagitem, null);
            final String tag = data.get(i).getCatname();
            text.setText(tag);
            // A chip's id is its list position, from 0 to n-1. The click handler maps that id back
            // to data, so a chip opens TagActivity with the catid and catname of the same
            // position.
            text.setId(i);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ArticleDetailActivity.this, TagActivity.class);
                    intent.putExtra("catid", data.get(text.getId()).getCatid());
                    intent.putExtra("catname", data.get(text.getId()).getCatname());
                    startActivity(intent);
                }
            });
            flFlowlayout.addView(text, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click, before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                // The keyboard is hidden before finish so that it does not stay open over the
                // previous screen.
                hideInput();
                finish();
                break;
            case R.id.img_share:

                showShareDialog();

                break;
            case R.id.img_top:
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // A logged-out user is sent to login. For a logged-in user each branch below calls
            // setCollection when isCollection is false and deleteCollection when it is true, so
            // the tap flips whatever the icon currently shows.
            case R.id.img_like:

                if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    Intent intent = new Intent(this, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    if (!other) {
                        if (search) {
                            if (infavorite != null && infavorite.equals("1")) {
                                if (!isCollection) {
                                    setCollection();
                                } else {
                                    deleteCollection();
                                }
                            } else {
                                if (!isCollection) {
                                    setCollection();
                                } else {
                                    deleteCollection();
                                }
                            }
                        } else {
                            if (recommendArticleList != null && recommendArticleList.getInfavorite() != null
                                    && recommendArticleList.getInfavorite().equals("0")) {
                                if (!isCollection) {
                                    setCollection();
                                } else {
                                    deleteCollection();
                                }
                            } else {
                                if (!isCollection) {
                                    setCollection();
                                } else {
                                    deleteCollection();
                                }
                            }
                        }
                    } else {
                        if (infavorite != null && infavorite.equals("1")) {
                            if (!isCollection) {
                                setCollection();
                            } else {
                                deleteCollection();
                            }
                        } else {
                            if (!isCollection) {
                                setCollection();
                            } else {
                                deleteCollection();
                            }
                        }
                    }

                }
                break;
            case R.id.tv_load:
                // Retrying restores the article and the comment bar only when noNetWork reports
                // false; otherwise it shows a toast and the no-data panel stays.
                if (!noNetWork(context)) {
                    lvNodata.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    cardview.setVisibility(View.VISIBLE);
                    // initView runs again in full, including the requests and the related-reading
                    // fragment transaction, which replaces the fragment added before.
                    initView();
                } else {
                    MyToast.makeTextLongTime("检查网络!");
                }
                break;
        }
    }

    /**
     * Adds the article to the user's favorites with idtype aid and id aid. On success it sends the
     * local broadcast com.all.broadcast.LOGIN_ACTION with collections true, shows a toast and
     * marks the icon. A failed parse or a network error leaves the icon unchanged.
     */
    private void setCollection() {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "addfavorite");
        maps.put("uid", PrefUtils.getString("uid", this));
        maps.put("idtype", "aid");
        maps.put("id", aid);
        maps.putAll(AppConstants.commenMap(this));
        String sign = AppConstants.Signatrue(maps);
        maps.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle recommendArticle) {
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("com.all.broadcast.LOGIN_ACTION").putExtra
                                        ("collections", true));
                        MyToast.makeText("已加入学习清单！");
                        // For other openings the state lives in infavorite; for the rest it lives
                        // in the shared list item.
                        if (other) {
                            infavorite = "1";
                            imgLike.setBackgroundResource(R.mipmap.detail_like_press);
                            isCollection = true;
                        } else {
                            // only the list item this page was opened from (none when opened from elsewhere)
                            if (recommendArticleList != null && TextUtils.equals(aid, recommendArticleList.getAid()))
                                recommendArticleList.setInfavorite("1");
                            imgLike.setBackgroundResource(R.mipmap.detail_like_press);
                            isCollection = true;
                        }
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(maps));
    }


    /**
     * Builds the share sheet from layout_newshare and shows it through dialog_Setting, which
     * creates dialog_bus. The handlers run only after the dialog is shown, so dialog_bus is set
     * when they dismiss it. The two WeChat entries differ only in the third argument to
     * toWxOrWeiboShare, and both require isWXAppInstalledAndSupported.
     */
    public void showShareDialog() {
        View layout_share = LayoutInflater.from(this).inflate(R.layout.layout_newshare, null);
        LinearLayout lvWechatfrd = (LinearLayout) layout_share.findViewById(R.id.lv_wechatfrd);
        LinearLayout lvQq = (LinearLayout) layout_share.findViewById(R.id.lv_qq);
        LinearLayout lvWeibo = (LinearLayout) layout_share.findViewById(R.id.lv_weibo);
        LinearLayout lvWechatcicle = (LinearLayout) layout_share.findViewById(R.id.lv_wechatcicle);
        LinearLayout lvDimiss = (LinearLayout) layout_share.findViewById(R.id.lv_dimiss);
        lvWechatfrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isWXAppInstalledAndSupported()) {
                    MyToast.makeText("您的设备没有安装微信!");
                } else {
                    share = true;
                    toWxOrWeiboShare(pic, true, false, shareUrl, title, summary);
                    dialog_bus.dismiss();
                }

            }
        });
        lvWechatcicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isWXAppInstalledAndSupported()) {
                    MyToast.makeText("您的设备没有安装微信!");
                } else {
                    share = true;
                    toWxOrWeiboShare(pic, true, true, shareUrl, title, summary);
                    dialog_bus.dismiss();
                }
            }
        });
        lvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQQZone(title, summary, shareUrl, pic);
                dialog_bus.dismiss();
            }
        });
        lvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Weibo app is registered before each share. The sheet closes at once, while
                // the loading dialog shown here is hidden later by shareToWeibo or shareToSina.
                mWeiboShareAPI.registerApp();
                showDialog();
                shareToWeibo(pic, shareUrl, title, summary);
                dialog_bus.dismiss();
            }
        });
        lvDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_bus.dismiss();
            }
        });
        dialog_Setting(this, layout_share);
    }

    public void shareToWeibo(String pic, final String shareUrl, final String title, final String
            summary) {
        // Every path ends in hideDialog: an empty pic, a download error, a null bitmap, or a
        // bitmap handed on to shareToSina, which hides the dialog itself. The thumbnail is
        // requested at 150 by 150, center-cropped.
        if (!TextUtils.isEmpty(pic)) {
            VolleryUtils.getImage(pic, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (bitmap != null) {
                                shareToSina(bitmap, title, summary, shareUrl);
                            } else {
                                hideDialog();
                                MyToast.makeText("解析图片失败！");
                            }
                        }
                    }, 150, 150, ImageView.ScaleType.CENTER_CROP, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            hideDialog();
                        }
                    });
        } else {
            hideDialog();
            MyToast.makeText("分享的图片不能为空！");
        }
    }

    public void shareToSina(Bitmap bitmap, String title, String summary, String shareUrl) {
        // A message is sent only when checkEnvironment(true) and isWeiboAppSupportAPI both pass
        // and the reported API level is at least 10351. Otherwise nothing is sent and no message
        // is shown, and hideDialog runs in every case.
        if (mWeiboShareAPI.checkEnvironment(true)) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) { // 检查微博客户端环境是否正常
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                // 获取当前微博开放平台版本信息
                if (supportApi >= 10351) {
                    // 调用客户端分享
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.mediaObject = getWebpageObj(bitmap, title, summary, shareUrl);
                    SendMultiMessageToWeiboRequest request = new
                            SendMultiMessageToWeiboRequest();
                    // The transaction id is the current time in milliseconds, so two sends within
                    // the same millisecond would share one id.
                    request.transaction = String
                            .valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                }
            }
        }
        hideDialog();
    }

    private WebpageObject getWebpageObj(Bitmap bitmap, String title, String summary, String
            shareUrl) {
        // Each call makes a fresh GUID for identify and uses the downloaded bitmap as the page
        // thumbnail; actionUrl is the link that opens the article.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        return mediaObject;
    }

    /**
     * Places the sheet at the bottom of the screen: a y equal to the display height pushes the
     * window down, the width fills the screen and the height wraps the content. Each call replaces
     * dialog_bus, so the share handlers always dismiss the newest sheet. The context parameter
     * hides the field of the same name.
     */
    public void dialog_Setting(Context context, View layout_vip) {
        dialog_bus = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog_bus.setContentView(layout_vip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window windows = dialog_bus.getWindow();
        windows.setWindowAnimations(R.style.sharedialogAnim);
        WindowManager.LayoutParams wls = windows.getAttributes();
        wls.x = 0;
        wls.y = getWindowManager().getDefaultDisplay().getHeight();
        wls.width = ViewGroup.LayoutParams.FILL_PARENT;
        wls.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_bus.onWindowAttributesChanged(wls);
        dialog_bus.show();
    }

    /**
     * Posts a comment on aid. When cid is set the post carries it and becomes a reply to that
     * comment; otherwise it is a top-level comment.
     */
    private void sendComment(String content) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "commentCommentwithnewconstruct");
        maps.put("aid", aid);
        if (cid != null) {
            maps.put("cid", cid);
        }
        maps.put("uid", PrefUtils.getString("uid", this));
        maps.put("username", PrefUtils.getString("username", this));
        maps.putAll(AppConstants.commenMap(context));
        String sign = AppConstants.Signatrue(maps);
        // text and accesstoken are put after Signatrue, so only the entries above are signed. The
        // one-argument URLEncoder.encode uses the platform's default charset.
        maps.put("text", URLEncoder.encode(content));
        maps.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideDialog();
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle recommendArticle) {
                        // On success the list and the input box are cleared before reloading.
                        // getCommendData only appends, so skipping this clear would show the old
                        // comments twice.
                        if (lvComment != null && edComment != null) {
                            lvComment.removeAllViews();
                            edComment.setText("");
                        }
                        getCommendData(aid);

                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //回复失败
                hideDialog();
            }
        }, AppConstants.connec_param(maps));
    }

    /**
     * Requests hot comments with their replies for aid. When the total is above 0, addComment
     * appends them and the no-comment text hides; a total of 0 or a null result shows that text
     * instead. The caller must clear lvComment first if old items are on screen. hideDialog runs
     * on every response and on errors.
     */
    private void getCommendData(String aid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "hotcommentwithreply");
        maps.put("aid", aid);
        maps.put("verid", "01000000");
        maps.putAll(AppConstants.commenMap(context));
        String sign = AppConstants.Signatrue(maps);
        maps.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideDialog();
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<ArticleComment>>() {
                }.getType(), new HttpCallback<ArticleComment>() {
                    @Override
                    public void success(ArticleComment articleComment) {
                        // A successful load ends any pending reply target, whether or not the
                        // article has comments.
                        cid = null;
                        if (articleComment != null && articleComment.getTotal() > 0) {
                            addComment(articleComment.getList());
                            if (tvNocomment != null) {
                                tvNocomment.setVisibility(View.GONE);
                            }
                        } else {
                            if (tvNocomment != null) {
                                tvNocomment.setVisibility(View.VISIBLE);

                            }
                        }

                    }

                    @Override
                    public void failed(int code) {

                    }
                });
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
            }
        }, AppConstants.connec_param(maps));
    }

    /**
     * Appends one item per top-level comment to lvComment. It binds the avatar, name, message and
     * time, opens the author's profile on an avatar tap, and sets up a reply on an item tap.
     * Nested replies go into the item's own list through addCommentItem.
     */
    private void addComment(final List<ArticleCommentList> data) {
        for (int i = 0; i < data.size(); i++) {
            final ArticleCommentList commentList = data.get(i);
            view = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout
                    .item_commentview, null);
            LinearLayout lvItem = (LinearLayout) view.findViewById(R.id.lv_item);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id
                    .profile_image);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
            final TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
            LinearLayout lvCommentitem = (LinearLayout) view.findViewById(R.id.lv_commentitem);
            PicassoUtils.getInstance().picassoUrlImg(context, data.get(i).getAvatar(),
                    circleImageView, R.mipmap.ic_articledefault);
            tvName.setText(data.get(i).getUsername());
            tvComment.setText(data.get(i).getMessage());
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.get(i).getDateline()));
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ArticleDetailActivity.this, SeeUserMessageActivity
                            .class);
                    intent.putExtra("uid", commentList.getUid());
                    intent.putExtra("author", commentList.getUsername());
                    intent.putExtra("avatar", commentList.getAvatar());
                    startActivity(intent);
                }
            });
            lvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: for a commenter named Ann the label reads 回复@Ann: with @Ann: in the
                    // action bar colour, and cid becomes that comment's cid, so the next send
                    // replies to it.
                    tvRepley.setVisibility(View.VISIBLE);
                    String wholeStr = "回复@" + tvName.getText().toString() + ":";
                    String colorWord = "@" + tvName.getText().toString() + ":";
                    StringFormatUtil spanStr = new StringFormatUtil(context, wholeStr, colorWord,
                            R.color.actionbar_color).fillColor();
                    tvRepley.setText(spanStr.getResult());
                    cid = commentList.getCid();
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
                }
            });
            // An empty reply list hides the nested area, so an item never shows an empty box.
            if (data.get(i).getCommentslist().size() > 0) {
                lvCommentitem.setVisibility(View.VISIBLE);
                addCommentItem(data.get(i).getCommentslist(), lvCommentitem);
            } else {
                lvCommentitem.setVisibility(View.GONE);
            }
            // skipUrl is asked for a link-aware version of the message. A non-empty result
            // replaces the plain text, and an empty one keeps it.
            CharSequence comment = tvComment.getText();
            UrlInnerAppSkipUtils urlInnerAppSkipUtils = new UrlInnerAppSkipUtils();
            if (!TextUtils.isEmpty(urlInnerAppSkipUtils.skipUrl(comment, context))) {
                tvComment.setText(urlInnerAppSkipUtils.skipUrl(comment, context));
            }
            lvComment.addView(view);
        }

    }

    /**
     * Adds one row per reply into the parent comment's lvCommentitem. Tapping a row targets that
     * reply with cid and shows the reply label, and tapping its avatar opens the replier's
     * profile.
     */
    private void addCommentItem(final List<Commentslist> data, LinearLayout lvCommentitem) {
        for (int i = 0; i < data.size(); i++) {
            final Commentslist commentslist = data.get(i);
            View view = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout
                    .item_commentviewitem, null);
            final CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id
                    .profile_image);
            LinearLayout lvItemrepley = (LinearLayout) view.findViewById(R.id.lv_itemrepley);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
            final TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
            TextView tvApply = (TextView) view.findViewById(R.id.tv_apply);
            LinearLayout lvCommentcomment = (LinearLayout) view.findViewById(R.id
                    .lv_commentcomment);
            TextView tvCommentName = (TextView) view.findViewById(R.id.tv_commentName);
            PicassoUtils.getInstance().picassoUrlImg(context, data.get(i).getAvatar(), circleImageView,
                    R.mipmap.ic_articledefault);
            tvName.setText(data.get(i).getUsername());
            // An empty replied-to name hides the @name row; any other name is shown as @name:.
            if (data.get(i).getCommented().getUsername().equals("")) {
                lvCommentcomment.setVisibility(View.GONE);
            } else {
                lvCommentcomment.setVisibility(View.VISIBLE);
                tvCommentName.setText("@" + data.get(i).getCommented().getUsername() + ":");
            }
            tvApply.setText("回复@" + data.get(i).getCommented().getUsername() + ":" + data.get
                    (i).getMessage());
            Spannable spannable = new SpannableStringBuilder(tvApply.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color
                    .oriange_light));
            // The span runs from index 2 to size + 3, end excluded. Example: for replied-to name
            // Tom and message hi, the text is 回复@Tom:hi, and the span covers indexes 2 to 5, which
            // is @Tom; the colon at index 6 stays uncoloured.
            int size = data.get(i).getCommented().getUsername().length();
            if (size + 3 >= 2) {
                spannable.setSpan(redSpan, 2, size + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvApply.setText(spannable);
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.get(i).getDateline()));
            lvItemrepley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String wholeStr = "回复@" + tvName.getText().toString() + ":";
                    String colorWord = "@" + tvName.getText().toString() + ":";
                    StringFormatUtil spanStr = new StringFormatUtil(context, wholeStr, colorWord,
                            R.color.actionbar_color).fillColor();
                    tvRepley.setVisibility(View.VISIBLE);
                    tvRepley.setText(spanStr.getResult());
                    cid = commentslist.getCid();
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
                }
            });
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ArticleDetailActivity.this, SeeUserMessageActivity
                            .class);
                    intent.putExtra("author", commentslist.getUsername());
                    intent.putExtra("avatar", commentslist.getAvatar());
                    intent.putExtra("uid", commentslist.getUid());
                    startActivity(intent);
                }
            });
            CharSequence commentCom = tvComment.getText();
            UrlInnerAppSkipUtils urlInnerAppSkipUtils = new UrlInnerAppSkipUtils();
            if (!TextUtils.isEmpty(urlInnerAppSkipUtils.skipUrl(commentCom, context))) {
                tvApply.setText(urlInnerAppSkipUtils.skipUrl(commentCom, context));
            }
            lvCommentitem.addView(view);
        }
    }

    /**
     * Reads the raw JSON itself instead of going through JsonDataUtils. The toast appears for
     * every response that reaches the try block, before parsing, but the state changes only when
     * return_code is "200". A missing return_code or invalid JSON throws JSONException, which is
     * printed and changes nothing. Network errors are ignored.
     */
    private void deleteCollection() {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "deletefavorite");
        maps.put("uid", PrefUtils.getString("uid", this));
        maps.put("idtype", "aid");
        maps.put("id", aid);
        maps.putAll(AppConstants.commenMap(context));
        String sign = AppConstants.Signatrue(maps);
        maps.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AppLog.d("ArticleDetail", "删除收藏response==" + s);
                try {
                    MyToast.makeText("已移出学习清单");
                    JSONObject jsonObject = new JSONObject(s);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code.equals("200")) {
                        // Openings that are not other reset the shared list item and the icon.
                        // Other openings clear infavorite to null and reset the icon.
                        if (!other) {
                            // only the list item this page was opened from (none when opened from elsewhere)
                            if (recommendArticleList != null && TextUtils.equals(aid, recommendArticleList.getAid()))
                                recommendArticleList.setInfavorite("0");
                            imgLike.setBackgroundResource(R.mipmap.detail_like);
                            isCollection = false;
                        }
                    }
                    if (return_code.equals("200")) {
                        if (other) {
                            infavorite = null;
                            imgLike.setBackgroundResource(R.mipmap.detail_like);
                            isCollection = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(maps));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused EditText the keyboard is hidden, and the event then
        // goes to super. Every other action goes to the window first and falls back to
        // onTouchEvent when the window does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Compares the touch point with the EditText's window bounds, using strict inequalities,
        // so a touch exactly on an edge counts as outside. Example: for a box at left 40, top
        // 1200, 600 wide and 100 high, a touch at (100, 1250) returns false and a touch at (100,
        // 1000) returns true. Any focused view that is not an EditText, or no focus at all,
        // returns false.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left
                    + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY()
                    < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Last answer from the WeChat check. It starts false and is returned unchanged when apis is
     * null.
     */
    boolean sIsWXAppInstalledAndSupported;

    public boolean isWXAppInstalledAndSupported() {
        if (apis != null) {
            sIsWXAppInstalledAndSupported = apis.isWXAppInstalled() && apis.isWXAppSupportAPI();
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Takes over every link tap inside the article; returning true keeps the web view from
     * navigating by itself. Links containing ngbjimage open an image preview, links containing
     * ngbjlink open CommentsWebViewActivity, and any other link does nothing.
     */
    class MyWebView extends WebViewClient {
        private ArrayList<String> imgList = new ArrayList<>();
        private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
        final ImageBDInfo bdInfo = new ImageBDInfo();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("ngbjimage")) {
                int urlLen = url.trim().length();
                // Drops the first nine characters, as many as ngbjimage has, and uses the rest as
                // the image address.
                String urlImg = url.substring(9, urlLen);
                ArrayList<ImageInfo> datas = new ArrayList<>();
                ImageInfo model = new ImageInfo();
                model.url = urlImg;
                // The preview always gets a 1280 by 720 size, whatever the real image measures.
                model.width = 1280;
                model.height = 720;
                datas.add(model);
                int position = 0;
                // position is always 0, so row and column are 0. Example: on a 1080-pixel screen
                // where dip2px gives 6 for 2 dp and 3 for 1 dp, width and height become (1080 −
                // 18) / 3 = 354, x is 3 and y is 3 + 0 + 0 − 3 = 0.
                int row = position / 3;
                int column = position % 3;
                bdInfo.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(context, 2.0F) * 3) / 3.0F;
                bdInfo.height = bdInfo.width;
                bdInfo.x = ScreenUtils.dip2px(context, 1.0F) + column * bdInfo.width + ScreenUtils.dip2px(context, 2.0F) * 0;
                bdInfo.y = ScreenUtils.dip2px(context, 1.0F) + bdInfo.height * row + ScreenUtils.dip2px(context, 2.0F) * row - ScreenUtils.dip2px(context, 1.0F);
                Intent intent = new Intent(context, PreviewImage.class);
                intent.putExtra("data", datas);
                intent.putExtra("bdinfo", bdInfo);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            } else {
                // The first eight characters, as many as ngbjlink has, are dropped, and the rest
                // opens in CommentsWebViewActivity.
                if (url.contains("ngbjlink")) {
                    int urlLen = url.trim().length();
                    String url_web = url.substring(8, urlLen);
                    Intent intent = new Intent(context, CommentsWebViewActivity.class);
                    intent.putExtra("url", url_web);
                    startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts any block on network images and reveals the category padding, the comment
            // section and the related-reading section once the article has finished loading.
            webViewX5.getSettings().setBlockNetworkImage(false);
            flowPadding.setVisibility(View.VISIBLE);
            rlComment.setVisibility(View.VISIBLE);
            lvComment.setVisibility(View.VISIBLE);
            lvCorrelationread.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is taken out of its parent before destroy, and only while rlArticle is
        // still bound.
        if (rlArticle != null) {
            rlArticle.removeView(webViewX5);
            webViewX5.removeAllViews();
            webViewX5.destroy();
        }
    }


    /**
     * Asks whether the logged-in user has favorited aid, with act infavorite. A favid of "0" means
     * not favorited, and any other value means favorited. Each answer sets infavorite, the icon
     * and isCollection together. An empty list, a failed parse or a network error leaves them as
     * they were.
     */
    private void isMyCollection() {
        Map<String, String> maps = new HashMap<>();
        maps.put("mod", "article");
        maps.put("act", "infavorite");
        maps.put("uid", PrefUtils.getString("uid", this));
        maps.put("idtype", "aid");
        maps.put("id", aid);
        maps.putAll(AppConstants.commenMap(context));
        String sign = AppConstants.Signatrue(maps);
        maps.put("accesstoken", sign);
        Log.d("ArticleDetail", "aid==" + aid);
        VolleryUtils.postBody("http://www.api-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("ArticleDetail", "我时候收藏了这篇文章response==" + s);
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle recommendArticle) {
                        if (recommendArticle != null && recommendArticle.getList().size() > 0) {
                            if (recommendArticle.getList().get(0).getFavid().equals("0")) {
                                infavorite = "0";
                                imgLike.setBackgroundResource(R.mipmap.detail_like);
                                isCollection = false;
                            } else {
                                infavorite = "1";
                                imgLike.setBackgroundResource(R.mipmap.detail_like_press);
                                isCollection = true;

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
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(maps));
    }
}

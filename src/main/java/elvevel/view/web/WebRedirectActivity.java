/*
 * Shows one web page in a WebView, taking the URL from the launch intent or, after recreation,
 * from the saved state. onCreate inflates the layout and hands the WebView to a Webhub, which
 * installs the clients and settings, and only then loads the URL. The hub reports back through the
 * WebViewListener methods here. Load progress drives a progress dialog, a thin progress bar and
 * image blocking. Back walks the hub's filtered history before closing, and links the user taps
 * open in a new instance of this activity rather than in place.
 */
package elvevel.view.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.niaogebiji.R;

import elvevel.utils.ActivityUtils;
import elvevel.utils.AppLog;
import elvevel.utils.MyToast;

public class WebRedirectActivity extends FragmentActivity implements WebViewListener {
    public static final String DAYLI = "dayli";
    public static final String RIGHTICO = "rightIco";

    private WebView wView;

    private Webhub mWebHub;
    
    private String mClassify;
    private String mloadurl;
    private String item_id;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private View upTop, divider;
    private ProgressDialog progressDialog;
    private ViewGroup layContent;
    private boolean showTitle = true;
    private boolean mlowProgress = false;

    /**
     * Starts this activity for a URL, or shows a toast and does nothing when the URL is null or
     * empty; only the url extra is passed, so the page gets the default title, progress and image
     * settings.
     */
    @Deprecated
    public static void openWebview(Context context, String url, String comer) {
        if (TextUtils.isEmpty(url)) {
            MyToast.makeBottomText("无法打开此链接");
            return;
        }
        Intent intent = new Intent(context, WebRedirectActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hardware-acceleration window flag is set before super.onCreate and before any
        // content view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        ActivityUtils.initStatusBar(this, R.color.black);
        Intent intent = getIntent();
        mloadurl = intent.getStringExtra("url");
        mClassify = intent.getStringExtra("classify");
        mlowProgress = intent.getBooleanExtra("lowprogress", false);
        showTitle = intent.getBooleanExtra("showTitle", true);
        boolean mBlockImage = intent.getBooleanExtra("BlockNetworkImage", true);

        // Saved state, when present, overrides every extra read above, so a recreated activity
        // restores what onSaveInstanceState stored rather than the original intent.
        if (savedInstanceState != null) {
            mloadurl = savedInstanceState
                    .getString("url");
            mClassify = savedInstanceState.getString
                    ("classify");
            mlowProgress = savedInstanceState.getBoolean("lowprogress",
                    false);
            mBlockImage = savedInstanceState.getBoolean("BlockNetworkImage", true);
            showTitle = savedInstanceState.getBoolean("showTitle", true);
        }
        // With no URL the activity finishes without inflating views or creating the hub, which is
        // why the lifecycle methods below check wView or layContent for null.
        if (mloadurl == null) {
            MyToast.makeBottomText("加载页错误");
            finish();
        } else {
            AppLog.i("webview get url:" + mloadurl);
            setContentView(R.layout.activity_webloading);
            initView();
            // The hub must exist before loadUrl so that its clients see the first navigation; the
            // block-image flag stored on it is the value onSaveInstanceState later persists.
            mWebHub = new Webhub(this, wView);
            mWebHub.setBlockNetworkImage(mBlockImage);
            wView.loadUrl(mloadurl);
            AppLog.i("webview load url:" + mloadurl);
            initTitleMenu();
            // The dialog stays up until onLoadProgress reaches its threshold or onStop dismisses
            // it.
            progressDialog = ProgressDialog.show(this,
                    "", "loading");
        }
    }

    private void initView() {
        layContent = (ViewGroup) findViewById(R.id.myrootview);
        wView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        upTop = findViewById(R.id.upTop);
        divider = findViewById(R.id.divider);
        tvTitle = (TextView) findViewById(R.id.actionbar_title);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        wView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(WebRedirectActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

        });

        // Jumps the page back to the top; on older releases scrollTo keeps the current horizontal
        // offset.
        upTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    wView.setScrollY(0);
                } else {
                    wView.scrollTo(wView.getScrollX(), 0);
                }
            }
        });
    }

    private void initTitleMenu() {

        findViewById(R.id.actionbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Clears the hub's redirect tracking before loading the start URL again, so the new load is
     * not classified against stale state.
     */
    protected void reloadUrl() {
        mWebHub.reloadUrl();
        wView.loadUrl(mloadurl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mloadurl);
        outState.putString("classify", mClassify);
        outState.putInt("rightIco", 1);
        outState.putBoolean("BlockNetworkImage", mWebHub.isBlockNetworkImage());
        outState.putBoolean("showTitle", showTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wView != null) {
            wView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused only when the activity is really finishing, not on every pause.
        if (isFinishing() && wView != null) {
            wView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulled so that later progress callbacks skip the dialog that is already gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and emptied of child views before destroy is
        // called.
        if (layContent != null) {
            layContent.removeView(wView);
            wView.removeAllViews();
            wView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed while a WebView exists: the hub either steps back to an earlier
        // non-redirect page and returns false, or returns true when none is left and the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && wView != null) {
            if (mWebHub.goBack()) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            upTop.setVisibility(View.GONE);
            return true;
        }
    });

    /**
     * Called by the hub on every progress change. The dialog closes once progress reaches 10 when
     * lowprogress was set, otherwise 50. The bar shows for values 2 to 99 and gives way to the
     * divider at 0, 1 and 100. For example, progress 30 with lowprogress set dismisses the dialog
     * and shows the bar at 30, while progress 100 hides the bar.
     */
    @Override
    public void onLoadProgress(WebView view, int progress) {
        if (progressDialog != null && progress >= (mlowProgress ? 10 : 50)) {
            progressDialog.dismiss();
        }
        if (progress != 100 && progress > 1) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        // Images are blocked when a load starts at 0 and unblocked once it reaches 100, so text
        // can render first.
        if (progress == 0) {
            view.getSettings().setBlockNetworkImage(true);
        } else if (progress == 100) {
            if (view.getSettings().getBlockNetworkImage()) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }
    }

    @Override
    public String getLoadUrl() {
        return mloadurl;
    }

    /**
     * Each tapped link opens a new instance of this activity, carrying over the title visibility;
     * a null URL is sent as an empty string.
     */
    @Override
    public void onUserClickUrl(String url) {
        Intent intent = new Intent(this, WebRedirectActivity.class);
        intent.putExtra("url", (url == null ? "" : url));
        intent.putExtra("showTitle", showTitle);
        startActivity(intent);
    }

    /**
     * The hub passes this value to addJavascriptInterface; here it is null.
     */
    @Override
    public Object getJavaScriptObject() {
        return null;
    }

    @Override
    public void onGetTitle(String url, String title) {
        setTitle(title);
    }

    /**
     * Returning true tells the redirect client the non-web URL was handled, so the WebView does
     * not load it; nothing is launched here.
     */
    @Override
    public boolean requestOpenApp(String url) {
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Forwarded so the hub can answer a pending file chooser request with the picked images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebHub.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mWebHub.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Gives share-capable pages WeChat, Weibo and QQ clients, created in onCreate after MyBaseActivity
 * has already set the layout and run initView. setListener is then called, so subclasses can wire
 * their views there. toWxOrWeiboShare first fetches the picture through Volley as a 150×150 bitmap
 * and only then sends it to WeChat, as a session or timeline share, or to Weibo. QQ sharing passes
 * the image URL directly and gets its result through onActivityResult. dialog_Setting turns any
 * Dialog into a full-width sheet placed at the bottom of the screen.
 */
package elvevel.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import elvevel.share.Util;
import elvevel.utils.Constant;
import elvevel.utils.MyToast;
import elvevel.utils.VolleryUtils;

import utils.NetWorkUtils;

/**
 * 带分享的页面基类：微信好友/朋友圈、微博、QQ 分享，底部弹出的分享框设置。
 * initView() 之后调用 setListener()。
 */
public abstract class BaseShareActivity extends MyBaseActivity implements IWeiboHandler.Response {

    /**
     * Created in onCreate, so the share methods must not run before onCreate has finished.
     */
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboShareAPI;
    private Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is registered under the same id it was created with before any sendReq is
        // made.
        wxApi = WXAPIFactory.createWXAPI(this, Constant.SHARE_APP_ID);
        wxApi.registerApp(Constant.SHARE_APP_ID);
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        tencent = Tencent.createInstance(Constant.QQ_APPID, this);
        // setListener runs after super.onCreate has already called initView, so the views it wires
        // already exist.
        setListener();
    }

    /**
     * 设置监听，initView() 之后调用；子类重写时先调用 super.setListener()
     */
    public void setListener() {
    }

    /**
     * 注意：没有网络时返回 true
     */
    public boolean noNetWork(Context context) {
        return !NetWorkUtils.isConnected(context);
    }

    /**
     * 分享框的基本设置：内容为 layout，宽度占满，从屏幕底部滑出，然后显示
     */
    public void dialog_Setting(Context context, View layout, Dialog dialog) {
        // The width is MATCH_PARENT here and again in the window attributes below, so the sheet
        // spans the whole screen width.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.sharedialogAnim);
        WindowManager.LayoutParams wls = window.getAttributes();
        wls.x = 0;
        // y 为屏幕高度，把对话框推到屏幕底部
        wls.y = context.getResources().getDisplayMetrics().heightPixels;
        wls.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wls.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applying the changed attributes makes the new position and size take effect before
        // show().
        dialog.onWindowAttributesChanged(wls);
        dialog.show();
    }

    /**
     * 先把 pic 取成 150×150 的缩略图，然后 select 为 true 时分享到微信（quan 为 true 时发朋友圈，否则发好友），
     * 为 false 时分享到微博。pic 为空时不分享，只提示。
     */
    public void toWxOrWeiboShare(String pic, final boolean select, final boolean quan, final String shareUrl,
                                 final String title, final String summary) {
        // A picture URL is required even for a link share, because both the WeChat and the Weibo
        // message carry the thumbnail.
        if (!TextUtils.isEmpty(pic)) {
            VolleryUtils.getImage(pic, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // A null bitmap means the download produced no image, and nothing is sent.
                    if (bitmap != null) {
                        if (select) {
                            sendToWX(bitmap, quan, shareUrl, title, summary);
                        } else {
                            sendToWeibo(bitmap, shareUrl, title, summary);
                        }
                    } else {
                        MyToast.makeText("解析图片失败！");
                    }
                }
            }, 150, 150, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
                // Download errors are ignored, so the user sees no message and nothing is sent.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            MyToast.makeText("分享的图片不能为空！");
        }
    }

    //发送到微信
    private void sendToWX(Bitmap bitmap, boolean quan, String shareUrl, String title, String summary) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The share is a link card made of the URL, the title and the thumbnail.
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // 朋友圈只显示标题
        if (!quan) {
            msg.description = summary;
        }
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request, for example "webpage" followed by the current milliseconds.
        req.transaction = Util.buildTransaction("webpage");
        req.message = msg;
        // quan picks the timeline scene. Otherwise the session scene is used.
        req.scene = quan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    // 发送到新浪微博
    private void sendToWeibo(Bitmap bitmap, String shareUrl, String title, String summary) {
        // If the environment check fails, nothing is sent and this method shows no toast of its
        // own.
        if (weiboShareAPI.checkEnvironment(true)) {
            weiboShareAPI.registerApp();
            if (weiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = weiboShareAPI.getWeiboAppSupportAPI();
                // Only clients reporting an API of at least 10351 get the message. For example,
                // 10350 gets the "客户端不支持" toast.
                if (supportApi >= 10351) {
                    WebpageObject mediaObject = new WebpageObject();
                    // A fresh GUID identifies each media object.
                    mediaObject.identify = Utility.generateGUID();
                    mediaObject.title = title;
                    mediaObject.description = summary;
                    mediaObject.setThumbImage(bitmap);
                    mediaObject.actionUrl = shareUrl;
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.mediaObject = mediaObject;
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The transaction here is the raw millisecond time with no prefix.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    weiboShareAPI.sendRequest(request);
                } else {
                    MyToast.makeText("客户端不支持");
                }
            } else {
                MyToast.makeText("微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
            }
        }
    }

    /**
     * 分享到 QQ；结果经 onActivityResult 交给 BaseUiListener
     */
    public void shareToQQZone(String title, String summary, String shareUrl, String pic) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", shareUrl);
        // QQ receives the image as a URL, unlike WeChat and Weibo, which get a downloaded bitmap.
        params.putString("imageUrl", pic);
        params.putInt("cflag", 0);
        // A new listener is created for each share.
        tencent.shareToQQ(this, params, new BaseUiListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results arrive as Activity results and reach the BaseUiListener only through this
        // forward.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微博分享结果（子类在 onNewIntent 里调用 handleWeiboResponse 交到这里）
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Error codes other than 0, 1 and 2 show nothing.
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

    /**
     * QQ 分享的回调，只记日志
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.d("DevLog", "onComplete==" + o);
        }

        @Override
        public void onError(UiError e) {
            Log.d("DevLog", "onError==code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.d("DevLog", "onCancel==");
        }
    }
}

/*
 * Runs the app-wide startup work for Tinker's application wrapper. Tinker is installed as soon as
 * the base context is attached. onCreate then publishes the instance and the Application as
 * statics and starts feedback push. In the main process only, it also registers the Xinge
 * notification display callback and the Umeng notification-click handler. A click stores the
 * push's extra key and value in preferences, then tells the callback registered through
 * setUmengPushSucess, which reads them back.
 */
package elvevel.tinker.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import elvevel.ui.callback.UmengPushCallBack;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;

/**
 * 应用的真正入口：tinker.sample.android.app.SampleApplication（TinkerApplication）按类名创建它，
 * 并把 Application 的生命周期交给它。appContext 在 onCreate 之后才有值。
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    /**
     * Assigned in onCreate, so getInstance() returns null before that.
     */
    private static SampleApplicationLike instance;

    /**
     * Holds the Application itself rather than an Activity, so keeping it in a static does not
     * hold any page alive.
     */
    public static Context appContext;

    /**
     * 友盟推送的回调（MainActivity 设置）：点开通知后调用，由它打开推送的页面
     */
    private UmengPushCallBack umengPushCallBack;

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // 安装 Tinker，之后才能接收补丁（TinkerInstaller.onReceiveUpgradePatch）
        TinkerInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are assigned first, so code started later in onCreate can already use
        // getInstance() and appContext.
        instance = this;
        appContext = getApplication();
        FeedbackPush.getInstance(appContext).init(false);

        // onCreate 在应用的每个进程里都会执行，通知回调只需要在主进程里注册
        if (ShareTinkerInternals.isInMainProcess(appContext)) {
            /** 信鸽推送 */
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    xGNotifaction.doNotify(); // 收到通知时回调本函数，显示通知
                }
            });
            /** 友盟推送：点开通知时记下它带的 key 和 value（link、articleid、activityid），交给 MainActivity 打开对应页面 */
            PushAgent.getInstance(appContext).setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    // Every entry overwrites the same two preference keys, so when the message
                    // carries several extras only the last pair iterated is kept.
                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                        PrefUtils.putString(Constant.XG, entry.getKey(), context);
                        PrefUtils.putString(Constant.MSG, entry.getValue(), context);
                    }
                    // A click that comes before any page has registered a callback still stores
                    // the pair, but no page is notified.
                    if (umengPushCallBack != null) {
                        umengPushCallBack.umengSucess(true);
                    }
                }
            });
        }
    }

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier callback. Passing null stops click notifications.
     */
    public void setUmengPushSucess(UmengPushCallBack umengPushCallBack) {
        this.umengPushCallBack = umengPushCallBack;
    }
}

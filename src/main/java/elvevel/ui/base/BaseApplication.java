/*
 * Application subclass that, when the process starts, stores itself as a static context and caches
 * the display size in pixels, starts feedback push, and in the main process only installs a push
 * notification callback that shows each incoming notification. Other code reads the static
 * context, width and height, and gets one lazily created Volley request queue from the instance.
 * These values exist only after onCreate has run.
 */
package elvevel.ui.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.umeng.fb.push.FeedbackPush;

import java.util.List;

public class BaseApplication extends Application {
	private static BaseApplication instance;

	private RequestQueue mRequestQueue;

	@SuppressWarnings("static-access")

	public static Context appContext;

	public static int screen_width;

	public static int screen_height;

	/**
	 * Matches the current pid against the running processes and also requires the process name to
	 * equal the package name, so a secondary process of the same app returns false, as does a list
	 * with no matching entry.
	 */
	public boolean isMainProcess() { // 判断当前进程是否为主进程
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
		// Index 0 is the width and index 1 is the height, as built by getScreenPixels.
		int[] screeSizes = getScreenPixels(this);
		screen_width = screeSizes[0];
		screen_height = screeSizes[1];
		FeedbackPush.getInstance(this).init(false);

		if (isMainProcess()) { // 通知回调只需要主进程中被回调，这里做一下限制
			/** 信鸽推送 */
			XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
				@Override
				public void handleNotify(XGNotifaction xGNotifaction) {
					xGNotifaction.getTitle();
					xGNotifaction.getContent();
					xGNotifaction.getCustomContent();
					xGNotifaction.doNotify(); // 收到通知时回调本函数，显示通知
				}
			});
		}
	}

	public static Context getContext() {
		return appContext;
	}

	public static synchronized BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}

	/**
	 * The queue is built from appContext, so it depends on onCreate having set it first; after the
	 * first call every caller gets the same queue.
	 */
	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			synchronized (BaseApplication.this) {
				if (mRequestQueue == null) {
					mRequestQueue = Volley.newRequestQueue(appContext);
				}
			}
		}
		return mRequestQueue;
	}

	/**
	 * Reads the current display metrics and returns them as width then height, e.g. a 1080x1920
	 * portrait screen gives {1080, 1920}.
	 */
	public static int[] getScreenPixels(Context ctx) {
		DisplayMetrics metric = ctx.getResources().getDisplayMetrics();
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		return new int[] { width, height };
	}
}

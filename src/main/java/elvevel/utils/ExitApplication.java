/*
 * Keeps a process-wide registry of live activities so the app can finish them together, with a
 * second list for login screens that can be finished on their own. Activities are added as they
 * start and removed through removeActivity, which drops every copy from both lists. twoBackExitApp
 * implements press-back-twice-to-quit: the first back press shows a toast and opens a two-second
 * window, and a second press inside it finishes every registered activity and ends the process.
 */
package elvevel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.ToastUtils;

//直接使用该类即可，因为他是单例模式
public class ExitApplication {
	
	private ExitApplication() {
	}
	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	private List<Activity> list_login = new LinkedList<Activity>();
	private boolean isExit;

	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	// 添加登录相关的Activity到容器中
		public void addLoginActivity(Activity activity) {
			list_login.add(activity);
		}
	// 从容器中移除已销毁的Activity（有的Activity会被加入两次）
	public void removeActivity(Activity activity) {
		// removeAll with a singleton removes every occurrence, whereas remove would drop only the
		// first one.
		activityList.removeAll(Collections.singleton(activity));
		list_login.removeAll(Collections.singleton(activity));
	}
  //退出登录相关的Activity
	public void allActivityExitApp_Login() {
		for (Activity activity : list_login) {
			activity.finish();
		}
	}

	//  退出所有的Activity并结束进程
	public void allActivityExitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}

		System.exit(0);
	}
	//  退出所有的Activity
	public void allActivityExit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	/***
	 * 双击退出程序
	 * @return
	 */
	public boolean twoBackExitApp(int keyCode, Context context) {
		String Message="再按一次返回键退出程序";
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!isExit) {
				isExit = true;
				ToastUtils.shortToast(context, Message);

				TimerTask task = new TimerTask() {

					@Override
					public void run() {
						isExit = false;

					}

				};

				new Timer().schedule(task, 2000);

			} else {
				allActivityExitApp();

			}
		}
		return false;
	}
}

/*
 * Shared base for fragments: it opens other activities, shows one reusable loading dialog, reports
 * resume and pause to MobclickAgent, and turns JSON responses into callbacks or error toasts.
 * getResult reads return_code; 200 deserializes the response into ResultTO and passes return_data
 * to the HttpCallback through analysisData, and every other code goes to analysisDataFalse, which
 * maps known codes to fixed toast messages and ignores the rest. The dialog, toast, navigation and
 * network-check methods all call getActivity(), so they need the fragment attached to a host
 * activity. refreshAuto uses the fragment's Handler to start a pull-to-refresh after a short
 * delay.
 */
package elvevel.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import callback.DialogCallback;
import callback.HttpCallback;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.R;
import com.umeng.analytics.MobclickAgent;

import dialog.DialogUtils;

import java.lang.reflect.Type;

import loding.CustomDialog;

import elvevel.ui.entity.ResultTO;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;
import utils.NetWorkUtils;
import utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * posted runnables run there.
     */
    protected Handler handler = new Handler();
    private View parentView;

    private FragmentActivity activity;

    public FragmentActivity getSupportActivity() {
        // Returns the hosting activity through the base Fragment method, or null when the fragment
        // is not attached.
        return super.getActivity();
    }

    private ImageView back;  //返回键

    /**
     * Created lazily by showDialog with the library DialogTheme style and reused for every later
     * call.
     */
    private CustomDialog loadDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private LayoutInflater inflater;

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The host activity serves as the package context for the explicit intent, so the fragment
        // must be attached when this runs.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Calls Fragment.startActivity(Intent), so the result is routed through this fragment
        // rather than these Class-based overloads.
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    public void showDialog() {//显示对话框
        if (loadDialog == null)
            loadDialog = new CustomDialog(getActivity(), R.style.DialogTheme);
        // Skips showing while the host is finishing; any exception from show is printed and
        // swallowed, so a failed display never reaches the caller.
        if (!getActivity().isFinishing()) {
            try {
                if (!loadDialog.isShowing()) {
                    loadDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideDialog() {
        // Safe to call before any showDialog, because loadDialog stays null until then and the
        // null check guards it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    protected void checkNetWork() {
        // The prompt appears only when NetWorkUtils reports no connection for the host activity.
        if (!NetWorkUtils.isConnected(getActivity())) {
            DialogUtils.dialogHelper(getActivity(), "暂无网络", "请检查当前网络", "设置", "取消", new DialogCallback() {
                @Override
                public void ok() {

                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    public <T> void getResult(String response, Type type, HttpCallback callback) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Unlike the activity version there is no empty check, so an empty or non-numeric
                // return_code throws NumberFormatException, which the JSONException catch does not
                // handle; a missing key throws JSONException and is caught.
                int return_code = Integer.parseInt(jsonObject.getString("return_code"));
                if (return_code == 200) {
                    ResultTO<T> result = JsonUtils.getInstance().fromJson(response, type);
                    analysisData(result, callback);
                } else {
                    // Every non-200 code lands here, including 5001, which the activity version
                    // ignores. For example, a response with return_code "1009" parses to 1009 and
                    // produces the matching long toast.
                    analysisDataFalse(return_code);
                }
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace; neither the callback nor any toast
                // runs.
                e.printStackTrace();
            }
        }
    }

    public <T> void analysisData(ResultTO<T> result, HttpCallback callback) {
        // Re-checks the deserialized code; only 200 calls callback.success with return_data, so
        // any other value produces no callback.
        switch (result.getReturn_code()) {
            case 200://请求成功
                callback.success(result.getReturn_data());
                break;
        }
    }

    public void analysisDataFalse(int code) {
        // Each listed code maps to one fixed message; code 8 uses a short toast and every other
        // listed code a long one, while unlisted codes, 0 included, show nothing.
        switch (code) {
            case 2:
                ToastUtils.longToast(getActivity(), "手机号格式错误");
                break;
            case 3:
                ToastUtils.longToast(getActivity(), "验证码次数达到上限");
                break;
            case 4:
                ToastUtils.longToast(getActivity(), "验证码发送失败");
                break;
            case 5:
                ToastUtils.longToast(getActivity(), "未找到可用模块");
                break;
            case 8:
                ToastUtils.shortToast(getActivity(), "不支持的设备类型");
                break;
            case 9:
                ToastUtils.longToast(getActivity(), "不支持此类型");
                break;
            case 1001:
                ToastUtils.longToast(getActivity(), "密码长度不足");
                break;
            case 1002:
                ToastUtils.longToast(getActivity(), "用户名长度不足");
                break;
            case 1003:
                ToastUtils.longToast(getActivity(), "昵称已存在");
                break;
            case 1004:
                ToastUtils.longToast(getActivity(), "验证码错误");
                break;
            case 1005:
                ToastUtils.longToast(getActivity(), "验证码超出时效");
                break;
            case 1006:
                ToastUtils.longToast(getActivity(), "其他错误");
                break;
            case 1007:
                ToastUtils.longToast(getActivity(), "手机号已注册");
                break;
            case 1008:
                ToastUtils.longToast(getActivity(), "帐号不存在");
                break;
            case 1009:
                ToastUtils.longToast(getActivity(), "密码错误");
                break;
            case 1010:
                ToastUtils.longToast(getActivity(), "无加密干扰串");
                break;
            case 1011:
                ToastUtils.longToast(getActivity(), "获取用户资料失败");
                break;
            case 1012:
                ToastUtils.longToast(getActivity(), "不支持的图片类型");
                break;
            case 2001:
                ToastUtils.longToast(getActivity(), "参数不全");
                break;
            case 2002:
                ToastUtils.longToast(getActivity(), "文章标志空");
                break;
            case 2003:
                ToastUtils.longToast(getActivity(), "用户未登录");
                break;
            case 2004:
                ToastUtils.longToast(getActivity(), "评论失败");
                break;
            case 3001:
                ToastUtils.longToast(getActivity(), "报名失败");
                break;
            case 3002:
                ToastUtils.longToast(getActivity(), "活动不存在");
                break;
            case 4004:
                ToastUtils.longToast(getActivity(), "请输入回复内容");
                break;
            case 4005:
                ToastUtils.longToast(getActivity(), "图片参数不符");
                break;
            case 4006:
                ToastUtils.longToast(getActivity(), "图片数超限制");
                break;
            case 4007:
                ToastUtils.longToast(getActivity(), "发表评论失败");
                break;
            case 4008:
                ToastUtils.longToast(getActivity(), "板块不存在");
                break;
            case 4009:
                ToastUtils.longToast(getActivity(), "主题和内容不能为空");
                break;
            case 4011:
                ToastUtils.longToast(getActivity(), "发表帖子失败");
                break;
            default:
                break;
        }
    }


    /**
     * 下拉刷新自动下拉
     */
    public void refreshAuto(final PullToRefreshListView refreshListView) {
        //PullToRefreshListView刷新
        //下拉刷新数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread 500 ms after refreshAuto is called, putting the
                // list into its refreshing state without a user pull.
                refreshListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the host activity, not the fragment, and is paired with MobclickAgent.onPause
        // below so each visible period is recorded.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    class MyUnCaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Prints the trace, logs the message under the CrashTag tag, toasts and ends the
            // process with status 1; unlike the activity version it does not finish the host
            // first.
            ex.printStackTrace();
            Log.d("CrashTag", "闪退==" + ex.getMessage());
            ToastUtils.shortToast(getActivity(), "服务器抽风稍后再试！");
            //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            System.exit(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any ButterKnife bindings held for this fragment once its view hierarchy is torn
        // down.
        ButterKnife.unbind(this);
    }

}

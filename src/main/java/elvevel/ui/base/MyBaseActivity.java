/*
 * Base class for the newer Activities. onCreate sets the layout only when getLayoutId() is
 * non-zero, binds ButterKnife and then calls initView, so subclasses find their views ready there.
 * onResume and onPause report to Umeng analytics. The helpers share one lazily created loading
 * dialog and one bottom loading view. onDestroy hides the dialog, unbinds ButterKnife and removes
 * the page from ExitApplication. getResult is static so that fragments can route server responses
 * through the same HttpCallback contract.
 */
package elvevel.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import callback.HttpCallback;

import com.niaogebiji.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import loding.CustomDialog;

import elvevel.ui.entity.ResultTO;
import elvevel.utils.ExitApplication;
import elvevel.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;

/**
 * 新页面的基类：onCreate 里设置 getLayoutId() 的布局、绑定 ButterKnife，然后调用 initView()。
 * 提供加载对话框、列表底部加载视图、请求结果解析和按 Class 启动页面。
 */
public abstract class MyBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Created on the first showDialog call and reused afterwards. Calling hideDialog before that
     * does nothing.
     */
    private CustomDialog loadDialog;

    /**
     * 列表底部的"加载中"视图，只创建一次，多次 add/remove 的都是同一个
     */
    private View bottomView;

    /**
     * Return 0 to skip setContentView.
     */
    public abstract int getLayoutId();

    /**
     * 布局绑定之后调用，初始化页面
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds only after the content view exists, so the injected views are found,
        // and initView runs last.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 默认什么都不做，由子类处理自己的点击
     */
    @Override
    public void onClick(View v) {
    }

    public void showDialog() {//显示对话框
        if (loadDialog == null)
            loadDialog = new CustomDialog(this, com.mylibrary.R.style.DialogTheme);
        // Skipped while the Activity is finishing or when the dialog is already showing, so
        // repeated calls show it once.
        if (!isFinishing() && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void hideDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 列表底部的加载视图（进度条 + 文字）
     */
    public View addBottomView() {
        // Inflated without a parent because the caller attaches it.
        if (bottomView == null)
            bottomView = LayoutInflater.from(this).inflate(R.layout.layout_adbottom, null);
        return bottomView;
    }

    /**
     * 把底部视图改成"已经是最底部了"
     */
    public void noDataView(View view) {
        // Expects a view containing the progress and lv_adbottom ids, like the one addBottomView
        // returns.
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        TextView lvAdbottom = (TextView) view.findViewById(R.id.lv_adbottom);
        progress.setVisibility(View.GONE);
        lvAdbottom.setText("已经是最底部了");
    }

    /**
     * 解析服务器返回：return_code 为 200 时把 return_data 交给 callback.success，
     * 否则提示 return_msg（5001 不提示）并调用 callback.failed(return_code)。
     * type 要描述 ResultTO<T>。MyBaseFragment 也用它。
     */
    public static <T> void getResult(String response, Type type, HttpCallback callback) {
        // A null or empty response is ignored, and neither callback is called.
        if (!TextUtils.isEmpty(response)) {
            // Stays 0 when return_code is an empty string, so that response goes to failed(0).
            int return_code = 0;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when return_code is missing, which lands in the catch, and then
                // neither callback is called.
                String code = jsonObject.getString("return_code");
                if (!TextUtils.isEmpty(code))
                    return_code = Integer.parseInt(code);
                // For example, "200" goes to success, "5001" goes to failed(5001) without a toast,
                // and "403" shows return_msg if present and then calls failed(403).
                if (return_code == 200) {//请求成功
                    // The whole response is parsed a second time into ResultTO<T>, which is why
                    // type must describe that wrapper and not T alone.
                    ResultTO<T> result = JsonUtils.getInstance().fromJson(response, type);
                    callback.success(result.getReturn_data());
                } else {
                    String msg = jsonObject.optString("return_msg");
                    if (return_code != 5001 && !TextUtils.isEmpty(msg)) {
                        MyToast.makeText(msg);
                    }
                    callback.failed(return_code);
                }
            } catch (JSONException e) {
                // After a parse error the caller gets neither callback.
                e.printStackTrace();
            }
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is hidden here so it does not outlive its window.
        hideDialog();
        ButterKnife.unbind(this);
        // Takes this page out of ExitApplication's list of tracked Activities.
        ExitApplication.getInstance().removeActivity(this);
    }
}

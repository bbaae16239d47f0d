/*
 * Shared base for activities. It registers each instance with ExitApplication on create and
 * removes it on destroy, reports resume and pause to MobclickAgent, and binds the title-bar fields
 * through ButterKnife each time a content view is set. Subclasses must call setContentView before
 * touching tvTitle and the other bound fields or any setTitle overload, because binding happens
 * there and initView runs right after it. getResult parses a JSON response and, only for
 * return_code 200, deserializes it as ResultTO and passes return_data to the HttpCallback. A
 * single CustomDialog is created lazily and reused as the loading indicator.
 */
package elvevel.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.DialogCallback;
import callback.HttpCallback;

import com.niaogebiji.R;
import com.umeng.analytics.MobclickAgent;

import dialog.DialogUtils;

import java.lang.reflect.Type;

import loding.CustomDialog;

import elvevel.ui.entity.ResultTO;
import elvevel.utils.ActivityUtils;
import elvevel.utils.ExitApplication;
import elvevel.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

import swipebackactivity.SwipeBackLayout;

import utils.CommonUtils;
import utils.JsonUtils;
import utils.NetWorkUtils;
import utils.ToastUtils;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;

    @Bind(R.id.lv_back)
    LinearLayout lvBack;

    @Bind(R.id.tv_right)
    TextView tvRight;

    /**
     * Created on the first showDialog call and reused afterwards; hideDialog and onDestroy dismiss
     * it.
     */
    private CustomDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏背景颜色
        ActivityUtils.initStatusBar(this, R.color.translante);
        // Paired with removeActivity in onDestroy, so ExitApplication keeps this activity only
        // while it is alive.
        ExitApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Always returns null here, so callers must handle a null layout.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so each visible period is reported.
        MobclickAgent.onResume(this);
    }

    /**
     * Prints the stack trace, shows a toast on this activity, finishes it and then ends the whole
     * process with status 1.
     */
    class MyUnCaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            //捕捉异常信息
            ex.printStackTrace();
            ToastUtils.shortToast(BaseActivity.this, "服务器抽风稍后再试！");
            BaseActivity.this.finish();
            //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            System.exit(1);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the required views only exist once the
        // layout is inflated; binding first would fail the lookups.
        ButterKnife.bind(this);
        // Runs after binding so overrides of initView can use the bound title-bar fields.
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        MobclickAgent.updateOnlineConfig(this);
    }


    public void statistics(Context context) {
        MobclickAgent.updateOnlineConfig(context);// 线上监听参数
    }

    public void showDialog() {//显示对话框
        if (loadDialog == null)
            loadDialog = new CustomDialog(this, com.mylibrary.R.style.DialogTheme);
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void hideDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    protected void checkNetWork() {
        // The prompt appears only when NetWorkUtils reports no connection.
        if (!NetWorkUtils.isConnected(this))
            showOpenWifiDialog();
        if (NetWorkUtils.isMobileType(this)){
        }
    }

    private void showOpenWifiDialog() {
        DialogUtils.dialogHelper(this, "示例应用提醒", "检测到当前网络没有连接是否开启网络？", "确认", "取消", new DialogCallback() {
            @Override
            public void ok() {
                // Confirming opens the system network settings; dismissing does nothing further.
                NetWorkUtils.openSetting(BaseActivity.this);
            }

            @Override
            public void dismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only lv_back is handled, acting like the back key; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.lv_back: //返回
                onBackPressed();
                break;
        }
    }

    public void setTitle(String title) {
        if (!CommonUtils.isNull(title))
            tvTitle.setText(title);
            // Runs whether or not title is empty, since only the preceding line is guarded by the
            // if.
            rvTitle.setBackgroundColor(getResources().getColor(com.mylibrary.R.color.white));
    }

    public void setTitle(String title,boolean ishide_back) {
        if (!CommonUtils.isNull(title))
            tvTitle.setText(title);
        // Passing false leaves the back image at its current visibility rather than showing it.
        if (ishide_back)
            imgBack.setVisibility(View.GONE);
    }

    public void setTitle(String title,boolean ishow_tv,String rightcontent) {
        if (!CommonUtils.isNull(title))
            tvTitle.setText(title);
        if (ishow_tv) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightcontent);
        }
    }

    public void setTitle(String title,boolean isshow_img,boolean isshow_tv) {
        if (!CommonUtils.isNull(title))
            tvTitle.setText(title);
        // isshow_img makes tvRight visible and isshow_tv makes tvTitle visible; false leaves
        // either one unchanged.
        if (isshow_img)
            tvRight.setVisibility(View.VISIBLE);
        if (isshow_tv)
            tvTitle.setVisibility(View.VISIBLE);
    }


    public <T> void getResult(String response, Type type, HttpCallback callback) {
        if (!TextUtils.isEmpty(response)) {
            // Stays 0 when return_code is an empty string, which falls to the default branch and
            // toasts return_msg.
            int return_code=0;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key throws JSONException, caught below; a non-numeric value makes
                // parseInt throw NumberFormatException, which that catch does not handle. For
                // example, "200" parses to 200 and takes the success branch.
                String code = jsonObject.getString("return_code");
                if (!TextUtils.isEmpty(code))
                    return_code = Integer.parseInt(code);
                switch (return_code) {
                    case 200://请求成功
                        // type must describe the full ResultTO wrapper for T, since the whole
                        // response is deserialized, not only return_data.
                        ResultTO<T> result = JsonUtils.getInstance().fromJson(response, type);
                        analysisData(result, callback);
                        break;
                    // 5001 is dropped silently: no toast and no callback.
                    case 5001:
                        break;
                    default:
                        MyToast.makeText(jsonObject.getString("return_msg"));
                        break;
                }
            } catch (JSONException e) {
                // On malformed JSON only the stack trace is printed; the callback is never
                // invoked.
                e.printStackTrace();
            }
        }
    }

    public <T> void analysisData(ResultTO<T> result, HttpCallback callback) {
        // Checks the deserialized code again; only 200 reaches callback.success, so any other
        // value yields no callback.
        switch (result.getReturn_code()) {
            case 200://请求成功
                callback.success(result.getReturn_data());
                break;
        }
    }
    protected void startActivity(Class<?> cls) {
        startActivity(cls,null);
    }
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Resolves to the platform startActivity(Intent), not back to these Class-based overloads.
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog before the window goes away, then unbinds the title-bar
        // fields and unregisters from ExitApplication.
        hideDialog();
        ButterKnife.unbind(this);
        ExitApplication.getInstance().removeActivity(this);
    }
}

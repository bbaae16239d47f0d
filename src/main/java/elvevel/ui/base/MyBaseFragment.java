/*
 * Gives subclasses a shared lifecycle: onCreateView inflates the layout from getLayoutResId, binds
 * the annotated views with ButterKnife and only then calls initView, so initView can use bound
 * fields. onResume and onPause report the page to the analytics agent with the host activity. The
 * loading dialog and the footer view are built lazily and kept per instance. onDestroyView
 * dismisses and drops the dialog and unbinds the views, so any callback that runs after that sees
 * null view fields.
 */
package elvevel.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import callback.HttpCallback;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import loding.CustomDialog;



import utils.NetWorkUtils;

/**
 * 新页面 Fragment 的基类：onCreateView 里加载 getLayoutResId() 的布局、绑定 ButterKnife，然后调用 initView()。
 * 提供加载对话框、列表底部加载视图、请求结果解析和按 Class 启动页面。
 */
public abstract class MyBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Built on the first showDialog with the activity current at that time, and reset to null in
     * onDestroyView.
     */
    private CustomDialog loadDialog;

    /**
     * 列表底部的"加载中"视图，只创建一次，多次 add/remove 的都是同一个
     */
    private View bottomView;

    public abstract int getLayoutResId();

    /**
     * 布局绑定之后调用，子类重写时先调用 super.initView()
     */
    public void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 默认什么都不做，由子类处理自己的点击
     */
    @Override
    public void onClick(View v) {
    }

    public void showDialog() {//显示对话框
        if (loadDialog == null)
            loadDialog = new CustomDialog(getActivity(), com.mylibrary.R.style.DialogTheme);
        // Does nothing while the activity is finishing or the dialog is already up, so repeated
        // calls show it only once.
        if (!getActivity().isFinishing() && !loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void hideDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 是否有网络
     */
    public boolean isNetWork() {
        return NetWorkUtils.isConnected(getActivity());
    }

    /**
     * 设置下拉刷新和上拉加载是否可用；进入时自动刷新，内容不固定
     */
    public void setRefresh(XRefreshView refreshView, boolean pullRefresh, boolean pullLoad) {
        refreshView.setPullRefreshEnable(pullRefresh);
        refreshView.setPullLoadEnable(pullLoad);
        refreshView.setAutoRefresh(true);
        refreshView.setPinnedContent(false);
    }

    /**
     * 列表底部的加载视图（进度条 + 文字）
     */
    public View addBottomView() {
        // Inflated with no parent. Callers add it as a list footer and later remove this same
        // instance by reference.
        if (bottomView == null)
            bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_adbottom, null);
        return bottomView;
    }

    /**
     * 解析服务器返回，同 MyBaseActivity.getResult
     */
    public <T> void getResult(String response, Type type, HttpCallback callback) {
        // Delegates so that fragments and activities parse responses the same way.
        MyBaseActivity.getResult(response, type, callback);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismiss before dropping the reference; otherwise an open dialog would be left with
        // nothing able to close it.
        hideDialog();
        // 单例的 Fragment 会换到新的 Activity 里，对话框要跟着新 Activity 重建
        loadDialog = null;
        ButterKnife.unbind(this);
    }
}

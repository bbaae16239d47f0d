/*
 * Sign-up form for an activity. initView reads the activity's tid, title, time, num and tag from
 * the launching Intent, shows them in the header, and makes tvRight the submit control. onClick
 * checks the five input fields in order and stops at the first empty one with a toast. When all
 * are filled it shows the dialog and calls submit, which posts a signed map and closes the screen
 * if the result succeeds.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;
import utils.ToastUtils;

/***
 * 活动立即报名
 */
public class ImmediatelyApplayActivity extends BaseActivity {
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_pro)
    EditText edPro;
    @Bind(R.id.ed_duty)
    EditText edDuty;
    @Bind(R.id.ed_wechat)
    EditText edWechat;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_activitycalendar)
    TextView tvActivitycalendar;
    @Bind(R.id.tv_activitytitle)
    TextView tvActivitytitle;
    private Context context;
    /**
     * tid, title, time and num are read from Intent extras in initView and are null if an extra is
     * absent.
     */
    private String tid;//活动id
    private String title;
    private String time;
    private String num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediatelyapplay);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the lower
        // fields stay reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initView() {
        super.initView();
        this.context = this;
        setTitle("报名", true, "提交");
        tid = getIntent().getStringExtra("tid");
        time=getIntent().getStringExtra("time");
        title=getIntent().getStringExtra("title");
        num=getIntent().getStringExtra("num");
        String tag=getIntent().getStringExtra("tag");
        tvActivitytitle.setText(title);
        // With tag "A", time "T" and num "N" the header reads "[A]T|N"; a missing extra appears as
        // the text "null" because of string concatenation.
        tvActivitycalendar.setText("["+tag+"]"+time+"|"+num);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Each field only has to be non-empty after trimming; the phone number gets no
                // length or format check here.
                String name = edName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.shortToast(this, "请输入姓名!");
                } else {
                    String phone = edPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.shortToast(this, "请输入电话号码!");
                    } else {
                        String pro = edPro.getText().toString().trim();
                        if (TextUtils.isEmpty(pro)) {
                            ToastUtils.shortToast(this, "请输入产品!");
                        } else {
                            String duty = edDuty.getText().toString().trim();
                            if (TextUtils.isEmpty(duty)) {
                                ToastUtils.shortToast(this, "请输入职务!");
                            } else {
                                String wechat = edWechat.getText().toString().trim();
                                if (TextUtils.isEmpty(wechat)) {
                                    ToastUtils.shortToast(this, "请输入微信号!");
                                } else {
                                    //提交
                                    showDialog();
                                    submit(name, phone, pro, duty, wechat);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(String name, String phone, String pro, String duty, String wechat) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "activity");
        map.put("act", "applyact");

        // uid and username come from stored preferences rather than the form.
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("tid", tid);
        map.put("username", PrefUtils.getString("username", this));
        map.put("applyname", name);
        map.put("applymobile", phone);
        map.put("applyproduct", pro);
        map.put("applywechat", wechat);
        map.put("applyduty", duty);
        // Channel, device type, serial and version are put in directly here, and the signature
        // below covers them.
        map.put("chncode", "ngbj");//渠道
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String shA1 = AppConstants.Signatrue(map);
        // The token is added after signing, so it is not part of the signed content.
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before the reply is parsed, so it closes on any server
                // answer.
                hideDialog();
                Log.d("AppLog", "报名成功response==" + response);
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // Only a successful ResultTO shows this toast and closes the screen; a
                        // failed result keeps the form open.
                        ToastUtils.shortToast(ImmediatelyApplayActivity.this,"报名成功！");
                        finish();
                    }

                    @Override
                    public void failed(int code) {
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is hidden and the error message is logged, and the
                // form stays filled in for another attempt.
                hideDialog();
                Log.d("AppLog", "报名成功error==" + error.getMessage());
            }
        }, AppConstants.connec_param(map));
    }
}

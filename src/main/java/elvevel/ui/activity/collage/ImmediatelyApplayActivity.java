/*
 * Shows one event's details, takes a signup form for it and offers to share it. initView reads the
 * tid, subject and a serialized RecommendArticleList from the launching intent and fills the
 * header views from that list. The click handler then finishes, opens the share dialog, or
 * collects the form fields and calls submit. submit posts a signed parameter map and, when the
 * parsed result succeeds, shows a toast and closes the screen.
 */
package elvevel.ui.activity.collage;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.base.BaseShareActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ToastUtils;

public class ImmediatelyApplayActivity extends BaseShareActivity{
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.img_big)
    ImageView imgBig;
    @Bind(R.id.img_time)
    ImageView imgTime;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.btn_okapply)
    TextView btnOkapply;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.img_address)
    ImageView imgAddress;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.img_num)
    ImageView imgNum;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.ed_post)
    EditText edPost;
    @Bind(R.id.ed_wechat)
    EditText edWechat;
    @Bind(R.id.ed_company)
    EditText edCompany;
    @Bind(R.id.ed_App)
    EditText edApp;
    /**
     * The event id from the intent extra, sent as the tid parameter when applying.
     */
    private String tid;
    private String time;
    private String subject;
    /**
     * A required intent extra: initView and every share path dereference it without a null check,
     * so it must be present on launch.
     */
    private RecommendArticleList articleList;
    /**
     * Created once in initView and reused each time the share sheet opens; the share handlers
     * dismiss this same instance.
     */
    private Dialog dialog;
    private Context context;
    private boolean share;
    @Bind(R.id.tv_tags)
    TextView tvTags;

    @Override
    public int getLayoutId() {
        // The soft input mode is set on the window before the layout id is returned. ADJUST_RESIZE
        // shrinks the window when the keyboard opens, so the lower form fields can move into view.
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//遮挡下面的键盘
        return R.layout.activity_immediatelyapplay;
    }

    @Override
    public void initView() {
        context=this;
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        btnOkapply.setOnClickListener(this);
        tid=getIntent().getStringExtra("tid");
        time=getIntent().getStringExtra("time");
        subject=getIntent().getStringExtra("subject");
        articleList= (RecommendArticleList) getIntent().getSerializableExtra("articleList");

        // The range is the start time formatted by timestamp2DateTime, then a hyphen, then the end
        // time formatted by timestamp2DateTimes, so the two ends may use different formats.
        tvTime.setText(TimestampUtils.timestamp2DateTime(articleList.getStarttimefrom())+"-"+TimestampUtils.timestamp2DateTimes(articleList.getStarttimeto()));
        // Picasso loads only when a picture URL is present; an empty or null URL leaves the
        // layout's own image in place.
        if(imgBig!=null&&!TextUtils.isEmpty(articleList.getPic())){
            Picasso.with(this).load(articleList.getPic()).into(imgBig);
        }
        tvTag.setText(articleList.getSubject());
        tvNum.setText(articleList.getApplynumber());
        tvAddress.setText(articleList.getPlace());
        tvTags.setText(articleList.getTag());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                showShareDialog();
                break;
            case R.id.btn_okapply:
                // The duty argument joins company and post with a space and trims the result. For
                // example, company "Shop" with an empty post gives "Shop ", which trims to "Shop";
                // both empty gives an empty string.
                submit(edName.getText().toString().trim(), edPhone.getText().toString().trim(), edApp.getText().toString().trim(),
                        (edCompany.getText().toString().trim() + " " + edPost.getText().toString().trim()).trim(), edWechat.getText().toString().trim());
                break;
        }
    }
    /**
     * The parameter order is name, phone, product, duty, wechat, and the caller passes edApp as
     * the product. Swapping arguments would send values under the wrong keys without any error.
     */
    private void submit(String name,String phone,String pro,String duty,String wechat){
        Map<String, String> map = new HashMap<>();
        map.put("mod", "activity");
        map.put("act", "applyact");
        map.put("uid",  PrefUtils.getString("uid", this));
        map.put("tid", tid);
        map.put("username",PrefUtils.getString("username", this));
        map.put("applyname",name);
        map.put("applymobile",phone);

        map.put("applyproduct",pro);//经营产品
        map.put("applywechat",wechat);//微信号
        map.put("applyduty",duty);//公司以及职位

        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        // The token is computed from the map as it stands at this moment, so every other parameter
        // must be put before this call. accesstoken itself is added afterwards and is not among
        // the inputs.
        final String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);

        VolleryUtils.postBody("https://www.sample-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response string is parsed into ResultTO<RecommendArticle> and routed to
                // success or failed. Only success changes the screen, by showing a toast and
                // finishing the activity.
                JsonDataUtils.getResult(response, new TypeToken<ResultTO<RecommendArticle>>(){}.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle inform) {
                        ToastUtils.shortToast(ImmediatelyApplayActivity.this,"报名成功！");
                        finish();
                    }
                    @Override
                    public void failed(int code) {}
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, AppConstants.connec_param(map));

    }
    /**
     * Each call inflates a new share layout and attaches fresh listeners, then passes it with the
     * shared dialog to dialog_Setting. The WeChat, circle and QQ handlers dismiss that dialog
     * after starting their share.
     */
    public void showShareDialog() {
        View layout_share = LayoutInflater.from(this).inflate(R.layout.layout_newshare, null);
        LinearLayout lvWechatfrd = (LinearLayout) layout_share.findViewById(R.id.lv_wechatfrd);
        LinearLayout lvQq = (LinearLayout) layout_share.findViewById(R.id.lv_qq);
        LinearLayout lvWeibo = (LinearLayout) layout_share.findViewById(R.id.lv_weibo);
        LinearLayout lvWechatcicle = (LinearLayout) layout_share.findViewById(R.id.lv_wechatcicle);
        LinearLayout lvDimiss = (LinearLayout) layout_share.findViewById(R.id.lv_dimiss);
        lvWechatfrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share=true;
                // The two flags choose the target: (true, false) here, (true, true) for the circle
                // and (false, false) for Weibo. Only the two WeChat paths set share.
                toWxOrWeiboShare(articleList.getPic(), true, false, articleList.getShareurl(), articleList.getTitle(), articleList.getSummary());
                dialog.dismiss();
            }
        });
        lvWechatcicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share=true;
                toWxOrWeiboShare(articleList.getPic(), true, true, articleList.getShareurl(),articleList.getTitle(), articleList.getSummary());
                dialog.dismiss();
            }
        });
        lvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ takes the intent's subject as its first argument, while the WeChat and Weibo
                // paths pass the list's title.
                shareToQQZone(subject, articleList.getSummary(), articleList.getShareurl(), articleList.getPic());
                dialog.dismiss();
            }
        });
        lvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWxOrWeiboShare(articleList.getPic(), false, false, articleList.getShareurl(), articleList.getTitle(), articleList.getSummary());

            }
        });
        lvDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog_Setting(this, layout_share, dialog);//dialog的基本设置
    }
}

/*
 * Runs the report screen: a back control finishes the activity, a publish control shows a toast,
 * and each of five rows toggles the visibility of its own image. The state of each row lives in a
 * boolean flag that onClick flips along with the view. The flags, not the views' actual
 * visibility, decide what each tap does.
 */
package elvevel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity;

import utils.ShadowImageView;
import utils.ToastUtils;

/**
 * 投诉页面
 */
public class ReportActivity extends BaseActivity {
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.lv_backs)
    LinearLayout lvBacks;
    @Bind(R.id.lv_publish)
    LinearLayout lvPublish;
    @Bind(R.id.img_1)
    ImageView img1;
    @Bind(R.id.rv_1)
    RelativeLayout rv1;
    @Bind(R.id.img_2)
    ImageView img2;
    @Bind(R.id.rv_2)
    RelativeLayout rv2;
    @Bind(R.id.img_3)
    ImageView img3;
    @Bind(R.id.rv_3)
    RelativeLayout rv3;
    @Bind(R.id.img_4)
    ImageView img4;
    @Bind(R.id.rv_4)
    RelativeLayout rv4;
    @Bind(R.id.img_5)
    ImageView img5;
    @Bind(R.id.rv_5)
    RelativeLayout rv5;
    @Bind(R.id.ed_reportcontent)
    EditText edReportcontent;
    /**
     * One flag per row, rows 1 to 5. All start false, so the first tap on a row makes its image
     * VISIBLE and the second tap hides it again.
     */
    private boolean is_show_1,is_show_2,is_show_3,is_show_4,is_show_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
    }

    @Override
    public void initView() {
        super.initView();

        // Only these seven views use this activity as their click listener; edReportcontent and
        // the images get none.
        lvBacks.setOnClickListener(this);
        lvPublish.setOnClickListener(this);
        rv1.setOnClickListener(this);
        rv2.setOnClickListener(this);
        rv3.setOnClickListener(this);
        rv4.setOnClickListener(this);
        rv5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first on every tap, so BaseActivity's handling happens before any
        // case below.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.lv_publish://发送
                ToastUtils.shortToast(this,"发送");
                break;
            case R.id.lv_backs://返回
                finish();
                break;
            // Every rv case uses the same toggle. The flag records what was last applied, so if
            // anything else changes imgN's visibility, the next tap follows the flag rather than
            // the view.
            case R.id.rv_1:
                if (is_show_1)
                {
                    img1.setVisibility(View.GONE);
                    is_show_1=false;
                }else
                {
                    img1.setVisibility(View.VISIBLE);
                    is_show_1=true;
                }
                break;
            case R.id.rv_2:
                if (is_show_2)
                {
                    img2.setVisibility(View.GONE);
                    is_show_2=false;
                }else
                {
                    img2.setVisibility(View.VISIBLE);
                    is_show_2=true;
                }
                break;
            case R.id.rv_3:
                if (is_show_3)
                {
                    img3.setVisibility(View.GONE);
                    is_show_3=false;
                }else
                {
                    img3.setVisibility(View.VISIBLE);
                    is_show_3=true;
                }
                break;
            case R.id.rv_4:
                if (is_show_4)
                {
                    img4.setVisibility(View.GONE);
                    is_show_4=false;
                }else
                {
                    img4.setVisibility(View.VISIBLE);
                    is_show_4=true;
                }
                break;
            case R.id.rv_5:
                if (is_show_5)
                {
                    img5.setVisibility(View.GONE);
                    is_show_5=false;
                }else
                {
                    img5.setVisibility(View.VISIBLE);
                    is_show_5=true;
                }
                break;
        }

    }
}

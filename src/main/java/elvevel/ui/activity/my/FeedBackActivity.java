/*
 * Shows the feedback screen with its title set and a back row that closes it.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;

import elvevel.ui.base.MyBaseActivity;

public class FeedBackActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.lv_backquestion)
    LinearLayout lvBackquestion;
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;
    @Bind(R.id.lv_publish)
    LinearLayout lvPublish;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    @Bind(R.id.ed_comment)
    EditText edComment;
    @Bind(R.id.ed_phone)
    EditText edPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        tvTitle.setText("意见反馈");
        // Only the back row gets a click listener during setup, so it is the only id that onClick
        // handles here.
        lvBackquestion.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class sees every click before the back row is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_backquestion:
                finish();
                break;
        }
    }
}

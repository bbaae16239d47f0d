/*
 * Shows a single post: the author's avatar, the message text and the subject, all read from extras
 * of the launching Intent. Most views are bound through ButterKnife annotations handled by
 * EssenceActivity$$ViewBinder. tvInvitation is instead looked up by hand inside initView.
 */
package elvevel.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import elvevel.ui.base.BaseActivity;

import utils.ShadowImageView;

public class EssenceActivity  extends BaseActivity{

    /**
     * Not annotated, so the binder leaves it alone; initView assigns it.
     */
    private TextView tvInvitation;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_numreply)
    TextView tvNumreply;

    @Bind(R.id.tv_meaasge)
    TextView tvMeaasge;

    @Bind(R.id.ed_writecomment)
    EditText edWritecomment;

    @Bind(R.id.tv_sendcomment)
    TextView tvSendcomment;

    @Bind(R.id.lv_writecomment)
    LinearLayout lvWritecomment;

    @Bind(R.id.img_right)
    ShadowImageView imgRight;

    @Bind(R.id.lv_search)
    LinearLayout lvSearch;

    @Bind(R.id.img_head)
    ImageView imgHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essence);

    }

    /**
     * Nothing in this class calls initView; it overrides the base class method and runs the base
     * steps first.
     */
    @Override
    public void initView() {
        super.initView();
        tvInvitation = (TextView) findViewById(R.id.tv_invitation);
        setTitle("帖子");

        // Extra keys must match the launcher's spelling exactly, including avator.
        String meaasge = getIntent().getStringExtra("message");
        String avator = getIntent().getStringExtra("avator");
        String subject = getIntent().getStringExtra("subject");

        Picasso.with(this).load(avator).into(imgHead);
        tvMeaasge.setText(meaasge);
        tvInvitation.setText(subject);

    }
}

/*
 * Shows a user's name and avatar, both passed in the intent, with three rows that open that user's
 * collections, asks and activities. initView registers click listeners and fills the header.
 * onClick sends each row to its screen with the uid extra, but only when a uid is stored locally;
 * otherwise it opens LoginNewActivity.
 */
package elvevel.ui.activity.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

import elvevel.ui.activity.my.ApplyActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.my.MyAskActivity;
import elvevel.ui.base.MyBaseActivity;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;

public class SeeUserMessageActivity extends MyBaseActivity {
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.collect)
    ImageView collect;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.ask)
    ImageView ask;
    @Bind(R.id.rl_ask)
    RelativeLayout rlAsk;
    @Bind(R.id.activity)
    ImageView activity;
    @Bind(R.id.rl_activity)
    RelativeLayout rlActivity;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    /**
     * uid of the user being viewed, from the intent, forwarded unchanged to each screen opened
     * from here.
     */
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seeusermessage;
    }

    @Override
    public void initView() {
        lvBack.setOnClickListener(this);
        // profileImage and name get this listener too, but onClick's switch has no case for their
        // ids, so their clicks reach only super.onClick.
        profileImage.setOnClickListener(this);
        name.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlAsk.setOnClickListener(this);
        rlActivity.setOnClickListener(this);

        // author and avatar are read with no default; a missing author leaves the name text empty.
        String author = getIntent().getStringExtra("author");
        String avatar = getIntent().getStringExtra("avatar");
        uid = getIntent().getStringExtra("uid");

        PicassoUtils.getInstance().picassoUrlImg(this, avatar, profileImage, R.mipmap.ic_greylogo);
        name.setText(author);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.rl_collect:
                // The login check reads the stored uid, while the uid passed on is the viewed
                // user's. The ask and activity rows repeat this pattern.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    Intent i = new Intent(this, HisCollectActivity.class);
                    i.putExtra("uid", uid);
                    startActivity(i);
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
            case R.id.rl_ask:
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    Intent i = new Intent(this, MyAskActivity.class);
                    i.putExtra("uid", uid);
                    startActivity(i);
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
            case R.id.rl_activity:
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    // 我的活动
                    Intent i = new Intent(this, ApplyActivity.class);
                    i.putExtra("uid", uid);
                    startActivity(i);
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
        }
    }

}

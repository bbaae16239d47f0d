/*
 * Shows the contribution screen: onCreate inflates its layout, and initView adds the title on top
 * of BaseActivity's setup.
 */
package elvevel.ui.activity;

import android.os.Bundle;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity;

public class MyContributeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontribute);
    }
    @Override
    public void initView() {
        super.initView();
        setTitle("我要投稿");
    }
}

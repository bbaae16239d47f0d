/*
 * Activity with a layout id of 0 and an initView that does nothing.
 */
package elvevel.ui.activity.my;

import elvevel.ui.base.MyBaseActivity;

public class LoginNewNewActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}

/*
 * A bare fragment whose only job is to supply the fragment_ask layout to MyBaseFragment.
 */
package elvevel.ui.fragment.home;

import com.niaogebiji.R;

import elvevel.ui.base.MyBaseFragment;

/**
 * 一个简陋的碎片，无数据支撑
 */
public class AskNewFragment extends MyBaseFragment {


    public AskNewFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ask;
    }

}

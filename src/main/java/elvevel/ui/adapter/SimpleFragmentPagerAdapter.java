/*
 * Turns each Title into one ViewPager page: getItem builds a RecommentNewFragment from the title's
 * id, and getPageTitle returns the title's name.
 */
package elvevel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import elvevel.ui.entity.Title;
import elvevel.ui.fragment.RecommentNewFragment;

/**
 * 旧版主页的 tab：每个标题一页 RecommentNewFragment（按标题的 id 取文章），页标题是标题名
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Title> list;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Title> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
        // changes to the list do not reach pages already created.
        return RecommentNewFragment.newInstance(list.get(position).getId());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}

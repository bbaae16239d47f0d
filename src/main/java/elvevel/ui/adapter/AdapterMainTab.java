/*
 * Backs a tab pager with two parallel lists, titles and fragments, which addItem keeps the same
 * length. getCount is the title count; getItem and getPageTitle read each list at the same index.
 * The two-list constructor uses the caller's lists as given, so they must match in length and
 * order.
 */
package elvevel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.entity.Title;
import elvevel.ui.fragment.RecommentNewFragment;

public class AdapterMainTab extends FragmentStatePagerAdapter{
	private List<Fragment> list_fragment; // 界面列表
	private List<Title> list_Title; // tab的标题
	public AdapterMainTab(FragmentManager fm, List<Fragment> list_fragment, List<Title> list_Title) {
		super(fm);
		this.list_fragment = list_fragment;
		this.list_Title = list_Title;
	}
	public AdapterMainTab(FragmentManager fm) {
		super(fm);
		this.list_fragment = new ArrayList<>();
		this.list_Title = new ArrayList<>();
	}
	/**
	 * Adds a title and its page, the title's article list, which raises getCount by one.
	 */
	public void addItem(Title title) {
		list_Title.add(title);
		list_fragment.add(RecommentNewFragment.newInstance(title.getId()));
	}
	@Override
	public Fragment getItem(int position) {
		return list_fragment.get(position);
	}

	@Override
	public int getCount() {
		return list_Title.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return list_Title.get(position).getName();
	}
}

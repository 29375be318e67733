/*
 * Supplies the four main tabs for a ViewPager. CONTENT fixes both their order and their titles,
 * getItem builds the fragment for a position and passes it that title, and getCount and
 * getPageTitle read the same array.
 */
package com.seltedor.anitime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltedor.anitime.fragment.MainBestFragment;
import com.seltedor.anitime.fragment.MainCategoryFragment;
import com.seltedor.anitime.fragment.MainHomeFragment;
import com.seltedor.anitime.fragment.SettingFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private static final String[] CONTENT = new String[] { "Home", "Best", "Category", "Setting" };

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return MainHomeFragment.newInstance(CONTENT[position]);
		case 1:
			return MainBestFragment.newInstance(CONTENT[position]);
		case 2:
			return MainCategoryFragment.newInstance(CONTENT[position]);
		// Any position other than 0 to 2 lands here. With getCount at 4, only position 3 does,
		// giving SettingFragment with "Setting".
		default:
			return SettingFragment.newInstance(CONTENT[position]);
		}
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position];
	}
}

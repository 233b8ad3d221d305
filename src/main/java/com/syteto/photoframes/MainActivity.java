/*
 * Hosts a ViewPager with one FramesFragment per entry of the page_titles array, which sets both
 * the page count and the tab titles; each fragment gets its page position and title.
 */
package com.syteto.photoframes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.syteto.Fragments.FramesFragment;

/** The launcher: pages of frames for 1 to 5 photos. */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final String[] titles = getResources().getStringArray(R.array.page_titles);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when the fragment manager holds no
				// fragment for that page yet, so each page's position and title go in through
				// newInstance.
				return FramesFragment.newInstance(position, titles[position]);
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}
}

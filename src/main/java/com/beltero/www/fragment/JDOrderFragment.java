/*
 * Shows order lists in four swipeable tabs. initData fills the tab titles, and initView binds a
 * ViewPager to a PagerSlidingTabStrip through MyAdapter. MyAdapter turns each tab position into a
 * JDOrderAllFragment whose "type" argument is that position as a string. The titles list is shared
 * by the tab strip and the adapter, so it must be filled before initView builds the adapter.
 */
package com.beltero.www.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltero.www.R;
import com.beltero.www.dao.BaseFragment;
import com.beltero.www.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class JDOrderFragment extends BaseFragment {

    private View view;
    private List<Fragment> fragment_list;
    private ArrayList<String> titles;
    private PagerSlidingTabStrip tab;
    public ViewPager viewPager;
    Fragment fragment = null;
    Bundle bundle;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jd_order, container, false);
        return view;
    }

    @Override
    public void initData() {
        titles = new ArrayList<String>();
        titles.add("全部订单");
        titles.add("进行中");
        titles.add("已存入");
        titles.add("无效");


    }

    @Override
    public void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        viewPager = view.findViewById(R.id.vPager);
        tab = view.findViewById(R.id.tabs);
        // Keeps two pages on each side of the current one built: on tab 0, pages 0 to 2 stay alive
        // and page 3 is released.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), titles));
        tab.setViewPager(viewPager);
        // applyDimension converts 15 sp to pixels for this display, so the tab text follows the
        // user's font scale; the float result is truncated to int.
        tab.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        // All callbacks in this listener are empty, so changing tabs runs no extra code here.
        tab.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    }

    public class MyAdapter extends FragmentStatePagerAdapter {

        List<String> _titles;
        FragmentManager fm;

        public MyAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.fm = fm;
            _titles = titles;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return _titles.get(position);
        }

        /**
         * 页数，即标题数
         *
         * @return
         */
        @Override
        public int getCount() {
            return _titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds one fragment per title (four here) and returns only the one at
            // position. fragment_list, fragment and bundle are outer-class fields that are
            // overwritten on every call.
            fragment_list = new ArrayList<Fragment>();
            bundle = new Bundle();
            for (int i = 0; i < _titles.size(); i++) {
                fragment = new JDOrderAllFragment();
                // All fragments built in one call share this Bundle, and its "type" is the
                // requested position, not i: getItem(2) returns a fragment whose type is "2".
                bundle.putString("type", position + "");
                fragment.setArguments(bundle);
                fragment_list.add(fragment);

            }
            return fragment_list.get(position);
        }
    }

}

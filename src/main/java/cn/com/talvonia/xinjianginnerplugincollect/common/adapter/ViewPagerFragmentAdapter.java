/*
 * Serves pager pages from a list of Fragments held by reference, so changes to the caller's list
 * change what the pager sees. getCount treats a null list as zero pages, while getItem reads the
 * list directly. setDataFresh swaps in a new list and tells the pager to update.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void setDataFresh(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}

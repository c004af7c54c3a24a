package lordatra.rksssi.railinshort.news_module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the home pager: FilterFrag (0), NewsFrag (1) and PopUpFrag (2), in the order
 * LordatraHomeActivity hands them in.
 */
public class PagerA1 extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PagerA1(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the list index, so the order of the list handed in fixes which page
        // shows where.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}

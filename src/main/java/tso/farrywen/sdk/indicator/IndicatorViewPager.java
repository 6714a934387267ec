/*
 * Keeps a ScrollIndicatorView tab row and a ViewPager in step: swiping a page selects the matching
 * tab through a listener added in the constructor, and tapping a tab moves the pager. setAdapter
 * rebuilds the tab row from the adapter, one tab per page, then installs the adapter on the pager
 * and selects the tab of the current page. IndicatorFragmentPagerAdapter is the adapter type,
 * supplying both the tab views and the page fragments.
 */
package tso.farrywen.sdk.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把ScrollIndicatorView和ViewPager联动起来：点击tab切换页面，滑动页面选中tab
 */
public class IndicatorViewPager {

    private final ScrollIndicatorView indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(final ScrollIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        // Registered once here, so later setAdapter calls reuse it rather than adding listeners.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        // Old tabs are removed first, so calling setAdapter again does not append duplicates.
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            // convertView is always null here, so the adapter builds a new tab view on every call.
            View tab = adapter.getViewForTab(i, null, indicator);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            indicator.addTab(tab);
        }
        viewPager.setAdapter(adapter);
        // Setting the adapter reports no page selection, so the current page's tab is selected
        // directly.
        indicator.select(viewPager.getCurrentItem());
    }

    /**
     * Number of pages kept alive on each side of the current one.
     */
    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * tab由getViewForTab提供，页面由getFragmentForPage提供
     */
    public static abstract class IndicatorFragmentPagerAdapter extends FragmentPagerAdapter {

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * Delegates to getFragmentForPage; FragmentPagerAdapter calls getItem only when it has no
         * fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return getFragmentForPage(position);
        }
    }
}

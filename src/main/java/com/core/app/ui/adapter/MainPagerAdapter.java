/*
 * Builds the main screen's pages on demand for a ViewPager2: each position maps to one page
 * fragment, and each fragment it creates is also recorded in fragmentMap under its position. The
 * browser page is the only one given arguments, a start URL that BrowserFragment.getUrl reads
 * back.
 */
package com.core.app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.core.app.ApplicationImpl;
import com.core.app.base.BaseNativeAdFragment;
import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.easy.download.pinrest.R;

import java.util.HashMap;

/**
 * Exactly four fixed pages. Position 0 and any unexpected position both give the home page.
 */
public class MainPagerAdapter extends FragmentStateAdapter {
    // created pages, keyed by position
    public HashMap<Integer, BaseNativeAdFragment> fragmentMap = new HashMap<>();


    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }


    @Override
    public Fragment createFragment(int position) {
        BaseNativeAdFragment fragment = null;
        switch (position) {
            case 1:
                fragment = DIProgressFragment.newInstance();
                break;
            case 2:
                fragment = DownloadedFragment.newInstance();
                break;
            case 3:
                fragment = new BrowserFragment();
                Bundle args = new Bundle();
                // The key must match the one BrowserFragment.getUrl reads; the URL comes from a
                // string resource through the application context, not the host activity.
                args.putString("EXTRA_URL", ApplicationImpl.getAppContext().getString(R.string.browser_start_url));
                fragment.setArguments(args);
                break;
            case 0:
            default:
                fragment = HomeFragment.newInstance();
                break;
        }
        // The pager can ask for a position again after dropping its page, so put replaces the
        // older entry and the map holds at most one fragment per position.
        if (fragment != null)
            fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must agree with the switch cases 0 to 3 in createFragment.
        return 4;
    }
}

/*
 * Hosts three tab fragments (home, messages, mine) in one container and switches between them by
 * show and hide rather than by replace. onCreate adds all fragments in a single transaction and
 * binds each tab view in TAB_IDS to one shared click listener. Index i of TAB_IDS pairs with
 * fragments[i], so the two arrays must keep the same length and order.
 */
package com.renvonor.jysmallstore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.ui.fragment.HomeFragment;
import com.renvonor.jysmallstore.ui.fragment.MineFragment;
import com.renvonor.jysmallstore.ui.fragment.MsgFragment;

public class MainActivity extends BaseActivity {
    /**
     * Tab view ids in the same order as the fragments array; the click listener maps a clicked id
     * back to its index.
     */
    private static final int[] TAB_IDS = new int[]{R.id.main_tab_home, R.id.main_tab_msg, R.id.main_tab_mine};
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragments = new Fragment[]{new HomeFragment(), new MsgFragment(), MineFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            findViewById(TAB_IDS[i]).setOnClickListener(onClickListener);
        }
        transaction.commit();
        // Transactions run in commit order, so this second one runs after the adds and hides
        // everything but the home tab.
        showTab(0);
    }

    /**
     * Scans every tab id for the clicked view's id and shows the fragment at the matching index.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == view.getId()) {
                    showTab(i);
                }
            }
        }
    };

    /**
     * Every fragment is touched in one transaction: the chosen one is shown and the rest hidden.
     * Hidden fragments keep their views and state while off screen.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}

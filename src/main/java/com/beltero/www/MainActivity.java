/*
 * Hosts the bottom tabs. onCreate adds all three fragments to main_content in one transaction,
 * then select shows the fragment of the chosen tab and hides the rest. tabs and fragments are
 * parallel arrays, so tab i always shows fragments[i]. If a tab id is not in tabs, every fragment
 * is hidden.
 */
package com.beltero.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.beltero.www.fragment.HomeFragment;
import com.beltero.www.fragment.MeFragment;
import com.beltero.www.fragment.SuperWalletFragment;

/**
 * The three bottom tabs, switched by showing one fragment and hiding the others.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private final int[] tabs = {R.id.tab_home, R.id.tab_wallet, R.id.tab_me};
    private final Fragment[] fragments = {new HomeFragment(), new SuperWalletFragment(), new MeFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setOnClickListener(this);
            transaction.add(R.id.main_content, fragments[i]);
        }
        // commitNow runs the adds at once, before the transaction that select builds next.
        transaction.commitNow();
        select(R.id.tab_home);
    }

    @Override
    public void onClick(View v) {
        select(v.getId());
    }

    private void select(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Each tab's selected state follows the id, so only the tapped tab is drawn as
            // current.
            findViewById(tabs[i]).setSelected(tabs[i] == tabId);
            if (tabs[i] == tabId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}

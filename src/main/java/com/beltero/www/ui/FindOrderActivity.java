/*
 * Puts a JDOrderFragment into the content view on first creation only. After recreation the
 * fragment manager restores the one already added, so the check keeps two from stacking.
 */
package com.beltero.www.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.beltero.www.fragment.JDOrderFragment;

/**
 * Holds the order tabs of JDOrderFragment.
 */
public class FindOrderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JDOrderFragment()).commit();
        }
    }
}

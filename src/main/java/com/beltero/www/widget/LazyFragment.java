package com.beltero.www.widget;

import android.support.v4.app.Fragment;

/**
 * isVisible follows the user-visible hint; lazyLoad runs each time the page becomes visible.
 */
public abstract class LazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}

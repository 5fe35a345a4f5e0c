package com.solmetia.vintagecoffeeandroid.Fragments;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.solmetia.vintagecoffeeandroid.Interfaces.IBackPressValidator;
import com.solmetia.vintagecoffeeandroid.Interfaces.IMenuSpecifier;

/**
 * Base of the fragments FragmentLayoutManager shows on top of a tab: each may be popped, and by
 * default leaves the toolbar menu as it is.
 */
public abstract class BaseFragment extends Fragment implements IBackPressValidator, IMenuSpecifier {

    @Override
    public boolean doBeforeFragmentPopAction() {
        return true;
    }

    @Override
    public Menu getPreferredMenu(Menu menu) {
        return menu;
    }
}

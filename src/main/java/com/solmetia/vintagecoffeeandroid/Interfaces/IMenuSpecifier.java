package com.solmetia.vintagecoffeeandroid.Interfaces;

import android.view.Menu;

/**
 * Specifies a menu for {@link com.solmetia.vintagecoffeeandroid.Activities.MainActivity}'s active {@link
 * android.support.v4.app.Fragment}.
 */
public interface IMenuSpecifier {

    /**
     * the menu to associate with active {@link android.support.v4.app.Fragment}
     * @param menu structure
     * @return menu
     */
    Menu getPreferredMenu(Menu menu);
}

package com.solmetia.vintagecoffeeandroid.Managers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBackPressValidator;
import com.solmetia.vintagecoffeeandroid.Interfaces.IMenuSpecifier;
import com.solmetia.vintagecoffeeandroid.Models.FragmentLayoutManagerModel;
import com.solmetia.vintagecoffeeandroid.R;

/**
 * Responsible for manging Fragment {@link android.support.v4.app.FragmentManager} transactions
 * for {@link com.solmetia.vintagecoffeeandroid.Activities.MainActivity}'s' tabbed {@link
 * android.support.v4.app.Fragment}s
 */
public class FragmentLayoutManager {

    /* data model */
    private FragmentLayoutManagerModel model;

    /* receiver of communications */
    private MainActivity activity;

    /* singleton instance */
    private static FragmentLayoutManager instance = null;

    /**
     * Takes the model singleton once. If the model is cleared on its own, this manager keeps using
     * the old model, so clear both through clearInstance.
     */
    private FragmentLayoutManager() {
        model = FragmentLayoutManagerModel.getInstance();
    }

    public static FragmentLayoutManager getInstance() {
        if (instance == null) {
            instance = new FragmentLayoutManager();
        }

        return instance;
    }

    /**
     * Must be called before any transaction, back press or menu call, since those all go through
     * this activity. A fresh instance after clearInstance starts without one.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Stored as an int and later used as an index into TabNumbersEnum.values(), so it must be a
     * valid ordinal.
     */
    public void setActiveTab(int newActiveTab) {
        model.setActiveTab(newActiveTab);
    }

    /**
     * Replaces a Fragment, identified by its root {@link android.widget.FrameLayout}'s id in the
     * transaction, in the current {@link android.app.Activity} immediately with the specified
     * {@link android.support.v4.app.Fragment} instance.
     * @param removePrevious - pass flag to remove the previous top fragment from the tab's stack
     */
    public void requestFragmentReplace(TabNumbersEnum tabEnum, Fragment transactingFragment, Boolean removePrevious) {

        //update model
        model.addFragment(tabEnum, transactingFragment);

        //show the new top fragment
        requestFragmentReplace(tabEnum);

        // Runs after the add, so the entry removed is the one directly beneath the new fragment:
        // [root, list, detail] plus edit becomes [root, list, edit]. Only the model entry is
        // dropped; the fragment is not passed to destroyFragment. A null removePrevious throws on
        // unboxing.
        if (removePrevious) {
            model.removePreviousTop(tabEnum);
        }
    }

    /**
     * Replaces a Fragment, identified by its root {@link android.widget.FrameLayout}'s id in the
     * transaction, in the current {@link android.app.Activity} immediately with the top
     * {@link android.support.v4.app.Fragment} of the tab in the model.
     */
    public void requestFragmentReplace(TabNumbersEnum tabEnum) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        int viewId = 0;

        switch (tabEnum) {
            case News:
                viewId = R.id.tab_a_root_container;
                break;
            case Loyalty:
                viewId = R.id.tab_b_root_container;
                break;
            case Guide:
                viewId = R.id.tab_c_root_container;
                break;
            case Settings:
                viewId = R.id.tab_d_root_container;
                break;
        }

        // Shows whatever the model holds on top, so the model must be updated before this call.
        transaction.replace(viewId, model.getTopFragmentOfTab(tabEnum));

        transaction.commit();
    }

    /* same as the 1 param version but bypasses the model */
    private void requestFragmentRestore(TabNumbersEnum tabEnum, Fragment transactingFragment) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        int viewId = 0;

        switch (tabEnum) {
            case News:
                viewId = R.id.tab_a_root_container;
                break;
            case Loyalty:
                viewId = R.id.tab_b_root_container;
                break;
            case Guide:
                viewId = R.id.tab_c_root_container;
                break;
            case Settings:
                viewId = R.id.tab_d_root_container;
                break;
        }

        // handleBackPress relies on this leaving the lists untouched: the restored fragment is
        // shown while the popped one is still on top in the model.
        transaction.replace(viewId, transactingFragment);

        transaction.commit();
    }

    public void destroyFragment(Fragment transactingFragment) {
        // The removal runs the fragment's own onDestroy, once.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(transactingFragment)
                .commit();
    }

    /**
     * Pops the active {@link android.support.v4.app.Fragment} of the given tab.
     * @param tabActiveTab - tab whose active fragment will be popped.
     * @return boolean - Whether back press was handled.
     */
    public boolean handleBackPress(TabNumbersEnum tabActiveTab) {

        // 1. Initiate active tab fragment pop callback (IBackPressValidator's doBeforeFragmentPopAction)
        Boolean allowPop = ((IBackPressValidator) model.getTopFragmentOfTab(tabActiveTab))
                .doBeforeFragmentPopAction();

        // Every fragment that can be on top of a tab, roots included, must implement
        // IBackPressValidator, or the cast above throws ClassCastException. A veto still returns
        // true, so the activity does not act on the press.
        if (allowPop) {
            // 2. Get next fragment in Backstack
            Fragment fragmentTobeRestored = model.getPreviousFragmentOfTab(tabActiveTab);

            // A previous fragment exists only with more than two entries, so the root and the
            // entry at index 1 are never popped; from [root, placeholder] the press goes back to
            // the activity. The previous fragment is shown first, so the popped one is destroyed
            // after it has left the container.
            if (fragmentTobeRestored != null) {
                // 3. fragment to be restored has already been initialized, just show it.
                requestFragmentRestore(tabActiveTab, fragmentTobeRestored);
                // 4. and clean up this active Fragment
                model.popLastFragmentOfTab(tabActiveTab);

            } else {
                // 3.b Else, nothing left in backstack, let Activity propagate back press.
                return false;
            }
        }

        //b. was not popped, but was handled
        return true;
    }

    /**
     * Only the first call per tab adds and shows its placeholder. Later calls do nothing, and so
     * do all calls once every tab is filled.
     */
    public void initializeStartingFragments(TabNumbersEnum tabEnum) {

        // 1. checks to see if this tab's placeholder fragment needs to be generated. If not,
        // nothing to do here.
        if (model.fillPlaceHolderTabIfNeeded(tabEnum)) {
            // 2. show the placeholder fragment in the tab it belongs to.
            requestFragmentReplace(tabEnum);
        }
    }

    /**
     * The menu to associate with the currently active {@link android.support.v4.app.Fragment}
     * @param parentMenuStructure top bar menu structure
     * @return activeMenu structure
     */
    public Menu getActiveMenu(Menu parentMenuStructure) {
        // An out-of-range active tab throws ArrayIndexOutOfBoundsException. If setActiveTab was
        // never called, the first constant is used.
        TabNumbersEnum activeTab = TabNumbersEnum.values()[model.getActiveTab()];
        Fragment activeFragment = model.getTopFragmentOfTab(activeTab);
        // The active top fragment must implement IMenuSpecifier.
        return ((IMenuSpecifier) activeFragment).getPreferredMenu(parentMenuStructure);
    }

    /**
     * Drops both singletons. The next getInstance builds a manager over a fresh model holding only
     * the four roots, and setActivity has to be called again.
     */
    public static void clearInstance(){
        instance = null;
        //any data models in the framework must also be destroyed.
        FragmentLayoutManagerModel.clearInstance();
    }
}

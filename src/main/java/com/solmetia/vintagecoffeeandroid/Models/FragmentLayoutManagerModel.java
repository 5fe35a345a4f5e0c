/*
 * Keeps an ordered stack of fragments for each of four tabs, plus the index of the active tab, and
 * is the state that FragmentLayoutManager reads and writes when it swaps, restores or pops
 * fragments. Every stack starts with a root fragment added by the constructor;
 * fillPlaceHolderTabIfNeeded adds one placeholder on top of it per tab, once, and later screens
 * are pushed with addFragment. The last element is the visible fragment, the one beneath it is
 * what a back press restores, and popLastFragmentOfTab both removes the top entry and asks the
 * manager to remove it from the fragment manager. One shared instance exists until clearInstance
 * drops it.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import android.support.v4.app.Fragment;

import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Fragments.BrewGuideMenuFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.LoyaltyFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.NewsFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.Root.TabARootFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.Root.TabBRootFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.Root.TabCRootFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.Root.TabDRootFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.SettingsFragment;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method switches on the tab to pick a list: News uses list A, Loyalty uses B, Guide uses C
 * and Settings uses D.
 */
public class FragmentLayoutManagerModel extends BaseModel{

    /* GLOBAL VARIABLES */
    public static String TAG = "FragmentLayoutManagerModel";

    /**
     * Held as an int; FragmentLayoutManager turns it back into a tab with
     * TabNumbersEnum.values()[activeTab], so it must be a valid ordinal. It is 0 until
     * setActiveTab is called.
     */
    private int activeTab;

    /* singleton instance */
    public static FragmentLayoutManagerModel instance = null;

    /* Fragment Lists, per tab */
    List<Fragment> fragmentListTabA = new ArrayList<>();
    List<Fragment> fragmentListTabB = new ArrayList<>();
    List<Fragment> fragmentListTabC = new ArrayList<>();
    List<Fragment> fragmentListTabD = new ArrayList<>();

    /* flags marking placeholder fragment tabs generated */
    private boolean placeholderFragmentAGenerated;
    private boolean placeholderFragmentBGenerated;
    private boolean placeholderFragmentCGenerated;
    private boolean placeholderFragmentDGenerated;

    /*
     * Constructs a Model instance that includes the 4 Root Fragments.
     * Root Fragment - first Fragment on a Tab. never popped.
     */
    private FragmentLayoutManagerModel() {

        //add root fragments of the 4 tabs
        addFragment(TabNumbersEnum.News, new TabARootFragment());
        addFragment(TabNumbersEnum.Loyalty, new TabBRootFragment());
        addFragment(TabNumbersEnum.Guide, new TabCRootFragment());
        addFragment(TabNumbersEnum.Settings, new TabDRootFragment());
    }

    /**
     * Creates the model on the first call, which also builds the four root fragments; later calls
     * return that same object until clearInstance drops it.
     */
    public static FragmentLayoutManagerModel getInstance() {
        if (instance == null) {
            instance = new FragmentLayoutManagerModel();
        }

        return instance;
    }

    /**
     * True only after the placeholder of every tab has been added, which lets
     * fillPlaceHolderTabIfNeeded return false without consulting the switch.
     */
    public boolean allPlaceholderTabsFilled() {
        return placeholderFragmentAGenerated && placeholderFragmentBGenerated &&
                placeholderFragmentCGenerated && placeholderFragmentDGenerated;
    }

    /**
     * Adds the placeholder fragment of the given tab if it has not been generated yet.
     *
     * @return Whehter or not a fragment was filled.
     */
    public boolean fillPlaceHolderTabIfNeeded(TabNumbersEnum tabRequestingFill) {

        // Check if filling is needed.
        if (allPlaceholderTabsFilled()) {
            return false;
        }

        // add the placeholder of the tab requesting fill if it hasn't been generated yet.
        switch (tabRequestingFill) {
            case News:
                // The flag, not the list size, decides whether a placeholder is due, so a tab gets
                // its placeholder at most once per model instance; for example, the first News
                // call makes list A [root, placeholder] and returns true, and a second call
                // returns false.
                if (!placeholderFragmentAGenerated) {

                    addFragment(TabNumbersEnum.News,
                            NewsFragment.newInstance("One", "Two"));

                    placeholderFragmentAGenerated = true;
                    return true;
                }
                break;

            case Loyalty:
                if (!placeholderFragmentBGenerated) {

                    addFragment(TabNumbersEnum.Loyalty,
                            LoyaltyFragment.newInstance("One", "Two"));

                    placeholderFragmentBGenerated = true;
                    return true;
                }
                break;

            case Guide:
                if (!placeholderFragmentCGenerated) {

                    addFragment(TabNumbersEnum.Guide,
                            BrewGuideMenuFragment.newInstance("One", "Two"));

                    placeholderFragmentCGenerated = true;
                    return true;

                }
                break;

            case Settings:
                if (!placeholderFragmentDGenerated) {

                    addFragment(TabNumbersEnum.Settings,
                            SettingsFragment.newInstance("One", "Two"));

                    placeholderFragmentDGenerated = true;
                    return true;
                }
                break;
        }

        // Reached when the requested tab already has its placeholder; the manager then skips its
        // fragment replace.
        return false;
    }

    public void setActiveTab(int newActiveTab) {
        activeTab =  newActiveTab;
    }

    public int getActiveTab() {
        return activeTab;
    }

    /**
     * Pushes onto the tab's list without checks, so the same fragment may appear twice; the new
     * fragment becomes the top that getTopFragmentOfTab returns.
     */
    public void addFragment(TabNumbersEnum tabEnum, Fragment fragmentToBeAdded) {

        switch (tabEnum) {

            case News:
                fragmentListTabA.add(fragmentToBeAdded);
                break;
            case Loyalty:
                fragmentListTabB.add(fragmentToBeAdded);
                break;
            case Guide:
                fragmentListTabC.add(fragmentToBeAdded);
                break;
            case Settings:
                fragmentListTabD.add(fragmentToBeAdded);
                break;
        }
    }

    /**
     * Drops the entry just beneath the top, so the newest fragment takes the place of the one
     * before it instead of stacking on it: [root, placeholder, X, Y] becomes [root, placeholder,
     * Y]. This needs at least two entries; with one, size - 2 is -1 and ArrayList.remove throws
     * IndexOutOfBoundsException. The removed fragment is not passed to destroyFragment.
     */
    public void removePreviousTop(TabNumbersEnum tabInQuestion) {

        switch (tabInQuestion){

            case News:
                fragmentListTabA.remove(fragmentListTabA.size()-2);
                break;
            case Loyalty:
                fragmentListTabB.remove(fragmentListTabB.size()-2);
                break;
            case Guide:
                fragmentListTabC.remove(fragmentListTabC.size()-2);
                break;
            case Settings:
                fragmentListTabD.remove(fragmentListTabD.size()-2);
                break;
        }
    }

    public Fragment getTopFragmentOfTab(TabNumbersEnum tabEnum) {
        
        // Returns null when the tab's list is empty, otherwise the last element.
        Fragment fragmentToBeReturned = null;

        switch (tabEnum) {

            case News:
                if (fragmentListTabA != null && !fragmentListTabA.isEmpty()) {
                    fragmentToBeReturned = fragmentListTabA.get(fragmentListTabA.size() - 1);
                }
                break;

            case Loyalty:
                if (fragmentListTabB != null && !fragmentListTabB.isEmpty()) {
                    fragmentToBeReturned = fragmentListTabB.get(fragmentListTabB.size() - 1);
                }
                break;

            case Guide:
                if (fragmentListTabC != null && !fragmentListTabC.isEmpty()) {
                    fragmentToBeReturned = fragmentListTabC.get(fragmentListTabC.size() - 1);
                }
                break;

            case Settings:
                if (fragmentListTabD != null && !fragmentListTabD.isEmpty()) {
                    fragmentToBeReturned = fragmentListTabD.get(fragmentListTabD.size() - 1);
                }
                break;
        }

        return fragmentToBeReturned;
    }

    /**
     * Get the Fragment beneath the Active/Current one of the Tab requesting back press.
     * The root Fragment is never returned.
     *
     * @param tabEnum Tab requesting back press.
     * @return the Fragment beneath the top fragment, or null if there is none to restore.
     */
    public Fragment getPreviousFragmentOfTab(TabNumbersEnum tabEnum) {
        // Requires more than two entries, so the root at index 0 is never offered for restore, and
        // neither is the placeholder when only root and placeholder remain: [root, placeholder]
        // gives null, while [root, placeholder, X] gives the placeholder.
        Fragment fragmentToBeReturned = null;

        switch (tabEnum) {

            case News:
                if (fragmentListTabA != null && fragmentListTabA.size() > 2) {
                    fragmentToBeReturned = fragmentListTabA.get(fragmentListTabA.size() - 2);
                }
                break;

            case Loyalty:
                if (fragmentListTabB != null && fragmentListTabB.size() > 2) {
                    fragmentToBeReturned = fragmentListTabB.get(fragmentListTabB.size() - 2);
                }
                break;

            case Guide:
                if (fragmentListTabC != null && fragmentListTabC.size() > 2) {
                    fragmentToBeReturned = fragmentListTabC.get(fragmentListTabC.size() - 2);
                }
                break;

            case Settings:
                if (fragmentListTabD != null && fragmentListTabD.size() > 2) {
                    fragmentToBeReturned = fragmentListTabD.get(fragmentListTabD.size() - 2);
                }
                break;
        }

        return fragmentToBeReturned;
    }

    /**
     * pop topfrag of a tab.
     * @param tabEnumFragToBePopped the tab containing the desired fragment to be popped.
     */
    public void popLastFragmentOfTab(TabNumbersEnum tabEnumFragToBePopped) {
        Fragment fragmentToBePopped = null;

        switch (tabEnumFragToBePopped) {

            case News:
                if (fragmentListTabA != null && !fragmentListTabA.isEmpty()) {
                    // Reads the top before removing it so that the same object can be handed to
                    // FragmentLayoutManager.destroyFragment, which commits a remove transaction
                    // through the manager's activity; the manager therefore needs setActivity
                    // called first. An empty list is left alone and nothing is destroyed.
                    fragmentToBePopped = fragmentListTabA.get(fragmentListTabA.size() - 1);
                    fragmentListTabA.remove(fragmentListTabA.size() - 1);
                    FragmentLayoutManager.getInstance().destroyFragment(fragmentToBePopped);
                }
                break;

            case Loyalty:
                if (fragmentListTabB != null && !fragmentListTabB.isEmpty()) {
                    fragmentToBePopped = fragmentListTabB.get(fragmentListTabB.size() - 1);
                    fragmentListTabB.remove(fragmentListTabB.size() - 1);
                    FragmentLayoutManager.getInstance().destroyFragment(fragmentToBePopped);
                }
                break;

            case Guide:
                if (fragmentListTabC != null && !fragmentListTabC.isEmpty()) {
                    fragmentToBePopped = fragmentListTabC.get(fragmentListTabC.size() - 1);
                    fragmentListTabC.remove(fragmentListTabC.size() - 1);
                    FragmentLayoutManager.getInstance().destroyFragment(fragmentToBePopped);
                }
                break;

            case Settings:
                if (fragmentListTabD != null && !fragmentListTabD.isEmpty()) {
                    fragmentToBePopped = fragmentListTabD.get(fragmentListTabD.size() - 1);
                    fragmentListTabD.remove(fragmentListTabD.size() - 1);
                    FragmentLayoutManager.getInstance().destroyFragment(fragmentToBePopped);
                }
                break;
        }
    }

    /**
     * Only nulls the shared reference via resetModel; the next getInstance builds a fresh model
     * with new root fragments, cleared placeholder flags and activeTab 0, while anything still
     * holding the old object keeps its lists.
     */
    public static void clearInstance() {
        if(instance != null){
            instance.resetModel();
        }
    }

    /**
     * An instance method that clears the static field, not this object's lists or flags.
     */
    public void resetModel(){
        instance = null;
    }
}

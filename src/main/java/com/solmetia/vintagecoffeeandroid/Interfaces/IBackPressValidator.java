package com.solmetia.vintagecoffeeandroid.Interfaces;

/**
 * defines essential behaviour a fragment should have in order to be managed
 * by the FragmentLayoutManager.
 */
public interface IBackPressValidator {

    /**
     * Perform necessary operation(s) before the fragment is popped from its tab.
     * @return Whether to allow the fragment to be popped or not.
     */
    boolean doBeforeFragmentPopAction();
}

/*
 * Inflates the first tab's root layout and, once that view exists, asks the shared
 * FragmentLayoutManager singleton to set up the starting fragments for the News tab.
 */
package com.solmetia.vintagecoffeeandroid.Fragments.Root;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;
import com.solmetia.vintagecoffeeandroid.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class TabARootFragment extends Fragment {


    public TabARootFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The container is passed only to size the layout; attachToRoot is false because the fragment
     * manager adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tab_a_root_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs in onViewCreated, after onCreateView has returned the inflated layout.
        FragmentLayoutManager.getInstance().initializeStartingFragments(TabNumbersEnum.News);
    }
}

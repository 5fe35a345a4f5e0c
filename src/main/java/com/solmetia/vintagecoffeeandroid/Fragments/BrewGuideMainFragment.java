package com.solmetia.vintagecoffeeandroid.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmetia.vintagecoffeeandroid.Enums.BrewMethodNames;
import com.solmetia.vintagecoffeeandroid.Interfaces.IBrewMethod;
import com.solmetia.vintagecoffeeandroid.Models.AeropressBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.ChemexBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.PlungerBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.Models.PouroverBrewMethodModel;
import com.solmetia.vintagecoffeeandroid.R;

/**
 * The recipe of one brew method, named by param1 (a BrewMethodNames name): a cups selector and,
 * for the chosen cups, coffee, water, yield and brew time, then the grind and the steps.
 */
public class BrewGuideMainFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private IBrewMethod brewMethod;
    private TextView txtCups;
    private TextView txtCoffee;
    private TextView txtWater;
    private TextView txtYield;
    private TextView txtBrewTime;

    public BrewGuideMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Name of the brew method.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrewGuideMainFragment.
     */
    public static BrewGuideMainFragment newInstance(String param1, String param2) {
        BrewGuideMainFragment fragment = new BrewGuideMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        switch (BrewMethodNames.valueOf(mParam1)) {
            case Aeropress:
                brewMethod = new AeropressBrewMethodModel();
                break;
            case Chemex:
                brewMethod = new ChemexBrewMethodModel();
                break;
            case Plunger:
                brewMethod = new PlungerBrewMethodModel();
                break;
            case Pourover:
                brewMethod = new PouroverBrewMethodModel();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brew_guide_main, container, false);

        ((TextView) view.findViewById(R.id.brew_header)).setText(brewMethod.headerName());
        txtCups = view.findViewById(R.id.brew_cups);
        txtCoffee = view.findViewById(R.id.brew_coffee);
        txtWater = view.findViewById(R.id.brew_water);
        txtYield = view.findViewById(R.id.brew_yield);
        txtBrewTime = view.findViewById(R.id.brew_time);
        ((TextView) view.findViewById(R.id.brew_grind)).setText("Grind: " + brewMethod.grind());
        ((ImageView) view.findViewById(R.id.brew_grind_image)).setImageResource(brewMethod.grindImageResource());

        StringBuilder steps = new StringBuilder();
        for (int i = 0; i < brewMethod.steps().length; i++) {
            steps.append(i + 1).append(". ").append(brewMethod.steps()[i]).append("\n");
        }
        ((TextView) view.findViewById(R.id.brew_steps)).setText(steps.toString().trim());

        // The bar runs from 0, so its progress is the number of cups above the minimum.
        final int minCups = brewMethod.minCupSelectorValue();
        SeekBar cupSelector = view.findViewById(R.id.brew_cup_selector);
        cupSelector.setMax(brewMethod.maxCupSelectorValue() - minCups);
        cupSelector.setProgress(Math.round(brewMethod.defaultSelectedValue()) - minCups);
        cupSelector.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRecipe(minCups + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showRecipe(minCups + cupSelector.getProgress());

        return view;
    }

    private void showRecipe(int cups) {
        Double selectedCups = (double) cups;
        txtCups.setText("Cups: " + cups);
        txtCoffee.setText(String.format("Coffee: %.0f g", brewMethod.coffeeVolume(selectedCups)));
        txtWater.setText(String.format("Water: %.0f ml", brewMethod.waterVolume(selectedCups)));
        txtYield.setText(String.format("Yield: %.0f ml", brewMethod.yieldVolume(selectedCups)));
        txtBrewTime.setText("Brew time: " + brewMethod.brewTime(selectedCups));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

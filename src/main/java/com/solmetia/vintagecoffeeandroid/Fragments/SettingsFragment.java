/*
 * Shows and edits the user's settings held in the UserModel singleton: two notification switches,
 * take-away and store spinners, and name and default-order text fields. Switches and spinners
 * write to UserModel as soon as they change. The name and order fields are copied only when SAVE
 * is pressed, which also calls DataAccessor.saveUserModel and starts a PostRefreshUser remote
 * call; its outcome comes back through onReceiverResult. A barcode button is shown only for admin
 * levels above zero and is kept current by a listener registered in onResume and removed in
 * onPause. The options-menu work happens only while the Settings tab is the active tab.
 */
package com.solmetia.vintagecoffeeandroid.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.lanlador.framework.events.Event;
import com.lanlador.framework.events.EventListener;
import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.solmetia.vintagecoffeeandroid.DataAccessor.DataAccessor;
import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;
import com.solmetia.vintagecoffeeandroid.Models.FragmentLayoutManagerModel;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;
import com.solmetia.vintagecoffeeandroid.Webservices.PostRefreshUser;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SettingsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("ALL")
public class SettingsFragment extends BaseFragment implements RemoteServiceCallback{
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SettingsFragment";		

    private String mParam1;
    private String mParam2;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    private Button barcodeButton;

    // ------------- Event Handling ------------- //
    private int thisTabPosition = TabNumbersEnum.Settings.ordinal();

    // ------------- Views --------------------- //
    private Switch newsSwitch;
    private Switch giftSwitch;
    /**
     * Index 0 means take away (true in UserModel) and index 1 means eat in store (false).
     */
    private Spinner takeAwaySpinner;
    private Spinner storeSpinner;
    private EditText txtName;
    private EditText txtOrder;

    // ------------ String arrays for spinner content ---------//
    private static final String[] TAKEAWAYSPINNERVALUES = {
      "Take Away", "Enjoy in store"
    };

    /**
     * Index 0 is a placeholder that is never stored. The other labels are stored as-is as the
     * default store and found again by label when the view is built.
     */
    private static final String[] STORESPINNERVALUES = {
      "Select Default Store", "Centurion", "Menlo Park"
    };

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        // Parameters travel in the arguments Bundle so that onCreate can read them.
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor rather
        // than newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Without this, the fragment's onOptionsItemSelected would not be called for the
        // action_btn1 and action_btn2 menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        barcodeButton = view.findViewById(R.id.barcode_button);

        newsSwitch = view.findViewById(R.id.settings_news_notification_switch);
        giftSwitch = view.findViewById(R.id.settings_gift_notifications_switch);

        takeAwaySpinner = view.findViewById(R.id.settings_takeaway_spinner);
        storeSpinner = view.findViewById(R.id.settings_store_spinner);

        txtName=view.findViewById(R.id.settings_name);
        txtOrder=view.findViewById(R.id.settings_order);

        // Add content to the order settings spinners
        ArrayAdapter<String> takeAwayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, TAKEAWAYSPINNERVALUES);
        // Spinner positions match the array indexes, which the selection code below relies on.
        ArrayAdapter<String> storeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, STORESPINNERVALUES);
        takeAwaySpinner.setAdapter(takeAwayAdapter);
        storeSpinner.setAdapter(storeAdapter);

        // Set initial states
        newsSwitch.setChecked(UserModel.getInstance().isWantsNewsNotices());
        // Initial states are set before any listener is registered, so these setters do not
        // trigger the listeners that write back to UserModel.
        giftSwitch.setChecked(UserModel.getInstance().isWantsGiftNotices());

        // spinner states
        if("".equals(UserModel.getInstance().getDefaultStore())){
            storeSpinner.setSelection(0);
        } else{
            // The stored label is matched back to its index; for example, "Menlo Park" gives
            // position 2.
            int position = storeAdapter.getPosition(UserModel.getInstance().getDefaultStore());
            storeSpinner.setSelection(position);
        }

        // true selects index 0 ("Take Away") and false selects index 1 ("Enjoy in store").
        if(UserModel.getInstance().getDefaultTakeAway()){
            takeAwaySpinner.setSelection(0);
        } else {
            takeAwaySpinner.setSelection(1);
        }

        // Edit texts
        txtName.setText(UserModel.getInstance().getName());
        // These fields are read back into UserModel only by commitOrderTextInfo on SAVE.
        txtOrder.setText(UserModel.getInstance().getDefaultOrder());


        // Event Listeners
        takeAwaySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {  }

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only two positions exist, so any index other than 0 is treated as eating
                        // in store.
                        if(i == 0){
                            UserModel.getInstance().setDefaultTakeAway(true);
                        } else {
                            UserModel.getInstance().setDefaultTakeAway(false);
                        }
                    }
                });

        storeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {  }

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // If the placeholder is picked, the default store stored earlier is left
                        // unchanged rather than cleared.
                        String valueAtI = (String)adapterView.getItemAtPosition(i);
                        // Position 0 is the "Select Default Store" placeholder
                        if(i != 0){
                            UserModel.getInstance().setDefaultStore(valueAtI);
                        }
                    }
                });

        barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarcodeFragment barcodeFragment = BarcodeFragment.newInstance("","");
                // Shows the barcode screen inside the Settings tab.
                FragmentLayoutManager.getInstance().requestFragmentReplace(TabNumbersEnum.Settings, barcodeFragment, false);
            }
        });

        newsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Updates the in-memory UserModel right away; writing it to storage happens only
                // in the SAVE branch of onOptionsItemSelected.
                UserModel.getInstance().setWantsNewsNotices(state);
            }
        });

        giftSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                UserModel.getInstance().setWantsGiftNotices(state);
            }
        });

        return view;
    }

    /**
     * Field holding one listener instance, so that the same object is passed to both addListener
     * and removeListener.
     */
    private EventListener adminLevelChangedListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            updateBarcodeButtonDisplay();
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Listening only while resumed stops the event from touching the button while paused. The
        // update below picks up any admin-level change that happened while the listener was
        // removed.
        UserModel.getInstance().addListener("USERADMINLEVELCHANGED", adminLevelChangedListener);

        updateBarcodeButtonDisplay();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserModel.getInstance().removeListener("USERADMINLEVELCHANGED", adminLevelChangedListener);
    }

    @Override
    public Menu getPreferredMenu(Menu menu){
        // When another tab is active, the menu is returned unchanged.
        if(FragmentLayoutManagerModel.getInstance().getActiveTab() == thisTabPosition){

            MenuItem btn1MenuItem = menu.findItem(R.id.action_btn1);
            btn1MenuItem.setTitle("SAVE");
            btn1MenuItem.setVisible(true);

            MenuItem btn2MenuItem = menu.findItem(R.id.action_btn2);
            btn2MenuItem.setIcon(R.drawable.ic_info);
            btn2MenuItem.setVisible(true);
        }
        return menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for unhandled items or other tabs lets the normal menu handling go on.
        if (FragmentLayoutManagerModel.getInstance().getActiveTab() == thisTabPosition) {
            switch (item.getItemId()) {
                case R.id.action_btn1:
                    // Order matters: the text fields go into UserModel first, so both the local
                    // save and the remote refresh use the typed values. The
                    // "refresh_user_settings" key is the string that onReceiverResult compares
                    // against the result's "key" entry.
                    commitOrderTextInfo();
                    DataAccessor.saveUserModel();
                    Log.i(TAG,"Refreshing user settings");
                    ServiceHelper.callRemoteService(getActivity(), new PostRefreshUser(), this, "refresh_user_settings", UserModel.getInstance().getApiKey());
                    return true;
                case R.id.action_btn2:
                    loadInfoScreen();
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Text fields are the only settings copied here; the switches and spinners have already
     * written their values.
     */
    private void commitOrderTextInfo() {
        UserModel.getInstance().setName(txtName.getText().toString());
        UserModel.getInstance().setDefaultOrder(txtOrder.getText().toString());
    }

    private void loadInfoScreen() {
        InfoFragment fragment = InfoFragment.newInstance("","");
        // Shows the info screen inside the Settings tab.
        FragmentLayoutManager.getInstance().requestFragmentReplace(TabNumbersEnum.Settings, fragment, false);
    }

    /**
     * Does nothing once the fragment is detached and mListener has been cleared.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or attaching fails with a
        // RuntimeException.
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

    @Override
    public void onReceiverResult(int resultCode, Bundle resultData) {
        // The remote result can arrive after the fragment has been removed; getActivity() would
        // then be null and the dialog could not be built.
        if(!isAdded()){
            return;
        }
        if(resultData.containsKey("result")) {

            // Defaults to an empty string, so the equals checks below don't throw when no key was
            // sent.
            String commandKey = "";
            if(resultData.containsKey("key")) {
                commandKey = resultData.getString("key");
            }

            // The checks run in the order ok, empty, error, and the first that matches is used;
            // the empty and error branches currently do nothing.
            RestCommandResult result = (RestCommandResult)resultData.getSerializable("result");
            if(result.isOk()){
                // Parse result on successful call
                if(commandKey.equals("refresh_user_settings")){
                    Log.i(TAG,"Refresh user settings success");

                    // Cannot be cancelled by tapping outside or pressing back; it closes only
                    // through the OK button, which has no handler.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("Saved")
                            .setMessage("Settings saved successfully")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    dialog.show();
                }
            }
            else if(result.isEmpty()){
                if(commandKey.equals("refresh_user_settings")) {

                }
            }
            else if(result.isError()){
                if(commandKey.equals("refresh_user_settings")) {

                }
            }

            // Nothing to do here
        }
    }

    private void updateBarcodeButtonDisplay(){
        // GONE, not INVISIBLE, so the hidden button takes no space in the layout.
        if(UserModel.getInstance().getAdminLevel() > 0){
            barcodeButton.setVisibility(View.VISIBLE);
        } else {
            barcodeButton.setVisibility(View.GONE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the given Uri.
         */
        void onFragmentInteraction(Uri uri);
    }
}

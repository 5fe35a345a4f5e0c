/*
 * Shows a loyalty stamp card made of two child fragments stacked in one container and flipped by
 * an options-menu action. The front has ten stamp images and a scan button, and the back is a
 * fixed layout. The front loads the saved stamp count into the shared LoyaltyVoucherModel
 * singleton and starts a barcode scan. It sends the scanned code to a validation web service, and
 * when the service answers true it advances the count, saves it and repaints the stamps. With a
 * full card a popup comes first, and only its negative choice goes on to scan.
 */
package com.solmetia.vintagecoffeeandroid.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentIntegratorSupportV4;
import com.google.zxing.integration.android.IntentResult;
import com.solmetia.vintagecoffeeandroid.DataAccessor.DataAccessor;
import com.solmetia.vintagecoffeeandroid.Dialogs.VintagePopupFragment;
import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Models.FragmentLayoutManagerModel;
import com.solmetia.vintagecoffeeandroid.Models.LoyaltyVoucherModel;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;
import com.solmetia.vintagecoffeeandroid.Webservices.GetValidateBarcodeWebService;
import com.solmetia.vintagecoffeeandroid.Widgets.FlipAnimation;

/**
 * Hosts the two card halves and runs the flip; the stamp logic itself lives in CardFrontFragment.
 */
public class LoyaltyFragment extends BaseFragment {
    private static final String TAG = "LoyaltyFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both card halves are created once per LoyaltyFragment and added to the activity's fragment
     * manager in onCreateView, so their views exist only after those transactions run. After a
     * recreation, the halves that the manager restored take their place.
     */
    private CardFrontFragment front = new CardFrontFragment();
    private CardBackFragment back = new CardBackFragment();
    /**
     * Forward flip, started when the back is not showing; rebuilt from the current views on every
     * flip selection.
     */
    private FlipAnimation flipAnimation;
    /**
     * Flip used to turn back to the front; rotate reverses it before starting it.
     */
    private FlipAnimation backFlip;
    /**
     * True after the forward flip has started; only rotate changes it, so consecutive flips
     * alternate direction.
     */
    private boolean showingBack;
    /**
     * Created in onCreateView on the main looper; onOptionsItemSelected posts rotate to it, so the
     * view must exist before the flip action is used.
     */
    private Handler handler;
    /**
     * Compared with FragmentLayoutManagerModel's active tab so the menu code only acts while the
     * Loyalty tab is shown.
     */
    private int thisTabPosition = TabNumbersEnum.Loyalty.ordinal();

    private String mParam1;
    private String mParam2;
    private Context context;

    private OnFragmentInteractionListener mListener;

    public LoyaltyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoyaltyFragment.
     */
    public static LoyaltyFragment newInstance(String param1, String param2) {
        LoyaltyFragment fragment = new LoyaltyFragment();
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
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);

        context = getActivity();
        // The main looper makes rotate run on the UI thread, where views may be animated.
        handler = new Handler(getActivity().getMainLooper());

        // Tags are looked up in the activity's manager, the same one the halves are added to.
        // Finding the front is taken to mean the back was restored too, because both are always
        // added together.
        FragmentManager fragments = getActivity().getSupportFragmentManager();
        if (fragments.findFragmentByTag("fragmentLoyaltyFront") != null) {
            // Recreated with the activity: the manager has restored both halves already.
            front = (CardFrontFragment) fragments.findFragmentByTag("fragmentLoyaltyFront");
            back = (CardBackFragment) fragments.findFragmentByTag("fragmentLoyaltyBack");
        } else {
            // The back is committed before the front. In a container that draws later children on
            // top, the front therefore starts out visible. Each commit is asynchronous, so the
            // halves' views appear only after the transactions execute.
            getActivity().
                    getSupportFragmentManager().beginTransaction().
                    add(R.id.loyalty_card_container, back, "fragmentLoyaltyBack").
                    commit();
            getActivity().
                    getSupportFragmentManager().beginTransaction().
                    add(R.id.loyalty_card_container, front, "fragmentLoyaltyFront").
                    commit();
        }


        return view;
    }

    public void onResume() {
        super.onResume();


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When another tab is active, false is returned so the item can be handled elsewhere.
        boolean ok = FragmentLayoutManagerModel.getInstance().getActiveTab() == thisTabPosition;
        if (ok){
            int itemId = item.getItemId();
            if(itemId == R.id.action_btn1){
                // Both animations are built from the views of the current halves, which may be
                // restored instances after a recreation.
                flipAnimation = new FlipAnimation(front.getView(), back.getView());
                backFlip = new FlipAnimation(front.getView(), back.getView());
                // A pending rotate is cancelled first, so taps within 100 ms of each other lead to
                // a single flip.
                handler.removeCallbacks(rotate);
                handler.postDelayed(rotate, 100);
                // Asks the activity to rebuild its options menu.
                getActivity().invalidateOptionsMenu();
            } else {
                ok = false;
            }
        }
        return ok;
    }

    private Runnable rotate = new Runnable() {
        public void run() {
            // Example: the first flip runs flipAnimation and sets showingBack to true; the second
            // runs the reversed backFlip and sets it to false.
            if (showingBack) {
                showingBack = false;
                // backFlip is a new object from onOptionsItemSelected on every flip, so it is
                // reversed exactly once before it runs.
                backFlip.reverse();
                front.getView().startAnimation(backFlip);
                back.getView().startAnimation(backFlip);
            } else {
                front.getView().startAnimation(flipAnimation);
                back.getView().startAnimation(flipAnimation);
                showingBack = true;
            }
        }
    };

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Public, static and with an empty constructor, so the fragment manager can re-create it on
     * its own after a recreation. It both receives web-service results and listens to the
     * full-card popup.
     */
    public static class CardFrontFragment extends Fragment implements RemoteServiceCallback,
            VintagePopupFragment.OnVintagePopupResultListener {
        /**
         * Slot i shows a filled stamp when i is below the voucher count, so a count of 3 fills
         * slots 0 to 2.
         */
        private ImageView[] loyaltyImages = new ImageView[10];
        private Button scanButton;

        public CardFrontFragment() {
            // Required empty public constructor
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_loyalty_front, container, false);


            loyaltyImages[0] = view.findViewById(R.id.loyalty_stamp_01);
            loyaltyImages[1] = view.findViewById(R.id.loyalty_stamp_02);
            loyaltyImages[2] = view.findViewById(R.id.loyalty_stamp_03);
            loyaltyImages[3] = view.findViewById(R.id.loyalty_stamp_04);
            loyaltyImages[4] = view.findViewById(R.id.loyalty_stamp_05);
            loyaltyImages[5] = view.findViewById(R.id.loyalty_stamp_06);
            loyaltyImages[6] = view.findViewById(R.id.loyalty_stamp_07);
            loyaltyImages[7] = view.findViewById(R.id.loyalty_stamp_08);
            loyaltyImages[8] = view.findViewById(R.id.loyalty_stamp_09);
            loyaltyImages[9] = view.findViewById(R.id.loyalty_stamp_10);

            scanButton = view.findViewById(R.id.loyalty_scan_btn);
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tryScanBarcode();
                }
            });



            //voucher count
            int dataModelVoucherCount = DataAccessor.getVoucherCount();
            LoyaltyVoucherModel.getInstance().setVoucherCount(dataModelVoucherCount);

            // With false the count is left alone and the stamps are only repainted.
            updateVouchers(false);

            return view;
        }

        @Override
        public void onReceiverResult(int i, Bundle bundle) {
            // Results that arrive after the fragment has been removed are dropped, because the
            // views and the activity may be gone.
            if (isAdded()) {
                if (bundle.containsKey("result")) {
                    // Starts as an empty string so the equals checks below still work when the
                    // bundle has no key.
                    String identifier = "";
                    if (bundle.containsKey("key")) {
                        identifier = bundle.getString("key");
                    }
                    RestCommandResult result = (RestCommandResult) bundle.getSerializable("result");

                    // Only an ok result whose data is true adds a stamp; false, empty and error
                    // results leave the count unchanged.
                    if (result.isOk()) {
                        if (identifier.equals("validate_barcode")) {
                            Boolean barcodeScanned = (Boolean) result.getData();

                            if (barcodeScanned) {
                                //add a voucher
                                updateVouchers(barcodeScanned);
                            }
                        }
                    } else if (result.isEmpty()) {
                        if (identifier.equals("validate_barcode")) {
                            // failure is ignored
                        }
                    } else if (result.isError()) {
                        if (identifier.equals("validate_barcode")) {
                            // failure is ignored
                        }
                    }
                }
            }
        }

        /**
         * Trace with increment: 7 becomes 8; 8 becomes 9 and then 10; 10 becomes 11 and is reset
         * to 0. Reachable counts are therefore 0 to 8 and 10. The count is saved only when it
         * changed, and then all ten slots are repainted.
         */
        private void updateVouchers(boolean incrementVoucher){
            if(incrementVoucher) {
                LoyaltyVoucherModel.getInstance().incrementVoucherCount();

                // the ninth stamp is skipped, going straight to ten
                if(LoyaltyVoucherModel.getInstance().getVoucherCount() == 9) {
                    LoyaltyVoucherModel.getInstance().incrementVoucherCount();
                }

                if(LoyaltyVoucherModel.getInstance().getVoucherCount() == 11){
                    LoyaltyVoucherModel.getInstance().setVoucherCount(0);
                }


                DataAccessor.saveVoucherCount(LoyaltyVoucherModel.getInstance().getVoucherCount());
            }

            for (int i = 0; i < loyaltyImages.length; i++) {
                if (i < LoyaltyVoucherModel.getInstance().getVoucherCount()) {
                    loyaltyImages[i].setImageResource(R.drawable.stamp_filled);
                } else {
                    loyaltyImages[i].setImageResource(R.drawable.stamp_empty);
                }
            }
        }

        private void tryScanBarcode(){
            // A count of 10 is a full card. The popup is shown instead of scanning, and its
            // negative result starts the scan.
            if(LoyaltyVoucherModel.getInstance().getVoucherCount() == 10){
                VintagePopupFragment popupFragment = new VintagePopupFragment();
                // This fragment listens, and is the dialog's target, so that a dialog the system
                // recreates finds it again.
                popupFragment.setOnDialogResultListener(this);
                popupFragment.setTargetFragment(this, 0);
               popupFragment.show(getActivity().getSupportFragmentManager(), "ChooseLoyaltyActionPopup");

            } else {
                scanBarcode();
            }
        }

        /**
         * The positive choice of the full-card popup has no action here.
         */
        @Override
        public void onPositiveResult() {
        }

        @Override
        public void onNegativeResult() {
            //scan
            scanBarcode();
        }

        private void scanBarcode() {
            // The integrator is built on this fragment, so the scan result comes back to this
            // fragment's onActivityResult.
            IntentIntegratorSupportV4 integrator = new IntentIntegratorSupportV4(this);
            integrator.initiateScan();
        }

        private void validateBarcode(String barcode) {
            // The "validate_barcode" key comes back in the result bundle, where onReceiverResult
            // uses it to pick this request.
            ServiceHelper.callRemoteService(getActivity(), new GetValidateBarcodeWebService(barcode), this, "validate_barcode", UserModel.getInstance().getApiKey());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // parseActivityResult gives null for request codes the integrator did not issue, so
            // unrelated results are ignored. A cancelled scan fails the RESULT_OK test and sends
            // nothing.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                if (resultCode == Activity.RESULT_OK) {
                    String code = data.getStringExtra("SCAN_RESULT");
                    validateBarcode(code);
                }
            }
        }

    }

    /**
     * Holds only the static back layout. It is static with an empty constructor so the manager can
     * restore it.
     */
    public static class CardBackFragment extends Fragment {
        public CardBackFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_loyalty_back, container, false);
        }

    }

    /**
     * Called with the menu to adjust. On other tabs the menu is returned unchanged.
     */
    @Override
    public Menu getPreferredMenu(Menu menu) {
        // The flip action is shown only while Loyalty is the active tab.
        if (FragmentLayoutManagerModel.getInstance().getActiveTab() == thisTabPosition) {
            menu.findItem(R.id.action_btn1).setTitle("FLIP").setVisible(true);
        }
        return menu;
    }
}

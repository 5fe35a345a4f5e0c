/*
 * Shows a headline ticker, contact buttons and an "on my way" order button. Each resume requests
 * news from a web service when internet is available. Success, empty, error, no network and a
 * thrown exception all end in displayNews. displayNews splits the received text, or a default
 * string resource, on semicolons and schedules cycleNewsRunnable, which rotates the headlines
 * every four seconds until onPause. The order button opens a confirmation popup built from
 * UserModel's default store, take-away flag and order, and a positive answer posts the order and
 * shows the outcome in an alert dialog.
 */
package com.solmetia.vintagecoffeeandroid.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.lanlador.framework.utils.NetworkUtil;
import com.solmetia.vintagecoffeeandroid.Dialogs.OrderConfirmPopupFragment;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;
import com.solmetia.vintagecoffeeandroid.Webservices.GetNewsWebService;
import com.solmetia.vintagecoffeeandroid.Webservices.PostOrder;
import com.solmetia.vintagecoffeeandroid.dtos.NewsItemDTO;
import com.solmetia.vintagecoffeeandroid.dtos.NewsItemWrapperDTO;

/**
 * Receives both web-service results, told apart by key, and the order popup's answer.
 */
public class NewsFragment extends BaseFragment implements RemoteServiceCallback,
        OrderConfirmPopupFragment.OnVintagePopupResultListener {
    private static final String TAG = "NewsFragment";
    /**
     * Seconds between headlines; multiplied by 1000 because postDelayed takes milliseconds.
     */
    private static final int headlineUpdateSeconds = 4;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextSwitcher txtHeadlines;
    private ImageButton btnMail;
    private ImageButton btnFacebook;
    private ImageButton btnInstagram;
    private Button btnOrder;
    /**
     * Created without a looper, so it is tied to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    /**
     * Written only by displayNews and read by cycleNewsRunnable.
     */
    private String[] newsArray;
    /**
     * Set only by a successful fetch with non-null data and kept across resumes, so a later failed
     * fetch shows the last received news again instead of the default text.
     */
    private NewsItemDTO newsItemDTO;
    private Runnable cycleNewsRunnable = new Runnable(){
        // Survives pauses and new arrays because the runnable is a single object. Example with
        // three headlines: runs show 0, 1 and 2, then the position reaches 3 and wraps back to 0.
        // The wrap also covers a new, shorter array.
        private int itemPosition = 0;

        @Override
        public void run() {
            // Null until the first displayNews call.
            if(newsArray != null){
                if(itemPosition >= newsArray.length){
                    itemPosition = 0;
                }
                // A single headline is put in place without the fade, so it does not blink on
                // every run.
                if(newsArray.length > 1) {
                    txtHeadlines.setText(newsArray[itemPosition]);
                    itemPosition++;
                } else if(newsArray.length == 1) {
                    txtHeadlines.setCurrentText(newsArray[0]);
                }
            }

            // The runnable reposts itself unconditionally, so the cycle runs until its callbacks
            // are removed (onPause), even while newsArray is null.
            handler.postDelayed(this, headlineUpdateSeconds * 1000);

        }
    };

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_news, container, false);
        // Views and listeners are wired before the first resume, which relies on txtHeadlines
        // being set.
        setupComponents(view);

        return view;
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

    public void onResume(){
        super.onResume();
        // The news is fetched again on every resume, which restarts the cycle that onPause
        // stopped.
        loadNews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume fetches the news again, and its result starts the cycle anew.
        handler.removeCallbacks(cycleNewsRunnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void loadNews(){
        Log.i(TAG, "Loading News");
        // Without network access no request is made, and the last received news or the default
        // text is shown.
        if(NetworkUtil.hasInternetAccess(getActivity())){
            try {
                // The answer arrives asynchronously in onReceiverResult under the key
                // "fetch_news". An exception thrown here falls back to displayNews.
                ServiceHelper.callRemoteService(getActivity(), new GetNewsWebService(), this, "fetch_news", UserModel.getInstance().getApiKey());
            } catch(Exception e){
                Log.e(TAG, "Exception in calling GetNewsWebService" + e.getMessage());
                displayNews();
            }
        } else {
            displayNews();
        }
    }

    private void displayNews(){
        if(newsItemDTO == null){
            //show placeholder text
            Log.i(TAG, "displayNews: Displaying empty news");
            // Example: a default string of "A;B" gives two headlines that alternate.
            newsArray = getString(R.string.news_default_news).split(";");
        } else {
            Log.i(TAG, "displayNews: Displaying received news");
            // Only getNews1 is read from the received item.
            newsArray = newsItemDTO.getNews1().split(";");
        }
        // Removing first keeps a single pending cycle when displayNews runs several times. The
        // first headline appears only after the four-second delay.
        handler.removeCallbacks(cycleNewsRunnable);
        handler.postDelayed(cycleNewsRunnable, headlineUpdateSeconds * 1000);
    }

    private void setupComponents(View view){
        btnMail = view.findViewById(R.id.newsButtonEmail);
        btnFacebook = view.findViewById(R.id.newsButtonFacebook);
        btnInstagram = view.findViewById(R.id.newsButtonInstagram);
        txtHeadlines = view.findViewById(R.id.newsTextHeadline);
        btnOrder = view.findViewById(R.id.btn_on_my_way);
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeOrder();
            }
        });


        // The TextSwitcher calls this factory for each TextView it holds, so every headline gets
        // the same font, size and colour.
        txtHeadlines.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.playfairdisplayregular);

                TextView t = new TextView(getContext());
                t.setGravity(Gravity.TOP | Gravity.LEFT);
                t.setTextSize(20);
                t.setTextColor(Color.WHITE);
                t.setTypeface(typeface);
                return t;
            }
        });

        // These fades apply to setText in the cycle; setCurrentText skips them.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);

        txtHeadlines.setInAnimation(inAnimation);
        txtHeadlines.setOutAnimation(outAnimation);


        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message/rfc822 type limits the chooser to mail apps. When no app can handle
                // it, the catch shows a toast instead of failing.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@shop.example"});
                try {
                    Log.i(TAG, "Trying to send email");
                    startActivity(Intent.createChooser(intent, "Send mail using..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the social page through ACTION_VIEW, so a browser or a matching app
                // handles it.
                String urlPageId = "https://www.facebook.com/examplepage";
                Log.i(TAG, "Trying to open page in facebook");
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPageId));
                startActivity(facebookIntent);
            }
        });

        btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlPageId  = "https://www.instagram.com/examplepage";
                Log.i(TAG, "Trying to open instagram");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPageId ));
                startActivity(instagramIntent);
            }
        });


    }

    @Override
    public void onReceiverResult(int i, Bundle bundle) {
        // Results that arrive after the fragment was removed are ignored, since dialogs need a
        // live activity.
        if(isAdded()) {
            if (bundle.containsKey("result")) {
                String identifier = "";
                if (bundle.containsKey("key")) {
                    identifier = bundle.getString("key");
                }
                RestCommandResult result = (RestCommandResult) bundle.getSerializable("result");

                // On success with null data, newsItemDTO keeps its previous value and displayNews
                // shows that or the default text.
                if (result.isOk()) {
                    if (identifier.equals("fetch_news")) {
                        Log.i(TAG, "News Fetch Success");
                        NewsItemWrapperDTO wrapperDTO = (NewsItemWrapperDTO) result.getData();
                        if (wrapperDTO != null) {
                            newsItemDTO = wrapperDTO.getNewsItemDTO();
                            displayNews();
                        } else {
                            //no data...
                            displayNews();
                        }
                    }
                    // A separate if rather than else-if, but the key can only match one of the
                    // two.
                    if(identifier.equals("place_order")){
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Sent")
                                .setMessage("We have been notified that you are on your way!")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    }
                }
                else if (result.isEmpty()) {
                    // An empty or failed news fetch still shows headlines from the fallback path;
                    // a failed order shows an error dialog.
                    if (identifier.equals("fetch_news")) {
                        displayNews();
                    }else if(identifier.equals("place_order")){
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Error")
                                .setMessage("Could not send notification that you're coming")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    }
                }
                else if (result.isError()) {
                    if (identifier.equals("fetch_news")) {
                        displayNews();
                    }else if(identifier.equals("place_order")){
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Error")
                                .setMessage("Could not send notification that you're coming")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    }
                }
            }
        }
    }

    private void placeOrder() {
        // canOrder is false when the default store equals the empty string. The popup still opens
        // and then shows the prompt to choose a store.
        final Boolean canOrder = !"".equals(UserModel.getInstance().getDefaultStore());
        final OrderConfirmPopupFragment orderConfirmPopupFragment = new OrderConfirmPopupFragment();
        String takeaway = "Sit Down";
        if(UserModel.getInstance().getDefaultTakeAway()) {
            takeaway = "Take Away";
        }
        String message = "Please first select a Default Store under \"Settings\"";
        if(canOrder) {
            // Example: store "X", take-away on and order "Latte" give "Tell X that you're coming
            // for Take Away Latte?".
            message = "Tell " + UserModel.getInstance().getDefaultStore() + " that you're coming for " + takeaway + " " + UserModel.getInstance().getDefaultOrder() + "?";
        }
        orderConfirmPopupFragment.setPrompt(message);

        // This fragment listens, and is the dialog's target, so that a dialog the system recreates
        // finds it again.
        orderConfirmPopupFragment.setOnDialogResultListener(this);
        orderConfirmPopupFragment.setTargetFragment(this, 0);
        orderConfirmPopupFragment.show(getActivity().getSupportFragmentManager(), "OrderConfirmationActionPopup");
    }

    @Override
    public void onPositiveResult() {
        // The same test as canOrder in placeOrder.
        if(!"".equals(UserModel.getInstance().getDefaultStore())) {
            // The answer returns to onReceiverResult under the key "place_order", where it
            // produces the success or error dialog.
            ServiceHelper.callRemoteService(getActivity(), new PostOrder(), this, "place_order", UserModel.getInstance().getApiKey());
        }
    }

    @Override
    public void onNegativeResult() {
        //do nothing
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

/*
 * Hosts the app's four tabbed pages in a ViewPager with a sliding tab strip and keeps the shared
 * UserModel singleton in step with the server. On create it loads the stored user, registers it
 * remotely when it has no id, listens for the local "registrationComplete" broadcast and, when
 * Google Play Services is available, starts RegistrationIntentService; each broadcast then
 * triggers a token refresh. Every remote call goes through ServiceHelper with this activity as
 * callback and a string key, and onReceiverResult uses that key to route the reply, copying any
 * returned user into UserModel and saving it. Options-menu visibility and back presses are handed
 * to the FragmentLayoutManager singleton, which is told the active tab on every page change.
 */
package com.solmetia.vintagecoffeeandroid.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteServiceCallback;
import com.lanlador.framework.services.ServiceHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solmetia.vintagecoffeeandroid.Adapters.ViewPagerAdapter;
import com.solmetia.vintagecoffeeandroid.DataAccessor.DataAccessor;
import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Fragments.BarcodeFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.BrewGuideMainFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.BrewGuideMenuFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.InfoFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.LoyaltyFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.NewsFragment;
import com.solmetia.vintagecoffeeandroid.Fragments.SettingsFragment;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;
import com.solmetia.vintagecoffeeandroid.Services.RegistrationIntentService;
import com.solmetia.vintagecoffeeandroid.Webservices.PostRefreshUser;
import com.solmetia.vintagecoffeeandroid.Webservices.PostRegisterUser;
import com.solmetia.vintagecoffeeandroid.Widgets.SlidingTabLayout;
import com.solmetia.vintagecoffeeandroid.dtos.UserDTO;
import com.solmetia.vintagecoffeeandroid.dtos.UserWrapperDTO;

public class MainActivity extends AppCompatActivity implements NewsFragment.OnFragmentInteractionListener,
        LoyaltyFragment.OnFragmentInteractionListener, BrewGuideMenuFragment.OnFragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener, BrewGuideMainFragment.OnFragmentInteractionListener,
        BarcodeFragment.OnFragmentInteractionListener, InfoFragment.OnFragmentInteractionListener,
        RemoteServiceCallback {

    private static final String TAG = "MainActivity";

    private Toolbar toolbar;

    private ViewPager mViewPager;

    /**
     * Tab order here must match iconImages and the declaration order of TabNumbersEnum, because
     * onBackPressed turns the pager position back into an enum constant by index.
     */
    CharSequence Titles[] = {TabNumbersEnum.News.name(),TabNumbersEnum.Loyalty.name(),TabNumbersEnum.Guide.name(),TabNumbersEnum.Settings.name()};

    int iconImages[] = {R.drawable.tab_newspaper, R.drawable.tab_heart, R.drawable.tab_flask, R.drawable.tab_settings};

    //A reference to the MenuItems
    private MenuItem menuItem1, menuItem2;

    /**
     * Kept as a field so onDestroy can unregister the same instance that registerReceiver added.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isReceiverRegistered;
    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up; this variant has no action bar, so the toolbar can be installed as the support
        // action bar.
        setTheme(R.style.AppThemeNoActionBar);

        super.onCreate(savedInstanceState);

        // The manager gets the activity before the layout and fragments are created, so fragment
        // setup can already reach it.
        FragmentLayoutManager.getInstance().setActivity(this);

        setContentView(R.layout.activity_main);
        InitializeToolbar();

        // This runs after the pager exists; a registration request starts only when the loaded
        // user has no id.
        InitializeUser();

        // Registering BroadcastReceiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("sentTokenToServer", false);
                //call web service to upload updated token
                handleTokenUpdate();
            }
        };

        registerReceiver();

        // When Play Services is missing, no registration service is started; checkPlayServices has
        // already shown a dialog or finished the activity.
        if (checkPlayServices()) {
            // Start the registration IntentService
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate, so a newly created
        // activity may have both a register request and a refresh request in flight. The reply
        // comes back to onReceiverResult under the key "refresh_user".
        ServiceHelper.callRemoteService(this, new PostRefreshUser(), this, "refresh_user", UserModel.getInstance().getApiKey());

    }

    /**
    * Hook up to perform any last minute changes before the options menu is shown
     *
     * @param menu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide the buttons
        hideAllOptionsMenuItems(menu);

        //Let the active tab set the OptionsMenu visibility.
        FragmentLayoutManager.getInstance().getActiveMenu(menu);

        // Returning true keeps the menu shown, with item visibility decided by the active tab.
        return true;
    }

    /**
     * Hook up to hold a reference to the MenuItems (btn1,btn2) from the Options Menu
     *
     * @param menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Assign the buttons to their MenuItem
        menuItem1 = menu.findItem(R.id.action_btn1);
        menuItem2 = menu.findItem(R.id.action_btn2);

        // Both items start hidden, and the manager then re-shows whatever the current tab needs.
        hideAllOptionsMenuItems(menu);

        //Let the active tab set the OptionsMenu visibility.
        FragmentLayoutManager.getInstance().getActiveMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    //Hide the buttons
    private void hideAllOptionsMenuItems(Menu menu) {

        // The guard skips the work when there is no menu, and the per-item checks cover the time
        // before onCreateOptionsMenu has looked the items up.
        if(menu != null) {

            //The menu items may not have been assigned yet
            if(menuItem1 != null){ menuItem1.setVisible(false); }
            if(menuItem2 != null){ menuItem2.setVisible(false); }

        }
    }

    /**
     * Helper method that initializes the toolbar with a view adapter.
     */
    private void InitializeToolbar() {

        toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ViewPagerAdapter adapter =  new ViewPagerAdapter(getSupportFragmentManager(),Titles,iconImages, getBaseContext());

        mViewPager = findViewById(R.id.pager);

        mViewPager.setAdapter(adapter);

        // With four pages, a limit of 3 keeps every tab's fragment alive, so switching tabs never
        // rebuilds them.
        mViewPager.setOffscreenPageLimit(3);

        final SlidingTabLayout tabs = findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(getBaseContext(), R.color.colorAccent);
            }
        });

        tabs.setCustomTabView(R.layout.tab_custom_tab, 0);

        // This is called after the colorizer and custom tab view are set so the tabs are built
        // with them.
        tabs.setViewPager(mViewPager);

        // Track the active tab and refresh the options menu on page change.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The manager is told the position first so that the invalidation below, which
                // calls onPrepareOptionsMenu again, sees the new tab.
                FragmentLayoutManager.getInstance().setActiveTab(position);

                supportInvalidateOptionsMenu();
            }
        });
    }

    private void InitializeUser() {
        DataAccessor.loadUserModel();

        // An empty id is treated as "not yet registered". getId must return a non-null string
        // here, or this throws.
        if(UserModel.getInstance().getId().isEmpty()) {
            Log.i(TAG, "Register new user");
            ServiceHelper.callRemoteService(this, new PostRegisterUser(), this, "register_user", UserModel.getInstance().getApiKey());
        }
    }

    /**
     * Override method for back button implementation for all tabs.
     */
    @Override
    public void onBackPressed() {
      // The manager gets the chance to consume the back press for the current tab, for example by
      // popping an inner screen. Only when it returns false is the exit dialog shown.
      if(!FragmentLayoutManager.getInstance().handleBackPress(TabNumbersEnum.values()[mViewPager.getCurrentItem()])) {

          //Show yes no dialog to exit the app.
          new AlertDialog.Builder(this)
                  .setTitle("Really Exit?")
                  .setMessage("Are you sure you want to exit?")
                  .setNegativeButton(android.R.string.no, null)
                  .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                      public void onClick(DialogInterface dialog, int which) {
                          // The singleton's state is dropped before finishing, because otherwise
                          // it would keep pointing at this activity.
                          FragmentLayoutManager.clearInstance();
                          MainActivity.this.finish();
                      }
                  }).create().show();
      }
    }

    /**
     * Replies without a "result" entry are ignored. A missing "key" becomes an empty string, which
     * matches no branch, so such a reply is silently dropped.
     */
    @Override
    public void onReceiverResult(int resultCode, Bundle resultData) {

        if (resultData.containsKey("result")) {
            String key = "";

            if (resultData.containsKey("key")) {
                key = resultData.getString("key");
            }

            RestCommandResult restCommandResult = (RestCommandResult) resultData.getSerializable("result");

            // All three keys handle success the same way: they unwrap the UserDTO and, if it is
            // present, overwrite the local user. Empty and error results are only logged, so the
            // stored user stays as it was.
            if (restCommandResult.isOk()) {
                if (key.equals("register_user")) {
                    UserWrapperDTO userWrapperDTO = (UserWrapperDTO) restCommandResult.getData();

                    UserDTO user = userWrapperDTO.getUserDTO();

                    if (user != null) {
                        Log.i(TAG, "Registration got id of " + user.getId());
                        updateUser(user);
                    }
                } else if (key.equals("refresh_user_token")) {
                    Log.i(TAG, "Refresh user token response received");

                    UserWrapperDTO userWrapperDTO = (UserWrapperDTO) restCommandResult.getData();

                    UserDTO user = userWrapperDTO.getUserDTO();

                    if (user != null) {
                        Log.i(TAG, "Registration got id of " + user.getId());
                        updateUser(user);
                    }
                } else if (key.equals("refresh_user")) {
                    Log.i(TAG, "Refresh user response received");

                    UserWrapperDTO userWrapperDTO = (UserWrapperDTO) restCommandResult.getData();

                    UserDTO user = userWrapperDTO.getUserDTO();

                    if (user != null) {
                        Log.i(TAG, "Registration got id of " + user.getId());
                        updateUser(user);
                    }
                }
            } else if (restCommandResult.isEmpty()) {
                if (key.equals("register_user")) {
                    Log.i(TAG, "Registration got empty back");
                } else if (key.equals("refresh_user_token")) {
                    Log.i(TAG, "Refresh user token empty");
                } else if (key.equals("refresh_user")) {
                    Log.i(TAG, "Refresh user empty");
                }
            } else if (restCommandResult.isError()) {
                if (key.equals("register_user")) {
                    Log.i(TAG, "Registration got error back");
                } else if (key.equals("refresh_user_token")) {
                    Log.i(TAG, "Refresh user token got error back");
                } else if (key.equals("refresh_user")) {
                    Log.i(TAG, "Refresh user got error back");
                }
            }
        }
    }

    /**
     * Copies id, API key, admin level and both notice flags into the singleton, then persists it.
     * Later remote calls read the API key from the singleton, so they use the newly returned one.
     */
    public void updateUser(UserDTO userDTO) {
        UserModel.getInstance().setId(userDTO.getId());
        UserModel.getInstance().setApiKey(userDTO.getApiKey());
        UserModel.getInstance().setAdminLevel(userDTO.getAdminLevel());
        UserModel.getInstance().setWantsGiftNotices(userDTO.isWantsGiftNotices());
        UserModel.getInstance().setWantsNewsNotices(userDTO.isWantsNewsNotices());

        DataAccessor.saveUserModel();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void registerReceiver() {
        // The flag stops a second registration of the same receiver while the activity lives.
        if(!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so released here; a recreated activity registers its own.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onDestroy();
    }

    private void handleTokenUpdate() {
        Log.i(TAG, "Refreshing user token with server");
        // This reuses the PostRefreshUser command; only the key differs from the onResume refresh,
        // which lets onReceiverResult log the two separately.
        ServiceHelper.callRemoteService(this, new PostRefreshUser(), this, "refresh_user_token", UserModel.getInstance().getApiKey());
    }

    /**
     * Check the device to make sure it has Google Play Services available. If
     * it doesn't and the error is resolvable, display the error dialog;
     * otherwise finish the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS returns false. A resolvable problem shows Google's fix-up
        // dialog and leaves the activity running, while an unresolvable one finishes it.
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

}

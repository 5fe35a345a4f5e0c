/*
 * Copies the user profile between the UserModel singleton and the framework's shared preferences,
 * and separately stores a voucher count. loadUserModel fills the singleton from stored values, and
 * saveUserModel writes the same twelve fields back under the same keys, so saving and then loading
 * returns the same profile. Each key is the name() of a SharedPreferencesKeys constant, so
 * renaming a constant leaves its stored value unreachable.
 */
package com.solmetia.vintagecoffeeandroid.DataAccessor;

import android.content.SharedPreferences;

import com.lanlador.framework.Framework;
import com.solmetia.vintagecoffeeandroid.Enums.SharedPreferencesKeys;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;

public class DataAccessor {

    /**
     * A key that was never saved gets its default: an empty string for text fields, 0 for the
     * admin level and true for the three flags. A first run therefore yields a user with an empty
     * id and both notice kinds on.
     */
    public static void loadUserModel() {
        //Load from shared preferences
        SharedPreferences settings = Framework.getSharedPreferences();
        UserModel.getInstance().setEmail(settings.getString(SharedPreferencesKeys.USEREMAIL.name(), ""));
        UserModel.getInstance().setName(settings.getString(SharedPreferencesKeys.USERNAME.name(), ""));
        UserModel.getInstance().setAdminLevel(settings.getInt(SharedPreferencesKeys.USERADMINLEVEL.name(), 0));
        UserModel.getInstance().setFacebookId(settings.getString(SharedPreferencesKeys.USERFACEBOOKID.name(), ""));
        UserModel.getInstance().setId(settings.getString(SharedPreferencesKeys.USERID.name(), ""));
        UserModel.getInstance().setApiKey(settings.getString(SharedPreferencesKeys.USERAPIKEY.name(), ""));
        UserModel.getInstance().setPnsToken(settings.getString(SharedPreferencesKeys.USERPNSTOKEN.name(), ""));
        UserModel.getInstance().setWantsGiftNotices(settings.getBoolean(SharedPreferencesKeys.USERWANTSGIFTNOTICES.name(), true));
        UserModel.getInstance().setWantsNewsNotices(settings.getBoolean(SharedPreferencesKeys.USERWANTSNEWSNOTICES.name(), true));
        UserModel.getInstance().setDefaultStore(settings.getString(SharedPreferencesKeys.USERDEFAULTSTORE.name(), ""));
        UserModel.getInstance().setDefaultOrder(settings.getString(SharedPreferencesKeys.USERDEFAULTORDER.name(), ""));
        UserModel.getInstance().setDefaultTakeAway(settings.getBoolean(SharedPreferencesKeys.USERDEFAULTTAKEAWAY.name(), true));

    }

    /**
     * All fields go through one editor and become visible together only on commit.
     */
    public static void saveUserModel() {

        SharedPreferences settings = Framework.getSharedPreferences();
        SharedPreferences.Editor edit = settings.edit();

        edit.putString(SharedPreferencesKeys.USEREMAIL.name(), UserModel.getInstance().getEmail());
        edit.putString(SharedPreferencesKeys.USERNAME.name(), UserModel.getInstance().getName());
        edit.putInt(SharedPreferencesKeys.USERADMINLEVEL.name(), UserModel.getInstance().getAdminLevel());
        edit.putString(SharedPreferencesKeys.USERFACEBOOKID.name(), UserModel.getInstance().getFacebookId());
        edit.putString(SharedPreferencesKeys.USERID.name(), UserModel.getInstance().getId());
        edit.putString(SharedPreferencesKeys.USERAPIKEY.name(), UserModel.getInstance().getApiKey());
        edit.putString(SharedPreferencesKeys.USERPNSTOKEN.name(), UserModel.getInstance().getPnsToken());
        edit.putBoolean(SharedPreferencesKeys.USERWANTSGIFTNOTICES.name(), UserModel.getInstance().isWantsGiftNotices());
        edit.putBoolean(SharedPreferencesKeys.USERWANTSNEWSNOTICES.name(), UserModel.getInstance().isWantsNewsNotices());
        edit.putString(SharedPreferencesKeys.USERDEFAULTSTORE.name(), UserModel.getInstance().getDefaultStore());
        edit.putString(SharedPreferencesKeys.USERDEFAULTORDER.name(), UserModel.getInstance().getDefaultOrder());
        edit.putBoolean(SharedPreferencesKeys.USERDEFAULTTAKEAWAY.name(), UserModel.getInstance().getDefaultTakeAway());

        // commit writes to storage synchronously on the calling thread, so this blocks until the
        // write finishes.
        edit.commit();

    }


    /**
     * Returns 0 when no count has ever been saved.
     */
    public static int getVoucherCount(){
        SharedPreferences settings = Framework.getSharedPreferences();
        return settings.getInt(SharedPreferencesKeys.VOUCHERCOUNT.name(), 0);

    }

    /**
     * The count is kept apart from the user fields, so saveUserModel and loadUserModel never
     * change it.
     */
    public static void saveVoucherCount(int value) {
        SharedPreferences settings = Framework.getSharedPreferences();
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(SharedPreferencesKeys.VOUCHERCOUNT.name(), value);
        edit.commit();
    }





}

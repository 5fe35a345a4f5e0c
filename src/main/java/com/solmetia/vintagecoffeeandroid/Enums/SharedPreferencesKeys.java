package com.solmetia.vintagecoffeeandroid.Enums;

/**
 * Keys of the values DataAccessor stores; each is stored under its name().
 */
public enum SharedPreferencesKeys {
    USEREMAIL, USERNAME, USERADMINLEVEL, USERFACEBOOKID, USERID, USERAPIKEY, USERPNSTOKEN,
    USERWANTSGIFTNOTICES, USERWANTSNEWSNOTICES, USERDEFAULTSTORE, USERDEFAULTORDER,
    USERDEFAULTTAKEAWAY, VOUCHERCOUNT
}

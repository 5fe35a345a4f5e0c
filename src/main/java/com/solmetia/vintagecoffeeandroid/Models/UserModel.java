/*
 * Holds the user's profile and preferences in one shared instance, read and written through plain
 * getters and setters. Strings start empty and the notice and take-away flags start true, so a
 * user never loaded reads as blank values rather than null. Only setAdminLevel reports a change;
 * every other setter changes its field silently.
 */
package com.solmetia.vintagecoffeeandroid.Models;

import com.lanlador.framework.models.BaseModel;

/**
 * The app's user, one instance for the whole app. DataAccessor loads and saves it; a change of the
 * admin level is dispatched as "USERADMINLEVELCHANGED".
 */
public class UserModel extends BaseModel {

    /**
     * Created when the class loads, and the private constructor keeps it the only instance.
     */
    private static UserModel ourInstance = new UserModel();

    private String email = "";
    private String name = "";
    /**
     * Left at the int default, so a user never loaded has admin level 0.
     */
    private int adminLevel;
    private String facebookId = "";
    private String id = "";
    private String apiKey = "";
    private String pnsToken = "";
    private boolean wantsGiftNotices = true;
    private boolean wantsNewsNotices = true;
    private String defaultStore = "";
    private String defaultOrder = "";
    private boolean defaultTakeAway = true;

    public static UserModel getInstance() {
        return ourInstance;
    }

    private UserModel() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdminLevel() {
        return adminLevel;
    }

    /**
     * Notifies on every call, even when the level is unchanged, so listeners may be told of a
     * level they already know.
     */
    public void setAdminLevel(int adminLevel) {
        this.adminLevel = adminLevel;
        notifyChange("USERADMINLEVELCHANGED");
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * BarcodeFragment sends this key with its barcode request; it stays empty until set.
     */
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getPnsToken() {
        return pnsToken;
    }

    public void setPnsToken(String pnsToken) {
        this.pnsToken = pnsToken;
    }

    public boolean isWantsGiftNotices() {
        return wantsGiftNotices;
    }

    public void setWantsGiftNotices(boolean wantsGiftNotices) {
        this.wantsGiftNotices = wantsGiftNotices;
    }

    public boolean isWantsNewsNotices() {
        return wantsNewsNotices;
    }

    public void setWantsNewsNotices(boolean wantsNewsNotices) {
        this.wantsNewsNotices = wantsNewsNotices;
    }

    public String getDefaultStore() {
        return defaultStore;
    }

    public void setDefaultStore(String defaultStore) {
        this.defaultStore = defaultStore;
    }

    public String getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(String defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    /**
     * Read with get rather than is, unlike the other boolean getters.
     */
    public boolean getDefaultTakeAway() {
        return defaultTakeAway;
    }

    public void setDefaultTakeAway(boolean defaultTakeAway) {
        this.defaultTakeAway = defaultTakeAway;
    }
}

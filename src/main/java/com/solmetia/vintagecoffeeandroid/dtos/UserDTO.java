/*
 * Carries one user's account fields between the app and the server as JSON. Each field is marked
 * @Expose and @SerializedName, so Gson reads and writes it under the snake_case key named there.
 * When Gson is set to skip unexposed fields, only these fields take part. This class gives getters
 * only for the id, API key, admin level and the two notice flags; the other fields have setters
 * alone here and are reached through Gson's field access. Serializable lets an instance travel
 * inside an Intent or a Bundle.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user record that registration and refresh send and the server returns.
 */
public class UserDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("id")
    private String Id;
    @Expose
    @SerializedName("api_key")
    private String ApiKey;
    /**
     * A primitive int, so a reply without "admin_level" leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("admin_level")
    private int AdminLevel;
    @Expose
    @SerializedName("email")
    private String Email;
    @Expose
    @SerializedName("name")
    private String Name;
    @Expose
    @SerializedName("facebook_id")
    private String FacebookId;
    @Expose
    @SerializedName("pns_token")
    private String PnsToken;
    /**
     * The notice flags and DefaultTakeAway are primitive booleans: they read as false when their
     * key is absent, and Gson always writes them because they can never be null.
     */
    @Expose
    @SerializedName("wants_gift_notices")
    private boolean WantsGiftNotices;
    @Expose
    @SerializedName("wants_news_notices")
    private boolean WantsNewsNotices;
    @Expose
    @SerializedName("os")
    private String Os;
    @Expose
    @SerializedName("os_version")
    private String OsVersion;
    @Expose
    @SerializedName("password")
    private String Password;
    @Expose
    @SerializedName("default_order")
    private String DefaultOrder;
    @Expose
    @SerializedName("default_store")
    private String DefaultStore;
    @Expose
    @SerializedName("default_take_away")
    private boolean DefaultTakeAway;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getApiKey() {
        return ApiKey;
    }

    public void setApiKey(String apiKey) {
        ApiKey = apiKey;
    }

    public int getAdminLevel() {
        return AdminLevel;
    }

    public void setAdminLevel(int adminLevel) {
        AdminLevel = adminLevel;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setFacebookId(String facebookId) {
        FacebookId = facebookId;
    }

    public void setPnsToken(String pnsToken) {
        PnsToken = pnsToken;
    }

    public boolean isWantsGiftNotices() {
        return WantsGiftNotices;
    }

    public void setWantsGiftNotices(boolean wantsGiftNotices) {
        WantsGiftNotices = wantsGiftNotices;
    }

    public boolean isWantsNewsNotices() {
        return WantsNewsNotices;
    }

    public void setWantsNewsNotices(boolean wantsNewsNotices) {
        WantsNewsNotices = wantsNewsNotices;
    }

    public void setOs(String os) {
        Os = os;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setDefaultOrder(String defaultOrder) {
        DefaultOrder = defaultOrder;
    }

    public void setDefaultStore(String defaultStore) {
        DefaultStore = defaultStore;
    }

    public void setDefaultTakeAway(boolean defaultTakeAway) {
        DefaultTakeAway = defaultTakeAway;
    }
}

package com.solmetia.vintagecoffeeandroid.Webservices;

public class WebServiceSettings {

    private static String IP_ADDRESS = "api.brewhouse.example";

    public static String getHost() {
        return IP_ADDRESS;
    }

    public static String getBaseUrl() {
        // Ends with a slash, so callers append resource names without a leading one.
        return "https://" + IP_ADDRESS + "/v01/";
    }
}

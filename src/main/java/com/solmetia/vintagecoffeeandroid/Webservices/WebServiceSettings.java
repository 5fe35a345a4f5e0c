/*
 * Holds the protocol and host shared by every web service and builds their common base URL.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

public class WebServiceSettings {

    /**
     * Static and changeable, so setServer affects every later getHost and getBaseUrl call.
     */
    private static String HOST = "api.brewhouse.example";

    private static String PROTOCOL = "https://";

    /**
     * Points the app at another server, for example "http://" and "127.0.0.1:8080".
     */
    public static void setServer(String protocol, String host) {
        PROTOCOL = protocol;
        HOST = host;
    }

    public static String getHost() {
        return HOST;
    }

    public static String getBaseUrl() {
        return PROTOCOL + HOST + "/v01/";
    }
}

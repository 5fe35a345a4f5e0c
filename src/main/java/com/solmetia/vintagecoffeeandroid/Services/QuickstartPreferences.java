/*
 * Keys for the local broadcast sent when registration ends and for the preference flag that
 * records whether the token was sent.
 */
package com.solmetia.vintagecoffeeandroid.Services;

public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}

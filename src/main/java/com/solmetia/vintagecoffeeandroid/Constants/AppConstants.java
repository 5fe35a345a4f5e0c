/*
 * Declares an empty class with no fields or methods.
 */
package com.solmetia.vintagecoffeeandroid.Constants;

public class AppConstants {



}

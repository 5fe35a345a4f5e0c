package com.lanlador.framework.utils;

public class SafeNumberParsers {

	/**
	 * Method which receives a string and returns 0 if the string
	 * can not be transformed into an double, or returns the double
	 * result.
	 */
	public static double parseDoubleOrZero(String string){
		double returnValue = 0;
		
		try {
			returnValue = Double.parseDouble(string);
		} catch (NullPointerException e) {
			
		} catch (NumberFormatException e) {
			
		}
		
		return returnValue;
	}
	
	/**
	 * Method which receives a string and returns 0 if the string
	 * can not be transformed into an integer, or the integer
	 * result.
	 */
	public static int parseIntOrZero(String string){
		int returnValue = 0;
		
		try {
			returnValue = Integer.parseInt(string);
		} catch (NullPointerException e) {
			
		} catch (NumberFormatException e) {
			
		}
		
		return returnValue;
	}
}

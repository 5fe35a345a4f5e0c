/*
 * Holds fixed string keys, one per push notification field such as title, message, sound, badge
 * and extras, so every reader spells them the same.
 */
package com.lanlador.framework;

public class PushNotificationConstants {

	public static final String FROM = "from";
	public static final String MESSAGE = "message";
	
	public static final String TITLE = "title";
	public static final String ALERT = "alert";
	public static final String SOUND = "sound";
	public static final String BADGE = "badge";
	
	public static final String COLLAPSE_KEY = "collapse_key";
	
	public static final String EXTRA = "extra";
	public static final String ACTION_KEY = "action_key";
}

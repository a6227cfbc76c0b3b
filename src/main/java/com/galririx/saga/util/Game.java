/*
 * Shared constants and process-wide mutable flags: a 480 by 800 design size, a 10 by 10 board with
 * 5 piece kinds, and store rating URIs built from the app's package name when the class loads.
 */
package com.galririx.saga.util;

import com.galririx.saga.MainActivity;

public class Game {
	public static final float GameHeight = 800f;
	public static final float GameWidth = 480f;
	public static final String adId = "YOUR_AD_UNIT_ID";

	public static final int PopSpeed = 480;
	public static final int PopCountX = 10;
	public static final int PopCountY = 10;
	public static final int PopMaxPicCount = 5;
	public static final int PopMaxParticleCount = 20;
	public static String rating_url = "market://details?id="
			+ MainActivity.class.getPackage().getName();
	public static String rating_url_samsung = "samsungapps://ProductDetail/"
			+ MainActivity.class.getPackage().getName();
	public static boolean samsung = false;
	public static boolean isActivityStop = false;
	public static boolean isActivityLock = false;

}

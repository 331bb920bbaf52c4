/*
 * Two bundled asset page addresses; Webview1 loads URL1 into its WebView.
 */
package com.dalvozo.inazumatradinggo;

public class Config {
		
	public static String URL1 = "file:///android_asset/A1.html";
	public static String URL2 = "file:///android_asset/A2.html";

}

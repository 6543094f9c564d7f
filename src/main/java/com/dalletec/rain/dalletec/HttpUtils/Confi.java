/*
 * Holds three non-final static endpoint addresses on one HTTP host, so any code can reassign them.
 */
package com.dalletec.rain.dalletec.HttpUtils;

public class Confi {
	public static String pathUrl = "http://api.videoapp.example/h5/getUrlByKeyword";
	public static String pathUrl2 = "http://api.videoapp.example/h5/getUrlByItem";
	public static String pathUrl3 = "http://api.videoapp.example/h5/getDateNum";
}

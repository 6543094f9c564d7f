/*
 * Wraps one private preferences file in static string-storage methods. SetupFile must run first,
 * because every other method uses the field it sets.
 */
package com.dalletec.rain.dalletec.HttpUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferenceUtils {
	private static SharedPreferences share;
    public static void SetupFile(Context context,String name){
    	share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    public static void SaveData(String key,String value){
        SharedPreferences.Editor edit = share.edit();
        edit.putString(key, value);
    	// commit writes synchronously, so the value is stored by the time SaveData returns.
    	edit.commit();
    }
    public static String LoadData(String key){
    	// Returns null when the key is absent.
    	return share.getString(key, null);
    }
    public static Map<String,?> getAll(){
        return share.getAll();
    }
    public static void clearAll(){
        SharedPreferences.Editor edit = share.edit();
        edit.clear();
        edit.commit();
    }
}

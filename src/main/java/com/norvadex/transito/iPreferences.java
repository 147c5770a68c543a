/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with typed setters
 * that write each value at once and getters that fall back to 0, an empty string or false.
 * setContext must be called on the instance before any getter or setter, because it opens the file
 * they all use. The count and premium helpers are shorthands over the int and boolean accessors.
 */
package com.norvadex.transito;

import android.content.Context;
import android.content.SharedPreferences;

public class iPreferences {

	public static final String PREFERENCES_ID = "PREFERENCES_ID";
	public static final int PREFERENCES_Mode = Context.MODE_PRIVATE;
	public static final String PREMIUM="PREMIUM";
	public static final String Database_Init  = "Database_Init";
	public static final String Count_Test  = "Count_Test";

	public SharedPreferences myPreferences;
	public Context mContext;

	/**
	 * Created on the first Get_Instance call and shared from then on.
	 */
	public static iPreferences instance;

	private iPreferences(){}

	public void setContext(Context context){
		mContext = context;
		myPreferences = mContext.getSharedPreferences(PREFERENCES_ID, PREFERENCES_Mode);
	}

	public static iPreferences Get_Instance(){
		if(instance==null){
			instance = new iPreferences();
		}
		return instance;
	}
	
	public void SetLong(String Key,long value){
		// commit writes to storage before returning, so a value set here can be read back straight
		// away.
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putLong(Key, value);
		editor.commit();
	}

	public void SetString(String Key, String string) {
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putString(Key, string);
		editor.commit();
	}

	public void SetInt(String Key, int value) {
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putInt(Key, value);
		editor.commit();	
	}


	public void SetBoolean(String Key, boolean value) {
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putBoolean(Key, value);
		editor.commit();	
	}

	public long GetLong(String Key) {
		return myPreferences.getLong(Key, 0);
	}

	public String GetString(String Key) {
		return myPreferences.getString(Key, "");
	}

	public int GetInt(String Key) {
		// An absent key reads as 0, so the exam counter starts from 0 and its first stored value
		// is 1.
		return (myPreferences.contains(Key)) ? myPreferences.getInt(Key, 0) : 0; 
	}

	public boolean GetBoolean(String Key) {
		return (myPreferences.contains(Key))? myPreferences.getBoolean(Key, false) : false;	
	}
	
	public int GetCountTest(){
		return GetInt(Count_Test);	
	}
	
	public void SetCountTest(int value){
		SetInt(Count_Test,value);
	}
	
	public void SetPremium(boolean value){
		SetBoolean(PREMIUM,value);
	}
	
	public boolean GetPremium(){
		return GetBoolean(PREMIUM);
	}


}

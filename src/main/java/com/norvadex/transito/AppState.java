/*
 * Holds app-wide static references and small helpers shared by every screen: the fragment manager,
 * the current activity and inflater, the header views, user preferences, file paths and flags.
 * Most helpers read these fields directly, so activity, inflater and the header views have to be
 * assigned before the helpers run. The header title setters swallow any exception, while the
 * progress-dialog helpers track their state in dialog_showing and dialog_timer_run. The singleton
 * instance only exists to run the constructor's defaults.
 */
package com.norvadex.transito;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvadex.transito.imagecache.ImageLoader;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AppState {

	//Control de fragmentos
	public static FragmentManager fr_manager;
	
	//Dialogo de Progreso
	public static ProgressDialog dialog;
	public static Timer dialog_timer;
	public static boolean dialog_showing=false;
	public static boolean dialog_timer_run=false;
	

	//Propiedades del HEADER
	public static LinearLayout map_layout;
	public static RelativeLayout rl_header;
	public static ImageView img_back;
	public static TextView lb_title;
	
	//Preferencias de usuarios
	public static iPreferences preference;
	
	//Screen
	public static int Screen_Width;
	public static int Screen_Height;
	
	//Lenguaje
	public static String lang;
	public static Locale locale;

	//Variable del LOOK
	public static LayoutInflater inflater;
	public static FragmentActivity activity;
	public static Context applicationContext;
	public static ImageLoader image_loader;
	
	//Variable Globales
	public static String Android_ID;
	public static Location Device_Location;
	
	//Variables del manejo de archivos
	public static String downloads;
	public static String db_path;
	
	//Twitter Text;
	public static String twitterText;
	
	public static boolean Premium=false;
	
	//Estructura del objeto
	public static AppState _instance;
	/**
	 * Sets static defaults; App.onCreate calls Get_Instance before assigning db_path, so its path
	 * replaces the empty default.
	 */
	private AppState(){
		lang="en";
		Android_ID="";
		db_path="";
	}
	
	public static void setHeaderTitle(String title){
		// If lb_title is not assigned yet, the exception is swallowed and the title stays as it
		// was.
		try{
		lb_title.setText(title);
		}catch(Exception ex){}
	}
	
	public static void setHeaderTitle(int stringid){
		try{
		lb_title.setText(stringid);
		}catch(Exception ex){}
	}
	
	/**
	 * A null listener keeps whatever listener the button had; the icon is changed and shown either
	 * way.
	 */
	public static void setBackButton(int button,View.OnClickListener click){
		if(img_back!=null){
			img_back.setImageResource(button);
			if(click!=null){
				img_back.setOnClickListener(click);
			}
			img_back.setVisibility(View.VISIBLE);
		}
	}
	
	public static void removeBackButton(){
		if(img_back!=null){
			img_back.setVisibility(View.INVISIBLE);
		}
	}
		
	/**
	 * If a dialog is already shown, only its message changes. Any running timer is cancelled first.
	 * When the timer fires it only clears the flag and does not hide the dialog. A time of 0 or
	 * less starts no timer.
	 */
	public static void Show_Progress(String text,long time){
		if(dialog_showing){
			dialog.setMessage(text);
		}
		else{
			dialog=ProgressDialog.show(activity, null, text);
			dialog_showing=true;
		}
		
		if (dialog_timer_run){
			dialog_timer.cancel();
			dialog_timer_run=false;
		}
		
		if(time>0){
			dialog_timer=new Timer();
			dialog_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					dialog_timer_run=false;
					dialog_timer.cancel();
				}
			}, time);
			
			dialog_timer_run=true;
		}
	}

	/**
	 * Same steps as the String overload, with the message resolved from a resource through the
	 * activity.
	 */
	public static void Show_Progress(int text,long time){
		if(dialog_showing){
			dialog.setMessage(getString(text));
		}
		else{
			dialog=ProgressDialog.show(activity, null, getString(text));
			dialog_showing=true;
		}
		
		if (dialog_timer_run){
			dialog_timer.cancel();
			dialog_timer_run=false;
		}
		
		if(time>0){
			dialog_timer=new Timer();
			dialog_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					dialog_timer_run=false;
					dialog_timer.cancel();
				}
			}, time);
			
			dialog_timer_run=true;
		}
	}
		
	public static void Hide_Progress(){
		// Clearing the flag makes the next Show_Progress create a new dialog instead of updating
		// this one.
		if(dialog_showing){
			dialog.cancel();
			dialog_showing=false;
		}
	}
	
    public static void Set_Activity(FragmentActivity activity){
    	AppState.activity=activity;
    }
	
	public static AppState Get_Instance(){
		if(_instance==null){
			_instance=new AppState();
		}
		return _instance;
	}
	
	/**
	 * Inflated with no parent, so the root's layout attributes from XML are not applied until it
	 * is attached.
	 */
	public static View InflateView(int layout){
		return inflater.inflate(layout, null);
	}
	
	public static String getString(int string){
		return activity.getString(string);
	}

	public static View findView(int id){
		return activity.findViewById(id);
	}
	
	public static void Show_Alert(String title, String Message, String Ok_button) {
		AlertDialog.Builder confirm = new AlertDialog.Builder(activity);
		// A null or empty title is left out; the null button listener makes the button just close
		// the dialog.
		if (title != null && title.length() > 0)
			confirm.setTitle(title);
		confirm.setMessage(Message);
		confirm.setPositiveButton(Ok_button, null);
		confirm.show();
	}
	
	/**
	 * Any parse failure returns 0 after printing the stack trace: "12a" and null both give 0.
	 */
	public static long StrToLong(String Val) {
		long r = 0;

		try {
			r = Long.parseLong(Val);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}
	
	public static double StrToDouble(String Val) {
		double r = 0;
		// Runs before the try, so Val must not be null; a comma becomes a dot, turning "3,5" into
		// 3.5, while "1,234.5" becomes "1.234.5" and yields 0.
		Val = Val.replace(",", "."); 
		
		try {
			r = Double.parseDouble(Val);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}
}

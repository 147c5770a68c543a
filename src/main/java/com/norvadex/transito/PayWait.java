/*
 * Fragment for a countdown screen with a premium button that calls MainActivity.pay(). While
 * resumed, a Timer ticks the counter down each second and shows it, then swaps this screen for
 * Test; pausing cancels the timer.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class PayWait extends Fragment implements BackButtonHandlerInterface{

	Timer timer;
	String Call;	
	View main_view;
	TextView lb_time;
	
	int seconds=15;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		main_view = inflater.inflate(R.layout.pay_wait, container, false);
		
		lb_time =(TextView) main_view.findViewById(R.id.lb_time);
		// Restores the full count only when the view is created, not on every resume.
		seconds=15;
		
		Button btn_premium=(Button) main_view.findViewById(R.id.btn_premium);		
		btn_premium.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			MainActivity act = (MainActivity) getActivity();
			act.pay();
		}});
		
		return main_view;
	}
	
	public void onResume() {
		super.onResume();
		
		AppState.setHeaderTitle(R.string.Activar_Premium);
		AppState.setBackButton(R.drawable.home, new OnClickListener(){ public void onClick(View view) {
			  AppState.fr_manager.popBackStack("home", 0);
		  }});
		
		// Counts down once a second; when it reaches 1 this screen is replaced by the test
		timer = new Timer();
		// The first tick comes after 1000 ms, then one every 1000 ms, on the timer's own thread.
		// From 15, ticks 1–14 show 14 down to 1, and tick 15 finds seconds==1 and switches
		// screens, about 15 s in.
		timer.schedule(new TimerTask() {public void run() {
			    
			    if(seconds==1){
			    	timer.cancel();			    	
			    	AppState.fr_manager.popBackStack();    	
			    	Test fragment= new Test();
			    	FragmentTransaction transaction = AppState.fr_manager.beginTransaction();
				    transaction.replace(R.id.fragment_container, fragment);
				    transaction.addToBackStack("");
				    transaction.commit();
       			}else{
       				seconds--;
       				// Views may only be touched on the UI thread, so the label update is posted
       				// there.
       				getActivity().runOnUiThread(new Runnable() { public void run() {
	    		    	try{
	    		    		lb_time.setText(seconds+"");
	    		    	}catch(Exception e){}
	    		    }});
       			}  
			}
		}, 1000, 1000);
		
	}
	
	public void onPause() {
		super.onPause();
		// The next onResume starts a new timer from the current seconds value.
		try{ timer.cancel();}catch(Exception e){}
	}

	@Override
	public void goBack() {
		// Flag 0 keeps the "home" entry, and the second pop then removes it too.
		AppState.fr_manager.popBackStack("home", 0);
		AppState.fr_manager.popBackStack();		
	}


}

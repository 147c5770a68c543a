/*
 * Start screen for a test: the button opens a test when no test has been counted yet or the app is
 * premium, and otherwise opens the payment screen. Both paths replace the container and add to the
 * back stack. On resume it sets the title and a back button that pops the stack.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class NewTest extends Fragment {

	View main_view;
	String Call;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //Main View	
    main_view=inflater.inflate(R.layout.new_test, container, false);
    
    	//Button
    	Button btn_new=(Button)main_view.findViewById(R.id.btn_new_test);
    	btn_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int count=AppState.preference.GetCountTest();
				
				// For example a count of 1 without Premium opens PayWait, while Premium opens Test
				// at any count.
				if(count==0 || AppState.Premium){
					//Fragment Test
					Test fragment=new Test();
				 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
				 	trans.replace(R.id.fragment_container, fragment);
				 	trans.addToBackStack("");
				 	trans.commit();	    
				}else{
					//Fragment Pay
					PayWait fragment=new PayWait();
				 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
				 	// This fragment is removed in the same transaction as the replace.
				 	trans.remove(NewTest.this).replace(R.id.fragment_container, fragment);
				 	trans.addToBackStack("");
				 	trans.commit();	    					
				}
			}
		});
    	
    return main_view;   
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//Header Title
    	AppState.setHeaderTitle(R.string.Nuevo_Examen);
    	
    	//Button back
    	AppState.setBackButton(R.drawable.home, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppState.fr_manager.popBackStack();	
			}
		});
    }
  }

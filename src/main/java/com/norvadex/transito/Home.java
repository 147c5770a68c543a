/*
 * Main menu with six image buttons, each opening a new screen in the shared fragment container:
 * the question list, a new test, scores, signals, infractions and sharing. Every button builds a
 * fresh fragment and replaces this one in a transaction added to the back stack under "home". Back
 * or the header button on those screens then pops back here. On resume it sets the title and hides
 * the back button, which the other screens show.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Home extends Fragment {

	View main_view;
	String Call;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //Main View	
    main_view=inflater.inflate(R.layout.home, container, false);
 
    //Button Aprender
    ImageView img_aprender=(ImageView)main_view.findViewById(R.id.img_aprender); 
    // Opens the study list; the same replace and back-stack steps repeat for every button below,
    // each with its own fragment class.
    img_aprender.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AnswerList fragment=new AnswerList();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    //Button Examen
    ImageView img_preguntas=(ImageView)main_view.findViewById(R.id.img_preguntas); 
    // The new-test screen decides between starting a test and the payment screen.
    img_preguntas.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NewTest fragment=new NewTest();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    //Button Evaluacion
    ImageView img_score=(ImageView)main_view.findViewById(R.id.img_score); 
    // Each tap creates a new instance, so no fragment state carries over from an earlier visit.
    img_score.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ScoreList fragment=new ScoreList();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    //Button Senales
    ImageView img_senales=(ImageView)main_view.findViewById(R.id.img_senales); 
    img_senales.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Signals fragment=new Signals();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    //Button Infraciones
    ImageView img_infracciones=(ImageView)main_view.findViewById(R.id.img_infracciones); 
    // Opens the bundled infractions page shown in a web view.
    img_infracciones.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Infraction fragment=new Infraction();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    //Button Compartir
    ImageView img_compartir=(ImageView)main_view.findViewById(R.id.img_compartir); 
    img_compartir.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Share fragment=new Share();
		 	FragmentTransaction trans=AppState.fr_manager.beginTransaction();
		 	trans.replace(R.id.fragment_container, fragment);
		 	trans.addToBackStack("home");
		 	trans.commit();	    
		}
	});  
    
    return main_view;   
    }
    
    @Override
    public void onResume() {
    	// Runs again when the back stack returns here, restoring the title and hiding the back
    	// button another screen set up.
    	super.onResume();
    	
    	//Header Title
    	AppState.setHeaderTitle(R.string.Auto_Escuela);
    	
    	//Button back
    	AppState.removeBackButton();
    	
    }
  }

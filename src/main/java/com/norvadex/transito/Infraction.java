/*
 * Shows a page bundled in the app assets in a web view, with JavaScript, storage, geolocation and
 * zoom turned on. On resume it sets the header title and a back button that pops the back stack to
 * the previous screen.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norvadex.transito.Dao.PreguntasDao;

public class Infraction extends Fragment {

	View main_view;
	String Call;
	
	PreguntasDao pregunta;
	ViewPager pager;
	ImageView img_next;
	ImageView img_back; 

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //Main View	
    main_view=inflater.inflate(R.layout.infraction, container, false);
    
    //Getting Controls
    WebView web=(WebView)main_view.findViewById(R.id.web);
    
    //Configuracion
    WebSettings webSettings =  web.getSettings();
    // Settings are applied before loadUrl so the page loads with them.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Built-in controls plus zoom support let the user pinch to zoom the page.
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(true);
        
    //Cargando la pagina
    web.loadUrl("file:///android_asset/ley.html");
    return main_view;   
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//Header Title
    	AppState.setHeaderTitle(R.string.Infracciones);
    	
    	//Button back
    	AppState.setBackButton(R.drawable.home, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the menu entry added when this screen was opened.
				AppState.fr_manager.popBackStack();	
			}
		});

    	
    }
  }

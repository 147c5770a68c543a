package com.norvadex.transito;

import android.app.Application;

import java.io.File;

/**
 * Runs once per process before any activity and fills the AppState globals.
 */
public class App extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		
		//Objetos Globales(Se ejecuta cuando la app se carga)
		AppState.Get_Instance();
		
		//Context
		AppState.applicationContext=this.getApplicationContext();
		
		//Obteniendo el directorio de descargas
		String appPath = getApplicationContext().getFilesDir().getAbsolutePath();
		String directorio = appPath + "/downloads/";
		
		//Creando el directorio descargas
		File down = new File(directorio);
		if (!down.exists()) {
			// mkdirs also creates any missing parent directories.
			down.mkdirs();
		}

		//Asignando el directorio de las descargas
		AppState.downloads = appPath + "/downloads/";
		// The database lives in the downloads folder, e.g. <filesDir>/downloads/transito.sqlite.
		AppState.db_path=AppState.downloads+"transito.sqlite";
						
		//Preferencias
		AppState.preference=iPreferences.Get_Instance();
		AppState.preference.setContext(this);

	}
}

package com.norvadex.transito.Repository;

import android.content.Context;

import com.norvadex.transito.AppState;
import com.norvadex.transito.iPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands out the one helper of the app. On the first start the database shipped in the assets is
 * copied to AppState.db_path before the helper opens it.
 */
public class DatabaseManager
{
	private static DatabaseHelper	databaseHelper	= null;

	public DatabaseHelper getHelper(Context context)
	{
		if(databaseHelper == null)
		{
			if(!AppState.preference.GetBoolean(iPreferences.Database_Init))
			{
				copyDatabase(context);
				AppState.preference.SetBoolean(iPreferences.Database_Init, true);
			}
			databaseHelper = new DatabaseHelper(context);
		}
		return databaseHelper;
	}

	private void copyDatabase(Context context)
	{
		new File(AppState.db_path).getParentFile().mkdirs();
		try
		{
			InputStream in = context.getAssets().open(DatabaseHelper.DATABASE_NAME);
			OutputStream out = new FileOutputStream(AppState.db_path);
			byte[] buffer = new byte[8192];
			int read;
			while((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}

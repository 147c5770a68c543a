/*
 * ORMLite open helper for the SQLite file at AppState.db_path. It creates the three entity tables
 * only for a file without them, fetches each entity's Dao once and then reuses it.
 */
package com.norvadex.transito.Repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norvadex.transito.AppState;
import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Dao.ResultadosDao;
import com.norvadex.transito.Dao.SenalesDao;

import java.sql.SQLException;

/**
 * Opens the database at AppState.db_path. The copy shipped in the assets has user_version
 * DATABASE_VERSION, so it is neither created nor upgraded here.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
	public static final String	DATABASE_NAME		= "transito.sqlite";
	/**
	 * Raising this makes SQLite call onUpgrade on existing files, and onUpgrade has no steps.
	 */
	public static final int		DATABASE_VERSION	= 1;

	private Dao<PreguntasDao, Integer>	preguntasDao;
	private Dao<ResultadosDao, Integer>	resultadosDao;
	private Dao<SenalesDao, Integer>	senalesDao;

	public DatabaseHelper(Context context)
	{
		// The full path stands as the database name, so AppState.db_path must be set before the
		// first helper is built.
		super(context, AppState.db_path, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
	{
		try
		{
			// A SQLException is rethrown unchecked, so opening the database fails instead of
			// leaving it without tables.
			TableUtils.createTable(connectionSource, PreguntasDao.class);
			TableUtils.createTable(connectionSource, ResultadosDao.class);
			TableUtils.createTable(connectionSource, SenalesDao.class);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
	}

	public Dao<PreguntasDao, Integer> getPreguntasDao() throws SQLException
	{
		// The Dao is looked up on the first call, and the same one is returned after that.
		if(preguntasDao == null)
		{
			preguntasDao = getDao(PreguntasDao.class);
		}
		return preguntasDao;
	}

	public Dao<ResultadosDao, Integer> getResultadosDao() throws SQLException
	{
		if(resultadosDao == null)
		{
			resultadosDao = getDao(ResultadosDao.class);
		}
		return resultadosDao;
	}

	public Dao<SenalesDao, Integer> getSenalesDao() throws SQLException
	{
		if(senalesDao == null)
		{
			senalesDao = getDao(SenalesDao.class);
		}
		return senalesDao;
	}
}

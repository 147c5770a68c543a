/*
 * Lazily created, process-wide single instance that wraps the ORMLite Dao for PreguntasDao. The
 * constructor gets a DatabaseHelper from a new DatabaseManager and takes its Dao. Every data
 * method forwards one call to that Dao and rethrows SQLException as an unchecked RuntimeException,
 * so callers need no try/catch but a database error propagates unless caught.
 */
package com.norvadex.transito.Repository;

import android.content.Context;

import com.norvadex.transito.Dao.PreguntasDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PreguntasRepository
{
	private DatabaseHelper					databaseHelper;
	private Dao<PreguntasDao, Integer>	preguntasDao;
	private static PreguntasRepository	preguntasRepository	= null;
	
	private PreguntasRepository(Context ctx)
	{
		try
		{
			DatabaseManager dbManager = new DatabaseManager();

			databaseHelper = dbManager.getHelper(ctx);
			preguntasDao = databaseHelper.getPreguntasDao();
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The context is used only on the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static PreguntasRepository getInstance(Context context)
	{
		if(preguntasRepository == null)
		{
			preguntasRepository = new PreguntasRepository(context);
		}
		return preguntasRepository;
	}
	
	public void releaseHelper()
	{
	}
	
	/**
	 * Returns the row count ORMLite reports, 1 on success, and ORMLite writes the generated id
	 * back into the passed object.
	 */
	public int create(PreguntasDao pregunta)
	{
		try
		{
			return preguntasDao.create(pregunta);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
		
	}
	
	public int update(PreguntasDao pregunta)
	{
		try
		{
			return preguntasDao.update(pregunta);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
		
	}
	
	public int delete(PreguntasDao pregunta)
	{
		try
		{
			return preguntasDao.delete(pregunta);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public List<PreguntasDao> getAll()
	{
		try
		{
			return preguntasDao.queryForAll();
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * field is a column name as stored, such as "tema"; the result lists every row whose column
	 * equals val and is empty when none match.
	 */
	public List<PreguntasDao> queryForEq(String field, Object val)
	{
		try
		{
			return preguntasDao.queryForEq(field, val);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
}

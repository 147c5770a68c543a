package com.norvadex.transito.Repository;

import android.content.Context;

import com.norvadex.transito.Dao.PreguntasDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Created lazily and then reused, so the Context passed on later calls is ignored.
 */
public class PreguntasRepository
{
	private DatabaseHelper					databaseHelper;
	private Dao<PreguntasDao, Integer>	AlojamientoDao;
	private static PreguntasRepository	encuestaRepository	= null;
	
	private PreguntasRepository(Context ctx)
	{
		try
		{
			DatabaseManager dbManager = new DatabaseManager();

			databaseHelper = dbManager.getHelper(ctx);
			AlojamientoDao = databaseHelper.getPreguntasDao();
		}
		catch(SQLException e)
		{
			// Rethrown unchecked, so a failure to obtain the DAO surfaces from getInstance.
			throw new RuntimeException(e);
		}
	}
	
	public static PreguntasRepository getInstance(Context context)
	{
		if(encuestaRepository == null)
		{
			encuestaRepository = new PreguntasRepository(context);
		}
		return encuestaRepository;
	}
	
	/**
	 * Does nothing. The helper stays held for the life of the instance.
	 */
	public void releaseHelper()
	{
	}
	
	public int create(PreguntasDao alojamiento)
	{
		try
		{
			// ORMLite fills in the generated id on the passed object and returns the number of
			// rows inserted.
			return AlojamientoDao.create(alojamiento);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
		
	}
	
	public int update(PreguntasDao alojaminto)
	{
		try
		{
			// Matches the row by id and returns the number of rows changed, 0 if none matched.
			return AlojamientoDao.update(alojaminto);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
		
	}
	
	public int delete(PreguntasDao alojamiento)
	{
		try
		{
			return AlojamientoDao.delete(alojamiento);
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
			return AlojamientoDao.queryForAll();
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * field is the column name. Only rows whose value equals val are returned.
	 */
	public List<PreguntasDao> queryForEq(String field, Object val)
	{
		try
		{
			return AlojamientoDao.queryForEq(field, val);
		}
		catch(SQLException e)
		{
			throw new RuntimeException(e);
		}
	}
	
}

/*
 * Singleton wrapper around the ORMLite Dao for SenalesDao, built on the first getInstance call
 * from the helper that a new DatabaseManager returns. Each public data method performs a single
 * Dao operation on the "Senales" table and wraps any SQLException in a RuntimeException, so
 * database errors reach callers unchecked.
 */
package com.norvadex.transito.Repository;

import android.content.Context;

import com.norvadex.transito.Dao.SenalesDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SenalesRepository
{
    private DatabaseHelper databaseHelper;
    private Dao<SenalesDao, Integer> senalesDao;
    private static SenalesRepository senalesRepository = null;
    
    private SenalesRepository(Context ctx)
    {
        try
        {
            DatabaseManager dbManager = new DatabaseManager();

            databaseHelper = dbManager.getHelper(ctx);
            senalesDao = databaseHelper.getSenalesDao();
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    /**
     * Only the first caller's context reaches the constructor; every later call returns that same
     * object.
     */
    public static SenalesRepository getInstance(Context context)
    {
        if(senalesRepository == null)
        {
            senalesRepository = new SenalesRepository(context);
        }
        return senalesRepository;
    }
    
    public void releaseHelper()
    {
    }

    /**
     * On success ORMLite returns 1 and stores the database-generated id in the passed SenalesDao.
     */
    public int create(SenalesDao senal)
    {
        try
        {
            return senalesDao.create(senal);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }

    }

    /**
     * The row to change is found by id; a return of 0 means no stored row has that id.
     */
    public int update(SenalesDao senal)
    {
        try
        {
            return senalesDao.update(senal);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
        
    }
    
    public int delete(SenalesDao senal)
    {
        try
        {
            return senalesDao.delete(senal);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    public List<SenalesDao> getAll()
    {
        try
        {
            return senalesDao.queryForAll();
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    /**
     * For example field "tipo" returns all signs whose tipo column equals val, or an empty list.
     */
    public List<SenalesDao> queryForEq(String field, Object val)
    {
        try
        {
            return senalesDao.queryForEq(field, val);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
}

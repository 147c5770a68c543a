/*
 * Single shared access point to the "Resultados" table through ORMLite. The first getInstance call
 * builds the instance, fetching a DatabaseHelper from a new DatabaseManager and keeping the
 * helper's ResultadosDao. create, update, delete, getAll and queryForEq each make one Dao call and
 * turn a checked SQLException into a RuntimeException carrying it as the cause.
 */
package com.norvadex.transito.Repository;

import android.content.Context;

import com.norvadex.transito.Dao.ResultadosDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ResultadosRepository
{
    private DatabaseHelper databaseHelper;
    private Dao<ResultadosDao, Integer> resultadoDao;
    private static ResultadosRepository resultadosRepository = null;
    
    
    /**
     * Private so that instances come only from getInstance; a failure to obtain the Dao surfaces
     * as a RuntimeException from that first getInstance call.
     */
    private ResultadosRepository(Context ctx)
    {
        try
        {
            DatabaseManager dbManager = new DatabaseManager();

            databaseHelper = dbManager.getHelper(ctx);
            resultadoDao = databaseHelper.getResultadosDao();
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    /**
     * Later calls ignore their context argument and hand back the instance built with the first
     * one.
     */
    public static ResultadosRepository getInstance(Context context)
    {
        if(resultadosRepository == null)
        {
            resultadosRepository = new ResultadosRepository(context);
        }
        return resultadosRepository;
    }
    
    public void releaseHelper()
    {
    }

    public int create(ResultadosDao resultados)
    {
        try
        {
            return resultadoDao.create(resultados);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }

    }

    /**
     * ORMLite matches the row by the object's id and returns how many rows changed, 0 when no row
     * has that id.
     */
    public int update(ResultadosDao resultados)
    {
        try
        {
            return resultadoDao.update(resultados);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
        
    }
    
    /**
     * Deletes by id as well; the return value is the number of rows removed, 0 when none matched.
     */
    public int delete(ResultadosDao resultados)
    {
        try
        {
            return resultadoDao.delete(resultados);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    public List<ResultadosDao> getAll()
    {
        try
        {
            return resultadoDao.queryForAll();
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }
    
    /**
     * Rows whose named column equals val, for example field "bien" with val "5"; an empty list
     * means no match.
     */
    public List<ResultadosDao> queryForEq(String field, Object val)
    {
        try
        {
            return resultadoDao.queryForEq(field, val);
        }
        catch (SQLException e)
        {
        	throw new RuntimeException(e);
        }
    }

}

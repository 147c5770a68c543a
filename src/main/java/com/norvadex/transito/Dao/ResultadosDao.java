/*
 * ORMLite row of the "Resultados" table summarising one finished test. It keeps the right and
 * wrong counts as strings, a time string, and in respuesta a JSON array describing each wrongly
 * answered question. setResultados fills bien, mal and respuesta from a scored question list;
 * tiempo is set only through a constructor or by the caller.
 */
package com.norvadex.transito.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

@DatabaseTable(tableName = "Resultados")
public class ResultadosDao implements Serializable
{

	private static final long	serialVersionUID	= 2422906242638503607L;
	
	@DatabaseField(generatedId = true)
	public int					id;
	@DatabaseField
	public String				bien;
	@DatabaseField
	public String				mal;
	@DatabaseField
	public String				tiempo;
	@DatabaseField
	public String				respuesta;
	
	public ResultadosDao(int id, String bien, String mal, String tiempo, String respuesta)
	{
		this.id = id;
		this.bien = bien;
		this.mal = mal;
		this.tiempo = tiempo;
		this.respuesta = respuesta;
	}
	
	public ResultadosDao()
	{
		this.id = -1;
		this.bien = "";
		this.mal = "";
		this.tiempo = "";
		this.respuesta = "";
	}
	
	/**
	 * Each question whose isCorrect is false counts as wrong, so unanswered ones count too; for
	 * example three questions with two right and question "7" answered "a" give bien "2", mal "1"
	 * and one array entry. JSONArray stores each built entry as a string, so respuesta holds
	 * quoted JSON text that readers must parse a second time; an empty list gives "0", "0" and
	 * "[]".
	 */
	public void setResultados(ArrayList<PreguntasDao> list)
	{
		int ok = 0;
		int fail = 0;
		ArrayList<String> wrong_numbers = new ArrayList<String>();
		for(int i = 0 ; i < list.size() ; i++)
		{
			PreguntasDao p = list.get(i);
			if(p.isCorrect())
			{
				ok++;
				
			}
			else
			{
				fail++;
				wrong_numbers.add("{\"numero\":\"" +p.numero +"\",\"selected_option\":\"" + p.selected_option + "\"}");
			}
		}

		JSONArray jsonArray = new JSONArray(wrong_numbers);
		this.bien = ok + "";
		this.mal = fail + "";
		this.respuesta = jsonArray.toString();
	}
}

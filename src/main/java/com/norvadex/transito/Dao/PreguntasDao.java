/*
 * ORMLite-mapped row of the "Preguntas" table, holding one question with its three option texts,
 * image, tema and stored answer. The fields selected and selected_option have no @DatabaseField,
 * so they live only in memory and hold the user's pick during a test. isCorrect compares that pick
 * with the stored answer, and ResultadosDao.setResultados relies on it to score a list of
 * questions.
 */
package com.norvadex.transito.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Preguntas")
public class PreguntasDao implements Serializable
{

	private static final long	serialVersionUID	= 2422906242638503607L;
	
	@DatabaseField(generatedId = true)
	public int					id					= -1;
	
	@DatabaseField
	public int					vista;
	@DatabaseField
	public String				numero;
	@DatabaseField
	public String				pregunta;
	@DatabaseField
	public String				inciso_a;
	@DatabaseField
	public String				inciso_b;
	@DatabaseField
	public String				inciso_c;
	
	@DatabaseField
	public String				imagen;
	@DatabaseField
	public String				tema;
	@DatabaseField
	public String				respuesta;
	
	public boolean				selected;
	public String				selected_option;
	
	public PreguntasDao(String numero, String pregunta, String inciso_a, String inciso_b, String inciso_c, String imagen, String tema, String respuesta)
	{
		this.numero = numero;
		this.pregunta = pregunta;
		this.inciso_a = inciso_a;
		this.inciso_b = inciso_b;
		this.inciso_c = inciso_c;
		this.imagen = imagen;
		this.tema = tema;
		this.respuesta = respuesta;
		this.selected = false;
		selected_option = "";
	}
	
	/**
	 * ORMLite needs a no-argument constructor to build rows from query results; the empty strings
	 * here are then overwritten by the loaded columns.
	 */
	public PreguntasDao()
	{
		this.numero = "";
		this.pregunta = "";
		this.inciso_a = "";
		this.inciso_b = "";
		this.inciso_c = "";
		this.imagen = "";
		this.tema = "";
		this.respuesta = "";
		selected = false;
		selected_option = "";
		
	}
	
	/**
	 * Exact, case-sensitive string match, and false if either side is null; for example respuesta
	 * "b" with selected_option "b" gives true, "B" gives false, and an unanswered "" gives false.
	 */
	public boolean isCorrect()
	{
		if(respuesta == null || selected_option == null)
		{
			return false;
		}
		return respuesta.equals(selected_option);
	}
	
}

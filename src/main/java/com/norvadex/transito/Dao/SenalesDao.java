/*
 * ORMLite row of the "Senales" table with an image reference, description, type and name; neither
 * constructor sets nombre, so it stays null until assigned or loaded.
 */
package com.norvadex.transito.Dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Senales")
public class SenalesDao implements Serializable
{

	private static final long	serialVersionUID	= 2422906242638503607L;
	
	
	@DatabaseField(generatedId=true)
	public int					id;
	@DatabaseField
	public String				imagen;
	@DatabaseField
	public String				descripcion;
	@DatabaseField
	public String				tipo;
	@DatabaseField
	public String				nombre;
	
	public SenalesDao(int id, String imagen, String descripcion, String tipo)
	{
		this.id = id;
		this.imagen = imagen;
		this.descripcion = descripcion;
		this.tipo = tipo;
	}
	
	public SenalesDao()
	{
		this.id = 0;
		this.imagen = "";
		this.descripcion = "";
		this.tipo = "";
	}

}

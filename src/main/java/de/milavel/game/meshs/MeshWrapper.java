package de.milavel.game.meshs;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one mesh with its name and tracks how long it has gone unrendered, so a caller can drop it
 * after about ten seconds of no use.
 */
public class MeshWrapper
{
	public Mesh mesh = null;
	public String mesh_name = "";
	private int id = 0;

	/*
	 * Zählt wie lange das Mesh schon nicht mehr benutzt wurde.
	 * Dadurch kann man entscheiden ob man das Mesh aus dem speicher entfernen soll oder nicht.
	 * 
	 * Der Wert wird wieder auf 0 gesetzt wenn das Mesh wieder benutzt wurde. "benutzt == true"
	 */
	public float unbenutzt =0;
	
	/*
	 * Gibt an das das Mesh innerhalb des letzten Frames benutzt wurde.
	 */
	public boolean benutzt = true;

	public MeshWrapper(Mesh mesh, String mesh_name)
	{
		this.mesh = mesh;
		this.mesh_name = mesh_name;
	}

	public MeshWrapper(Mesh mesh, String mesh_name, int id)
	{
		this.mesh = mesh;
		this.mesh_name = mesh_name;
		this.id = id;
	}
	
	public void Dispose()
	{
		if (mesh != null)
			mesh.dispose();
	}

	/**
	 * Always draws triangles and marks the mesh as used for the next Used check. A null mesh
	 * throws here, unlike Dispose.
	 */
	public void Rendern(GL10 gl)
	{
		mesh.render(Mesh.PrimitiveType.Triangles);
		benutzt = true;
	}

	public void Rendern(GL10 gl, Mesh.PrimitiveType primitive_type)
	{
		mesh.render(primitive_type);
		benutzt = true;
	}
	
	public int Get_Id()
	{
		return id;
	}
	
	/**
	 * Call once per frame with the frame time. A render since the last call resets the idle time
	 * to 0; otherwise delta_Time is added, and false comes once the total passes 10.
	 */
	public boolean Used(float delta_Time)
	{

		if(benutzt)
		{
			benutzt = false;
			unbenutzt =0;
		}
		else
		{			
			unbenutzt +=delta_Time;

			if(unbenutzt > 10) return false;
		}

		return true;
	}

	
	/*
	 * Prüft ob der übergebene Meshname der selbe wie der von diesem Mesh ist.
	 */
	public boolean If_Mesh(String name)
	{
		if(mesh_name.equals(name))
		{
			return true;
		}
		
		return false;
	}
}

package de.milavel.game.texture;

/**
 * Holds one texture with its name and an optional asset path, and tracks idle time the same way
 * MeshWrapper does.
 */
public class TexturWrapper
{

	public Texture textur = null;
	public String textur_name = "";
	public String textur_pfad = "";
	
	public int id =0;
	
	/*
	 * Zählt wie lange die Textur schon nicht mehr benutzt wurde.
	 * Dadurch kann man entscheiden ob man die Textur aus dem speicher entfernen soll oder nicht.
	 * 
	 * Der Wert wird wieder auf 0 gesetzt wenn die textur wieder benutzt wurde. "benutzt == true"
	 */
	public float unbenutzt =-1;
	
	/*
	 * Wird auf True gesetzt wenn die Textur innerhalb des letzten Frames benutzt wurde.
	 */
	public boolean benutzt = true;

	public TexturWrapper(Texture textur, String texturname)
	{
		this.textur = textur;
		this.textur_name = texturname;
	}
	
	public TexturWrapper(Texture textur, String texturname, int id)
	{
		this.textur = textur;
		this.textur_name = texturname;
		this.id = id;
	}
	
	public TexturWrapper(Texture textur, String texturname, String pfad)
	{
		this.textur = textur;
		this.textur_name = texturname;
		this.textur_pfad = pfad;
	}
	
	public void Dispose()
	{
		if (textur != null)
			textur.dispose();
	}

	/**
	 * Marks the texture as used for the next Used check; a null texture throws here.
	 */
	public void Bind()
	{
		textur.bind();
		benutzt = true;
	}
	
	public int Get_Id()
	{
		return id;
	}
	
	/**
	 * Call once per frame. A bind since the last call resets the idle time; otherwise delta_Time
	 * is added, and false is returned once it passes 10.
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
	 * Prüft ob der übergebene Texturname der selbe wie der von der Texture ist.
	 */
	public boolean If_Texture(String name)
	{
		if(textur_name.equals(name))
		{
			return true;
		}
		
		return false;
	}
}

/*
 * Keeps named meshes and textures in two lists, found by linear name search, and owns their
 * disposal. Adding under an existing name depends on the overload. A ready Mesh or Texture
 * disposes the old wrapper's content and takes its place. Loading from a path or resource id is
 * skipped when the name is already present. Bind_Texture remembers the last bound wrapper in
 * current_Texture, which the remove and dispose-all methods reset so a disposed wrapper is not
 * kept.
 */
package de.milavel.game.helper;

import android.content.Context;
import android.util.Log;

import de.milavel.game.meshs.Mesh;
import de.milavel.game.meshs.MeshWrapper;
import de.milavel.game.texture.TexturWrapper;
import de.milavel.game.texture.Texture;
import de.milavel.game.texture.TextureLoader;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Ressourcen_Manager {

	ArrayList<MeshWrapper> mesh_liste = new ArrayList<MeshWrapper>();
	ArrayList<TexturWrapper> textur_liste = new ArrayList<TexturWrapper>();
	TexturWrapper current_Texture = null;

	public My_Font font = null;

	public void Init_Font(Context c, GL10 gl){
		// Creates the font only on the first call; later calls keep that font even when given a
		// different GL or Context.
		if (font == null)
			font = new My_Font(gl, c.getAssets(), "font.ttf", 20, My_Font.FontStyle.Bold);
	}

	public void Add_Mesh(Mesh mesh, String mesh_name){
		for (int x = 0; x < mesh_liste.size(); x++){
			if (mesh_liste.get(x) != null){
				if (mesh_liste.get(x).mesh_name.equals(mesh_name)){
					// The wrapper and its list position are kept; only its content is disposed and
					// swapped, so the name keeps a single entry.
					mesh_liste.get(x).Dispose();
					mesh_liste.get(x).mesh = mesh;
					return;
				}
			}
		}
		mesh_liste.add(new MeshWrapper(mesh, mesh_name));
	}
	public void Bind_Texture(GL10 gl, String textur_name){

		// With the same name as last time, the cached wrapper is bound again without a search.
		// With a different name, a failed lookup leaves current_Texture null, so the next call
		// searches again.
		if (current_Texture != null){
			if (!current_Texture.textur_name.equals(textur_name)){
				current_Texture = Get_Texture_Wrapper(textur_name);
				if (current_Texture != null)
					current_Texture.Bind();	
				else
					Log.e("MMA", "TEXTUR NICHT GEFUNDEN:" + textur_name);
			}
			else{
				current_Texture.Bind();
			}
		}
		else{
			current_Texture = Get_Texture_Wrapper(textur_name);
			if (current_Texture != null)
				current_Texture.Bind();		
			else
				Log.e("MMA", "TEXTUR NICHT GEFUNDEN:" + textur_name);
		}
	}
	public void Add_Textur(Texture textur, String textur_name){
		for (int x = 0; x < textur_liste.size(); x++){
			if (textur_liste.get(x) != null){
				if (textur_liste.get(x).textur_name.equals(textur_name)){
					textur_liste.get(x).Dispose();
					textur_liste.get(x).textur = textur;
					return;
				}
			}
		}
		textur_liste.add(new TexturWrapper(textur, textur_name));
	}
	public void Add_Textur(GL10 gl, Context c, TextureLoader.Textur_Resolution res, String pfad, String textur_name){
		for (int x = 0; x < textur_liste.size(); x++){
			if (textur_liste.get(x) != null){
				if (textur_liste.get(x).textur_name.equals(textur_name)){
					// A name already present returns before any loading, so the new path is
					// ignored and the old texture stays.
					return;
				}
			}
		}
		textur_liste.add(new TexturWrapper(TextureLoader.Load_Texture(gl, c, res, pfad).textur, textur_name));
	}
	public void Add_Textur(GL10 gl, Context c, TextureLoader.Textur_Resolution res, int res_id, String textur_name){
		for (int x = 0; x < textur_liste.size(); x++){
			if (textur_liste.get(x) != null){
				if (textur_liste.get(x).textur_name.equals(textur_name)){
					return;
				}
			}
		}
		textur_liste.add(new TexturWrapper(TextureLoader.Load_Texture(gl, c, res, res_id).textur, textur_name));
	}
	public TexturWrapper Get_Texture_Wrapper(String textur_name){
		for (int x = 0; x < textur_liste.size(); x++){
			// Returns the first wrapper with this name; the Add_Textur overloads keep names
			// unique, so at most one matches.
			if (textur_liste.get(x).textur_name.equals(textur_name)){
				return textur_liste.get(x);
			}
		}
		return null;
	}
	public Mesh Get_Mesh(String mesh_name){
		for (int x = 0; x < mesh_liste.size(); x++){
			if (mesh_liste.get(x).mesh_name.equals(mesh_name)){
				return mesh_liste.get(x).mesh;
			}
		}

		return null;
	}
	/**
	 * Disposes every texture and mesh and empties both lists; nothing stays bound by name.
	 */
	public void Dispose_And_Remove(){
		Log.i("MMA", "Ressourcen Manager Dispose all : " + textur_liste.size() + " Texturen ; " + mesh_liste.size() + " Meshs");

		for (int x = 0; x < textur_liste.size(); x++){
			textur_liste.get(x).Dispose();
			textur_liste.set(x, null);
		}
		textur_liste.clear();	
		// Cleared so that Bind_Texture cannot compare against or rebind a wrapper whose texture
		// has been disposed.
		current_Texture = null;
		for (int x = 0; x < mesh_liste.size(); x++){
			mesh_liste.get(x).Dispose();
			mesh_liste.set(x, null);
		}
		mesh_liste.clear();
		Log.i("MMA", "Ressourcen Manager Dispose all : " + textur_liste.size() + " Texturen ; " + mesh_liste.size() + " Meshs");

	}
	public void Remove_Mesh(String mesh_name){
		for (int x = 0; x < mesh_liste.size(); x++){
			if (mesh_liste.get(x).mesh_name.equals(mesh_name)){
				mesh_liste.get(x).Dispose();
				mesh_liste.set(x, null);
				mesh_liste.remove(x);
				// Stops after the first match; continuing would skip the element that remove
				// shifts into index x.
				break;
			}
		}		 
	}
	public void Remove_Texture(String textur_name){
		for (int x = 0; x < textur_liste.size(); x++){
			if (textur_liste.get(x).textur_name.equals(textur_name)){
				// Forgets the cached binding when the bound texture is removed, so a later
				// Bind_Texture with that name searches and logs it as not found.
				if (textur_liste.get(x) == current_Texture)
					current_Texture = null;
				textur_liste.get(x).Dispose();
				textur_liste.set(x, null);
				textur_liste.remove(x);
				break;
			}
		}		 
	}
	public int Get_Mesh_Count(){
		return mesh_liste.size();
	}
	public int Get_Texture_Count(){
		return textur_liste.size();
	}
	public String Get_Status(){
		return textur_liste.size() + " Texturen ; " + mesh_liste.size() + " Meshs";
	}
}

/*
 * Plays looping background music from assets through one MediaPlayer and short effects through a
 * SoundPool addressed by name. Effects must be registered with Load_Sound before Play_Sound can
 * find them; names map to pool ids via a linear scan of the sounds list. onPause and onResume
 * pause and restart the music, and dispose releases both players.
 */
package de.milavel.game.sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import de.milavel.game.Game_Activity;

import java.util.ArrayList;

public class SoundManager
{
	Activity ac = null;
	SoundPool soundPool = null;
	AudioManager audioManager = null;
	
	// Musik
	MediaPlayer mediaPlayer = null;

	
	int current_id = -1;
	ArrayList<Sound> sounds = new ArrayList<Sound>();
	
	public SoundManager(Game_Activity activity)
	{
		 ac = activity;
		
		// The pool mixes at most 10 streams at once on the music stream, and the activity's volume
		// keys are bound to that same stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE); 
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	String current_musik = "";
	
	public void Play_Musik(String musik_path)
	{
		// Asking again for the track already set returns at once, so calling this every frame does
		// not restart the music; current_musik is updated before loading, so a path whose load
		// failed is also skipped next time.
		if(current_musik.equals(musik_path)) return;
		
		current_musik = musik_path;
		
		// Erstelle MediaPlayer neu oder nutze den vorhandenen.
		if(mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
		}
		else
		{
			if(mediaPlayer.isLooping())
				mediaPlayer.setLooping(false);
			
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			
			// Zurück in den Idle-Zustand, damit eine neue Datenquelle gesetzt werden kann
			mediaPlayer.reset();
		}
			
		try 
		{
			
			AssetFileDescriptor descriptor = ac.getAssets().openFd(musik_path);
			
			// Offset and length select the track's bytes inside the package file, so the
			// descriptor can be closed once the source is set.
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.prepare();

			mediaPlayer.setLooping(true);
			mediaPlayer.start();
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Log.d("Sound Sample", "couldn't load music 'music.mp3'");
			// Every load failure ends in an unchecked RuntimeException, so a missing track stops
			// the caller.
			throw new RuntimeException(ex);
		}
	}
	
	public void Load_Sound(String path,String name, Activity ac)
	{
		// A name already registered is skipped, so loading the same name twice keeps the first
		// sample.
		if(Get_Sound_Id( name) == -1)
		{
		try 
		{
			
			AssetFileDescriptor descriptor = ac.getAssets().openFd(path);
			// SoundPool.load returns the sample id that Play_Sound later hands to play.
			Sound s = new Sound(soundPool.load(descriptor, 1),name);
			descriptor.close();
			sounds.add(s);
		}
		catch (Exception ex)
		{
			Log.d("Sound Sample", "couldn't load sound 'shot.wav'");
			throw new RuntimeException(ex);
		}
		}
	}
	
	public void Play_Sound(String name) 
	{
		
		current_id = Get_Sound_Id( name);
		
		Log.i("MMA", "PLAY SOUND "+current_id);
		
		// -1 means the name was never loaded, and then nothing is played.
		if(current_id != -1)
		{
			int volume = audioManager.getStreamVolume (AudioManager.STREAM_MUSIC); 
			// Arguments: left and right volume, priority 1, loop 0 (play once), rate 1.
			soundPool.play(current_id,  volume, volume, 1, 0, 1);
		}
	}
	
	private int Get_Sound_Id(String sound_name)
	{
		for(int x =0; x < sounds.size();++x)
		{
			// The first entry with a matching name wins.
			if(sounds.get(x).name.equals(sound_name)) return sounds.get(x).id;
		}
		return -1;
	}
	
	public class Sound
	{
		int id =0;
		String name ="";
		public Sound(int id,String name)
		{
			this.id = id;
			this.name = name;
		}
	}
	
	public void dispose()
	{
		if (soundPool != null)
		{
			Log.i("MMA", "Soundpool RELEASE");
			soundPool.release();
		}
		if(mediaPlayer != null)
		{
			Log.i("MMA", "Mediaplayer RELEASE");
			
			mediaPlayer.setLooping(false);
			mediaPlayer.release();
			mediaPlayer = null;	
		}
	}
	
	public void onPause()
	{	
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}
	
	public void onResume()
	{
		if (mediaPlayer != null && !mediaPlayer.isPlaying())
			mediaPlayer.start();		
	}
}

/*
 * A MIDlet entry point that, on its first start, resets game data, loads assets, reads saved
 * settings and fonts, then builds the game screen and the roulette game singleton and routes the
 * screen's pointer input to that game. Later starts, such as after a pause, resume the existing
 * game instead of rebuilding it. Each lifecycle method catches Error and Exception separately and
 * shows the message in a TextBox. The static instance field is set by the constructor and read by
 * readResource and the error screens, so those calls need the MIDlet to be constructed first.
 */
package platforms.J2ME;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.BitmapFont;
import unnamed.ConfigStore;
import unnamed.GameAssets;
import unnamed.GameData;
import unnamed.GameScreen;
import unnamed.RouletteGame;
import unnamed.SpriteManager;
import unnamed.UnsupportedCommandListener;

public final class Russian_Roullete extends MIDlet
{
	private RouletteGame game = null;
	private SpriteManager spriteManager = null;

	private boolean started = false;
	
	private GameScreen gameScreen;

	// utils	
	public static final boolean recordStoreExists( String name )
	{
		// Starts as true; any exception from the open below, not only a not-found one, turns it to
		// false.
		boolean ret = true;
		try
		{
			// Passing false means the store is never created here, so a missing store throws; it
			// is closed at once so no handle stays open.
			RecordStore.openRecordStore( name, false ).closeRecordStore();
		}
		catch( Exception e )
		{
			System.out.println( "Received RecordStoreNotFoundException, marking as no config." );
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Reads the whole resource in 1024-byte chunks until read returns -1; available() only sizes
	 * the output buffer, which still grows past it.
	 */
	public static final byte[] readResource( String resource ) throws java.io.IOException
	{
		java.io.DataInputStream is = new java.io.DataInputStream
			(
				instance.getClass().getResourceAsStream( resource )
			);

		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream( is.available() );
		byte[] buffer = new byte[ 1024 ];

		int read;
		
		while ( ( read = is.read( buffer, 0, buffer.length ) ) != -1 )
		{
			out.write( buffer, 0, read );
		}

		is.close();
		
		return out.toByteArray();
	}
	
	// constructor 
	public Russian_Roullete()
	{
		// singleton
		instance = this;
	}

	/**
	 * Game data is reset before the assets are initialized, and startApp runs this before anything
	 * else.
	 */
	private final static void loadAssets() throws java.io.IOException
	{
		GameData.resetState();
		GameAssets.initialize();
	}

	////////////// MIDLET METHODS
	protected void startApp() throws MIDletStateChangeException
	{
		try
		{
			// One-time setup runs only while started is false; after a pause, startApp resumes the
			// existing game instead.
			if ( !started )
			{
				try
				{
					loadAssets();
				}
				catch( Error e )
				{
					TextBox box = new TextBox( "Error - StartApp - Loader", e.toString(), 1000, 0 );
					box.setCommandListener( new UnsupportedCommandListener() );
					Display.getDisplay( instance ).setCurrent( box );
					
					e.printStackTrace();
					return;
				}
				catch( Exception e )
				{
					TextBox box = new TextBox( "Exception - StartApp - Loader", e.toString(), 1000, 0 );
					box.setCommandListener( new UnsupportedCommandListener() );
					Display.getDisplay( instance ).setCurrent( box );
					
					e.printStackTrace();
					return;
				}
				
				try
				{
					// Settings failures are only printed and startup continues.
					ConfigStore.load();
				}
				catch (RecordStoreFullException e)
				{
					e.printStackTrace();
				}
				catch (RecordStoreNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (RecordStoreException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
				BitmapFont.loadFonts();

				gameScreen = new GameScreen();
				
				// The singleton must be created from the screen before getInstance; the screen
				// then forwards pointer events to the game.
				RouletteGame.initInstance(gameScreen);
				game = RouletteGame.getInstance();
				gameScreen.setPointerListener(game);

				spriteManager = game.spriteManager;

				// Set only after every setup step above has succeeded.
				started = true;
			}
			else
				game.resumeGame();

			// Both first starts and resumes show the screen and then call game.start.
			Display.getDisplay( this ).setCurrent( gameScreen );

			game.start();
		} 
		catch( Error e )
		{
			Display.getDisplay( instance ).setCurrent( new TextBox( GameAssets.strings[55], e.toString(), 1000, 0 ) );
			
			e.printStackTrace();
			
			// After the message is shown, the failure is rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e.getMessage() + " type - " + e);
		}
		catch( Exception e )
		{
			Display.getDisplay( instance ).setCurrent( new TextBox( GameAssets.strings[56], e.toString(), 1000, 0 ) );
			
			e.printStackTrace();
			
			throw new RuntimeException(e.getMessage() + " type - " + e);
		}
	}
	
	protected void pauseApp()
	{
		try
		{
			// game is still null if startApp never got past setup.
			if ( game != null )
			{
				game.pauseGame();
			}

		} 
		catch( Error e )
		{
			TextBox box = new TextBox( GameAssets.strings[57], e.toString(), 1000, 0 );
			box.setCommandListener( new UnsupportedCommandListener() );
			Display.getDisplay( instance ).setCurrent( box );
			
			e.printStackTrace();
		}
		catch( Exception e )
		{
			TextBox box = new TextBox( GameAssets.strings[58], e.toString(), 1000, 0 );
			box.setCommandListener( new UnsupportedCommandListener() );
			Display.getDisplay( instance ).setCurrent( box );
			
			e.printStackTrace();
		}
	}
	
	public void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		try
		{
			if ( game != null )
			{
				game.stopGame();
			}

			GameAssets.resetCache();

			// destroyApp reports its own end, so quit only needs to call it.
			notifyDestroyed();
		} 
		catch( Error e )
		{
			TextBox box = new TextBox( GameAssets.strings[59], e.toString(), 1000, 0 );
			box.setCommandListener( new UnsupportedCommandListener() );
			Display.getDisplay( instance ).setCurrent( box );
			
			e.printStackTrace();
		}
		catch( Exception e )
		{
			TextBox box = new TextBox( GameAssets.strings[60], e.toString(), 1000, 0 );
			box.setCommandListener( new UnsupportedCommandListener() );
			Display.getDisplay( instance ).setCurrent( box );
			
			e.printStackTrace();
		}
	}
	
	public void quit()
	{
		try
		{
			destroyApp(true);
		}
		catch (MIDletStateChangeException e)
		{
			e.printStackTrace();
		}
	}
// constants
	private static final short NO_ID = -1;
	public static final int READY_STATE = 1;
	/**
	 * Assigned by the constructor and read by the static helpers.
	 */
	public static Russian_Roullete instance = null;
}

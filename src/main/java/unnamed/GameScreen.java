/*
 * Provides the MIDP canvas the game draws on and forwards its input to a GameLoop listener. Key
 * codes become GameLoop key bit masks in mapKeyCode before they reach pressKeys or releaseKeys,
 * while pointer events pass through unchanged. Drawing goes through a GraphicsWrapper over the
 * canvas's off-screen graphics, which sizeChanged rebuilds before it notifies the listener. paint
 * and waitFrame share the paint flag and the paint time, so the game thread can pace itself to
 * repaints. A listener must be set before any input or resize arrives, because each handler calls
 * it without a check.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas {
  GameLoop listener;
  int clipX;
  int clipY;
  int clipWidth;
  int clipHeight;
  /**
   * Volatile because paint writes it on the UI thread while waitFrame reads it on the thread that
   * is waiting.
   */
  private volatile long lastPaintTime;
  
  public GameScreen() {
    // Passing false leaves key events enabled, so the system calls keyPressed and keyReleased.
    super(false);
    ctrlKeyA = 13;
    ctrlKeyB = 14;
    this.waitingForPaint = true;
    this.renderer = GraphicsWrapper.wrapShared(this.getGraphics());
  }

  public void setKeyListener(GameLoop listener)
  {
    this.listener = listener;
  }

  public final void setClip(int x, int y, int width, int height)
  {
    clipX = x;
    clipY = y;
    clipHeight = height;
    clipWidth = width;
  }

  protected final void keyPressed(int keyCode)
  {
    listener.pressKeys(mapKeyCode(keyCode));
  }

  protected final void keyReleased(int keyCode)
  {
    listener.releaseKeys(mapKeyCode(keyCode));
  }

  public final void paint(Graphics graphics)
  {
    this.lastPaintTime = System.currentTimeMillis();
    setFullScreenMode(true);
    
    
    // Cleared here so a caller looping in waitFrame sees that a repaint has happened.
    this.waitingForPaint = false;
    super.paint(graphics);
  }

  public final int mapKeyCode(int keyCode)
  {
    int keys = 0;
    int gameAction = getGameAction(keyCode);
    switch (keyCode)
    {
		case -6:
			keys |= GameLoop.KEY_SOFT_LEFT;
			break;
		case -7:
			keys |= GameLoop.KEY_SOFT_RIGHT;
			break;
    }

    // soft keys are reported on their own
    if (keys != 0) {
      return keys;
    }
    // Game actions are matched next; if a device gives a digit key a game action, the result
    // carries both that bit and the digit bit from the switch below.
    switch (gameAction)
    {
		case UP:
			keys |= GameLoop.KEY_UP;
			break;
		case DOWN:
			keys |= GameLoop.KEY_DOWN;
			break;
		case RIGHT:
			keys |= GameLoop.KEY_RIGHT;
			break;
		case LEFT:
			keys |= GameLoop.KEY_LEFT;
			break;
		case FIRE:
			keys |= GameLoop.KEY_FIRE;
			break;
		case GAME_A:
			keys |= GameLoop.KEY_GAME_A;
			break;
		case GAME_D:
			keys |= GameLoop.KEY_GAME_D;
			break;
		case GAME_B:
			keys |= GameLoop.KEY_GAME_B;
			break;
		case GAME_C:
			keys |= GameLoop.KEY_GAME_C;
			break;
		case 13:
			keys |= GameLoop.KEY_SOFT_LEFT;
			break;
      case 14:
    	  keys |= GameLoop.KEY_SOFT_RIGHT;
    	  break;
    }

    switch (keyCode)
    {
		case KEY_NUM0:
			keys |= GameLoop.KEY_NUM0;
			break;
		case KEY_NUM1:
			keys |= GameLoop.KEY_NUM1;
			break;
		case KEY_NUM2:
			keys |= GameLoop.KEY_NUM2;
			break;
		case KEY_NUM3:
			keys |= GameLoop.KEY_NUM3;
			break;
		case KEY_NUM4:
			keys |= GameLoop.KEY_NUM4;
			break;
		case KEY_NUM5:
			keys |= GameLoop.KEY_NUM5;
			break;
		case KEY_NUM6:
			keys |= GameLoop.KEY_NUM6;
			break;
		case KEY_NUM7:
			keys |= GameLoop.KEY_NUM7;
			break;
		case KEY_NUM8:
			keys |= GameLoop.KEY_NUM8;
			break;
		case KEY_NUM9:
			keys |= GameLoop.KEY_NUM9;
			break;
		case KEY_STAR:
			keys |= GameLoop.KEY_STAR;
			break;
		case KEY_POUND:
			keys |= GameLoop.KEY_POUND;
			break;
    }
	
    return keys;
  }

  void waitFrame()
  {
    long startTime = System.currentTimeMillis();
    long now = startTime;
    // Set before polling, so only a paint that comes after this call can end the wait.
    waitingForPaint = true;
    
    
    // wait for a paint and at least 80 ms after it, but no longer than 600 ms in total
    while ((waitingForPaint || (now - lastPaintTime) < 80L) && (now - startTime < 600L)) {
      try
      {
        Thread.sleep(30L);
      } catch (Exception exception) {
      }
      now = System.currentTimeMillis();
    }
  }

  protected void sizeChanged(int w, int h)
  {
    // The wrapper is rebuilt from a freshly fetched Graphics, so drawing after a resize goes to
    // the canvas's current buffer.
    this.renderer = GraphicsWrapper.wrapShared(this.getGraphics());
    listener.onResize(w, h);
  }

  public void clearScreen()
  {
    Graphics g = renderer.graphics;
    // Opens the clip to the whole canvas for the black fill, then restores the stored clip; until
    // setClip is called the stored values are all zero, which leaves an empty clip.
    g.setClip(0, 0, this.getWidth(), this.getHeight());
    g.setColor(0);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
  }

  public GraphicsWrapper getRenderer()
  {
    return this.renderer;
  }
  
  public void setPointerListener(RouletteGame game)
  {
    // Stores the game in the same field that keys and resizes use, so it replaces any listener set
    // earlier.
    this.listener = game;
  }
  
  protected void pointerPressed(int x, int y)
  {
    listener.pointerPressed(x, y);
  }
  
  protected void pointerReleased(int x, int y)
  {
    listener.pointerReleased(x, y);
  }
  
  protected void pointerDragged(int x, int y)
  {
    listener.pointerDragged(x, y);
  }

  public void onFrame(int frame)
  {
  }

  GraphicsWrapper renderer;
  public boolean isActive()
  {
    return true;
  }
  
  public void onReady()
  {
  }
  
  private final int ctrlKeyA;
  private final int ctrlKeyB;
  private volatile boolean waitingForPaint;

} // end class GameScreen

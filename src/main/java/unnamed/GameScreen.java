package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas {
  GameLoop listener;
  int clipX;
  int clipY;
  int clipWidth;
  int clipHeight;
  private volatile long lastPaintTime;
  
  public GameScreen() {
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
			keys |= 0x10000000;
			break;
		case -7:
			keys |= 0x20000000;
			break;
    }

    // soft keys are reported on their own
    if (keys != 0) {
      return keys;
    }
    switch (gameAction)
    {
		case 1:
			keys |= 0x2;
			break;
		case 6:
			keys |= 0x40;
			break;
		case 5:
			keys |= 0x20;
			break;
		case 2:
			keys |= 0x4;
			break;
		case 8:
			keys |= 0x100;
			break;
		case 9:
			keys |= 0x200;
			break;
		case 12:
			keys |= 0x1000;
			break;
		case 10:
			keys |= 0x400;
			break;
		case 11:
			keys |= 0x800;
			break;
		case 13:
			keys |= 0x10000000;
			break;
      case 14:
    	  keys |= 0x20000000;
    	  break;
    }

    switch (keyCode)
    {
		case 48:
			keys |= 0x10000;
			break;
		case 49:
			keys |= 0x20000;
			break;
		case 50:
			keys |= 0x40000;
			break;
		case 51:
			keys |= 0x80000;
			break;
		case 52:
			keys |= 0x100000;
			break;
		case 53:
			keys |= 0x200000;
			break;
		case 54:
			keys |= 0x400000;
			break;
		case 55:
			keys |= 0x800000;
			break;
		case 56:
			keys |= 0x1000000;
			break;
		case 57:
			keys |= 0x2000000;
			break;
		case 42:
			keys |= 0x4000000;
			break;
		case 35:
			keys |= 0x8000000;
			break;
    }
	
    return keys;
  }

  void waitFrame()
  {
    long startTime = System.currentTimeMillis();
    long elapsed = startTime;
    waitingForPaint = true;
    
    
    // wait for a paint and at least 80 ms after it, but no longer than 600 ms in total
    while ((waitingForPaint || (elapsed - lastPaintTime) < 80L) && (elapsed - startTime < 600L)) {
      try
      {
        Thread.sleep(30L);
      } catch (Exception exception) {
      }
      elapsed = System.currentTimeMillis();
    }
  }

  protected void sizeChanged(int x, int y)
  {
    this.renderer = GraphicsWrapper.wrapShared(this.getGraphics());
    listener.onResize(x, y);
  }

  public void clearScreen()
  {
    Graphics g = renderer.graphics;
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

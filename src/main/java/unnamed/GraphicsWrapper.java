/*
 * Wraps a MIDP Graphics so drawing, clip, color and translate calls pass straight to it, with
 * outline shapes adjusted so a width-by-height call covers exactly that many pixels. Instances
 * come only from the three static factories: wrapShared rebinds one shared instance, wrapGraphics
 * makes a new one, and fromImage draws into an image and takes its size. The width and height
 * fields keep the logical screen size unless fromImage sets them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsWrapper {
	
	/**
	 * The one reused instance; each wrapShared call replaces its graphics, so anyone still holding
	 * it draws to the newest Graphics.
	 */
	static final GraphicsWrapper shared = new GraphicsWrapper();
	
	public static final GraphicsWrapper wrapShared(Graphics g) {
		shared.graphics = g;
		return shared;
	}
	
	public static final GraphicsWrapper wrapGraphics(Graphics g) {
		GraphicsWrapper instance = new GraphicsWrapper();
		instance.graphics = g;
		return instance;
	}
	
	public static final GraphicsWrapper fromImage(Image image) {
		GraphicsWrapper instance = new GraphicsWrapper();
		instance.graphics = image.getGraphics();
		instance.width = image.getWidth();
		instance.height = image.getHeight();
		return instance;
	}
	
	private GraphicsWrapper() {
		
	}
	
	public void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}
	
	public int getClipX() {
		return graphics.getClipX();
	}

	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	
	public int getClipWidth() {
		return graphics.getClipWidth();
	}
	
	/**
	 * MIDP drawRect covers width+1 by height+1 pixels, so one is taken off each; the clip is
	 * shrunk by a pixel during the draw and grown back by the same amount afterwards. Example:
	 * width 10 gives drawRect width 9, an outline 10 pixels wide.
	 */
	public void drawRect(int x, int y, int width, int height) {
		graphics.setClip(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth() - 1,
				graphics.getClipHeight() - 1);
		graphics.drawRect(x, y, width - 1, height - 1);
		graphics.setClip(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth() + 1,
				graphics.getClipHeight() + 1);
	}

	public int getColor() {
		return graphics.getColor();
	}
	public void setColor(int color) {
		graphics.setColor(color);
	}
	
	public void setColorRGB(int r, int g, int b) {
		graphics.setColor(r, g, b);
	}

	
	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}

	
	public final void setClip(int clipXParam, int clipYParam, int clipWidthParam, int clipHeightParam) {
		graphics.setClip(clipXParam, clipYParam, clipWidthParam, clipHeightParam);
	}
	
	
	/**
	 * Anchor 0 is read by MIDP as top-left, so x and y place the image's top-left corner.
	 */
	public final void drawImage(Image image, int xParam, int yParam) {
		graphics.drawImage(image, xParam, yParam, 0);
	}
	
	
	/**
	 * Loads the image from the "images" group, draws it, then releases it right after drawing.
	 */
	public final void drawImageById(short id, int xParam, int yParam) {
		drawImage(GameAssets.loadImage(id, "images", true), xParam, yParam);
		GameAssets.releaseImage(id);
	}

	
	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	
	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		graphics.drawRoundRect(x, y, width - 1, height - 1, arcWidth, arcHeight);
	}

	
	public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	
	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	
	public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.drawArc(x, y, width - 1, height - 1, startAngle, arcAngle);
	}

	
	public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	
	public final void translate(int x, int y) {
		graphics.translate(x, y);
	}

	
	public final int getTranslateX() {
		return graphics.getTranslateX();
	}

	
	public int getTranslateY() {
		return graphics.getTranslateY();
	}
	
	public static int identity(int x) {
		return x;
	}

	int width = GameLoop.LOGICAL_WIDTH;
	int height = GameLoop.LOGICAL_HEIGHT;

	public Graphics graphics;
}

/*
 * Opens a display of the given size. run then calls init once and, until closing is requested,
 * calls update with the time since the previous frame and then render, before destroying the
 * display.
 */
package unnamed;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Basisklasse für das Fenster
 */
public abstract class GameWindow {

	protected int width;
	protected int height;
	
	private long lastTime;
	private int frameCount;
	private int fpsCountdown;
	
	public GameWindow(int width, int height) {
		this.width = width;
		this.height = height;
		try {
			Display.setDisplayMode(new DisplayMode(width, height));
			Display.create();
		} catch (LWJGLException e) {
			throw new RuntimeException("Unable to intialize display", e);
		}
	}
	
	public final void run() {
		init();
		// Discards the first delta, which would otherwise be measured from a lastTime of zero.
		computeDelta();
		while (!Display.isCloseRequested()) {
			int delta = computeDelta();
			update(delta);

			fpsCountdown -= delta;
			frameCount += 1;
			if (fpsCountdown < 0) {
				Display.setTitle("FPS: " + frameCount);
				frameCount = 0;
				// Adding 1000 instead of resetting carries any overshoot into the next counting
				// window.
				fpsCountdown += 1000;
			}

			render();
			Display.update();
			Display.sync(30);
		}
		Display.destroy();
	}
	
	public abstract void init();
	
	public abstract void update(int delta);
	
	public abstract void render();
	
	private int computeDelta() {
		long currentTime = Sys.getTime();
		int delta = (int) (currentTime - lastTime);
		lastTime = currentTime;
		return delta;
	}
}

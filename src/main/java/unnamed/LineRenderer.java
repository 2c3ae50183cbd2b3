package unnamed;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug-Linien der AIs in Weltkoordinaten
 */
public final class LineRenderer
{
	/** x1, y1, x2, y2 je Linie */
	private static final List lines = new ArrayList();

	/**
	 * eine Linie für das nächste render() vormerken, z.B. während des Updates einer AI
	 */
	public static void add(float x1, float y1, float x2, float y2){
		// One static list for all AIs; lines wait here until render().
		lines.add(new float[] { x1, y1, x2, y2 });
	}

	/**
	 * zeichnet die seit dem letzten Aufruf vorgemerkten Linien und leert die Liste
	 */
	public static void render(){
		glColor4f(1, 1, 1, .6f);
		glBegin(GL_LINES);
		for( float[] line : (List<float[]>) lines ) {
			glVertex3f(line[0], line[1], .01f);
			glVertex3f(line[2], line[3], .01f);
		}
		glEnd();
		// Cleared after drawing, so each line shows for a single frame.
		lines.clear();
	}
}

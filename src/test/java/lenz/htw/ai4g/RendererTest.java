/*
 * Tests Renderer in a live OpenGL context: triangulate must cut a counter-clockwise concave
 * polygon into counter-clockwise triangles covering it exactly and throw for a clockwise one;
 * render must frame the cars in the modelview matrix, keep that view once all have finished, and
 * accept no cars.
 */
package lenz.htw.ai4g;

import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

import java.awt.Polygon;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.track.RaceMonitor;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import unnamed.Track10;

public class RendererTest {

  @Test
  public void triangulatesConcavePolygon() {
    // An L, counter-clockwise, with its reflex corner at (1, 1): area 3.
    final Polygon polygon = new Polygon(new int[] { 0, 2, 2, 1, 1, 0 }, new int[] { 0, 0, 1, 1, 2, 2 }, 6);
    final int[] indices = Renderer.triangulate(polygon);
    long doubleArea = 0;

    // Six corners give four triangles of three indices each.
    assertEquals(12, indices.length);

    for (int i = 0; i < indices.length; i += 3) {
      final int ax = polygon.xpoints[indices[i]], ay = polygon.ypoints[indices[i]];
      // The z of the cross product of AB and AC, twice the triangle's signed area, positive for
      // counter-clockwise order.
      final int cross = (polygon.xpoints[indices[i + 1]] - ax) * (polygon.ypoints[indices[i + 2]] - ay)
          - (polygon.ypoints[indices[i + 1]] - ay) * (polygon.xpoints[indices[i + 2]] - ax);

      // Every triangle is counter-clockwise and none is empty, so they cover the L without overlap.
      assertTrue(cross > 0);
      doubleArea += cross;
    }

    // The sum equals twice the L's area of 3, so the triangles cover it exactly.
    assertEquals(6, doubleArea);
  }

  @Test(expected = RuntimeException.class)
  public void clockwisePolygonHasNoEar() {
    Renderer.triangulate(new Polygon(new int[] { 0, 0, 1, 1 }, new int[] { 0, 1, 1, 0 }, 4));
  }

  @Test
  public void framesRacingCarsAndKeepsViewOnceNoneRaces() throws Exception {
    Display.setDisplayMode(new DisplayMode(64, 64));
    Display.create();

    try {
      final Track10 track = new Track10();
      final Car first = new Car(), second = new Car();
      first.setTrack(track);
      second.setTrack(track);
      first.x = -40;
      first.y = -20;
      second.x = -10;
      second.y = -14;

      final List cars = Arrays.asList(first, second);
      final Renderer renderer = new Renderer(new RaceMonitor(track, cars, 1));

      // The box spans 30 by 6 units around (-25, -17).
      renderer.render(cars, 0);
      // Worked numbers: zoom 1.5 / 45 is about 0.0333, so the expected x translation is 25 times
      // that, about 0.833.
      assertView(1.5f / 45, -25);

      first.progress = second.progress = track.getCheckpoints().length;
      renderer.render(cars, 0);
      assertView(1.5f / 45, -25);

      new Renderer(new RaceMonitor(track, new ArrayList(), 1)).render(new ArrayList(), 0);
    } finally {
      Display.destroy();
    }
  }

  /**
   * Element 0 of the column-major matrix is the x scale; element 12 is the x translation, -centreX
   * times zoom for a view centred on centreX.
   */
  private static void assertView(final float zoom, final float centreX) {
    final FloatBuffer matrix = BufferUtils.createFloatBuffer(16);
    glGetFloat(GL_MODELVIEW_MATRIX, matrix);

    assertEquals(zoom, matrix.get(0), 1e-6f);
    assertEquals(-centreX * zoom, matrix.get(12), 1e-5f);
  }
}

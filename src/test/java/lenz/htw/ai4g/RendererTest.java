package lenz.htw.ai4g;

import static org.junit.Assert.*;

import java.awt.Polygon;

import org.junit.Test;

public class RendererTest {

  @Test
  public void triangulatesConcavePolygon() {
    // An L, counter-clockwise, with its reflex corner at (1, 1): area 3.
    final Polygon polygon = new Polygon(new int[] { 0, 2, 2, 1, 1, 0 }, new int[] { 0, 0, 1, 1, 2, 2 }, 6);
    final int[] indices = Renderer.triangulate(polygon);
    long doubleArea = 0;

    assertEquals(12, indices.length);

    for (int i = 0; i < indices.length; i += 3) {
      final int ax = polygon.xpoints[indices[i]], ay = polygon.ypoints[indices[i]];
      final int cross = (polygon.xpoints[indices[i + 1]] - ax) * (polygon.ypoints[indices[i + 2]] - ay)
          - (polygon.ypoints[indices[i + 1]] - ay) * (polygon.xpoints[indices[i + 2]] - ax);

      // Every triangle is counter-clockwise and none is empty, so they cover the L without overlap.
      assertTrue(cross > 0);
      doubleArea += cross;
    }

    assertEquals(6, doubleArea);
  }

  @Test(expected = RuntimeException.class)
  public void clockwisePolygonHasNoEar() {
    Renderer.triangulate(new Polygon(new int[] { 0, 0, 1, 1 }, new int[] { 0, 1, 1, 0 }, 4));
  }
}

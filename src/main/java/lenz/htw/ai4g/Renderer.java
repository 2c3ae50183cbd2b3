/*
 * Draws one frame of the race and provides geometry helpers. render frames the cars still racing
 * and eases zoom and centre toward that frame across calls, using the zoom and box fields as
 * state. It then sets the modelview matrix and draws track, lines, trails, cars, lights and
 * transparent overlays in a fixed order, switching GL depth, alpha and blend state between passes.
 * Static helpers split a simple polygon into triangle indices by ear clipping and build
 * native-order direct float buffers.
 */
package lenz.htw.ai4g;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;
import java.awt.Polygon;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.track.RaceMonitor;

import unnamed.LineRenderer;

/**
 * Implements the rendering of a simulation state at the time being.
 */
public final class Renderer {

  private RaceMonitor raceMonitor;

  /**
   * Zero means no frame has been rendered yet; the first render copies its values in directly
   * instead of blending.
   */
  private float                 zoom = 0;
  /**
   * Smoothed view box in world coordinates, kept so later frames can blend toward a new box or
   * reuse it when no car is framed.
   */
  private float                 minX, maxX;
  private float                 minY, maxY;

  public Renderer(final RaceMonitor raceMonitor) {
    this.raceMonitor = raceMonitor;
  }

  public final void render(final List cars, final int elapsedTime) {
    glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

    // * Bounding box of the cars still racing; once the leading car has made progress, only the first
    // five of them count.
    // 
    float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
    // Budget of cars that may widen the box: all of them while the first car has zero progress,
    // otherwise five.
    int topRanked = cars.isEmpty() || ((Car) cars.get(0)).progress == 0 ? cars.size() : 5;

    for (final Car car : (List<Car>) cars) {
      if (car.isFinished())
        continue;

      minX = Math.min(car.x, minX);
      maxX = Math.max(car.x, maxX);

      minY = Math.min(car.y, minY);
      maxY = Math.max(car.y, maxY);

      // Decrements only for unfinished cars, because finished ones skip this line.
      if (--topRanked <= 0)
        break;
    }

    // * With no car framed, e.g. once all have finished, keep the last box.
    // 
    if (minX > maxX) {
      // An empty loop leaves min at MAX_VALUE and max at -MAX_VALUE, so minX > maxX signals it.
      minX = this.minX;
      maxX = this.maxX;
      minY = this.minY;
      maxY = this.maxY;
    }

    // * Zoom to fit the box with some margin.
    // 
    float zoom = Math.min(.05f, 1.5f / (Math.max(maxX - minX, maxY - minY) + 15));

    // * Smooth zoom and box over successive frames.
    // 
    if (this.zoom == 0) {
      this.zoom = zoom;
      this.minX = minX;
      this.maxX = maxX;
      this.minY = minY;
      this.maxY = maxY;
    }

    else {
      // Moves 20% of the way per frame; a jump from 0.02 to 0.05 gives 0.026 on the next frame.
      this.zoom = this.zoom * .8f + zoom * .2f;
      this.minX = this.minX * .8f + minX * .2f;
      this.maxX = this.maxX * .8f + maxX * .2f;
      this.minY = this.minY * .8f + minY * .2f;
      this.maxY = this.maxY * .8f + maxY * .2f;
    }

    // * Configure rendering matrix.
    // 
    glLoadIdentity();
    glRotatef(-5, 1, 0, 0);
    // The zoom is capped at 0.05, which reaches a span of 15. A span of 20 gives 1.5 / 35 ≈ 0.043.
    glScalef(this.zoom, this.zoom, this.zoom * 50);
    // Centres the box, shifted 2 units down to offset the tilt from the rotation above.
    glTranslatef(-(this.minX + this.maxX) / 2, -(this.minY + this.maxY) / 2 - 2, 0);

    raceMonitor.renderTrack(elapsedTime);

    // Line width follows zoom, e.g. zoom 0.05 gives 25 pixels.
    glLineWidth(500 * this.zoom);
    LineRenderer.render();

    glDisable(GL_BLEND);

    // * Draw trails (race mode only).
    // 
    if (!Simulator.TRAINING)
      for (final Car car : (List<Car>) cars)
        if (!car.isFinished()) car.renderTrail();

    glEnable(GL_DEPTH_TEST);

    // * Draw cars.
    // 
    raceMonitor.prepareCars();

    for (final Car car : (List<Car>) cars)
      if (!car.isFinished())
          raceMonitor.renderCar(car);

    glDisable(GL_DEPTH_TEST);
    glEnable(GL_ALPHA_TEST);

    // * Draw lights.
    // 
    glColor3f(1, .9f, .6f);

    for (final Car car : (List<Car>) cars)
      if (!car.isFinished())
        raceMonitor.renderLights(car);

    glDisable(GL_ALPHA_TEST);

    // * Draw semi-transparent stuff.
    // 
    glEnable(GL_BLEND);

    raceMonitor.renderTransparent();
    raceMonitor.renderOverlay(elapsedTime);

    glDisable(GL_ALPHA_TEST);
    glEnable(GL_DEPTH_TEST);
  }

  /**
   * Triangulates a simple polygon by ear clipping.
   * 
   * @return Indices of the polygon's vertices, three per triangle.
   */
  public static int[] triangulate(final Polygon polygon) {
    // A polygon with n vertices yields n − 2 triangles, e.g. a quad gives 6 indices.
    final int[] indices = new int[(polygon.npoints - 2) * 3];
    int indexCount = 0;

    final List remainingVertices = new ArrayList();

    for (int i = 0; i < polygon.npoints; i++)
      remainingVertices.add(new Point(polygon.xpoints[i], polygon.ypoints[i]));

    // Snapshot of the first order, so each emitted vertex is mapped back to its index in the input
    // polygon.
    final List originalVertices = new ArrayList(remainingVertices);

    // Cycles through the remaining vertices, each time testing the triple starting at i. It throws
    // once more than twice the remaining count fail in a row, since no ear is then found.
    for (int consecutiveFails = 0, i = 0; remainingVertices.size() >= 3; i = (i + 1) % remainingVertices.size()) {
      if (isEar((Point) remainingVertices.get(i), (Point) remainingVertices.get((i + 1) % remainingVertices.size()), (Point) remainingVertices.get((i + 2) % remainingVertices.size()), remainingVertices)) {
        for (int j = i; j < i + 3; j++)
          indices[indexCount++] = originalVertices.indexOf(remainingVertices.get(j % remainingVertices.size()));

        // Clipping removes the middle vertex; the neighbours stay for later triangles.
        remainingVertices.remove((i + 1) % remainingVertices.size());
        consecutiveFails = 0;

      } else if (++consecutiveFails > 2 * remainingVertices.size())
        throw new RuntimeException("Endless loop in triangulator: " + remainingVertices);
    }

    return indices;
  }

  private static boolean isLeftTurn(final Point a, final Point b, final Point c) {
    // Sign of the 2D cross product of ab and bc, computed in long so large coordinates cannot
    // overflow int. Collinear points count as a left turn.
    if ((long) (b.x - a.x) * (c.y - b.y) >= (long) (b.y - a.y) * (c.x - b.x))
      return true;

    return false;
  }

  private static boolean isEar(final Point prev, final Point cur, final Point next, final List remainingVertices) {
    // * The corner at cur must not be reflex.
    // 
    if (!isLeftTurn(prev, cur, next))
      return false;

    for (final Point p : (List<Point>) remainingVertices) {
      // Identity comparison skips the triangle's own corners.
      if (p == prev || p == cur || p == next)
        continue;

      // * No other vertex may lie inside the triangle.
      if (isLeftTurn(cur, p, prev) && isLeftTurn(next, p, cur) && isLeftTurn(prev, p, next))
        return false;
    }

    return true;
  }

  public static FloatBuffer allocateFloatBuffer(final int components) {
    // Four bytes per float.
    return allocateDirectBuffer(components << 2).asFloatBuffer();
  }

  public static FloatBuffer toFloatBuffer(final List components) {
    final FloatBuffer buffer = allocateDirectBuffer(components.size() << 2).asFloatBuffer();

    for (final Float component : (List<Float>) components)
      buffer.put(component);

    // Sets limit to the count written and position to zero, ready for GL to read.
    buffer.flip();

    return buffer;
  }

  private static ByteBuffer allocateDirectBuffer(final int bytes) {
    // Native byte order is needed for GL to read the data directly.
    return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
  }
}

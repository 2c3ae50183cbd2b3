package lenz.htw.ai4g.track;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;
import java.awt.Polygon;
import java.util.List;

import lenz.htw.ai4g.Renderer;
import lenz.htw.ai4g.ai.Car;

/**
 * Draws the track, the cars and the overlays of a race. World layers lie at distinct heights, since
 * depth testing is on while the track is drawn, and small ones, since the view's tilt moves height up
 * the screen.
 */
public final class RaceMonitor {

  /**
   * Read on every call, so changes to its arrays show up in the next frame.
   */
  private final Track   track;
  /** The simulator's car list, kept in ranking order by the simulator. */
  private final List    cars;
  private final float   aspectRatio;
  /** Triangle vertex indices of each obstacle. */
  private final int[][] triangles;
  /**
   * Stays 0 until prepareCars() builds the display list.
   */
  private int           carBody;

  public RaceMonitor(final Track track, final List cars, final float aspectRatio) {
    this.track = track;
    this.cars = cars;
    this.aspectRatio = aspectRatio;

    // Triangulated once here and reused every frame. The indices refer to each obstacle's current
    // vertex order.
    triangles = new int[track.getObstacles().length][];

    for (int i = 0; i < triangles.length; i++)
      triangles[i] = Renderer.triangulate(track.getObstacles()[i]);
  }

  /**
   * Draws the ground, the obstacles and the checkpoint markers, which turn as time passes.
   */
  public final void renderTrack(final int elapsedTime) {
    glColor3f(.25f, .35f, .25f);
    // The ground lies at z 0, the lowest layer.
    quad(0, 0, track.getWidth(), track.getHeight(), 0);

    glColor3f(.55f, .45f, .35f);
    glBegin(GL_TRIANGLES);

    for (int i = 0; i < triangles.length; i++) {
      final Polygon obstacle = track.getObstacles()[i];

      // z 0.02 sits above trails (0.005), zones and lines (0.01) and markers (0.015), and below
      // cars (0.03).
      for (final int index : triangles[i])
        glVertex3f(obstacle.xpoints[index], obstacle.ypoints[index], .02f);
    }

    glEnd();

    glColor3f(1, .8f, 0);

    for (final Point checkpoint : track.getCheckpoints()) {
      glPushMatrix();
      glTranslatef(checkpoint.x, checkpoint.y, 0);
      // 0.1 degree per ms is one full turn every 3600 ms.
      glRotatef(elapsedTime * .1f, 0, 0, 1);
      // A 2 by 2 unit square centred on the checkpoint.
      quad(-1, -1, 1, 1, .015f);
      glPopMatrix();
    }
  }

  /**
   * Builds the body that all cars share, once.
   */
  public final void prepareCars() {
    // Must run with a GL context current. Later calls reuse the list.
    if (carBody != 0)
      return;

    carBody = glGenLists(1);
    glNewList(carBody, GL_COMPILE);
    // 2 units long along x, the axis placeAt() turns to the car's heading, and 1 unit wide.
    quad(-1, -.5f, 1, .5f, .03f);
    glEndList();
  }

  public final void renderCar(final Car car) {
    glColor3f(car.color[0], car.color[1], car.color[2]);
    placeAt(car);
    glCallList(carBody);
    // Pops the matrix that placeAt() pushed.
    glPopMatrix();
  }

  /**
   * Draws the headlight beam in front of the car, in the colour set by the caller.
   */
  public final void renderLights(final Car car) {
    placeAt(car);
    glBegin(GL_TRIANGLES);
    // The beam starts at the car's nose and is 4 units wide at 6 units ahead.
    glVertex3f(1, 0, .03f);
    glVertex3f(6, -2, .03f);
    glVertex3f(6, 2, .03f);
    glEnd();
    glPopMatrix();
  }

  /**
   * Draws the checkpoint zones.
   */
  public final void renderTransparent() {
    glColor4f(1, .8f, 0, .25f);

    for (final Point checkpoint : track.getCheckpoints()) {
      glBegin(GL_TRIANGLE_FAN);

      // 24 steps of PI/12 (15 degrees) approximate the checkpoint radius.
      for (int i = 0; i < 24; i++)
        glVertex3f(checkpoint.x + track.getCheckpointRadius() * (float) Math.cos(i * Math.PI / 12),
            checkpoint.y + track.getCheckpointRadius() * (float) Math.sin(i * Math.PI / 12), .01f);

      glEnd();
    }
  }

  /**
   * Draws, in screen space, the time bar against the time limit and a progress bar per car in
   * ranking order.
   */
  public final void renderOverlay(final int elapsedTime) {
    glPushMatrix();
    // The identity puts the bars in screen units, y from -1 to 1; the pop restores the world view.
    glLoadIdentity();

    // Past the time limit the fraction exceeds 1, and bar() caps it.
    bar(.95f, (float) elapsedTime / track.getTimeLimit(), new float[] { 1, 1, 1 });

    for (int i = 0; i < cars.size(); i++) {
      final Car car = (Car) cars.get(i);

      // Rows step down 0.06 per rank: the leader at 0.88, the next at 0.82.
      bar(.88f - i * .06f, (float) car.progress / track.getCheckpoints().length, car.color);
    }

    glPopMatrix();
  }

  /**
   * Draws, in screen space, three steps in the colours of the three leading cars; a null place stays
   * empty.
   */
  public final void renderPodium(final Car first, final Car second, final Car third) {
    // With depth testing off, the podium covers the world whatever lies there.
    glDisable(GL_DEPTH_TEST);
    glPushMatrix();
    glLoadIdentity();

    glColor4f(0, 0, 0, .6f);
    // Dims the whole screen, which spans ±aspectRatio by ±1.
    quad(-aspectRatio, -1, aspectRatio, 1, 0);

    // Left to right the steps are second, first, third, each 0.3 wide and 0.3, 0.5, 0.2 tall.
    step(second, -.45f, .3f);
    step(first, -.15f, .5f);
    step(third, .15f, .2f);

    glPopMatrix();
    glEnable(GL_DEPTH_TEST);
  }

  private static void step(final Car car, final float left, final float height) {
    if (car == null)
      return;

    glColor3f(car.color[0], car.color[1], car.color[2]);
    quad(left, -.6f, left + .3f, height - .6f, 0);
  }

  private void bar(final float top, final float fraction, final float[] color) {
    // Bars start 0.05 inside the left screen edge and are 0.8 wide and 0.04 tall.
    final float left = .05f - aspectRatio;

    glColor4f(0, 0, 0, .5f);
    quad(left, top - .04f, left + .8f, top, 0);
    glColor4f(color[0], color[1], color[2], .8f);
    quad(left, top - .04f, left + .8f * Math.min(1, fraction), top, 0);
  }

  /**
   * Pushes the matrix and moves it to the car's position and orientation.
   */
  private static void placeAt(final Car car) {
    // Every caller must pop the matrix again.
    glPushMatrix();
    glTranslatef(car.x, car.y, 0);
    // glRotatef takes degrees.
    glRotatef((float) Math.toDegrees(car.orientation), 0, 0, 1);
  }

  private static void quad(final float x1, final float y1, final float x2, final float y2, final float z) {
    glBegin(GL_QUADS);
    glVertex3f(x1, y1, z);
    glVertex3f(x2, y1, z);
    glVertex3f(x2, y2, z);
    glVertex3f(x1, y2, z);
    glEnd();
  }
}

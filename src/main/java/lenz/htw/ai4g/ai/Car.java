package lenz.htw.ai4g.ai;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.List;

import lenz.htw.ai4g.track.Track;

/**
 * A car on the track, driven by its AI.
 */
public final class Car {

  /** Acceleration at full throttle, in units per second squared. */
  private static final float ACCELERATION = 10;
  /** Top speed forward and backward, in units per second. */
  private static final float MAX_SPEED    = 20;
  /** Turn rate at full steering, in radians per second. */
  private static final float TURN_RATE    = 3;

  /**
   * Shared by all cars; each new car takes the next hue step.
   */
  private static int         count;

  /** Position in world units. */
  public float               x, y;
  /** Heading in radians, counter-clockwise from the x axis. */
  public float               orientation;
  /** Number of checkpoints passed. */
  public int                 progress;
  /** Time in ms at which the last checkpoint was passed. */
  public int                 finishTime;
  /** Red, green and blue, each 0 to 1. */
  public final float[]       color;

  /**
   * Written only through Info, which clamps throttle and steering to -1..1.
   */
  float                      velocity, throttle, steering;
  Track                      track;

  private AI                 ai;
  private boolean            progressed;
  /** x and y of the points driven through, as Floats. */
  private final List         trail      = new ArrayList();

  public Car() {
    // Hue grows 0.382 per car and only its fraction counts: cars 0 to 3 get hues 0, 0.382, 0.764
    // and 0.146.
    color = Color.getHSBColor(count++ * .382f, .8f, 1).getRGBColorComponents(null);
  }

  /**
   * Puts the car on the track's start, facing the first checkpoint.
   */
  public final void setTrack(final Track track) {
    this.track = track;

    final Point start = track.getStart();
    final Point first = track.getCheckpoints()[0];

    x = start.x;
    y = start.y;
    // Needs at least one checkpoint.
    orientation = (float) Math.atan2(first.y - start.y, first.x - start.x);
    // Seeds the trail, so update() always finds a last point at size() - 2.
    trail.add(x);
    trail.add(y);
  }

  public final void setAI(final AI ai) {
    this.ai = ai;
  }

  /**
   * @return The package name of the car's AI, "" for the default package.
   */
  public final String getPackageName() {
    final String name = ai.getClass().getName();

    // lastIndexOf gives -1 for the default package, and max(0, -1) yields "". For example, "a.b.C"
    // gives "a.b".
    return name.substring(0, Math.max(0, name.lastIndexOf('.')));
  }

  /**
   * Lets the AI steer, then moves the car over the given time. A move that would leave the track or
   * enter an obstacle is not made and the car stops.
   */
  public final void update(final int deltaMs) {
    // Reset every step, so hasProgressed() reports only this update.
    progressed = false;
    // The AI acts first, so its throttle and steering apply to this same step.
    ai.update();

    final float seconds = deltaMs / 1000f;

    // For example, full throttle over 20 ms adds 10 * 0.02 = 0.2 units/s; the result is capped at
    // ±20.
    velocity = Math.max(-MAX_SPEED, Math.min(MAX_SPEED, velocity + throttle * ACCELERATION * seconds));
    // The heading turns before the move, so the displacement already uses the new heading.
    orientation += steering * TURN_RATE * seconds;

    final float nextX = x + (float) Math.cos(orientation) * velocity * seconds;
    final float nextY = y + (float) Math.sin(orientation) * velocity * seconds;

    // A blocked step keeps the old position but not the old heading, which has already turned.
    if (isBlocked(nextX, nextY))
      velocity = 0;

    else {
      x = nextX;
      y = nextY;

      // * Keep a trail point about every unit driven.
      // 
      final int last = trail.size() - 2;

      if (Math.hypot(x - (Float) trail.get(last), y - (Float) trail.get(last + 1)) >= 1) {
        trail.add(x);
        trail.add(y);
      }
    }

    // At most one checkpoint per update. The isFinished() check keeps the index in range.
    if (!isFinished() && track.getCheckpoints()[progress].distance(x, y) <= track.getCheckpointRadius()) {
      progress++;
      progressed = true;
    }
  }

  private boolean isBlocked(final float x, final float y) {
    // Points on the border itself still count as on the track.
    if (x < 0 || y < 0 || x > track.getWidth() || y > track.getHeight())
      return true;

    for (final Polygon obstacle : track.getObstacles())
      if (obstacle.contains(x, y))
        return true;

    return false;
  }

  /**
   * @return Whether the last update passed a checkpoint.
   */
  public final boolean hasProgressed() {
    return progressed;
  }

  public final boolean isFinished() {
    return progress >= track.getCheckpoints().length;
  }

  /**
   * Draws the path driven so far in a darker shade of the car's colour, so that the car stands out.
   */
  public final void renderTrail() {
    glColor3f(color[0] * .5f, color[1] * .5f, color[2] * .5f);
    glBegin(GL_LINE_STRIP);

    for (int i = 0; i < trail.size(); i += 2)
      glVertex3f((Float) trail.get(i), (Float) trail.get(i + 1), .005f);

    // Ends the strip at the car, which may be up to one unit past the last trail point.
    glVertex3f(x, y, .005f);
    glEnd();
  }
}

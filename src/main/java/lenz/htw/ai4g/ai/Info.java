package lenz.htw.ai4g.ai;

import lenz.htw.ai4g.track.Track;

/**
 * An AI's read-only view of its car, and its one way to drive it.
 */
public final class Info {

  /**
   * Every getter and setter goes straight to this car's fields.
   */
  private final Car car;

  public Info(final Car car) {
    this.car = car;
  }

  /**
   * @return Position in world units.
   */
  public final float getX() {
    return car.x;
  }

  public final float getY() {
    return car.y;
  }

  /**
   * @return Heading in radians, counter-clockwise from the x axis.
   */
  public final float getOrientation() {
    return car.orientation;
  }

  /**
   * @return Speed in world units per second, negative when reversing.
   */
  public final float getVelocity() {
    return car.velocity;
  }

  public final Track getTrack() {
    return car.track;
  }

  /**
   * @return Index of the next checkpoint to reach.
   */
  public final int getProgress() {
    return car.progress;
  }

  /**
   * @param throttle
   *          -1 (full reverse) to 1 (full forward).
   */
  public final void setThrottle(final float throttle) {
    // Clamped, so for example 3 becomes 1 and -2 becomes -1.
    car.throttle = Math.max(-1, Math.min(1, throttle));
  }

  /**
   * @param steering
   *          -1 (full right) to 1 (full left).
   */
  public final void setSteering(final float steering) {
    // Clamped the same way. Positive values turn left because Car adds steering to the
    // counter-clockwise heading.
    car.steering = Math.max(-1, Math.min(1, steering));
  }
}

package lenz.htw.ai4g.track;

import java.awt.Point;
import java.awt.Polygon;

/**
 * A race track: the rectangle from (0, 0) to (width, height), with obstacles and checkpoints.
 */
public class Track {

  /**
   * Points and arrays are stored and returned as given, never copied.
   */
  private final int       width, height;
  private final Point     start;
  /**
   * Must hold at least one entry, since Car.setTrack reads index 0.
   */
  private final Point[]   checkpoints;
  private final float     checkpointRadius;
  private final Polygon[] obstacles;
  /**
   * Milliseconds. RaceMonitor divides the elapsed time by it to size the time bar.
   */
  private final int       timeLimit;

  /**
   * @param checkpoints
   *          In the order to pass them; the last is the finish.
   * @param obstacles
   *          Counter-clockwise.
   * @param timeLimit
   *          In ms.
   */
  public Track(final int width, final int height, final Point start, final Point[] checkpoints, final float checkpointRadius,
      final Polygon[] obstacles, final int timeLimit) {
    this.width = width;
    this.height = height;
    this.start = start;
    this.checkpoints = checkpoints;
    this.checkpointRadius = checkpointRadius;
    this.obstacles = obstacles;
    this.timeLimit = timeLimit;
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  public final Point getStart() {
    return start;
  }

  public final Point[] getCheckpoints() {
    return checkpoints;
  }

  /**
   * @return How close a car must come to a checkpoint to pass it.
   */
  public final float getCheckpointRadius() {
    return checkpointRadius;
  }

  public final Polygon[] getObstacles() {
    return obstacles;
  }

  public final int getTimeLimit() {
    return timeLimit;
  }
}

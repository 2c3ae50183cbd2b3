/*
 * Drives cars through Car.update with scripted AIs: a seeking AI must finish Track10 in time,
 * passing at most one checkpoint per step as hasProgressed flags; cars must stop at obstacles and
 * the border; obstacles must triangulate; TrainingSession.end must rank cars.
 */
package lenz.htw.ai4g.ai;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Polygon;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import lenz.htw.ai4g.Renderer;
import lenz.htw.ai4g.track.Track;

import org.junit.Test;

import unnamed.*;

public class RaceTest {

  /** Steers at its next checkpoint, as a user's AI would. */
  public static class Seeker extends AI {

    public Seeker(final Info info) {
      super(info);
    }

    @Override
    public Enlistment getEnlistedFor() {
      return Enlistment.TRAINING_AND_TOURNAMENT;
    }

    @Override
    public int[] getMatrikelnummern() {
      return null;
    }

    @Override
    public void update() {
      final Point target = info.getTrack().getCheckpoints()[info.getProgress()];
      // Bearing minus heading, wrapped into -PI .. PI by atan2 of its sine and cosine so the car
      // turns the short way.
      final double angle = Math.atan2(target.y - info.getY(), target.x - info.getX()) - info.getOrientation();
      final float error = (float) Math.atan2(Math.sin(angle), Math.cos(angle));

      // Steering is twice the error, clamped by Info: 0.3 rad gives 0.6, over 0.5 rad full lock;
      // over 0.5 rad at above 5 units per second it brakes with full reverse throttle.
      info.setSteering(error * 2);
      info.setThrottle(Math.abs(error) > .5f && info.getVelocity() > 5 ? -1 : 1);
    }
  }

  private static Car car(final Track track) {
    final Car car = new Car();
    car.setTrack(track);
    car.setAI(new Seeker(new Info(car)));
    return car;
  }

  @Test
  public void seekerPassesEveryCheckpointOfTrack10() {
    final Track track = new Track10();
    final Car car = car(track);
    int time = 0;

    // 20 ms steps; isFinished is checked first, so update never indexes the checkpoint past the
    // last.
    while (!car.isFinished() && time < track.getTimeLimit()) {
      final int before = car.progress;

      car.update(20);
      time += 20;
      assertEquals(car.progress == before + 1, car.hasProgressed());
      assertTrue(car.progress <= before + 1);
    }

    assertTrue(car.isFinished());
    assertEquals(track.getCheckpoints().length, car.progress);
  }

  @Test
  public void carStopsAtObstacleAndBorder() {
    // Track20's block spans x 40 to 110 at y 35 to 65.
    final Car car = car(new Track20());
    final Info info = new Info(car);
    car.setAI(new Seeker(info) {
      @Override
      public void update() {
        info.setThrottle(1);
        info.setSteering(0);
      }
    });

    // x, y and heading at the start, then the x at which the car must stop.
    for (final float[] run : new float[][] { { 30, 50, 0, 40 }, { 5, 50, (float) Math.PI, 0 } }) {
      car.x = run[0];
      car.y = run[1];
      car.orientation = run[2];

      for (int i = 0; i < 200; i++)
        car.update(20);

      // Run one heads +x from 30 into the block at x 40, run two -x from 5 to the border at 0; at
      // most 0.4 units per step keeps both within 1.
      assertEquals(run[3], car.x, 1);
      assertEquals(50, car.y, .01f);
      assertEquals(0, info.getVelocity(), 0);
    }
  }

  @Test
  public void everyTrackTriangulates() {
    for (final Track track : new Track[] { new Track10(), new Track11(), new Track12(), new Track13(), new Track20(),
        new Track21(), new Track30(), new Track31(), new Track32() })
      for (final Polygon obstacle : track.getObstacles())
        assertEquals(3 * (obstacle.npoints - 2), Renderer.triangulate(obstacle).length);
  }

  @Test
  public void trainingSessionEndRanksCars() {
    final Car first = car(new Track10()), second = car(new Track10());
    // The nested Seeker's package name is lenz.htw.ai4g.ai; progress 5 equals Track10's five
    // checkpoints, so only the first counts as finished.
    first.progress = 5;
    first.finishTime = 12345;
    second.progress = 2;

    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    final PrintStream stderr = System.err;
    System.setErr(new PrintStream(err, true));

    try {
      TrainingSession.end(Arrays.asList(first, second));
    } finally {
      System.setErr(stderr);
    }

    assertTrue(err.toString().contains("1. lenz.htw.ai4g.ai 5 12345 ms"));
    assertTrue(err.toString().contains("2. lenz.htw.ai4g.ai 2 -"));
  }
}

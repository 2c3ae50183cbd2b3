package s1234567;

import java.awt.Point;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Enlistment;
import lenz.htw.ai4g.ai.Info;

import unnamed.LineRenderer;

/**
 * Example AI: steers straight at its next checkpoint and brakes for sharp turns. Its package name
 * ends in the number that getMatrikelnummern() returns.
 */
public class CheckpointAI extends AI {

  public CheckpointAI(final Info info) {
    super(info);
  }

  @Override
  public Enlistment getEnlistedFor() {
    return Enlistment.TRAINING_AND_TOURNAMENT;
  }

  @Override
  public int[] getMatrikelnummern() {
    return new int[] { 1234567 };
  }

  @Override
  public void update() {
    // getProgress() is the index of the next checkpoint, so this target is the checkpoint still to
    // be reached.
    final Point target = info.getTrack().getCheckpoints()[info.getProgress()];
    // Bearing to the target minus the heading. For example, bearing 3 and heading -3 give 6, which
    // the next line wraps to about -0.28.
    final double angle = Math.atan2(target.y - info.getY(), target.x - info.getX()) - info.getOrientation();
    // The heading error, wrapped to -PI .. PI.
    final float error = (float) Math.atan2(Math.sin(angle), Math.cos(angle));

    // A gain of 2 gives full steering from an error of 0.5 rad; setSteering clamps anything larger
    // to -1..1.
    info.setSteering(error * 2);
    // Full reverse acts as a brake while the car is more than 0.5 rad off course and faster than 5
    // units/s.
    info.setThrottle(Math.abs(error) > .5f && info.getVelocity() > 5 ? -1 : 1);

    // Queued until the next LineRenderer.render(), which draws the line once and then drops it.
    LineRenderer.add(info.getX(), info.getY(), target.x, target.y);
  }
}

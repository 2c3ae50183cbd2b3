package lenz.htw.ai4g.ai;

/**
 * The races an AI enters: training sessions only, or training sessions and tournaments.
 */
public enum Enlistment {
  /**
   * Returned by AI.getEnlistedFor(); both AIs shown pick the second value.
   */
  TRAINING_ONLY, TRAINING_AND_TOURNAMENT
}

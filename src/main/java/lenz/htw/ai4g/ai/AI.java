package lenz.htw.ai4g.ai;

/**
 * Base class of every AI. A subclass provides a public constructor taking an {@link Info}, which is
 * its only view of its car and its only way to drive it.
 */
public abstract class AI {

  /**
   * Set once. Info reads the car's fields directly, so values seen in update() are always current.
   */
  protected final Info info;

  public AI(final Info info) {
    this.info = info;
  }

  /**
   * @return The races this AI enters.
   */
  public abstract Enlistment getEnlistedFor();

  /**
   * @return The matriculation numbers of the authors, one of which the AI's package name must end
   *         in; <b>null</b> skips that check.
   */
  public abstract int[] getMatrikelnummern();

  /**
   * Called by the car once per simulation step; steers through {@link #info}.
   */
  public abstract void update();
}

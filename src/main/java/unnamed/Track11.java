/*
 * Five alternating checkpoints from start (10, 10), no obstacles, 60000 ms limit.
 */
package unnamed;

/**
 * Strecke 11: freies Gelände, Zickzack
 */
public final class Track11 extends PresetTrack
{
	public Track11(){
		super(150, 100, 60000,
				new int[] { 10, 10, 40, 90, 70, 10, 100, 90, 140, 10, 140, 90 });
	}
}

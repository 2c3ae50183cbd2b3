/*
 * Four checkpoints from (10, 60) swing between y 100 and y 20 past three pillars; 60000 ms limit.
 */
package unnamed;

/**
 * Strecke 21: Slalom um drei Pfeiler
 */
public final class Track21 extends PresetTrack
{
	public Track21(){
		super(180, 120, 60000,
				new int[] { 10, 60, 50, 100, 90, 20, 130, 100, 170, 60 },
				new int[] { 40, 60, 55, 60, 55, 75, 40, 75 },
				new int[] { 90, 48, 100, 60, 90, 72, 80, 60 },
				new int[] { 122, 55, 138, 55, 138, 75, 122, 75 });
	}
}

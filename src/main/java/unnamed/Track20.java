package unnamed;

/**
 * Strecke 20: Runde um einen Block, ein Winkel in der Ecke
 */
public final class Track20 extends PresetTrack
{
	public Track20(){
		// Six checkpoints around the block; the second obstacle has six corners.
		super(150, 100, 60000,
				new int[] { 10, 50, 40, 10, 110, 10, 140, 50, 110, 90, 40, 90, 10, 55 },
				new int[] { 40, 35, 110, 35, 110, 65, 40, 65 },
				new int[] { 125, 5, 145, 5, 145, 25, 140, 25, 140, 10, 125, 10 });
	}
}

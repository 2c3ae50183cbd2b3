package unnamed;

/**
 * Strecke 13: freies Gelände, Spirale nach außen
 */
public final class Track13 extends PresetTrack
{
	public Track13(){
		// 90 s limit. Start at the centre, then seven checkpoints.
		super(120, 120, 90000,
				new int[] { 60, 60, 80, 60, 80, 90, 30, 90, 30, 30, 100, 30, 110, 110, 10, 110 });
	}
}

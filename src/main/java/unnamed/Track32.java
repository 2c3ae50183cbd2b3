package unnamed;

/**
 * Strecke 32 (nur Training): um einen offenen Block und in ihn hinein
 */
public final class Track32 extends PresetTrack
{
	public Track32(){
		// The fourth checkpoint, (110, 100), lies inside the notch of the eight-corner block.
		super(200, 200, 120000,
				new int[] { 10, 10, 100, 25, 185, 25, 175, 100, 110, 100, 180, 110, 185, 175, 100, 185, 20, 185, 20, 20 },
				new int[] { 50, 50, 150, 50, 150, 80, 90, 80, 90, 120, 150, 120, 150, 150, 50, 150 },
				new int[] { 160, 155, 170, 155, 170, 165, 160, 165 },
				new int[] { 35, 165, 45, 165, 40, 175 });
	}
}

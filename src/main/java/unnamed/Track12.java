package unnamed;

/**
 * Strecke 12: freies Gelände, Slalom auf einer Geraden
 */
public final class Track12 extends PresetTrack
{
	public Track12(){
		// Start (5, 30); five checkpoints, finish at (195, 30).
		super(200, 60, 60000,
				new int[] { 5, 30, 40, 10, 80, 50, 120, 10, 160, 50, 195, 30 });
	}
}

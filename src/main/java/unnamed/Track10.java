package unnamed;

/**
 * Strecke 10: freies Gelände, eine Runde
 */
public final class Track10 extends PresetTrack
{
	public Track10(){
		// 60 s limit. Start (10, 40), then five checkpoints ending at (20, 60).
		super(120, 80, 60000,
				new int[] { 10, 40, 50, 15, 100, 20, 110, 60, 60, 70, 20, 60 });
	}
}

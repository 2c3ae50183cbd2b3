/*
 * Ten checkpoints from start (10, 190) wind over a 200 by 200 field among four quadrilateral and
 * three triangular obstacles, with 120000 ms; the last, (190, 190), is the finish.
 */
package unnamed;

/**
 * Strecke 31: Serpentinen zwischen sieben Hindernissen
 */
public final class Track31 extends PresetTrack
{
	public Track31(){
		super(200, 200, 120000,
				new int[] { 10, 190, 60, 160, 20, 110, 80, 80, 30, 30, 100, 15, 120, 70, 180, 40, 190, 120, 140, 150, 190, 190 },
				new int[] { 2, 135, 14, 135, 14, 170, 2, 170 },
				new int[] { 50, 105, 75, 100, 70, 125 },
				new int[] { 5, 55, 35, 55, 35, 85, 5, 85 },
				new int[] { 55, 35, 95, 32, 90, 60 },
				new int[] { 130, 85, 170, 85, 170, 120, 130, 120 },
				new int[] { 140, 5, 195, 5, 195, 20 },
				new int[] { 70, 170, 120, 170, 120, 195, 70, 195 });
	}
}

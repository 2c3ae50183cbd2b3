/*
 * Nine checkpoints from start (10, 10) wind among two rectangles and two triangles on a 200 by 150
 * field, with 90000 ms.
 */
package unnamed;

/**
 * Strecke 30: Parcours mit vier Hindernissen
 */
public final class Track30 extends PresetTrack
{
	public Track30(){
		super(200, 150, 90000,
				new int[] { 10, 10, 60, 20, 60, 70, 20, 110, 70, 140, 130, 120, 190, 140, 180, 80, 120, 60, 190, 10 },
				new int[] { 20, 30, 45, 30, 45, 75, 20, 75 },
				new int[] { 75, 30, 110, 30, 110, 100, 75, 100 },
				new int[] { 135, 85, 165, 95, 145, 110 },
				new int[] { 130, 5, 165, 5, 140, 25 });
	}
}

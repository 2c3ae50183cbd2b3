package unnamed;

import java.awt.Point;
import java.awt.Polygon;

import lenz.htw.ai4g.track.Track;

/**
 * Strecke aus kompakten Koordinatenlisten, Checkpoints mit Radius 3
 */
public abstract class PresetTrack extends Track
{
	/**
	 * @param route x und y des Starts, dann die der Checkpoints in ihrer Reihenfolge
	 * @param obstacles je Hindernis x und y seiner Ecken, gegen den Uhrzeigersinn
	 */
	protected PresetTrack(int width, int height, int timeLimit, int[] route, int[]... obstacles){
		// Every preset uses a checkpoint radius of 3.
		super(width, height, new Point(route[0], route[1]), checkpoints(route), 3, polygons(obstacles), timeLimit);
	}

	private static Point[] checkpoints(int[] route){
		// Pairs after the first are checkpoints: 12 ints give a start plus 12 / 2 - 1 = 5
		// checkpoints.
		Point[] checkpoints = new Point[route.length / 2 - 1];
		for( int i = 0; i < checkpoints.length; i++ ) {
			checkpoints[i] = new Point(route[2 * i + 2], route[2 * i + 3]);
		}
		return checkpoints;
	}

	private static Polygon[] polygons(int[][] obstacles){
		Polygon[] polygons = new Polygon[obstacles.length];
		for( int i = 0; i < obstacles.length; i++ ) {
			polygons[i] = new Polygon();
			// Values come in x, y pairs; an odd count reads past the end and throws.
			for( int j = 0; j < obstacles[i].length; j += 2 ) {
				polygons[i].addPoint(obstacles[i][j], obstacles[i][j + 1]);
			}
		}
		return polygons;
	}
}

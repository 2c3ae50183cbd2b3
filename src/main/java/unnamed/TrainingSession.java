package unnamed;

import java.util.List;

import lenz.htw.ai4g.ai.Car;

/**
 * Bericht einer Trainingssitzung auf System.err, da System.out im Training stumm ist
 */
public final class TrainingSession
{
	public static void start(List cars){
		// Printed to System.err, as the class comment requires.
		System.err.println("Training session with " + cars.size() + " car(s):");
		for( Car car : (List<Car>) cars ) {
			System.err.println("  " + car.getPackageName());
		}
	}

	/**
	 * Rangliste: Platz, Paketname, passierte Checkpoints, Zielzeit in ms oder "-"
	 */
	public static void end(List cars){
		System.err.println("Training session ended:");
		for( int i = 0; i < cars.size(); i++ ) {
			Car car = (Car) cars.get(i);
			// The place is list position plus one, so the list must already be ranked. For
			// example, "1. lenz.htw.ai4g.ai 5 12345 ms".
			System.err.println((i + 1) + ". " + car.getPackageName() + " " + car.progress + " "
					+ (car.isFinished() ? car.finishTime + " ms" : "-"));
		}
	}
}

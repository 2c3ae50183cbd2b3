package lenz.htw.ai4g;

import static org.lwjgl.opengl.GL11.*;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lenz.htw.ai4g.ai.AI;
import lenz.htw.ai4g.ai.Car;
import lenz.htw.ai4g.ai.Enlistment;
import lenz.htw.ai4g.ai.Info;
import lenz.htw.ai4g.track.RaceMonitor;
import lenz.htw.ai4g.track.Track;

import org.lwjgl.input.Keyboard;

import unnamed.ClassIndex;
import unnamed.GameWindow;
import unnamed.PresetTrack;
import unnamed.Track10;
import unnamed.Track11;
import unnamed.Track12;
import unnamed.Track13;
import unnamed.Track20;
import unnamed.Track21;
import unnamed.Track30;
import unnamed.Track31;
import unnamed.Track32;
import unnamed.TrainingSession;

/**
 * Simulates a single race instance.
 * <p>
 *   A simulator instance gets started with the arguments <tt>w</tt>, <tt>h</tt>, <tt>t</tt> and optionally
 *   <tt>T</tt>, where <tt>w</tt> and <tt>h</tt> give the window size, <tt>t</tt> identifies the racetrack on which
 *   to simulate, and <tt>T</tt> selects training mode.
 * </p><p>
 *   The simulator then loads the enlisted AI implementations, wraps each of them into a car and races them on the
 *   track.
 * </p><p>
 *   In training mode, the simulator shows the three top ranking cars once the race is finished.
 * </p>
 */
public class Simulator extends GameWindow {

  /**
   * The simulator can be run in training mode or race mode (equals just omitting the <tt>T</tt> flag).
   * Set once by the <tt>main()</tt> method, then only read.
   */
  public static boolean TRAINING;

  private float          aspectRatio;
  private RaceMonitor    raceMonitor;
  private Renderer       renderer;

  private int            finishedCount             = 0;
  private int            countdown                 = -1;
  private List           cars                      = new ArrayList();
  private int            elapsedTime;
  private boolean        running;
  private boolean        frozen                    = true;

  private Track          track;

  /**
   * Runs a single simulation.
   * 
   * @param args
   *          Expects three or four parameters:
   *          <ol>
   *          <li>Width of the application window in pixels.</li>
   *          <li>Height of the application window in pixels.</li>
   *          <li>Identifier of the racetrack to simulate on (10, 11, 12, 13, 20, 21, 30, 31; 32 in training mode only).</li>
   *          <li>Optionally the string <tt>T</tt> for starting in training mode.</li>
   *          </ol>
   */
  public static void main(String[] args) {
    // Three or four arguments are accepted. A fourth argument other than "T" is accepted and
    // ignored.
    if ((args.length != 3 && args.length != 4)) {
      System.out.println("Parameters: <width> <height> <track>");
      return;
    }

    Collection types;
    // Abort before opening a window when no AI subtype is found.
    if ((types = new ClassIndex().findSubtypes(AI.class)).size() == 0) {
      System.out.println("You need at least one AI implementation to start.");
      return;
    }

    // * Collect parameters.
    // 
    if (args.length == 4 && args[3].equals("T"))
      TRAINING = true;

    // Non-numeric sizes throw NumberFormatException here.
    int width = Integer.valueOf(args[0]);
    int height = Integer.valueOf(args[1]);
    PresetTrack track = null;

    switch (args[2]) {
      case "10":
        track = new Track10();
        break;
      case "11":
        track = new Track11();
        break;

      case "12":
        track = new Track12();
        break;

      case "13":
        track = new Track13();
        break;

      case "20":
        track = new Track20();
        break;

      case "21":
        track = new Track21();
        break;

      case "30":
        track = new Track30();
        break;

      case "31":
        track = new Track31();
        break;

      case "32":
        // Without training mode, "32" falls through to default and is rejected.
        if (TRAINING) {
          track = new Track32();
          break;
        }

      default:
        throw new RuntimeException("Invalid track id");
    }

    new Simulator(width, height, track, types).run();
  }

  /**
   * @param width
   *          Screen width.
   * @param height
   *          Screen height.
   * @param track
   *          The track to race on.
   * @param types
   *          The AI implementation classes.
   */
  private Simulator(final int width, final int height, final Track track, final Collection types) {
    super(width, height);

    this.track = track;
    aspectRatio = (float) this.width / this.height;

    // From here on, everything written to System.out is discarded, including the enlistment
    // messages below.
    if (TRAINING)
      System.setOut(new PrintStream(new SimulatorOutputStream(this)));

    // * Load all AI implementations of which the enlisting flag is set.
    // 
    for (final Class type : (Collection<Class>) types) {
      // Abstract types cannot be instantiated, so they are skipped without a message.
      if (Modifier.isAbstract(type.getModifiers()))
        continue;

      final Car car = new Car();
      car.setTrack(track);

      try {
        // Each AI gets an Info wrapping its own car. A type without a public (Info) constructor
        // lands in the first catch.
        final AI ai = (AI) type.getConstructor(Info.class).newInstance(new Info(car));

        // An AI enters the race if it is enlisted for training and tournament, or if it is enlisted
        // for training only and the simulator runs in training mode.
        // 
        if (ai.getEnlistedFor() == Enlistment.TRAINING_AND_TOURNAMENT ||
            (ai.getEnlistedFor() == Enlistment.TRAINING_ONLY && TRAINING)) {
          System.out.println("Enabled AI added to race: " + type.getName());
          car.setAI(ai);

          // The car's package name must end in one of the listed numbers. The exception thrown
          // otherwise is caught below, so only this AI is dropped and the others still race.
          if (ai.getMatrikelnummern() != null) {
            boolean matches = false;
            final String packageName = car.getPackageName();

            for (final int number : ai.getMatrikelnummern())
              matches |= packageName.endsWith(String.valueOf(number));

            if (!matches)
              throw new RuntimeException("Package name must be your matriculation number!");
          }

          // Only AIs that passed both the enlistment and the package check race.
          cars.add(car);
        }
      } catch (final NoSuchMethodException | SecurityException e) {
        System.err.println("AI " + type.getName() + " does not provide or expose the required constructor!");
      } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        System.err.println("AI " + type.getName() + " cannot be instanciated!");
        e.printStackTrace();
      } catch (final Exception e) {
        System.err.println("AI " + type.getName() + " was disqualified for raising an exception: " + e);
        e.printStackTrace();
      }
    }

    raceMonitor = new RaceMonitor(track, cars, aspectRatio);
    renderer = new Renderer(raceMonitor);

    // frozen starts true, so outside training TrainingSession.end is never called. In training it
    // runs once, at the last finish or at the time limit.
    if (TRAINING) {
      frozen = false;
      TrainingSession.start(cars);
    }
  }

  @Override
  public final void init() {
    glEnable(GL_DEPTH_TEST);
    glEnable(GL_CULL_FACE);

    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

    // * Orthographic projection spanning [-aspectRatio, aspectRatio] horizontally and [-1, 1] vertically.
    // 
    glMatrixMode(GL_PROJECTION);
    glOrtho(-aspectRatio, aspectRatio, -1, 1, -8, 1);
    glMatrixMode(GL_MODELVIEW);

    // In training mode the race waits for the space key.
    running = !TRAINING;
  }

  @Override
  public final void update(int deltaTime) {
    // * Once all cars have finished, end the session (once) and stop updating.
    // 
    if (allCarsFinished()) {
      if (!frozen) {
        frozen = true;
        TrainingSession.end(cars);
      }

      return;
    }

    if (!running) {
      if (!Keyboard.isKeyDown(Keyboard.KEY_SPACE))
        return;

      running = true;
    }

    // * Clamp the time step.
    // 
    if (deltaTime > 50)
      deltaTime = 50;

    elapsedTime += deltaTime;

    // * If the race has exceeded its time limit, end it.
    // 
    if (elapsedTime > track.getTimeLimit() && !frozen) {
      frozen = true;
      TrainingSession.end(cars);
    }

    // * Update all cars that have not finished yet.
    // 
    for (int i = finishedCount; i < cars.size(); i++) {
      final Car car = (Car) cars.get(i);
      car.update(deltaTime);

      if (car.hasProgressed()) {
        if (car.isFinished()) {
          car.finishTime = elapsedTime;
          finishedCount++;
        }

        int j;

        // * Move the car forward by means of an insertion sort on its progress.
        // 
        for (j = i - 1; j >= 0 && ((Car) cars.get(j)).progress < car.progress; j--)
          cars.set(j + 1, cars.get(j));

        cars.set(j + 1, car);
      }
    }

    // * Once a car has finished, count down until the results are shown; with all cars finished, show them at once.
    // 
    if (finishedCount > 0) {
      if (allCarsFinished())
        countdown = 0;

      else if (countdown == -1)
        countdown = 5000;

      else
        countdown = Math.max(0, countdown - deltaTime);
    }
  }

  /**
   * The podium takes the first three list entries, which are the highest progress. Places beyond
   * the number of cars are passed as null.
   */
  @Override
  public final void render() {
    // * First render the simulation as usual.
    // 
    renderer.render(cars, elapsedTime);

    // * In training mode, once the countdown has run out, show the top three ranking cars.
    // 
    if (TRAINING && countdown == 0)
      raceMonitor.renderPodium( (Car) cars.get(0), cars.size() > 1 ? (Car) cars.get(1) : null, cars.size() > 2 ? (Car) cars.get(2) : null);
  }

  /**
   * @return
   *         <ul>
   *         <li><b>true</b> -- If all cars have finished.</li>
   *         <li><b>false.</b> -- Otherwise.</li>
   *         </ul>
   */
  private boolean allCarsFinished() {
    if (finishedCount >= cars.size())
      return true;

    return false;
  }
}

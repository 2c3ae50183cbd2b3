package lenz.htw.ai4g;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SimulatorTest {

  private static String run(final String... args) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;
    // Stdout is captured and then restored in finally, so later tests print normally.
    System.setOut(new PrintStream(out, true));

    try {
      Simulator.main(args);
    } finally {
      System.setOut(stdout);
    }

    // trim() drops the trailing line break.
    return out.toString().trim();
  }

  @Test
  public void wrongArgumentCountPrintsUsage() {
    // Two arguments where three are needed.
    assertEquals("Parameters: <width> <height> <track>", run("800", "600"));
  }

  @Test
  public void noAIOnClassPathStopsBeforeWindow() {
    // The test classes lie in a folder, and only jars are scanned: no AI subtype is found.
    assertEquals("You need at least one AI implementation to start.", run("800", "600", "10"));
  }
}

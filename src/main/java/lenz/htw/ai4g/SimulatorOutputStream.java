/*
 * Output stream that drops every byte written to it.
 */
package lenz.htw.ai4g;

import java.io.OutputStream;

final class SimulatorOutputStream extends OutputStream {

  private Simulator simulator;

  SimulatorOutputStream(final Simulator simulator) {
    this.simulator = simulator;
  }

  // Discards all output.
  @Override
  public final void write(int b) {
  }
}

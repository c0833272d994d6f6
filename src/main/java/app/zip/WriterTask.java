/*
 * Runs one action on a Listener, chosen by which constructor was used. The one-argument form names
 * the task after the listener plus " writer" and writes a frame on each run. The named form
 * cancels the listener instead.
 */
package app.zip;

import concurrent.Task;

import java.io.IOException;

public final class WriterTask extends Task {
  @Override
  public long doWork() {
    Listener onEvent = this.onEvent;
    int type = this.event;
    // Event 0 returns 0 when writeFrame reports true and -1 otherwise; an IOException goes to fail
    // and also yields -1.
    switch (type) {
      case 0:
        // Handle the exception, but do not let it fall through
        try {
          return onEvent.writeFrame() ? 0 : -1;
        } catch (IOException e) {
          onEvent.fail(e);
          return -1;
        }
      default:
        onEvent.cancel();
        return -1;
    }
  }
  public final Listener onEvent;
  public final int event;
  public WriterTask(Listener _writer) {
    super(_writer.name + " writer", true);
    onEvent = _writer;
    event = 0;
  }
  public WriterTask(Listener onEvent, String name) {
    super(name, true);
    this.onEvent = onEvent;
    event = 1;
  }
}

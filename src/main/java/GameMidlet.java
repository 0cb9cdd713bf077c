/*
 * Ties the race screen to the MIDlet lifecycle: startApp builds one Game on its first call, shows
 * it and starts its loop, while both pause and destroy stop the loop and wait for it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: shows the race screen and runs its loop.
 */
public final class GameMidlet extends MIDlet {
  private Game game;

  protected final void startApp() throws MIDletStateChangeException {
    if (game == null) {
      try {
        game = new Game();
      } catch (final IOException e) {
        throw new MIDletStateChangeException(e.toString());
      }
    }
    Display.getDisplay(this).setCurrent(game);
    game.start();
  }

  protected final void pauseApp() {
    game.stop();
  }

  protected final void destroyApp(final boolean unconditional) {
    game.stop();
  }
}

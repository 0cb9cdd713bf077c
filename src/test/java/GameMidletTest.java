/*
 * Checks that startApp puts a Game on the display and that its loop thread moves the current
 * track's timer forward during a 300 ms run.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class GameMidletTest {
  @Test
  public void startShowsTheRaceScreenAndRunsItsLoop() throws Exception {
    final GameMidlet midlet = Emulator.start();
    final long before = Game.passedTimes[Game.trackIndex];
    midlet.startApp();
    Thread.sleep(300);
    midlet.pauseApp();
    assertSame(Game.class, Display.getDisplay(midlet).getCurrent().getClass());
    assertTrue(Game.passedTimes[Game.trackIndex] > before);
  }
}

/*
 * Drives a fresh Game frame by frame with step, 30 ms each with chosen keys, while a recording
 * Graphics captures the HUD text that each frame draws.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
  private RecordingGraphics graphics;
  private Game game;

  @Before
  public void newRace() throws Exception {
    Emulator.start();
    Game.trackIndex = 0;
    Game.stageTimes = new long[3];
    game = new Game();
    graphics = new RecordingGraphics();
    // This is set after new Game, whose constructor replaces Game.graphics with the canvas's own.
    Game.graphics = graphics;
    Game.hudMode = 0;
  }

  // Holds UP, 30 ms a frame, until the stage is over.
  private void driveStage() {
    while (Game.stageTimes[Game.trackIndex] == 0) {
      game.step(30, GameCanvas.UP_PRESSED);
    }
  }

  private String frame(final int keys) {
    graphics.log.setLength(0);
    game.step(30, keys);
    return graphics.log.toString();
  }

  @Test
  public void holdingUpDrivesAStageOfThreeLapsToItsEnd() {
    driveStage();
    final long stageTime = Game.passedTimes[0];
    assertEquals(stageTime, Game.stageTimes[0]);
    // The split reads as the stage time's minutes, seconds and hundredths.
    assertEquals("" + stageTime / 60000 + ":" + stageTime / 1000 % 60 + ":" + stageTime / 10 % 100,
        TimeHud.timeParts[0] + ":" + TimeHud.timeParts[1] + ":" + TimeHud.timeParts[2]);

    // The clock stops, and the lap table shows three laps: the first one, with the start, missed
    // its target, the later ones beat it.
    final String frame = frame(0);
    assertEquals(stageTime, Game.passedTimes[0]);
    final String table = frame.substring(frame.indexOf("LAP TIMES"), frame.indexOf("888888 TOTAL"));
    assertTrue(table, table.matches("LAP TIMES\nf5050f 00:04:\\d\\d\nf5050f \\+ 00:\\d\\d\n(\\w+ 00:03:\\d\\d\n\\w+ - 00:\\d\\d\n){2}"));
  }

  @Test
  public void fireGoesThroughTheStagesToTheSplitsAndANewEvent() {
    for (int stage = 0; stage < 3; stage++) {
      assertEquals(stage, Game.trackIndex);
      driveStage();
      frame(GameCanvas.FIRE_PRESSED);
    }
    assertEquals(2, Game.trackIndex);
    // FIRE counts when it goes down, not while it is held.
    assertTrue(frame(GameCanvas.FIRE_PRESSED).indexOf("BRONZE CUP") >= 0);
    frame(0);
    frame(GameCanvas.FIRE_PRESSED);
    assertEquals(0, Game.trackIndex);
    assertEquals(0, Game.stageTimes[0] + Game.stageTimes[1] + Game.stageTimes[2]);
  }

  @Test
  public void keysSetTheSpeedAndGear() {
    for (int i = 0; i < 100; i++) {
      frame(GameCanvas.UP_PRESSED);
    }
    // Speed rises 3 a frame to its 200 cap, shown as the digits 2, 0, 0 and gear 5.
    assertTrue(frame(GameCanvas.UP_PRESSED).endsWith("59b9e6 2\n59b9e6 0\n59b9e6 0\n59b9e6  km/h\nb6ff 5\n"));
    for (int i = 0; i < 33; i++) {
      frame(GameCanvas.DOWN_PRESSED);
    }
    // 33 braking frames take 200 down by 6 each to 2; this frame stops the car at 0, shown as
    // neutral.
    assertTrue(frame(GameCanvas.DOWN_PRESSED).endsWith("b6ff N\n"));
    // Starting from 0, the press now reverses the car to -3.
    assertTrue(frame(GameCanvas.DOWN_PRESSED).endsWith("59b9e6 0\n59b9e6 0\n59b9e6 3\n59b9e6  km/h\nb6ff R\n"));
    for (int i = 0; i < 5; i++) {
      frame(0);
    }
    // Coasting lifts -3 by 1 a frame, reaching 0 within the five frames.
    assertTrue(frame(0).endsWith("b6ff N\n"));
  }
}

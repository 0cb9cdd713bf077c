/*
 * Calls TimeHud's drawing methods directly, with Game's static track, HUD mode and times set for
 * each test, and compares the colour-tagged strings that are logged. Times read as minutes,
 * seconds and hundredths, so 83456 ms is 01:23:45.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimeHudTest {
  private final RecordingGraphics graphics = new RecordingGraphics();

  @BeforeClass
  public static void startDevice() {
    Emulator.start();
  }

  @Before
  public void recordDrawing() {
    Game.graphics = graphics;
    Game.hudMode = 0;
    Game.trackIndex = 0;
  }

  @Test
  public void timerDrawsTheRunningTimeInWhite() {
    TimeHud.drawTimer(83456);
    assertEquals("ffffff 01:23:45\n", graphics.log.toString());
  }

  @Test
  public void splitIsCachedAtTheLapsEndAndDrawnInBlue() {
    Game.passedTimes[0] = 83456;
    TimeHud.refreshTimeParts();
    Game.passedTimes[0] = 90000;
    TimeHud.drawTimeParts();
    // The 90000 set afterwards does not show, because the split was cached at refresh.
    assertEquals("59b9e6 01:23:45\n", graphics.log.toString());
  }

  @Test
  public void lapTableColoursRowsByPositionAndShowsGapsToTarget() {
    // Track 0's lap target is 4000 ms, its stage target 12000 ms.
    TimeHud.drawLapTable(new long[] { 6310, 3000 }, new byte[] { 2, 1 }, 9310);
    // Lap 1 is 2310 ms over its 4000 target and drawn red; lap 2 is 1000 under and drawn blue; the
    // 9310 total is 2690 under 12000.
    assertEquals("888888 LAP TIMES\n" + "f5050f 00:06:31\n" + "f5050f + 02:31\n" + "59b9e6 00:03:00\n" + "59b9e6 - 01:00\n"
        + "888888 TOTAL\n" + "59b9e6 00:09:31\n" + "59b9e6 - 00:02:69\n", graphics.log.toString());
  }

  @Test
  public void sectorSplitsShowTheThreeStagesAndHideInHudMode1() {
    Game.trackIndex = 2;
    Game.stageTimes[0] = 11000;
    Game.stageTimes[1] = 12000;
    Game.stageTimes[2] = 11000;
    // Stage 2 is 600 ms over 11400 and drawn red; the 34000 total is 1100 under 35100.
    TimeHud.drawSectorSplits();
    // Stage targets are 12000, 11400 and 11700 ms.
    assertEquals("888888 BRONZE CUP\n" + "888888 STAGE 1\n" + "59b9e6 00:11:00\n" + "59b9e6 - 00:01:00\n" + "888888 STAGE 2\n"
        + "f5050f 00:12:00\n" + "f5050f + 00:00:60\n" + "888888 STAGE 3\n" + "59b9e6 00:11:00\n" + "59b9e6 - 00:00:70\n"
        + "888888 TOTAL\n" + "59b9e6 00:34:00\n" + "59b9e6 - 00:01:10\n", graphics.log.toString());

    graphics.log.setLength(0);
    // In HUD mode 1, neither the splits nor the speedometer draw anything.
    Game.hudMode = 1;
    TimeHud.drawSectorSplits();
    assertEquals("", graphics.log.toString());
  }

  @Test
  public void speedometerShowsSpeedAndGearAndHidesInHudMode1() {
    TimeHud.drawSpeedometer(1045, 0);
    TimeHud.drawSpeedometer(80, -1);
    TimeHud.drawSpeedometer(80, 3);
    // 1045 km/h shows the digits 0, 4, 5, only its last three; gear 0 shows N and -1 shows R.
    assertEquals("59b9e6 0\n59b9e6 4\n59b9e6 5\n59b9e6  km/h\nb6ff N\n" + "59b9e6 0\n59b9e6 8\n59b9e6 0\n59b9e6  km/h\nb6ff R\n"
        + "59b9e6 0\n59b9e6 8\n59b9e6 0\n59b9e6  km/h\nb6ff 3\n", graphics.log.toString());

    graphics.log.setLength(0);
    Game.hudMode = 1;
    TimeHud.drawSpeedometer(80, 3);
    assertEquals("", graphics.log.toString());
  }
}

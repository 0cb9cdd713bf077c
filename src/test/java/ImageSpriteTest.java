/*
 * Paints the car sprite through a recording Graphics in each screen rotation mode. It also checks
 * that a missing image gives size 0 and draws nothing rather than failing. The static rotation
 * mode is reset to 0 after each test so that other tests start upright.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ImageSpriteTest {
  private final RecordingGraphics graphics = new RecordingGraphics();

  @BeforeClass
  public static void startDevice() {
    Emulator.start();
  }

  @After
  public void upright() {
    ScreenRotation.mode = 0;
  }

  @Test
  public void carImageLoadsAndPaintsAtItsPlaceInEachMode() {
    final ImageSprite sprite = new ImageSprite(graphics, "/car.png", 5, 7, (short) 0, new Clock());
    assertEquals(24, sprite.getWidth());
    assertEquals(12, sprite.getHeight());
    for (int mode = 0; mode < 3; mode++) {
      ScreenRotation.mode = mode;
      sprite.paint();
    }
    // Mode 0 logs a plain drawImage; modes 1 and 2 go through drawRegion.
    assertEquals("image at 5,7\nimage turned 5 at 5,7\nimage turned 6 at 5,7\n", graphics.log.toString());
  }

  @Test
  public void nameWithNoImageGivesSizeZeroAndDrawsNothing() {
    final ImageSprite sprite = new ImageSprite(graphics, "/none.png", 5, 7, (short) 0, new Clock());
    sprite.paint();
    assertEquals(0, sprite.getWidth() + sprite.getHeight());
    assertEquals("", graphics.log.toString());
  }
}

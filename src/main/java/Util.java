import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Util {
  /**
   * Scales a length laid out for a 176-pixel-wide screen to the screen's width.
   */
  public static final int scale(final int length) {
    return length * Game.screenWidth / 176;
  }

  public static final Image loadImage(final String name) throws IOException {
    return Image.createImage(name);
  }
}

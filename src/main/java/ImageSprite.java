/*
 * Draws one image at a set screen position as a UI element, turning it to match the screen
 * rotation mode at paint time. The constructor loads the image once and keeps its size. The
 * getters and setters expose that position, and paint draws the image and then hands over to the
 * base element's paint.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageSprite extends UiElement {
  private Image image;

  private Graphics graphics;

  private int x;
  private int y;

  private int width;
  private int height;

  public ImageSprite(final Graphics graphics, final String imageName, final int x, final int y, final short order, final Clock timer) {
    super(timer, order);

    this.graphics = graphics;
    try {
      // Any failure while loading leaves image null. The sprite then reports a size of 0 x 0, and
      // paint draws nothing but still calls the base paint.
      this.image = Util.loadImage(imageName);
    } catch (Exception e) {
      this.image = null;
    }

    this.x = x;
    this.y = y;

    if (this.image != null) {
      this.width = this.image.getWidth();
      this.height = this.image.getHeight();
    } else {
      this.width = this.height = 0;
    }
  }

  public final boolean isVisible() {
    return true;
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final void setX(final int x) {
    this.x = x;
  }

  public final void setY(final int y) {
    this.y = y;
  }

  public final void paint() {
    if (image != null) {
      try {
        // Mode 0 draws the image unchanged, and modes 1 and 2 rotate it by 90 and 270 degrees. Any
        // other mode draws nothing. Width and height stay the unrotated size. Anchor 0 places the
        // top-left corner at x, y.
        switch (ScreenRotation.mode) {
        case 0:
          graphics.drawImage(image, x, y, 0);
          break;
        case 1:
          graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT90, x, y,
              0);
          break;
        case 2:
          graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT270, x, y, 0);
          break;
        }
      } catch (Exception e) {

      }
    }

    super.paint();
  }
}

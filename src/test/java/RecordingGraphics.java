/*
 * Replaces drawing with a text log that tests compare to expected strings. Each string is logged
 * as its colour in hex and its text, each image with its place, and each region with its
 * transform; shapes and lines leave no trace.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Records each string drawn with the colour it is drawn in, and each image with its place.
 */
final class RecordingGraphics extends Graphics {
  final StringBuffer log = new StringBuffer();

  private int color;

  public void setColor(final int rgb) {
    color = rgb;
  }

  public void drawString(final String text, final int x, final int y, final int anchor) {
    // toHexString drops leading zeros, so 0x59B9E6 logs as 59b9e6 and 0x00B6FF as b6ff; the
    // position is not recorded.
    log.append(Integer.toHexString(color)).append(' ').append(text).append('\n');
  }

  public void drawImage(final Image image, final int x, final int y, final int anchor) {
    log.append("image at ").append(x).append(',').append(y).append('\n');
  }

  public void drawRegion(final Image image, final int xSource, final int ySource, final int width, final int height, final int transform,
      final int x, final int y, final int anchor) {
    log.append("image turned ").append(transform).append(" at ").append(x).append(',').append(y).append('\n');
  }

  public void drawLine(final int x1, final int y1, final int x2, final int y2) {
  }

  public void drawRect(final int x, final int y, final int width, final int height) {
  }

  public void fillRect(final int x, final int y, final int width, final int height) {
  }

  public void drawRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
  }

  public void fillRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
  }
}

/**
 * How the screen is turned: 0 upright, 1 turned 90 degrees, 2 turned 270 degrees.
 */
public final class ScreenRotation {
  public static int mode;
}

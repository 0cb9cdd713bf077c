/**
 * The game's time source. Each reading gives the milliseconds passed since the one before.
 */
public final class Clock {
  private long last = System.currentTimeMillis();

  public final long tick() {
    final long now = System.currentTimeMillis();
    final long passed = now - last;
    last = now;
    return passed;
  }
}

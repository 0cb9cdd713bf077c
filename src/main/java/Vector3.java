/**
 * A point or direction in 16.16 fixed point.
 */
public final class Vector3 {
  public int x;
  public int y;
  public int z;

  public Vector3(final int x, final int y, final int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}

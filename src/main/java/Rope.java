/**
 * Holds a chain of points, stored ten floats apiece in one flat array, with one pin flag per point
 * and the links between the points. sync copies slots 1 to 3 of each point into slots 4 to 6 and 7
 * to 9, clears every pin and resets each link. apply updates each link in array order.
 */
public final class Rope {

  public Rope parent = null;

  private RopeLink[] segments;

  // Each point takes ten floats.
  public float[] positions;

  public float radius;
  public float mass;
  public int count;
  public boolean[] pinned;
  public boolean sleeping;
  public boolean active;
  public boolean dirty = false;

  public Rope(float[] positions, float radius, float mass, RopeLink[] segments) {
    this.segments = segments;
    this.positions = positions;
    this.radius = radius;
    this.mass = mass;
    // Integer division drops any trailing remainder shorter than ten floats, so it is not counted
    // as a point.
    this.count = positions.length / 10;
    this.pinned = new boolean[count];
    this.active = true;
  }

  public final void sync() {
    for (int i = 0; i < count; i++) {
      positions[(10 * i + 4)] = positions[(10 * i + 7)] = positions[(10 * i + 1)];

      positions[(10 * i + 5)] = positions[(10 * i + 8)] = positions[(10 * i + 2)];
      positions[(10 * i + 6)] = positions[(10 * i + 9)] = positions[(10 * i + 3)];

      pinned[i] = false;
    }

    if (segments != null) {
      for (int i = 0; i < segments.length; i++) {
        segments[i].reset();
      }
    }
  }

  public final void apply() {
    if (segments != null) {
      for (int i = 0; i < segments.length; i++) {
        segments[i].update();
      }
    }
  }
}

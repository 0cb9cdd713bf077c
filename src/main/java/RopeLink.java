/**
 * A segment of a rope between two of its points, which keeps them at the segment's length. Each
 * point takes ten floats in positions: slot 0 its inverse mass (0 for a fixed point), slots 1 to
 * 3 its position.
 */
public final class RopeLink {
  private final float[] positions;

  private final int first;
  private final int second;

  private float length;

  public RopeLink(final float[] positions, final int first, final int second) {
    this.positions = positions;
    this.first = first * 10;
    this.second = second * 10;
  }

  /**
   * Takes the current distance between the two points as the segment's length.
   */
  public final void reset() {
    length = distance();
  }

  /**
   * Moves the two points along the segment, each by its share of the inverse mass, until their
   * distance is the segment's length again.
   */
  public final void update() {
    final float weight = positions[first] + positions[second];
    final float distance = distance();
    if (weight == 0 || distance == 0) {
      return;
    }
    final float stretch = (distance - length) / (distance * weight);
    for (int i = 1; i <= 3; i++) {
      final float delta = (positions[second + i] - positions[first + i]) * stretch;
      positions[first + i] += delta * positions[first];
      positions[second + i] -= delta * positions[second];
    }
  }

  private float distance() {
    final float dx = positions[second + 1] - positions[first + 1];
    final float dy = positions[second + 2] - positions[first + 2];
    final float dz = positions[second + 3] - positions[first + 3];
    return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
  }
}

/**
 * A 3x4 affine matrix in 16.16 fixed point (65536 is 1.0), the identity when new. Columns 0 to 2
 * hold the x, y and z axes, column 3 the origin.
 */
public final class Matrix {
  private final int[] m = new int[12];

  public Matrix() {
    m[0] = m[5] = m[10] = 65536;
  }

  public final void set(final Matrix source) {
    System.arraycopy(source.m, 0, m, 0, 12);
  }

  public final void translate(final int dx, final int dy, final int dz) {
    m[3] += dx;
    m[7] += dy;
    m[11] += dz;
  }

  public final void scale(final int sx, final int sy, final int sz) {
    multiply(new int[] { sx, 0, 0, 0, sy, 0, 0, 0, sz });
  }

  /**
   * Skews x by kx times y, y by ky times z and z by kz times x.
   */
  public final void shear(final int kx, final int ky, final int kz) {
    multiply(new int[] { 65536, kx, 0, 0, 65536, ky, kz, 0, 65536 });
  }

  /**
   * Turns by whole degrees about x, then y, then z.
   */
  public final void rotate(final int rx, final int ry, final int rz) {
    multiply(turn(rz, 0, 1));
    multiply(turn(ry, 2, 0));
    multiply(turn(rx, 1, 2));
  }

  public final void setAxes(final Vector3 x, final Vector3 y, final Vector3 z) {
    m[0] = x.x;
    m[4] = x.y;
    m[8] = x.z;
    m[1] = y.x;
    m[5] = y.y;
    m[9] = y.z;
    m[2] = z.x;
    m[6] = z.y;
    m[10] = z.z;
  }

  /**
   * Makes this matrix the inverse of source.
   */
  public final void setInverse(final Matrix source) {
    final int[] s = source.m;
    final double a = s[0], b = s[1], c = s[2], d = s[4], e = s[5], f = s[6], g = s[8], h = s[9], i = s[10];
    final long tx = s[3], ty = s[7], tz = s[11];
    final double k = 65536.0 * 65536.0 / (a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g));
    m[0] = round((e * i - f * h) * k);
    m[1] = round((c * h - b * i) * k);
    m[2] = round((b * f - c * e) * k);
    m[4] = round((f * g - d * i) * k);
    m[5] = round((a * i - c * g) * k);
    m[6] = round((c * d - a * f) * k);
    m[8] = round((d * h - e * g) * k);
    m[9] = round((b * g - a * h) * k);
    m[10] = round((a * e - b * d) * k);
    for (int row = 0; row < 12; row += 4) {
      m[row + 3] = (int) -((m[row] * tx + m[row + 1] * ty + m[row + 2] * tz) >> 16);
    }
  }

  public final Vector3 transform(final Vector3 p) {
    return new Vector3(transform(0, p), transform(4, p), transform(8, p));
  }

  public final Vector3 getOrigin() {
    return new Vector3(m[3], m[7], m[11]);
  }

  /**
   * The extent of the unit cube [0, 1]^3 under this matrix.
   */
  public final int getMinX() {
    return extent(0, false);
  }

  public final int getMinY() {
    return extent(4, false);
  }

  public final int getMinZ() {
    return extent(8, false);
  }

  public final int getMaxX() {
    return extent(0, true);
  }

  public final int getMaxY() {
    return extent(4, true);
  }

  public final int getMaxZ() {
    return extent(8, true);
  }

  private int transform(final int row, final Vector3 p) {
    return (int) (((long) m[row] * p.x + (long) m[row + 1] * p.y + (long) m[row + 2] * p.z) >> 16) + m[row + 3];
  }

  private int extent(final int row, final boolean max) {
    int extent = m[row + 3];
    for (int col = 0; col < 3; col++) {
      if (max ? m[row + col] > 0 : m[row + col] < 0) {
        extent += m[row + col];
      }
    }
    return extent;
  }

  // Multiplies the axes by r, a 3x3 matrix in rows, so r applies to a point first.
  private void multiply(final int[] r) {
    for (int row = 0; row < 12; row += 4) {
      final long a = m[row], b = m[row + 1], c = m[row + 2];
      for (int col = 0; col < 3; col++) {
        m[row + col] = (int) ((a * r[col] + b * r[3 + col] + c * r[6 + col]) >> 16);
      }
    }
  }

  // A turn in the plane from axis a to axis b.
  private static int[] turn(final int degrees, final int a, final int b) {
    final double angle = Math.toRadians(degrees);
    final int cos = round(Math.cos(angle) * 65536);
    final int sin = round(Math.sin(angle) * 65536);
    final int[] r = { 65536, 0, 0, 0, 65536, 0, 0, 0, 65536 };
    r[a * 3 + a] = r[b * 3 + b] = cos;
    r[a * 3 + b] = -sin;
    r[b * 3 + a] = sin;
    return r;
  }

  private static int round(final double value) {
    return (int) Math.floor(value + 0.5);
  }
}

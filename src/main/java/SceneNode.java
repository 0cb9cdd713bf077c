/**
 * Base for scene nodes that carry a transform, a second matrix named inverseTransform, and bounds.
 * Every method that edits the transform also sets needsUpdate and calls invalidate. invalidate
 * marks the node changed and passes the invalidation up to the owning scene when one is set.
 * Subclasses supply activation, rendering and a text description, and toString calls the
 * description with an empty indent at depth zero.
 */
public abstract class SceneNode {
  public Scene owner = null;
  public SceneNode parent;
  public boolean visible = true;
  public boolean needsUpdate;
  public boolean changed;
  public Matrix transform = new Matrix();
  public Matrix inverseTransform = new Matrix();
  public Bounds bounds = new Bounds();

  public SceneNode() {
    needsUpdate = changed = true;
  }

  /**
   * Leaves needsUpdate alone. The transform mutators set it themselves before they call here.
   */
  public final void invalidate() {
    changed = true;
    if (owner != null) {
      owner.invalidate();
    }
  }

  public abstract void setActive(boolean activation);

  public abstract void render(RenderTarget target, RenderContext context);

  public abstract String describe(String indent, int depth);

  public final String toString() {
    return describe("", 0);
  }

  public final void translate(int dx, int dy, int dz) {
    transform.translate(dx, dy, dz);
    needsUpdate = true;
    invalidate();
  }

  public final void scale(int sx, int sy, int sz) {
    transform.scale(sx, sy, sz);
    needsUpdate = true;
    invalidate();
  }

  public final Vector3 transformPoint(Vector3 p) {
    return transform.transform(p);
  }

  /**
   * Normals and the min and max getters below read inverseTransform, which no method of this class
   * updates.
   */
  public final Vector3 transformNormal(Vector3 normal) {
    return inverseTransform.transform(normal);
  }

  public final Vector3 getOrigin() {
    return transform.getOrigin();
  }

  public final int getMinX() {
    return inverseTransform.getMinX();
  }

  public final int getMinY() {
    return inverseTransform.getMinY();
  }

  public final int getMinZ() {
    return inverseTransform.getMinZ();
  }

  public final int getMaxX() {
    return inverseTransform.getMaxX();
  }

  public final int getMaxY() {
    return inverseTransform.getMaxY();
  }

  public final int getMaxZ() {
    return inverseTransform.getMaxZ();
  }

  public final void rotate(int rx, int ry, int rz) {
    transform.rotate(rx, ry, rz);
    needsUpdate = true;
    invalidate();
  }

  public final void shear(int kx, int ky, int kz) {
    transform.shear(kx, ky, kz);
    needsUpdate = true;
    invalidate();
  }

  public final void setTransform(Matrix m) {
    transform.set(m);
    needsUpdate = true;
    invalidate();
  }

  public final void setOrientation(Vector3 x, Vector3 y, Vector3 z) {
    transform.setAxes(x, y, z);
    needsUpdate = true;
    invalidate();
  }
}

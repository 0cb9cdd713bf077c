/*
 * Keeps nodes in the order added and works on them in two passes. update recomputes the inverse
 * transform of each node flagged as needing it. render draws the visible nodes in that order, then
 * clears every node's change flag and the scene's own.
 */
import java.util.Vector;

/**
 * Owns scene nodes, gives them their inverse transforms and renders the visible ones.
 */
public final class Scene {
  private final Vector nodes = new Vector();

  public boolean changed;

  public final void add(final SceneNode node) {
    node.owner = this;
    nodes.addElement(node);
  }

  public final void invalidate() {
    changed = true;
  }

  public final void update() {
    for (int i = 0; i < nodes.size(); i++) {
      final SceneNode node = (SceneNode) nodes.elementAt(i);
      if (node.needsUpdate) {
        node.inverseTransform.setInverse(node.transform);
        node.needsUpdate = false;
      }
    }
  }

  public final void render(final RenderTarget target, final RenderContext context) {
    for (int i = 0; i < nodes.size(); i++) {
      final SceneNode node = (SceneNode) nodes.elementAt(i);
      if (node.visible) {
        node.render(target, context);
      }
      node.changed = false;
    }
    changed = false;
  }
}

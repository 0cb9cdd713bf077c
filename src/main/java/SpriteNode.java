/**
 * A scene node drawn as an ImageSprite at the node's origin.
 */
public final class SpriteNode extends SceneNode {
  public final ImageSprite sprite;

  public SpriteNode(final ImageSprite sprite) {
    this.sprite = sprite;
  }

  public final void setActive(final boolean activation) {
    visible = activation;
  }

  /**
   * Only the origin is used, shifted from 16.16 to whole pixels with the fraction dropped, so
   * scaling or turning the node does not change where the sprite is drawn.
   */
  public final void render(final RenderTarget target, final RenderContext context) {
    final Vector3 origin = getOrigin();
    sprite.setX(origin.x >> 16);
    sprite.setY(origin.y >> 16);
    sprite.paint();
  }

  public final String describe(final String indent, final int depth) {
    final Vector3 origin = getOrigin();
    return indent + "SpriteNode at " + origin.x + ", " + origin.y + ", " + origin.z + "\n";
  }
}

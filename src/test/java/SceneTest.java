/*
 * Checks how a SpriteNode, its Scene and Matrix work together, with 16.16 values where ONE is 1.0.
 * It covers the flags that moving a node raises and that update and render clear, drawing at the
 * origin, and Matrix's turn order, shear, axes and inverse.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SceneTest {
  private static final int ONE = 65536;

  private static String text(final Vector3 v) {
    return v.x + "," + v.y + "," + v.z;
  }

  @Test
  public void nodeMovesTellsItsSceneAndIsDrawnAtItsOrigin() {
    Emulator.start();
    final RecordingGraphics graphics = new RecordingGraphics();
    final SpriteNode node = new SpriteNode(new ImageSprite(graphics, "/car.png", 0, 0, (short) 0, new Clock()));
    final Scene scene = new Scene();
    scene.add(node);
    scene.update();
    scene.render(new RenderTarget(), new RenderContext());
    assertFalse(scene.changed || node.changed || node.needsUpdate);

    node.translate(10 * ONE, 20 * ONE, 0);
    assertTrue(node.needsUpdate && node.changed && scene.changed);
    scene.update();
    assertFalse(node.needsUpdate);
    assertEquals("0,0,0", text(node.transformNormal(new Vector3(10 * ONE, 20 * ONE, 0))));
    assertEquals(-10 * ONE, node.getMinX());
    // These extents, -10 to -9, are the unit cube under the inverse transform, not the forward
    // one.
    assertEquals(-9 * ONE, node.getMaxX());
    assertEquals("SpriteNode at 655360, 1310720, 0\n", node.toString());

    scene.render(new RenderTarget(), new RenderContext());
    node.setActive(false);
    scene.render(new RenderTarget(), new RenderContext());
    // Three renders log two images: one before the move, one after it, then nothing once the node
    // is hidden.
    assertEquals("image at 0,0\nimage at 10,20\n", graphics.log.toString());
    assertFalse(scene.changed || node.changed);

    // The point is turned, then scaled, then moved.
    node.scale(2 * ONE, 2 * ONE, ONE);
    node.rotate(0, 0, 90);
    // (1, 0, 0) turns to (0, 1, 0), scales to (0, 2, 0) and moves to (10, 22, 0).
    assertEquals(text(new Vector3(10 * ONE, 22 * ONE, 0)), text(node.transformPoint(new Vector3(ONE, 0, 0))));
  }

  @Test
  public void matrixRules() {
    // Turns by 90 degrees: about x, then y, then z.
    Matrix m = new Matrix();
    m.rotate(0, 90, 0);
    assertEquals("0,0,-65536", text(m.transform(new Vector3(ONE, 0, 0))));
    m = new Matrix();
    m.rotate(90, 90, 0);
    // The x turn takes y onto z, then the y turn takes z onto x, so the x turn applies first.
    assertEquals("65536,0,0", text(m.transform(new Vector3(0, ONE, 0))));
    m = new Matrix();
    m.rotate(0, 0, 90);
    assertEquals(-ONE, m.getMinX());
    // A quarter turn about z sends y onto negative x, so the unit cube spans x from -1 to 0.
    assertEquals(0, m.getMaxX());

    // Shear skews x by kx y, y by ky z, z by kz x.
    m = new Matrix();
    m.shear(ONE / 2, ONE / 2, ONE / 2);
    // x = 1 + 0.5 * 2 = 2, y = 2 + 0.5 * 3 = 3.5 and z = 3 + 0.5 * 1 = 3.5.
    assertEquals(text(new Vector3(2 * ONE, 7 * ONE / 2, 7 * ONE / 2)), text(m.transform(new Vector3(ONE, 2 * ONE, 3 * ONE))));

    // setAxes sets the three axes and keeps the origin.
    m = new Matrix();
    m.translate(ONE, 0, 0);
    m.setAxes(new Vector3(0, ONE, 0), new Vector3(0, 0, 2 * ONE), new Vector3(3 * ONE, 0, 0));
    // (1, 1, 1) maps to 3 + 1 = 4 on x, 1 on y and 2 on z.
    assertEquals(text(new Vector3(4 * ONE, ONE, 2 * ONE)), text(m.transform(new Vector3(ONE, ONE, ONE))));

    // The inverse of a moved, scaled and turned matrix takes its points back.
    m = new Matrix();
    m.translate(3 * ONE, 4 * ONE, 5 * ONE);
    m.scale(2 * ONE, ONE / 4, ONE);
    m.rotate(0, 90, 90);
    final Matrix inverse = new Matrix();
    inverse.setInverse(m);
    final Vector3 p = new Vector3(ONE, -2 * ONE, 7 * ONE);
    assertEquals(text(p), text(inverse.transform(m.transform(p))));
    assertEquals("0,0,0", text(inverse.transform(m.getOrigin())));
  }
}

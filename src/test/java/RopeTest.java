/*
 * Checks Rope's sync and apply on three points in a shared array of ten slots each. Slot 0 holds
 * the inverse mass (0 for the fixed point 0), slots 1 to 3 the position, and slot 9 holds 99 so
 * that sync's overwriting of it shows.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RopeTest {
  // Three points three apart on x: the first fixed, the others free.
  private final float[] positions = new float[30];
  private final Rope rope = new Rope(positions, 1, 1, new RopeLink[] { new RopeLink(positions, 0, 1), new RopeLink(positions, 1, 2) });

  public RopeTest() {
    for (int i = 0; i < 3; i++) {
      positions[i * 10] = i == 0 ? 0 : 1;
      positions[i * 10 + 1] = 3 * i;
      positions[i * 10 + 2] = 1;
      positions[i * 10 + 9] = 99;
    }
  }

  @Test
  public void syncCopiesPositionsUnpinsAndTakesLengths() {
    // The point is pinned before sync so the test can see sync clear it.
    rope.pinned[1] = true;
    rope.sync();
    assertArrayEquals(new float[] { 1, 3, 1, 0, 3, 1, 0, 3, 1, 0 }, slice(1), 0);
    assertEquals(0, positions[0], 0);
    assertArrayEquals(new boolean[3], rope.pinned);

    final float[] before = (float[]) positions.clone();
    rope.apply();
    // sync has just taken the lengths, which are already met, so apply moves nothing.
    assertArrayEquals(before, positions, 0);
  }

  @Test
  public void applyPullsFreePointsBackWhileFixedOnesStay() {
    rope.sync();
    positions[11] = 7;
    // Point 1 at 7 is 7 from the fixed point against a length of 3, so it alone moves back 4, to
    // 3.
    rope.apply();
    assertEquals(0, positions[1], 0);
    assertEquals(3, positions[11], 0);
    assertEquals(6, positions[21], 0);

    // Points 1 and 2 share a stretch of 4 by their inverse masses.
    positions[21] = 10;
    // Link 1 sees a distance of 7 against a length of 3 with weight 2, so each point moves 2.
    rope.apply();
    assertEquals(5, positions[11], 0.001);
    assertEquals(8, positions[21], 0.001);

    // A segment between two fixed points moves nothing.
    positions[10] = positions[20] = 0;
    positions[21] = 20;
    rope.apply();
    assertEquals(20, positions[21], 0);
  }

  @Test
  public void ropeWithoutSegmentsSyncsItsPoints() {
    final Rope loose = new Rope(positions, 1, 1, null);
    loose.pinned[1] = true;
    loose.sync();
    loose.apply();
    assertEquals(3, positions[14], 0);
    assertArrayEquals(new boolean[3], loose.pinned);
  }

  private float[] slice(final int point) {
    final float[] slots = new float[10];
    System.arraycopy(positions, point * 10, slots, 0, 10);
    return slots;
  }
}

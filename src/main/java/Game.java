/*
 * Runs a timed race of three stages on a full-screen canvas. start() launches a thread that calls
 * step about every 30 ms with the clock's elapsed milliseconds and the key states. step adds time
 * to the current track, drive moves the car and calls endLap at each crossing of the right edge,
 * and draw renders the frame. Race data sits in public static fields shared with the HUD code and
 * the tests. stop() joins that thread, so start() must have run first.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The race screen: one event of three stages (tracks 0, 1 and 2) of three laps each. The car
 * drives along the screen, and a lap ends when it passes the right edge.
 */
public final class Game extends GameCanvas implements Runnable {
  public static Graphics graphics;
  public static Font font;
  public static int screenWidth;
  public static int screenHeight;
  public static Texts texts;
  public static int trackIndex;
  public static int raceType = 3;
  public static int hudMode;
  public static long[] passedTimes = new long[3];
  /**
   * A nonzero entry marks that stage finished; all three are cleared when a new event starts.
   */
  public static long[] stageTimes = new long[3];
  // Targets in ms for each track, taken times timePercents / 100.
  public static long[] referenceTimes = { 12000L, 12000L, 13000L };
  /**
   * endLap scales these by timePercents, so track 1's first lap target is 4200 * 95 / 100 = 3990
   * ms.
   */
  public static long[][] lapReferenceTimes = { { 4000L, 4000L, 4000L }, { 4200L, 3600L, 3600L }, { 5500L, 4200L, 4200L } };
  public static int[] timePercents = { 100, 95, 90 };

  private final Clock clock = new Clock();
  private final Scene scene = new Scene();
  private final RenderTarget target = new RenderTarget();
  private final RenderContext context = new RenderContext();
  private final SpriteNode car;
  private final Rope rope;

  private final long[] lapTimes = new long[3];
  private final byte[] positions = new byte[3];
  private int lap;
  // In km/h, negative when reversing.
  private int speed;
  private int lastKeys;
  private boolean stageOver;
  private boolean showSplits;
  private volatile boolean running;
  private Thread thread;

  public Game() throws IOException {
    super(false);
    setFullScreenMode(true);
    graphics = getGraphics();
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    graphics.setFont(font);
    screenWidth = getWidth();
    screenHeight = getHeight();
    texts = new Texts("/texts.txt");

    final ImageSprite sprite = new ImageSprite(graphics, "/car.png", 0, 0, (short) 0, clock);
    car = new SpriteNode(sprite);
    car.translate(0, (screenHeight - sprite.getHeight()) / 2 << 16, 0);
    scene.add(car);

    // Five points, the first fixed to the car's tail.
    final float[] points = new float[50];
    final RopeLink[] links = new RopeLink[4];
    // Point 0 keeps inverse mass 0 and so stays put; points 1 to 4 get mass 1, and each is linked
    // to the point before it.
    for (int i = 1; i < 5; i++) {
      points[i * 10] = 1;
      links[i - 1] = new RopeLink(points, i - 1, i);
    }
    rope = new Rope(points, 1, 1, links);
    startStage();
  }

  public final void run() {
    // Drops the time since the clock's last reading, such as a pause, from the first frame.
    clock.tick();
    while (running) {
      step(clock.tick(), getKeyStates());
      try {
        Thread.sleep(30);
      } catch (final InterruptedException e) {
      }
    }
  }

  final void start() {
    running = true;
    thread = new Thread(this);
    thread.start();
  }

  final void stop() {
    running = false;
    try {
      thread.join();
    } catch (final InterruptedException e) {
    }
  }

  protected final void keyPressed(final int keyCode) {
    if (keyCode == KEY_POUND) {
      hudMode = 1 - hudMode;
    } else if (keyCode == KEY_STAR) {
      ScreenRotation.mode = (ScreenRotation.mode + 1) % 3;
    }
  }

  /**
   * One frame: elapsed ms have passed, and keys are the key states.
   */
  final void step(final long elapsed, final int keys) {
    if (!stageOver) {
      passedTimes[trackIndex] += elapsed;
      drive(elapsed, keys);
    } else if ((keys & ~lastKeys & FIRE_PRESSED) != 0) {
      nextStage();
    }
    // This is kept on every frame, so FIRE held down as a stage ends does not count as a new
    // press.
    lastKeys = keys;
    hitchRope();
    rope.apply();
    scene.update();
    draw();
  }

  private void drive(final long elapsed, final int keys) {
    // At 30 ms frames this is 3 km/h per frame: the full rate when speeding up, double when
    // braking and half when coasting.
    final int change = (int) elapsed / 10;
    if ((keys & UP_PRESSED) != 0) {
      speed = Math.min(200, speed + change);
    } else if ((keys & DOWN_PRESSED) != 0) {
      // Braking stops at 0; only a frame that begins at 0 or below reverses, down to -40.
      speed = speed > 0 ? Math.max(0, speed - 2 * change) : Math.max(-40, speed - change);
    } else {
      speed = speed > 0 ? Math.max(0, speed - change / 2) : Math.min(0, speed + change / 2);
    }
    // 200 km/h crosses 50 pixels a second.
    car.translate((int) (((long) speed * elapsed << 16) / 4000), 0, 0);
    final int x = car.getOrigin().x;
    if (x < 0) {
      car.translate(-x, 0, 0);
      speed = 0;
    } else if (x >= screenWidth << 16) {
      endLap();
    }
  }

  private void endLap() {
    car.translate(-screenWidth << 16, 0, 0);
    // Rope points are in pixels and move back too, so the rope is not stretched across the screen.
    for (int i = 0; i < rope.count; i++) {
      rope.positions[i * 10 + 1] -= screenWidth;
    }
    long pacedTarget = 0;
    // On track 0, a second lap ending at 7500 ms is set against 4000 + 4000 = 8000 and gets
    // position 1.
    lapTimes[lap] = passedTimes[trackIndex];
    for (int i = 0; i <= lap; i++) {
      pacedTarget += lapReferenceTimes[trackIndex][i] * timePercents[trackIndex] / 100;
      if (i < lap) {
        lapTimes[lap] -= lapTimes[i];
      }
    }
    positions[lap] = (byte) (passedTimes[trackIndex] <= pacedTarget ? 1 : 2);
    TimeHud.refreshTimeParts();
    if (++lap == lapTimes.length) {
      stageTimes[trackIndex] = passedTimes[trackIndex];
      stageOver = true;
      speed = 0;
    }
  }

  private void nextStage() {
    // After the last stage, the first press only shows the splits; the next press clears all times
    // and restarts at track 0.
    if (trackIndex < 2) {
      trackIndex++;
    } else if (!showSplits) {
      showSplits = true;
      return;
    } else {
      showSplits = false;
      trackIndex = 0;
      for (int i = 0; i < 3; i++) {
        passedTimes[i] = stageTimes[i] = 0;
      }
    }
    startStage();
  }

  private void startStage() {
    lap = 0;
    speed = 0;
    stageOver = false;
    passedTimes[trackIndex] = 0;
    car.translate(-car.getOrigin().x, 0, 0);
    hitchRope();
    // Points trail 6 pixels apart to the left of the tail; sync then takes these gaps as the link
    // lengths.
    for (int i = 1; i < rope.count; i++) {
      rope.positions[i * 10 + 1] = rope.positions[1] - 6 * i;
      rope.positions[i * 10 + 2] = rope.positions[2];
    }
    rope.sync();
  }

  // Puts the rope's fixed first point at the car's tail.
  private void hitchRope() {
    final Vector3 origin = car.getOrigin();
    rope.positions[1] = origin.x >> 16;
    rope.positions[2] = (origin.y >> 16) + car.sprite.getHeight() / 2;
  }

  private void draw() {
    graphics.setColor(0x333333);
    graphics.fillRect(0, 0, screenWidth, screenHeight);
    scene.render(target, context);
    graphics.setColor(0xFFCC00);
    // i is point k's slot, so i - 9 and i - 8 are the previous point's x and y.
    for (int i = 10; i < rope.count * 10; i += 10) {
      graphics.drawLine((int) rope.positions[i - 9], (int) rope.positions[i - 8], (int) rope.positions[i + 1], (int) rope.positions[i + 2]);
    }
    TimeHud.drawTimer(passedTimes[trackIndex]);
    if (lap > 0) {
      TimeHud.drawTimeParts();
    }
    // Gear is 0 at rest, -1 when reversing, else 1 to 5: 80 km/h gives 1 + 79 * 5 / 200 = 2.
    TimeHud.drawSpeedometer(Math.abs(speed), speed == 0 ? 0 : (speed < 0 ? -1 : 1 + (speed - 1) * 5 / 200));
    if (stageOver) {
      if (showSplits) {
        TimeHud.drawSectorSplits();
      } else {
        TimeHud.drawLapTable(lapTimes, positions, passedTimes[trackIndex]);
      }
    }
    flushGraphics();
  }
}

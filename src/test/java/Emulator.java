import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless once with the game, then pauses the game's loop so that a test
 * owns Game's static state.
 */
final class Emulator {
  private static GameMidlet midlet;

  static synchronized GameMidlet start() {
    if (midlet == null) {
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMidlet" });
      midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
      midlet.pauseApp();
    }
    return midlet;
  }
}

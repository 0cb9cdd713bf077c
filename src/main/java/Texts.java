/*
 * Reads a UTF-8 resource of id=text lines into a table that getText searches by integer id; it
 * gives null for an id that was never read.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts by id, read from a resource with one id=text line each.
 */
public final class Texts {
  private final Hashtable texts = new Hashtable();

  public Texts(final String resource) throws IOException {
    final InputStream in = getClass().getResourceAsStream(resource);
    if (in == null) {
      throw new IOException(resource);
    }
    final InputStreamReader reader = new InputStreamReader(in, "UTF-8");
    final StringBuffer line = new StringBuffer();
    int c;
    do {
      c = reader.read();
      // The end of input also ends a line, so a last line without a newline is kept; trim drops a
      // trailing carriage return.
      if (c == '\n' || c == -1) {
        final String text = line.toString().trim();
        final int equals = text.indexOf('=');
        // Lines without '=', or starting with it, are skipped; a repeated id keeps its last text.
        if (equals > 0) {
          texts.put(new Integer(Integer.parseInt(text.substring(0, equals))), text.substring(equals + 1));
        }
        line.setLength(0);
      } else {
        line.append((char) c);
      }
    } while (c != -1);
    reader.close();
  }

  public final String getText(final int id) {
    return (String) texts.get(new Integer(id));
  }
}

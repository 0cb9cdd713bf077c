/**
 * Base of the elements drawn on the race screen.
 */
public abstract class UiElement {
  protected final Clock timer;

  protected final short order;

  public UiElement(final Clock timer, final short order) {
    this.timer = timer;
    this.order = order;
  }

  public void paint() {
  }
}

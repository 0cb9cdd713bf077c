/**
 * Stand-in for the renderer's render context: the renderer is not part of this project, and
 * nothing here reads this type.
 */
public final class RenderContext {
}

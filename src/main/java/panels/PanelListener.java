package panels;

/**
 * Marks a screen that hosts panels.
 */
public interface PanelListener {
}

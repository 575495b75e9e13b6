package adapters;

/**
 * Selection of the third background list, which no screen fills: -1 for none.
 */
public class SwatchSelection {

    public static int selectedPosition = -1;
}

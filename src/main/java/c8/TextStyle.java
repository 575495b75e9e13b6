package c8;

/**
 * Element type of TextActivity.textItems, which nothing fills or reads.
 */
public class TextStyle {
}

package models;

/**
 * Element type of TextActivity.textItems, which nothing fills or reads.
 */
public class TextStyle {
}

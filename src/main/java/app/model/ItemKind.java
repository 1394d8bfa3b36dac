/*
 * Base for list items that report an int kind code. Subclasses return one of these constants from
 * getKind.
 */
package app.model;

public abstract class ItemKind {
    public static final int KIND_PROGRAM = 1;
    public static final int KIND_SIMPLE = 1;
    public static final int KIND_LEVEL = 0;
    public static final int KIND_CONTENT = 2;
    public static final int KIND_CIRCUIT = 3;

    public abstract int getKind();
}

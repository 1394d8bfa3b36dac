/*
 * Subclass of ContentSummary that adds no fields or methods of its own.
 */
package app.model;

public class EmptyRecord extends ContentSummary {
}

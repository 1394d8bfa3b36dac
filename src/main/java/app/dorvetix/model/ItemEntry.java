package app.dorvetix.model;

/**
 * One slot of a UART configuration (ItemHolder).
 */
public class ItemEntry {
}

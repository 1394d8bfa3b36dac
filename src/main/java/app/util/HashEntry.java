/*
 * Chain node pairing a key with its cached spread hash and a next link.
 */
package app.util;

public class HashEntry<E> {

	public final E key;
	public final int hash;
	public HashEntry<E> next;

	public HashEntry(int hash, E key, HashEntry<E> next) {
		this.hash = hash;
		this.key = key;
		this.next = null;
	}

}

/*
 * Keeps a set of distinct objects in a power-of-two array of chained HashEntry nodes, indexed by
 * the spread hash masked with length minus one. put links new keys at the tail of a chain and
 * doubles the table once count reaches three quarters of its length; remove unlinks a match;
 * HashIterator walks the buckets in order, chain by chain. count is shared by all of them: size
 * reports it, and the iterator stops after visiting that many entries. Callers of put must pass
 * hash(key) so that lookups in remove and equals land in the same bucket.
 */
package app.util;

import app.collection.ObjectSet;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectHashSet<E> implements ObjectSet<E>, Cloneable {

	/**
	 * Length stays a power of two (16, then doubled), which lets hash & (length - 1) act as a
	 * modulo.
	 */
	public HashEntry<E>[] buckets;
	/**
	 * Number of stored keys; put and remove keep it in step with the chains.
	 */
	public int count = 0;
	
	public ObjectHashSet() {
		buckets = new HashEntry[16];
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			// super.clone copies the fields, so the copy would share this table; it is reset and
			// refilled with fresh nodes through put.
			ObjectHashSet<E> copy = (ObjectHashSet<E>) super.clone();
			copy.buckets = null;
			copy.count = 0;
			// put all elements into the copy
			if(count > 0) {
				if(copy.buckets == null) {
					copy.buckets = new HashEntry[16];
				}
				Iterator<E> iter = new HashIterator();
				while(iter.hasNext()) {
					E key = iter.next();
					copy.put(hash(key), key);
				}
			}
			return copy;
		} catch (CloneNotSupportedException ex) {
			// should not occur
			throw new Error(ex);
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object obj) {
	    if(obj == this) return true;
	    // Any ObjectSet can compare equal, not just this class: equality means the same size and
	    // every element of obj found here.
	    if(! (obj instanceof ObjectSet)) return false;
	    
	    try {
		    ObjectSet<E> that = (ObjectSet<E>) obj;
		    if(that.size() != this.count) return false;
		    Iterator iter = that.iterator();
		    boolean containsAll = true;
		    while(iter.hasNext()) {
		    	E key = (E) iter.next();
		    	// A null element makes the sets unequal.
		    	if(key == null) {
		    		containsAll = false;
		    	} else {
			    	int hash = hash(key);	    	
			    	HashEntry<E> entry = buckets[ hash & (buckets.length - 1) ];
			        containsAll = false;
			        for( ; entry != null; entry = entry.next) {
			        	E curKey = entry.key;
			            if (key == curKey || curKey.equals(key)) {
			                containsAll = true;
			            	break;
			            }
			        }    		
		    	}
		    	// Stops at the first element missing from this set.
		    	if(!containsAll)
		    		break;
		    }
		    return containsAll;
	    } catch(ClassCastException ex) {
	    	return false;
	    }
	}
	
	
	/**
	 * Adds key unless an equal one is already chained in its bucket; returns the key when it was
	 * already present and null otherwise.
	 */
	public final E put(final int hash, final E key) {
		final HashEntry<E>[] tab = buckets;
        int index = hash & (tab.length - 1);
        HashEntry<E> first = tab[index];
        if(first == null) {
        	HashEntry<E> entry = new HashEntry<E>(hash, key, null);
        	tab[index] = entry;
        } else {
            HashEntry<E> entry = first;
            HashEntry<E> last = null;
	        while(entry != null) {
	            if(entry.hash == hash && (entry.key == key || entry.key.equals(key))) {
					return key;                	
	            } else {
	                last = entry;
	                entry = entry.next;	            	
	            }
	        }
	        // last is non-null here because the bucket was non-empty, so the new node goes at the
	        // chain's tail.
	        last.next = new HashEntry<E>(hash, key, null);
        }
        count++;
		// With 16 buckets, the twelfth insertion (12 >= 12.0) doubles the table to 32.
		if (count >= buckets.length * 0.75F) {
            HashEntry<E>[] newTable;
            int oldCapacity = tab.length;
            int newCapacity = (oldCapacity << 1);
            // Doubling past 2^30, or overflowing to a negative value, caps the capacity at 2^30.
            newCapacity = (newCapacity < 0 || newCapacity - 1073741824  > 0) ? 1073741824 : newCapacity;
            // At the cap no resize happens; the key is already stored.
            if (oldCapacity == newCapacity) {
            	return null;
            }
            newTable = new HashEntry[newCapacity];
            for (int j = 0; j < oldCapacity; ++j) {
                HashEntry<E> curHash = tab[j];
                if (curHash == null) continue;
                // The old slot is cleared as its nodes are relinked into the new table.
                tab[j] = null;
                // A lone node goes straight to its new index.
                if (curHash.next == null) {
                	HashEntry<E> e = curHash;
                    newTable[e.hash & (newCapacity - 1)] = e;
                    continue;
                }
                HashEntry<E> lastLow = null;
                HashEntry<E> lastHigh = null;
                HashEntry<E> firstLow = null;
                HashEntry<E> firstHigh = null;
                HashEntry<E> ee = curHash;
                do {
                	// split the chain into a low and a high list by the old capacity bit
                	HashEntry<E> eNext = ee.next;
                    // Doubling adds one hash bit to the index, and that bit is oldCapacity: with
                    // 16 buckets, hash 37 (bit 16 clear) stays at index 5, while hash 21 (bit 16
                    // set) moves to 5 + 16 = 21.
                    if ((ee.hash & oldCapacity) == 0) {
                        if (firstLow == null) {
                            firstLow = ee;
                        } else {
                            lastLow.next = ee;
                        }
                        lastLow = ee;
                    } else {
                        if (firstHigh == null) {
                            firstHigh = ee;
                        } else {
                            lastHigh.next = ee;
                        }
                        lastHigh = ee;
                    }
                    ee = eNext;
                } while (ee != null);
                // Each list's tail is cut off, since it may still point into the other list.
                if (lastLow != null) {
                    lastLow.next = null;
                    newTable[j] = firstLow;
                }
                if (lastHigh != null) {
                    lastHigh.next = null;
                    newTable[j + oldCapacity] = firstHigh;
                }
            }
            buckets = newTable;
        }
        return null;
	}

	/**
	 * Unlinks the first node with an equal hash and key, moving the bucket head when that node is
	 * first; returns whether anything was removed.
	 */
	public boolean remove(Object key) {
		int hash = hash(key);
		HashEntry<E>[] tab = this.buckets;
		int i = hash & (tab.length - 1);

		HashEntry<E> entry = tab[i];
		HashEntry<E> removed = null;
		if(entry != null) {
			HashEntry<E> e = entry;
			HashEntry<E> last = null;
			while(e!= null) { 
			    if(e.hash == hash && (e.key == key || e.key.equals(key))) {
			    	if(last == null) {
			            this.buckets[i] = e.next;
			    	} else {
			            last.next = e.next;
			        }
			        count--;
			        removed = e;
			        break;
			    }
			    last = e;
			    e = last.next;
			}
		}
		
		return removed != null;
	}
	
	/**
	 * Folds the high 16 bits into the low ones so small tables still see them: hashCode 0x10000
	 * gives 0x10001, landing in bucket 1 instead of 0 of 16. null maps to 0.
	 */
	public static final int hash(Object key) {
		if (key == null) {
			return 0;
		} else {
			int h = key.hashCode();
			return h ^ (h >>> 16);
		}
	}

	@Override
	public Iterator<E> iterator() {
		return new HashIterator();
	}

	@Override
	public int size() {
		return count;
	}

	/**
	 * Walks buckets from index 0, each chain from head to tail; bucketIndex always points one past
	 * the bucket being read.
	 */
	public class HashIterator implements Iterator<E> {

		public int visited = 0;
		public int bucketIndex;
		public HashEntry<E> entry;

		public HashIterator() {
			HashEntry<E>[] tab = buckets;
			bucketIndex = 0;
			if (tab != null && count > 0) { // advance to first entry
				while (bucketIndex < tab.length) {
					if ((entry = tab[bucketIndex++]) != null)
						break;
				}
			}
		}

		@Override
		public boolean hasNext() {
			// Ends after count entries rather than at an empty scan, so it depends on count
			// matching the chains.
			return visited < count;
		}

		@Override
		public E next() {
			HashEntry<E> curEntry = entry;
			if (visited > count) {
				throw new NoSuchElementException();
			}
			if (curEntry == null) {
				throw new NoSuchElementException();
			}
			// When the chain ends, scans forward to the next non-empty bucket, leaving entry null
			// after the last one.
			entry = entry.next;
			visited++;
			if (entry == null) {
				HashEntry<E>[] tab = buckets;
				if (tab != null) {
					while (bucketIndex < tab.length) {
						if ((entry = tab[bucketIndex++]) != null)
							break;
					}
				}
			}
			return curEntry.key;
		}

	}
	
}

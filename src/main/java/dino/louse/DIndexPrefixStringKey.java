/*
 * A lowercased string key that compares equal to any key starting with it, so a search can match
 * by prefix.
 */
package dino.louse;

import dino.io.DBuffer;

/**
 * DIndexPrefixStringKey is same as DIndexStringKey except that in a compare,
 * the values will evaluated equal, if the search value is just a substring
 * (prefix) of the actual key value.
 */
public final class DIndexPrefixStringKey implements DIndexKey {
	String key_;

	// Constructor
	public DIndexPrefixStringKey(String string) {
		// Only the constructor lowercases; fromBuffer keeps the stored text as it was read.
		key_ = string.toLowerCase();
	}

	// Comparing keys (needed for put, ...)
	public int compareTo(DIndexKey dKey) {
		if (dKey == null)
			return 1;
		if (dKey instanceof DIndexPrefixStringKey) {
			// Equality is one-sided: this key must be a prefix of the other. "ab" against "abc"
			// gives 0, while "ab" against "ac" falls through to String.compareTo and gives 'b' -
			// 'c' = -1.
			if (((DIndexPrefixStringKey) dKey).key_.startsWith(key_)) {
				return 0;
			}
			return key_.compareTo(((DIndexPrefixStringKey) dKey).key_);
		}
		// Any other key type is cast to DIndexStringKey, so other key classes throw
		// ClassCastException.
		if (((DIndexStringKey) dKey).key_.startsWith(key_)) {
			return 0;
		}
		return key_.compareTo(((DIndexStringKey) dKey).key_);
	}

	// Appending the key to a buffer
	public void appendToBuffer(DBuffer buffer) {
		buffer.append(key_);
	}

	// Reading key from a buffer
	public void fromBuffer(DBuffer buffer) {
		key_ = buffer.getString();
	}

	public DIndexKey generate() {
		// make a new object from this class
		return new DIndexPrefixStringKey("");
	}

	// for debugging purpose
	public String toString() {
		return key_;
	}
}

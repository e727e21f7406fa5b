package edu.pritadex.commons.util;

/**
 * Something that reads its state from and writes it to its own storage.
 */
public interface Storable {

	void load();

	void store();
}

/*
 * A Hashtable whose clear, lookup, store and remove only call the matching Hashtable method from
 * synchronized overrides.
 */
package unnamed;

import java.util.Hashtable;

public final class LevelOverrides extends Hashtable {

	public final synchronized void clear() {

		super.clear();
	}

	public final synchronized Object lookup(String key) {

		return super.get(key);
	}

	public final synchronized Object store(String key, Object element) {

		return super.put(key, element);
	}

	public final synchronized Object remove(Object key) {

		return super.remove(key);
	}
}

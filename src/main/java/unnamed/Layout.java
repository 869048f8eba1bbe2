/*
 * A Vector whose add, insert, lookup and remove methods are overridden as synchronized methods
 * that only call the matching Vector method, so element order, indexing and exceptions stay as in
 * Vector.
 */
package unnamed;

import java.util.Vector;

public final class Layout extends Vector {

	public final synchronized void addElement(Object element) {

		super.addElement(element);
	}

	public final synchronized boolean removeElement(Object element) {

		return super.removeElement(element);
	}

	public final synchronized Object elementAt(int index) {

		return super.elementAt(index);
	}

	public final synchronized void removeAllElements() {

		super.removeAllElements();
	}

	public final synchronized void removeElementAt(int index) {

		super.removeElementAt(index);
	}

	public final synchronized void insertElementAt(Object element, int position) {

		super.insertElementAt(element, position);
	}
}

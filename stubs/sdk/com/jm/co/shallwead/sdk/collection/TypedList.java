// Stand-in for the ShallWeAd SDK's list: an ArrayList that remembers its item class (BasePrefs needs it to read items back).
package com.jm.co.shallwead.sdk.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TypedList<T> implements Iterable<T> {

	public final Class<?> itemType;
	private final List<T> items = new ArrayList<T>();

	public TypedList() {
		this(null);
	}

	public TypedList(Class<?> itemType) {
		this.itemType = itemType;
	}

	public void append(T item) {
		items.add(item);
	}

	public int count() {
		return items.size();
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}

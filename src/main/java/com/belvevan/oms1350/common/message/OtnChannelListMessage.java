package com.belvevan.oms1350.common.message;

import java.util.ArrayList;
import java.util.List;

/** A channel message that carries a list of objects: the request and the arguments of a service. */
public class OtnChannelListMessage extends OtnChannelMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept in the order of add; get throws IndexOutOfBoundsException for an index outside 0 to
	 * size() - 1.
	 */
	private final List<Object> objects = new ArrayList<>();

	/**
	 * Added objects must be Serializable, or serialising the message fails with
	 * NotSerializableException.
	 */
	public void add(Object o) {
		objects.add(o);
	}

	public Object get(int index) {
		return objects.get(index);
	}

	public int size() {
		return objects.size();
	}
}

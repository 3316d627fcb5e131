package com.nokia.nfmt.event;

import com.nokia.nfmt.npt.model.GpcPortIndex;

public class GpcObjectWrapper {
	private Object context;
	private GpcPortIndex wrappedObject;

	public Object getContext() {
		return context;
	}

	public GpcPortIndex getWrappedObject() {
		return wrappedObject;
	}
}

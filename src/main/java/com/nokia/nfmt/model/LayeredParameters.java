package com.nokia.nfmt.model;

import com.nokia.nfmt.capability.enums.LayerRate;

public class LayeredParameters {

	public void addNameValueStringMap(LayerRate arg0, NameValueStringMap arg1) {
		// TODO
	}
}

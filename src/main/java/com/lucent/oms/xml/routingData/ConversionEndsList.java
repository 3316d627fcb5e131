/*
 * Holds a source, a sink, and the OpenAsrc and OpenZsink entries for one conversion; the class
 * sets no rule between the four, and any of them may be null.
 */
package com.lucent.oms.xml.routingData;

public class ConversionEndsList {

	private Src _src;
	private Sink _sink;
	private OpenAsrc _openAsrc;
	private OpenZsink _openZsink;

	public Src getSrc() {
		return _src;
	}

	public void setSrc(Src src) {
		_src = src;
	}

	public Sink getSink() {
		return _sink;
	}

	public void setSink(Sink sink) {
		_sink = sink;
	}

	public OpenAsrc getOpenAsrc() {
		return _openAsrc;
	}

	public void setOpenAsrc(OpenAsrc openAsrc) {
		_openAsrc = openAsrc;
	}

	public OpenZsink getOpenZsink() {
		return _openZsink;
	}

	public void setOpenZsink(OpenZsink openZsink) {
		_openZsink = openZsink;
	}
}

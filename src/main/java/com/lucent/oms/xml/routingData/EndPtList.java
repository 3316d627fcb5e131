/*
 * Pairs a Src and a Sink with a connection aggregate string; all three are null until set and are
 * stored as given.
 */
package com.lucent.oms.xml.routingData;

public class EndPtList {

	private String _connectionAggregate;
	private Src _src;
	private Sink _sink;

	public String getConnectionAggregate() {
		return _connectionAggregate;
	}

	public void setConnectionAggregate(String connectionAggregate) {
		_connectionAggregate = connectionAggregate;
	}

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
}

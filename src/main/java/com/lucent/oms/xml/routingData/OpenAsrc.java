/*
 * Pairs an Ne reference with a Port reference, each null until set and neither checked.
 */
package com.lucent.oms.xml.routingData;

public class OpenAsrc {

	private Ne _ne;
	private Port _port;

	public Ne getNe() {
		return _ne;
	}

	public void setNe(Ne ne) {
		_ne = ne;
	}

	public Port getPort() {
		return _port;
	}

	public void setPort(Port port) {
		_port = port;
	}
}

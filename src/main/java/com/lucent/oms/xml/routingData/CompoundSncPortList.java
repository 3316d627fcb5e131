/*
 * One entry pairing a Port with an AssocPosition_T value; both fields start null and the setters
 * store the objects passed to them without copying.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.AssocPosition_T;

public class CompoundSncPortList {

	private Port _port;
	private AssocPosition_T _position;

	public Port getPort() {
		return _port;
	}

	public void setPort(Port port) {
		_port = port;
	}

	public AssocPosition_T getPosition() {
		return _position;
	}

	public void setPosition(AssocPosition_T position) {
		_position = position;
	}
}

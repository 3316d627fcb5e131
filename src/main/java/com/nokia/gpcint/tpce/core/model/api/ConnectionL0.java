package com.nokia.gpcint.tpce.core.model.api;

import com.nokia.gpcint.tpce.core.model.enums.ConnectionStatus;

import java.util.List;

/**
 * A layer 0 connection as sent to and returned by the path computation element.
 */
public interface ConnectionL0 {

	String getServiceId();

	ConnectionStatus getConnectionStatus();

	String getErrorMessage();

	/**
	 * ConnectionL0Impl starts this as an empty list, so it is not null unless setPaths is given
	 * null.
	 */
	List<PathBase> getPaths();
}

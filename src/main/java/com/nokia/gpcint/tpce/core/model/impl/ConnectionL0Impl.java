/*
 * Stores the request in boxed fields that stay null until set, so a missing end point or priority
 * shows as null rather than 0. Only the four ConnectionL0 getters read state back. The paths list
 * starts empty instead of null, and setPaths replaces it with the caller's list.
 */
package com.nokia.gpcint.tpce.core.model.impl;

import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.PathBase;
import com.nokia.gpcint.tpce.core.model.enums.ConnectionSetupType;
import com.nokia.gpcint.tpce.core.model.enums.ConnectionStatus;
import com.nokia.gpcint.tpce.core.model.enums.LayerRate;
import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer 0 connection request: its end points, protection, priorities and constraints; the path
 * computation element fills in the status, the error and the paths.
 */
public class ConnectionL0Impl implements ConnectionL0 {

	private String serviceId;
	/**
	 * The fields ending in 1 give the first pair, from node and port to node and port; the fields
	 * ending in 2 repeat that shape for a second pair.
	 */
	private Integer fromNodeNo1;
	private Integer fromPortNo1;
	private Integer toNodeNo1;
	private Integer toPortNo1;
	private Integer fromNodeNo2;
	private Integer fromPortNo2;
	private Integer toNodeNo2;
	private Integer toPortNo2;
	private ProtectionRestorationType protectionRestorationType;
	private ConnectionSetupType connectionSetupType;
	/**
	 * Integer, so an unset priority is null and unboxing it into an int throws
	 * NullPointerException; holdingPriority and lambdaSpacingConstraint behave the same.
	 */
	private Integer setupPriority;
	private Integer holdingPriority;
	private Integer lambdaSpacingConstraint;
	private LayerRate layerRate;
	/**
	 * connectionStatus and errorMessage start null and change only through their setters.
	 */
	private ConnectionStatus connectionStatus;
	private String errorMessage;
	/**
	 * Starts as an empty ArrayList, so getPaths returns a list that accepts additions before any
	 * setPaths call.
	 */
	private List<PathBase> paths = new ArrayList<PathBase>();

	@Override
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setFromNodeNo1(Integer fromNodeNo1) {
		this.fromNodeNo1 = fromNodeNo1;
	}

	public void setFromPortNo1(Integer fromPortNo1) {
		this.fromPortNo1 = fromPortNo1;
	}

	public void setToNodeNo1(Integer toNodeNo1) {
		this.toNodeNo1 = toNodeNo1;
	}

	public void setToPortNo1(Integer toPortNo1) {
		this.toPortNo1 = toPortNo1;
	}

	public void setFromNodeNo2(Integer fromNodeNo2) {
		this.fromNodeNo2 = fromNodeNo2;
	}

	public void setFromPortNo2(Integer fromPortNo2) {
		this.fromPortNo2 = fromPortNo2;
	}

	public void setToNodeNo2(Integer toNodeNo2) {
		this.toNodeNo2 = toNodeNo2;
	}

	public void setToPortNo2(Integer toPortNo2) {
		this.toPortNo2 = toPortNo2;
	}

	public void setProtectionRestorationType(ProtectionRestorationType protectionRestorationType) {
		this.protectionRestorationType = protectionRestorationType;
	}

	public void setConnectionSetupType(ConnectionSetupType connectionSetupType) {
		this.connectionSetupType = connectionSetupType;
	}

	public void setSetupPriority(Integer setupPriority) {
		this.setupPriority = setupPriority;
	}

	public void setHoldingPriority(Integer holdingPriority) {
		this.holdingPriority = holdingPriority;
	}

	public void setLambdaSpacingConstraint(Integer lambdaSpacingConstraint) {
		this.lambdaSpacingConstraint = lambdaSpacingConstraint;
	}

	public void setLayerRate(LayerRate layerRate) {
		this.layerRate = layerRate;
	}

	@Override
	public ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(ConnectionStatus connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns the live list, not a copy, so adding a PathBase to it changes this connection.
	 */
	@Override
	public List<PathBase> getPaths() {
		return paths;
	}

	/**
	 * Keeps the caller's list itself: passing null makes getPaths return null, and later changes
	 * the caller makes to that list show here.
	 */
	public void setPaths(List<PathBase> paths) {
		this.paths = paths;
	}
}

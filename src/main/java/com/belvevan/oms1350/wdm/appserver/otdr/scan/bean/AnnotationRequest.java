/*
 * Base request body for the annotation add, update and event requests. It carries the connection
 * id, connection type and port label that identify which port an annotation belongs to.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import io.swagger.v3.oas.annotations.media.Schema;

public class AnnotationRequest {
	@Schema(description = "'connectionId' is the unique id for a physical connection OR Dark Fiber connection (Mandatory)")
	private Integer connectionId;
	
	/**
	 * Kept as free text. The Schema names PhysicalConnection and DarkFiber, but nothing in this
	 * class rejects other values or null.
	 */
	@Schema(description = "'connectionType' as 'PhysicalConnection' for physical connections and 'DarkFiber' for Dark Fiber connections (Mandatory)")
	private String connectionType;

	/**
	 * Marked Mandatory only in the Schema; the setter stores a null or empty label as given.
	 */
	@Schema(description = "'portLabel' is the unique value for a physical connection OR Dark Fiber connection, which can be retrieved from the REST call '/data/otn/otdr/annotation/portLabels/{connectionId}/{connectionType}' (Mandatory)")
	private String portLabel;

	/**
	 * @return the connectionId
	 */
	public Integer getConnectionId() {
		return connectionId;
	}

	/**
	 * @param connectionId the connectionId to set
	 */
	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * @return the connectionType
	 */
	public String getConnectionType() {
		return connectionType;
	}

	/**
	 * @param connectionType the connectionType to set
	 */
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * @return the portLabel
	 */
	public String getPortLabel() {
		return portLabel;
	}

	/**
	 * @param portLabel the portLabel to set
	 */
	public void setPortLabel(String portLabel) {
		this.portLabel = portLabel;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// AnnotationAddRequest, AnnotationEventRequest and AnnotationUpdateRequest override this
		// without calling it, so their output lacks these three fields.
		return "AnnotationRequest{" +
				"connectionType='" + connectionType + '\'' +
				", connectionId=" + connectionId +
				", portLabel='" + portLabel + '\'' +
				'}';
	}
}

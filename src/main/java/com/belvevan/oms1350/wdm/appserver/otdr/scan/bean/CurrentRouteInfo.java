package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

/**
 * Plain holder of text describing a connection's route; creationTime is kept as an unparsed
 * string.
 */
public class CurrentRouteInfo {
	private String connectionName;
	private String connectionAlias;
	private String creationTime;
	private String sourceNode;
	private String destinationNode;
	/**
	 * @return the connectionName
	 */
	public String getConnectionName() {
		return connectionName;
	}
	/**
	 * @param connectionName the connectionName to set
	 */
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	/**
	 * @return the connectionAlias
	 */
	public String getConnectionAlias() {
		return connectionAlias;
	}
	/**
	 * @param connectionAlias the connectionAlias to set
	 */
	public void setConnectionAlias(String connectionAlias) {
		this.connectionAlias = connectionAlias;
	}
	/**
	 * @return the creationTime
	 */
	public String getCreationTime() {
		return creationTime;
	}
	/**
	 * @param creationTime the creationTime to set
	 */
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	/**
	 * @return the sourceNode
	 */
	public String getSourceNode() {
		return sourceNode;
	}
	/**
	 * @param sourceNode the sourceNode to set
	 */
	public void setSourceNode(String sourceNode) {
		this.sourceNode = sourceNode;
	}
	/**
	 * @return the destinationNode
	 */
	public String getDestinationNode() {
		return destinationNode;
	}
	/**
	 * @param destinationNode the destinationNode to set
	 */
	public void setDestinationNode(String destinationNode) {
		this.destinationNode = destinationNode;
	}
	
	
}

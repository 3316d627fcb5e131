/*
 * Mutable holder for one scan pairing between a source and a destination NE. Each side has three
 * integer ids plus an NE and a port string, and the group also holds the port direction, the scan
 * port, the connected OTDR port, the card name and a flag named isMonOtdr. The full constructor
 * fills everything except the connected OTDR port and the card name, which only their setters
 * assign. toString builds a log-friendly summary that skips null strings.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

public class ScanGroup {
	private int srcEmlNeId;
	private int srcOtnNeId;
	private int srcNeGrpId;
	private String srcNE;
	private String srcPort;
	private int destEmlNeId;
	private int destOtnNeId;
	private int destNeGrpId;
	private String destNE;
	private String destPort;
	/**
	 * Stored as given; neither the constructor nor any setter checks its value.
	 */
	private String portDirection;

	/**
	 * Left null by both constructors; only setConnectedOtdrPort assigns it.
	 */
	private String connectedOtdrPort;
	private String scanPort;
	/**
	 * Also left null by both constructors until setCardName is called.
	 */
	private String cardName;
	/**
	 * Starts false, so a group made with the no-argument constructor reports false until
	 * setMonOtdr is called.
	 */
	private boolean isMonOtdr = false;

	/**
	 * Leaves every int at 0 and every String at null, so callers fill the group through setters.
	 */
	public ScanGroup() {
	}

	/**
	 * Ids, direction and flag go through their setters, while the NE and port strings are assigned
	 * directly; both paths simply store the value, so nulls and any int are accepted.
	 */
	public ScanGroup(final int srcEmlNeIdIn, final int srcOtnNeIdIn, final int srcNeGrpId, final String srcNE,
			final String srcPort, final int destEmlNeIdIn, final int destOtnNeIdIn, final int destNeGrpId,
			final String destNE, final String destPort, final String portDirIn, final String scanPort,
			final boolean isMonOtdr) {
		this.setSrcEmlNeId(srcEmlNeIdIn);
		this.setSrcOtnNeId(srcOtnNeIdIn);
		this.setSrcNeGrpId(srcNeGrpId);
		this.setDestEmlNeId(destEmlNeIdIn);
		this.setDestOtnNeId(destOtnNeIdIn);
		this.setDestNeGrpId(destNeGrpId);
		this.setPortDirection(portDirIn);
		this.setMonOtdr(isMonOtdr);
		this.srcNE = srcNE;
		this.srcPort = srcPort;
		this.destNE = destNE;
		this.destPort = destPort;
		this.scanPort = scanPort;
	}

	public String getSrcNE() {
		return srcNE;
	}

	public String getSrcPort() {
		return srcPort;
	}

	public String getDestNE() {
		return destNE;
	}

	public String getDestPort() {
		return destPort;
	}

	/**
	 * @return the connectedOtdrPort
	 */
	public String getConnectedOtdrPort() {
		return connectedOtdrPort;
	}

	/**
	 * @param connectedOtdrPort the connectedOtdrPort to set
	 */
	public void setConnectedOtdrPort(final String connectedOtdrPort) {
		this.connectedOtdrPort = connectedOtdrPort;
	}

	/**
	 * @return the card name
	 */
	public String getCardName() {
		return cardName;
	}

	/**
	 * @param nameIn the card name to set
	 */
	public void setCardName(final String nameIn) {
		this.cardName = nameIn;
	}

	/**
	 * @return the scanPort
	 */
	public String getScanPort() {
		return scanPort;
	}

	/**
	 * @param scanPort the scanPort to set
	 */
	public void setScanPort(final String scanPort) {
		this.scanPort = scanPort;
	}
	
	/**
	 * Always prints the three source ids, labelled neId, otnNeId and neGrpId, and isMonOtdr, while
	 * each String field appears only when non-null; the destination ids and portDirection are not
	 * printed. For source ids 5, 7 and 2 with only scanPort "P1" set, it returns "ScanGroup
	 * [neId=5, otnNeId=7, neGrpId=2, scanPort=P1, isMonOtdr = false]".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ScanGroup [neId=");
		builder.append(srcEmlNeId);
		builder.append(", otnNeId=");
		builder.append(srcOtnNeId);
		builder.append(", neGrpId=");
		builder.append(srcNeGrpId);
		builder.append(", ");
		// Each block appends its own trailing ", " so that the next field, or the isMonOtdr part,
		// follows with a separator.
		if (scanPort != null) {
			builder.append("scanPort=");
			builder.append(scanPort).append(", ");
		}
		if (srcNE != null) {
			builder.append("SourceNE=");
			builder.append(srcNE);
			builder.append(", ");
		}
		if (cardName != null) {
			builder.append("CardName=");
			builder.append(cardName);
			builder.append(", ");
		}
		if (srcPort != null) {
			builder.append("SourcePort=");
			builder.append(srcPort);
			builder.append(", ");
		}
		if (destNE != null) {
			builder.append("DestNE=");
			builder.append(destNE);
			builder.append(", ");
		}
		if (destPort != null) {
			builder.append("DestPort=");
			builder.append(destPort);
			builder.append(", ");
		}
		if (connectedOtdrPort != null) {
			builder.append("connectedOtdrPort=");
			builder.append(connectedOtdrPort);
			builder.append(", ");
		}
		builder.append("isMonOtdr = ");
		builder.append(isMonOtdr);
		builder.append("]");

		return builder.toString();
	}

	/**
	 * @return the srcEmlNeId
	 */
	public int getSrcEmlNeId() {
		return srcEmlNeId;
	}

	/**
	 * @param srcEmlNeId the srcEmlNeId to set
	 */
	public void setSrcEmlNeId(final int srcEmlNeId) {
		this.srcEmlNeId = srcEmlNeId;
	}

	/**
	 * @return the srcOtnNeId
	 */
	public int getSrcOtnNeId() {
		return srcOtnNeId;
	}

	/**
	 * @param srcOtnNeId the srcOtnNeId to set
	 */
	public void setSrcOtnNeId(final int srcOtnNeId) {
		this.srcOtnNeId = srcOtnNeId;
	}

	/**
	 * @return the srcNeGrpId
	 */
	public int getSrcNeGrpId() {
		return srcNeGrpId;
	}

	/**
	 * @param srcNeGrpId the srcNeGrpId to set
	 */
	public void setSrcNeGrpId(final int srcNeGrpId) {
		this.srcNeGrpId = srcNeGrpId;
	}

	/**
	 * @return the destEmlNeId
	 */
	public int getDestEmlNeId() {
		return destEmlNeId;
	}

	/**
	 * @param destEmlNeId the destEmlNeId to set
	 */
	public void setDestEmlNeId(final int destEmlNeId) {
		this.destEmlNeId = destEmlNeId;
	}

	/**
	 * @return the destOtnNeId
	 */
	public int getDestOtnNeId() {
		return destOtnNeId;
	}

	/**
	 * @param destOtnNeId the destOtnNeId to set
	 */
	public void setDestOtnNeId(final int destOtnNeId) {
		this.destOtnNeId = destOtnNeId;
	}

	/**
	 * @return the destNeGrpId
	 */
	public int getDestNeGrpId() {
		return destNeGrpId;
	}

	/**
	 * @param destNeGrpId the destNeGrpId to set
	 */
	public void setDestNeGrpId(final int destNeGrpId) {
		this.destNeGrpId = destNeGrpId;
	}

	/**
	 * Plain assignment with no checks, matching the direct field writes in the full constructor.
	 */
	public void setSrcNE(final String srcNE) {
		this.srcNE = srcNE;
	}

	public void setSrcPort(final String srcPort) {
		this.srcPort = srcPort;
	}

	public void setDestNE(final String destNE) {
		this.destNE = destNE;
	}

	public void setDestPort(final String destPort) {
		this.destPort = destPort;
	}
	
	/**
	 * @return the portDirection
	 */
	public String getPortDirection() {
		return portDirection;
	}

	/**
	 * @param portDirection the portDirection to set
	 */
	public void setPortDirection(final String portDirection) {
		this.portDirection = portDirection;
	}


	/**
	 * @return the isMonOtdr
	 */
	public boolean isMonOtdr() {
		return isMonOtdr;
	}

	/**
	 * @param isMonOtdr the isMonOtdr to set
	 */
	public void setMonOtdr(boolean isMonOtdr) {
		this.isMonOtdr = isMonOtdr;
	}
}

package com.nokia.oms1350.otn.entities.mapRoute;

import java.sql.Blob;
import java.sql.Clob;

public class OtnFiberRouteDetails {

	private Clob additionalInfo;
	private Blob azFiberRouteCoordinates;
	private String azTmpFiberCoordinates;
	private Integer fiberAssociationStatus;
	private Integer nprTlId;
	private Blob zaFiberRouteCoordinates;
	private String zaTmpFiberCoordinates;
	private String aEndNodeLoc;
	private String aEndNode;
	private String zEndNodeLoc;
	private String zEndNode;
	private int spoolANodeZA;
	private int spoolANode;
	private int spoolZNodeZA;
	private int spoolZNode;

	public Clob getAdditionalInfo() {
		return additionalInfo;
	}

	public Blob getAzFiberRouteCoordinates() {
		return azFiberRouteCoordinates;
	}

	public String getAzTmpFiberCoordinates() {
		return azTmpFiberCoordinates;
	}

	public Integer getFiberAssociationStatus() {
		return fiberAssociationStatus;
	}

	public int getSpoolANodeZA() {
		return spoolANodeZA;
	}

	public int getSpoolANode() {
		return spoolANode;
	}

	public int getSpoolZNodeZA() {
		return spoolZNodeZA;
	}

	public int getSpoolZNode() {
		return spoolZNode;
	}

	public Blob getZaFiberRouteCoordinates() {
		return zaFiberRouteCoordinates;
	}

	public String getZaTmpFiberCoordinates() {
		return zaTmpFiberCoordinates;
	}

	public String getaEndNodeLoc() {
		return aEndNodeLoc;
	}

	public String getaEndNode() {
		return aEndNode;
	}

	public String getzEndNodeLoc() {
		return zEndNodeLoc;
	}

	public String getzEndNode() {
		return zEndNode;
	}

	public void setAdditionalInfo(Clob additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setAzFiberRouteCoordinates(Blob azFiberRouteCoordinates) {
		this.azFiberRouteCoordinates = azFiberRouteCoordinates;
	}

	public void setAzTmpFiberCoordinates(String azTmpFiberCoordinates) {
		this.azTmpFiberCoordinates = azTmpFiberCoordinates;
	}

	public void setFiberAssociationStatus(Integer fiberAssociationStatus) {
		this.fiberAssociationStatus = fiberAssociationStatus;
	}

	public void setNprTlId(Integer nprTlId) {
		this.nprTlId = nprTlId;
	}

	public void setZaFiberRouteCoordinates(Blob zaFiberRouteCoordinates) {
		this.zaFiberRouteCoordinates = zaFiberRouteCoordinates;
	}

	public void setZaTmpFiberCoordinates(String zaTmpFiberCoordinates) {
		this.zaTmpFiberCoordinates = zaTmpFiberCoordinates;
	}

	public void setaEndNodeLoc(String aEndNodeLoc) {
		this.aEndNodeLoc = aEndNodeLoc;
	}

	public void setaEndNode(String aEndNode) {
		this.aEndNode = aEndNode;
	}

	public void setzEndNodeLoc(String zEndNodeLoc) {
		this.zEndNodeLoc = zEndNodeLoc;
	}

	public void setzEndNode(String zEndNode) {
		this.zEndNode = zEndNode;
	}
}

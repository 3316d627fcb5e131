/*
 * Maps one table row per link, keyed by CONNECTID, and declares four named queries: one finds rows
 * by that id, one deletes rows by that id, one deletes all rows, and one bulk-updates a row by
 * that id. The bulkUpdate query rewrites both coordinate blobs, both node locations, all four
 * spools and the additional info in one statement, but leaves the node names and fiber association
 * status as they are. The azTmp and zaTmp strings are transient working copies that never reach
 * the table. nprTlId has a setter but no getter, so callers keep the id themselves.
 */
package com.nokia.oms1350.otn.entities.mapRoute;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.sql.Blob;
import java.sql.Clob;

/**
 * The fiber route of a physical link on the map (GIS): its A-Z and Z-A coordinates (KML text kept
 * as blobs), end node names and locations, spools and additional information, by the link's NPR TL
 * id.
 */
@Entity
@Table(name = "MAP_FIBER_ROUTE_DETAILS")
@NamedQuery(name = "fiberRouteDetails.findbyNcId", query = "from OtnFiberRouteDetails f where f.nprTlId = :Id")
@NamedQuery(name = "fiberRouteDetails.deletebyNcId", query = "delete from OtnFiberRouteDetails f where f.nprTlId = :Id")
@NamedQuery(name = "fiberRouteDetails.deleteAll", query = "delete from OtnFiberRouteDetails")
@NamedQuery(name = "fiberRouteDetails.bulkUpdate", query = "update OtnFiberRouteDetails f set f.zaFiberRouteCoordinates = :zaCoord, "
		+ "f.azFiberRouteCoordinates = :azCoord, f.aEndNodeLoc = :aNodeLoc, f.zEndNodeLoc = :zNodeLoc, f.spoolANode = :aSpool, "
		+ "f.spoolZNode = :zSpool, f.spoolANodeZA = :aSpoolZA, f.spoolZNodeZA = :zSpoolZA, f.additionalInfo = :addInfo where f.nprTlId = :Id")
public class OtnFiberRouteDetails {

	/**
	 * Large character object; bulkUpdate writes it from :addInfo.
	 */
	@Lob
	@Column(name = "ADDITIONALINFO")
	private Clob additionalInfo;
	/**
	 * Large binary object holding the A-Z coordinates; bulkUpdate writes it from :azCoord.
	 */
	@Lob
	@Column(name = "FIBERCOORDINATESAZ")
	private Blob azFiberRouteCoordinates;
	/**
	 * Not persisted: a value set here is gone once the entity is reloaded unless it has also been
	 * written into azFiberRouteCoordinates.
	 */
	@Transient
	private String azTmpFiberCoordinates;
	/**
	 * bulkUpdate does not touch this column, so only saving the whole entity changes it.
	 */
	@Column(name = "FIBERASSOCIATIONSTATUS")
	private Integer fiberAssociationStatus;
	/**
	 * The id that findbyNcId, deletebyNcId and bulkUpdate bind as :Id; deleteAll ignores it and
	 * clears every row.
	 */
	@Id
	@Column(name = "CONNECTID")
	private Integer nprTlId;
	/**
	 * Large binary object holding the Z-A coordinates; bulkUpdate writes it from :zaCoord.
	 */
	@Lob
	@Column(name = "FIBERCOORDINATESZA")
	private Blob zaFiberRouteCoordinates;
	/**
	 * Not persisted, like azTmpFiberCoordinates; it only lives as long as this object does.
	 */
	@Transient
	private String zaTmpFiberCoordinates;
	/**
	 * bulkUpdate writes this from :aNodeLoc and zEndNodeLoc from :zNodeLoc.
	 */
	@Column(name = "AENDNODELOC")
	private String aEndNodeLoc;
	/**
	 * The end node names are not part of bulkUpdate, so they change only when the whole entity is
	 * saved.
	 */
	@Column(name = "AENDNODE")
	private String aEndNode;
	@Column(name = "ZENDNODELOC")
	private String zEndNodeLoc;
	@Column(name = "ZENDNODE")
	private String zEndNode;
	/**
	 * The four spools are primitive ints, so they default to 0 and cannot hold a null. bulkUpdate
	 * writes them from :aSpoolZA, :aSpool, :zSpoolZA and :zSpool.
	 */
	@Column(name = "SPOOLANODEZA")
	private int spoolANodeZA;
	@Column(name = "SPOOLANODE")
	private int spoolANode;
	@Column(name = "SPOOLZNODEZA")
	private int spoolZNodeZA;
	@Column(name = "SPOOLZNODE")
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

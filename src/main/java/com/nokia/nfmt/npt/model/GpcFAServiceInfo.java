/*
 * Describes a GPC FA service with the same OchSegment lists as GpcConnectionInfo (main and spare
 * nominal, active backup and main inactive backup), plus tunnel and server end-point details, a
 * profile id and routing settings. Nominal lists are created by the add methods on first use or
 * replaced whole by their setters, and Jackson reads and writes every private field directly.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;

import com.nokia.nfmt.npt.model.GpcConnectionInfo.OchSegment;
import java.util.LinkedList;

/**
 * Field visibility ANY lets Jackson serialise set-only fields such as profileId and
 * serverEndPointDetails.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcFAServiceInfo {
	private Long connectionId;
	/**
	 * The backup lists have no setter or add method here; Jackson field access can fill them
	 * during deserialisation, and otherwise they read null.
	 */
	private List<OchSegment> mainActiveBackup;
	private List<OchSegment> mainInactiveBackup;
	private LinkedList<OchSegment> mainNominal;
	private List<OchSegment> spareActiveBackup;
	private LinkedList<OchSegment> spareNominal;
	private TunnelEndPointDetails tunnelEndPointDetails;
	private String uniqueReqId;

	/**
	 * Creates mainNominal on the first call and then appends, so segments keep their call order;
	 * before any add or set, getMainNominal returns null.
	 */
	public void addMainNominal(OchSegment ochSegment) {
		if (mainNominal == null) {
			mainNominal = new LinkedList<>();
		}
		mainNominal.add(ochSegment);
	}

	/**
	 * Same lazy creation as addMainNominal, applied to the spare leg.
	 */
	public void addSpareNominal(OchSegment ochSegment) {
		if (spareNominal == null) {
			spareNominal = new LinkedList<>();
		}
		spareNominal.add(ochSegment);
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public List<OchSegment> getMainActiveBackup() {
		return mainActiveBackup;
	}

	public List<OchSegment> getMainInactiveBackup() {
		return mainInactiveBackup;
	}

	public LinkedList<OchSegment> getMainNominal() {
		return mainNominal;
	}

	public List<OchSegment> getSpareActiveBackup() {
		return spareActiveBackup;
	}

	public LinkedList<OchSegment> getSpareNominal() {
		return spareNominal;
	}

	public TunnelEndPointDetails getTunnelEndPointDetails() {
		return tunnelEndPointDetails;
	}

	public String getUniqueReqId() {
		return uniqueReqId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * Stores the given list itself; later adds append to it, and passing null makes the next add
	 * create a fresh list.
	 */
	public void setMainNominal(LinkedList<OchSegment> mainNominal) {
		this.mainNominal = mainNominal;
	}

	public void setSpareNominal(LinkedList<OchSegment> spareNominal) {
		this.spareNominal = spareNominal;
	}

	public void setUniqueReqId(String uniqueReqId) {
		this.uniqueReqId = uniqueReqId;
	}
	private String connectionName;
	/**
	 * Priority and colours are primitive longs that read 0 until set; tunnelType and profileId are
	 * ints with the same default.
	 */
	private long defaultPriority;
	private long excludeColor;
	private long includeColor;
	private int profileId;
	/**
	 * Restoration mode is null until set, since it is an object reference.
	 */
	private ProtectionRestorationType restorationMode;
	private ServerEndPointDetails serverEndPointDetails;
	private int tunnelType;

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setDefaultPriority(long defaultPriority) {
		this.defaultPriority = defaultPriority;
	}

	public void setExcludeColor(long excludeColor) {
		this.excludeColor = excludeColor;
	}

	public void setIncludeColor(long includeColor) {
		this.includeColor = includeColor;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public void setRestorationMode(ProtectionRestorationType restorationMode) {
		this.restorationMode = restorationMode;
	}

	public void setServerEndPointDetails(ServerEndPointDetails serverEndPointDetails) {
		this.serverEndPointDetails = serverEndPointDetails;
	}

	public void setTunnelEndPointDetails(TunnelEndPointDetails tunnelEndPointDetails) {
		this.tunnelEndPointDetails = tunnelEndPointDetails;
	}

	public void setTunnelType(int tunnelType) {
		this.tunnelType = tunnelType;
	}
}

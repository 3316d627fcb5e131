package com.nokia.nfmt.npt.model;

import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;

import java.util.LinkedList;
import java.util.List;

public class GpcConnectionInfo {

	public static class TeLink {
	}

	public static class OchSegment {
	}
	private Long connectionId;
	private String connectionName;
	private List<OchSegment> mainActiveBackup;
	private List<OchSegment> mainInactiveBackup;
	private Object mainLegRoutingSt;
	private LinkedList<OchSegment> mainNominal;
	private List<OchSegment> spareActiveBackup;
	private Object spareLegRoutingSt;
	private LinkedList<OchSegment> spareNominal;
	private String uniqueReqId;
	private String activePathtype;
	private Boolean cluster;

	public void addMainNominal(OchSegment arg0) {
		if (mainNominal == null) {
			mainNominal = new LinkedList<>();
		}
		mainNominal.add(arg0);
	}

	public void addSpareNominal(OchSegment arg0) {
		if (spareNominal == null) {
			spareNominal = new LinkedList<>();
		}
		spareNominal.add(arg0);
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public List<OchSegment> getMainActiveBackup() {
		return mainActiveBackup;
	}

	public List<OchSegment> getMainInactiveBackup() {
		return mainInactiveBackup;
	}

	public Object getMainLegRoutingSt() {
		return mainLegRoutingSt;
	}

	public LinkedList<OchSegment> getMainNominal() {
		return mainNominal;
	}

	public List<OchSegment> getSpareActiveBackup() {
		return spareActiveBackup;
	}

	public Object getSpareLegRoutingSt() {
		return spareLegRoutingSt;
	}

	public LinkedList<OchSegment> getSpareNominal() {
		return spareNominal;
	}

	public String getUniqueReqId() {
		return uniqueReqId;
	}

	public void setActivePathtype(String activePathtype) {
		this.activePathtype = activePathtype;
	}

	public void setCluster(Boolean cluster) {
		this.cluster = cluster;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setMainActiveBackup(List<OchSegment> mainActiveBackup) {
		this.mainActiveBackup = mainActiveBackup;
	}

	public void setMainNominal(LinkedList<OchSegment> mainNominal) {
		this.mainNominal = mainNominal;
	}

	public void setSpareActiveBackup(List<OchSegment> spareActiveBackup) {
		this.spareActiveBackup = spareActiveBackup;
	}

	public void setSpareNominal(LinkedList<OchSegment> spareNominal) {
		this.spareNominal = spareNominal;
	}

	public void setUniqueReqId(String uniqueReqId) {
		this.uniqueReqId = uniqueReqId;
	}
	private long defaultPriority;
	private long excludeColor;
	private long includeColor;
	private ProtectionRestorationType restorationMode;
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

	public void setMainLegRoutingSt(RestorationStatus mainLegRoutingSt) {
		this.mainLegRoutingSt = mainLegRoutingSt;
	}

	public void setRestorationMode(ProtectionRestorationType restorationMode) {
		this.restorationMode = restorationMode;
	}

	public void setSpareLegRoutingSt(RestorationStatus spareLegRoutingSt) {
		this.spareLegRoutingSt = spareLegRoutingSt;
	}

	public void setTunnelType(int tunnelType) {
		this.tunnelType = tunnelType;
	}
}

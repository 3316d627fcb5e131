/*
 * Describes one SNC as NPT reports it: naming and state text, restoration and optimization
 * settings, routing constraints, two parallel groups of end names, and three nested lists for
 * protection groups, route data and restoration constraints. Every member is a private field
 * reached through its own getter and setter, and no method reads or changes any other field. Apart
 * from trialId, which is a Long, and the three lists, all values are strings stored exactly as
 * given. Any parsing of counts, timers, priorities or colors therefore falls to the code that
 * reads them.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTSncs {
	private String asonSncName;
	/**
	 * trialId is a boxed Long and stays null until setTrialId is called; unboxing a null result
	 * into a long throws NullPointerException.
	 */
	private Long trialId;
	private String connectionName;
	/**
	 * sncRole, operationalState and configurationState are free text; no enumeration restricts
	 * their values.
	 */
	private String sncRole;
	private String operationalState;
	private String wdmLayer;
	private String configurationState;
	private String sncpLegDiversity;
	/**
	 * optimizationMode and optimizeTimer are separate strings, so a timer may be set with any mode
	 * or with none.
	 */
	private String optimizationMode;
	private String optimizeTimer;
	private String autoReversionWithSrgViolation;
	private String disjointedState;
	private String headNode;
	private String pathAlarmMovements;
	/**
	 * maxRestorationAttempts and maxRestorationAttemptsSpare are strings, so a value such as "3"
	 * stays text and the reader must parse it; a non-numeric value is accepted here.
	 */
	private String maxRestorationAttempts;
	private String maxRestorationAttemptsSpare;
	private String opticalFeasibityRouting;
	private String transportNetwork;
	private String restorationMode;
	/**
	 * protection, restorationMode and reversionMode are three unrelated strings; no method keeps
	 * them consistent with one another.
	 */
	private String protection;
	private String tcmLevel;
	private String maxLatency;
	/**
	 * priority and setupPriority are held as separate text values, with no ordering or range
	 * check.
	 */
	private String priority;
	private String setupPriority;
	private String reversionMode;
	private String waitForServerRestoration;
	/**
	 * includeColors and excludeColors are independent strings; nothing here stops a color from
	 * appearing in both.
	 */
	private String includeColors;
	private String excludeColors;
	private String asapName;
	private String mrnTunnelType;
	/**
	 * The four names ending in 1 and the four ending in 2 form two parallel sets with the same
	 * ane, zne, atp and ztp pattern. Each name is set on its own, so one set can be filled while
	 * the other stays null.
	 */
	private String ane1Name;
	private String zne1Name;
	private String atp1Name;
	private String ztp1Name;
	private String ane2Name;
	private String zne2Name;
	private String atp2Name;
	private String ztp2Name;
	/**
	 * Each NPTSncProtectionGroup holds no data, so the entries of this list add nothing beyond
	 * their number and the list's presence.
	 */
	private List<NPTSncProtectionGroup> protectionGroup;
	/**
	 * routeData and restorationConstraints are lists of NPTSncRouteData and
	 * NPTSncRestorationConstraintsData; each is null until its setter runs.
	 */
	private List<NPTSncRouteData> routeData;
	private List<NPTSncRestorationConstraintsData> restorationConstraints;

	public String getAsonSncName() {
		return asonSncName;
	}

	public void setAsonSncName(String asonSncName) {
		this.asonSncName = asonSncName;
	}

	/**
	 * Returns the boxed value, which may be null; for example, long id = getTrialId() on a fresh
	 * object throws NullPointerException during unboxing.
	 */
	public Long getTrialId() {
		return trialId;
	}

	/**
	 * Takes a primitive long, so this setter can never store null; once it has been called,
	 * getTrialId no longer returns null.
	 */
	public void setTrialId(long trialId) {
		this.trialId = trialId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getSncRole() {
		return sncRole;
	}

	public void setSncRole(String sncRole) {
		this.sncRole = sncRole;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public String getWdmLayer() {
		return wdmLayer;
	}

	public void setWdmLayer(String wdmLayer) {
		this.wdmLayer = wdmLayer;
	}

	public String getConfigurationState() {
		return configurationState;
	}

	public void setConfigurationState(String configurationState) {
		this.configurationState = configurationState;
	}

	public String getSncpLegDiversity() {
		return sncpLegDiversity;
	}

	public void setSncpLegDiversity(String sncpLegDiversity) {
		this.sncpLegDiversity = sncpLegDiversity;
	}

	public String getOptimizationMode() {
		return optimizationMode;
	}

	public void setOptimizationMode(String optimizationMode) {
		this.optimizationMode = optimizationMode;
	}

	public String getOptimizeTimer() {
		return optimizeTimer;
	}

	public void setOptimizeTimer(String optimizeTimer) {
		this.optimizeTimer = optimizeTimer;
	}

	public String getAutoReversionWithSrgViolation() {
		return autoReversionWithSrgViolation;
	}

	public void setAutoReversionWithSrgViolation(String autoReversionWithSrgViolation) {
		this.autoReversionWithSrgViolation = autoReversionWithSrgViolation;
	}

	public String getDisjointedState() {
		return disjointedState;
	}

	public void setDisjointedState(String disjointedState) {
		this.disjointedState = disjointedState;
	}

	public String getHeadNode() {
		return headNode;
	}

	public void setHeadNode(String headNode) {
		this.headNode = headNode;
	}

	public String getPathAlarmMovements() {
		return pathAlarmMovements;
	}

	public void setPathAlarmMovements(String pathAlarmMovements) {
		this.pathAlarmMovements = pathAlarmMovements;
	}

	public String getMaxRestorationAttempts() {
		return maxRestorationAttempts;
	}

	public void setMaxRestorationAttempts(String maxRestorationAttempts) {
		this.maxRestorationAttempts = maxRestorationAttempts;
	}

	public String getMaxRestorationAttemptsSpare() {
		return maxRestorationAttemptsSpare;
	}

	public void setMaxRestorationAttemptsSpare(String maxRestorationAttemptsSpare) {
		this.maxRestorationAttemptsSpare = maxRestorationAttemptsSpare;
	}

	public String getOpticalFeasibityRouting() {
		return opticalFeasibityRouting;
	}

	public void setOpticalFeasibityRouting(String opticalFeasibityRouting) {
		this.opticalFeasibityRouting = opticalFeasibityRouting;
	}

	public String getTransportNetwork() {
		return transportNetwork;
	}

	public void setTransportNetwork(String transportNetwork) {
		this.transportNetwork = transportNetwork;
	}

	public String getRestorationMode() {
		return restorationMode;
	}

	public void setRestorationMode(String restorationMode) {
		this.restorationMode = restorationMode;
	}

	public String getProtection() {
		return protection;
	}

	public void setProtection(String protection) {
		this.protection = protection;
	}

	public String getTcmLevel() {
		return tcmLevel;
	}

	public void setTcmLevel(String tcmLevel) {
		this.tcmLevel = tcmLevel;
	}

	public String getMaxLatency() {
		return maxLatency;
	}

	public void setMaxLatency(String maxLatency) {
		this.maxLatency = maxLatency;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSetupPriority() {
		return setupPriority;
	}

	public void setSetupPriority(String setupPriority) {
		this.setupPriority = setupPriority;
	}

	public String getReversionMode() {
		return reversionMode;
	}

	public void setReversionMode(String reversionMode) {
		this.reversionMode = reversionMode;
	}

	public String getWaitForServerRestoration() {
		return waitForServerRestoration;
	}

	public void setWaitForServerRestoration(String waitForServerRestoration) {
		this.waitForServerRestoration = waitForServerRestoration;
	}

	public String getIncludeColors() {
		return includeColors;
	}

	public void setIncludeColors(String includeColors) {
		this.includeColors = includeColors;
	}

	public String getExcludeColors() {
		return excludeColors;
	}

	public void setExcludeColors(String excludeColors) {
		this.excludeColors = excludeColors;
	}

	public String getAsapName() {
		return asapName;
	}

	public void setAsapName(String asapName) {
		this.asapName = asapName;
	}

	public String getMrnTunnelType() {
		return mrnTunnelType;
	}

	public void setMrnTunnelType(String mrnTunnelType) {
		this.mrnTunnelType = mrnTunnelType;
	}

	public String getAne1Name() {
		return ane1Name;
	}

	public void setAne1Name(String ane1Name) {
		this.ane1Name = ane1Name;
	}

	public String getZne1Name() {
		return zne1Name;
	}

	public void setZne1Name(String zne1Name) {
		this.zne1Name = zne1Name;
	}

	public String getAtp1Name() {
		return atp1Name;
	}

	public void setAtp1Name(String atp1Name) {
		this.atp1Name = atp1Name;
	}

	public String getZtp1Name() {
		return ztp1Name;
	}

	public void setZtp1Name(String ztp1Name) {
		this.ztp1Name = ztp1Name;
	}

	public String getAne2Name() {
		return ane2Name;
	}

	public void setAne2Name(String ane2Name) {
		this.ane2Name = ane2Name;
	}

	public String getZne2Name() {
		return zne2Name;
	}

	public void setZne2Name(String zne2Name) {
		this.zne2Name = zne2Name;
	}

	public String getAtp2Name() {
		return atp2Name;
	}

	public void setAtp2Name(String atp2Name) {
		this.atp2Name = atp2Name;
	}

	public String getZtp2Name() {
		return ztp2Name;
	}

	public void setZtp2Name(String ztp2Name) {
		this.ztp2Name = ztp2Name;
	}

	public List<NPTSncProtectionGroup> getProtectionGroup() {
		return protectionGroup;
	}

	public void setProtectionGroup(List<NPTSncProtectionGroup> protectionGroup) {
		this.protectionGroup = protectionGroup;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object's route data directly.
	 */
	public List<NPTSncRouteData> getRouteData() {
		return routeData;
	}

	public void setRouteData(List<NPTSncRouteData> routeData) {
		this.routeData = routeData;
	}

	public List<NPTSncRestorationConstraintsData> getRestorationConstraints() {
		return restorationConstraints;
	}

	/**
	 * Stores the given list reference as it is, with no copy and no null check.
	 */
	public void setRestorationConstraints(List<NPTSncRestorationConstraintsData> restorationConstraints) {
		this.restorationConstraints = restorationConstraints;
	}
}

/*
 * Mutable holder for the values describing one scan of a span between a source and a destination
 * NE port: baseline and latest scan times, lengths, distances and a cut status. Callers fill it
 * through the setters in any order and read it back through the getters. No method validates,
 * converts or derives a value, so each getter returns exactly what was last set.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrScanData {
	private String span;
	private String lastScanTime;
	/**
	 * The entered length is kept as text beside the numeric lengths, and nothing here parses it,
	 * so a non-numeric value is stored unchanged.
	 */
	private String userEnteredLength;
	/**
	 * The double fields start at 0.0, so a field that was never set reads the same as a measured
	 * zero; callers that need to tell the two apart must track that themselves.
	 */
	private double lastScanLength;
	private String srcPort;
	/**
	 * The cut status is a double, not a boolean or enum, and it is stored exactly as set with no
	 * check of its range.
	 */
	private double fiberCutStatus;
	private String sourceNeId;
	private String baselineTime;
	private String destPort;
	private String destNeId;
	private double baselineFiberLength;
	private double cutDistance;
	private double lastScanDistance;
	private double baselineFiberDistance;

	public String getSpan() {
		return span;
	}

	public void setSpan(String span) {
		this.span = span;
	}

	public String getLastScanTime() {
		return lastScanTime;
	}

	public void setLastScanTime(String lastScanTime) {
		this.lastScanTime = lastScanTime;
	}

	public String getUserEnteredLength() {
		return userEnteredLength;
	}

	public void setUserEnteredLength(String userEnteredLength) {
		this.userEnteredLength = userEnteredLength;
	}

	public double getLastScanLength() {
		return lastScanLength;
	}

	public void setLastScanLength(double lastScanLength) {
		this.lastScanLength = lastScanLength;
	}

	public String getSrcPort() {
		return srcPort;
	}

	public void setSrcPort(String srcPort) {
		this.srcPort = srcPort;
	}

	public double getFiberCutStatus() {
		return fiberCutStatus;
	}

	public void setFiberCutStatus(double fiberCutStatus) {
		this.fiberCutStatus = fiberCutStatus;
	}

	public String getSourceNeId() {
		return sourceNeId;
	}

	public void setSourceNeId(String sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public String getBaselineTime() {
		return baselineTime;
	}

	public void setBaselineTime(String baselineTime) {
		this.baselineTime = baselineTime;
	}

	public String getDestPort() {
		return destPort;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	public String getDestNeId() {
		return destNeId;
	}

	public void setDestNeId(String destNeId) {
		this.destNeId = destNeId;
	}

	public double getBaselineFiberLength() {
		return baselineFiberLength;
	}

	public void setBaselineFiberLength(double baselineFiberLength) {
		this.baselineFiberLength = baselineFiberLength;
	}

	public double getCutDistance() {
		return cutDistance;
	}

	public void setCutDistance(double cutDistance) {
		this.cutDistance = cutDistance;
	}

	public double getLastScanDistance() {
		return lastScanDistance;
	}

	public void setLastScanDistance(double lastScanDistance) {
		this.lastScanDistance = lastScanDistance;
	}

	public double getBaselineFiberDistance() {
		return baselineFiberDistance;
	}

	public void setBaselineFiberDistance(double baselineFiberDistance) {
		this.baselineFiberDistance = baselineFiberDistance;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and doubles are printed bare, so an unset string
		// shows as 'null' and an unset double as 0.0, e.g. span='null', cutDistance=0.0.
		return "OtdrScanData{" +
				"span='" + span + '\'' +
				", lastScanTime='" + lastScanTime + '\'' +
				", userEnteredLength='" + userEnteredLength + '\'' +
				", lastScanLength=" + lastScanLength +
				", srcPort='" + srcPort + '\'' +
				", fiberCutStatus=" + fiberCutStatus +
				", sourceNeId='" + sourceNeId + '\'' +
				", baselineTime='" + baselineTime + '\'' +
				", destPort='" + destPort + '\'' +
				", destNeId='" + destNeId + '\'' +
				", baselineFiberLength=" + baselineFiberLength +
				", cutDistance=" + cutDistance +
				", lastScanDistance=" + lastScanDistance +
				", baselineFiberDistance=" + baselineFiberDistance +
				'}';
	}
}

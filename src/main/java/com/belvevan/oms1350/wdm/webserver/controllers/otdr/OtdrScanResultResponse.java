/*
 * Holds one OTDR scan result row. It pairs a physical link's two ends (NE names, ids, ports) with
 * baseline and last-scan lengths, times and result file names, a fiber cut status and how the scan
 * was triggered. It is a plain mutable bean: values go in through setters and come out through
 * getters. @Schema annotations on the class and the getters describe the response for OpenAPI
 * documentation, and toString renders every field on one line.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The class-level name sets how this type appears in the generated OpenAPI schema.
 */
@Schema(name = "OtdrScanResultResponse", description = "Class representing OtdrScan Result")
public class OtdrScanResultResponse {
	/**
	 * Every field is a String, including ids, lengths and times, so the class does no parsing,
	 * unit conversion or validation; values are returned exactly as they were set.
	 */
	private String srcPort;
	/**
	 * Each end's id and name are kept in separate fields (sourceNeId/sourceNE, destNeId/destNE),
	 * and nothing here keeps a pair consistent.
	 */
	private String sourceNeId;
	private String fiberCutStatus;
	private String baselineFilename;
	private String triggeredBy;
	private String sourceNE;
	private String baselineTime;
	/**
	 * As a String, id sorts as text if callers compare it, so "10" comes before "9".
	 */
	private String id;
	private String destNE;
	/**
	 * Both lengths are text, so comparing baseline against last scan means parsing them first;
	 * this class holds no logic tying them to fiberCutStatus.
	 */
	private String baselineFiberLength;
	private String lastScanLength;
	private String destNeId;
	private String lastScanTime;
	private String phyLinkId;
	private String lastScanFilename;
	private String userEnteredLength;
	private String destPort;
	private String span;

	/**
	 * Swagger reads the descriptions from these getter annotations; the setters carry none, so
	 * each property is documented once, on its getter.
	 */
	@Schema(description = "Source port where otdr scan is triggered")
	public String getSrcPort() {
		return srcPort;
	}

	/**
	 * Setters perform no null or empty checks, so passing null clears a property.
	 */
	public void setSrcPort(String srcPort) {
		this.srcPort = srcPort;
	}

	@Schema(description = "Source NE Id where otdr scan is triggered")
	public String getSourceNeId() {
		return sourceNeId;
	}

	public void setSourceNeId(String sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	@Schema(description = "Specifies difference between baseline and last scan fiberlength values. Note: This includes OTDR tolerance factor while computing fiber cut.")
	public String getFiberCutStatus() {
		return fiberCutStatus;
	}

	public void setFiberCutStatus(String fiberCutStatus) {
		this.fiberCutStatus = fiberCutStatus;
	}

	@Schema(description = "Otdr baseline scan result file name. Prefix filename with https://<server-ip>:<port>/oms1350/otn/schedule/otdr/file/ to download file from server.")
	public String getBaselineFilename() {
		return baselineFilename;
	}

	public void setBaselineFilename(String baselineFilename) {
		this.baselineFilename = baselineFilename;
	}

	/**
	 * The setter below accepts any string; nothing here restricts triggeredBy to the three values
	 * the description names.
	 */
	@Schema(description = "Specifies how otdr scan was triggered - Manual/Scheduled/Auto. Manual means otdr scan triggered by operator using otdr scanNow option. Scheduled means otdr scan triggered by operator using otdr schedule option. Auto means otdr scan initiated by notification from Node.")
	public String getTriggeredBy() {
		return triggeredBy;
	}

	public void setTriggeredBy(String triggeredBy) {
		this.triggeredBy = triggeredBy;
	}

	@Schema(description = "Specifies physical link's source NE name")
	public String getSourceNE() {
		return sourceNE;
	}

	public void setSourceNE(String sourceNE) {
		this.sourceNE = sourceNE;
	}

	@Schema(description = "Specifies time at which baseline scan result processed.")
	public String getBaselineTime() {
		return baselineTime;
	}

	public void setBaselineTime(String baselineTime) {
		this.baselineTime = baselineTime;
	}

	@Schema(description = "Specifies sequence number of otdr scan result list")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Schema(description = "Specifies  physical link's destination NE name")
	public String getDestNE() {
		return destNE;
	}

	public void setDestNE(String destNE) {
		this.destNE = destNE;
	}

	@Schema(description = "Specifies  baseline fiber length (KMtrs by default)")
	public String getBaselineFiberLength() {
		return baselineFiberLength;
	}

	public void setBaselineFiberLength(String baselineFiberLength) {
		this.baselineFiberLength = baselineFiberLength;
	}

	@Schema(description = "Specifies  last scan fiber length (KMtrs by default)")
	public String getLastScanLength() {
		return lastScanLength;
	}

	public void setLastScanLength(String lastScanLength) {
		this.lastScanLength = lastScanLength;
	}

	@Schema(description = "Specifies  physical link's destination NE Id")
	public String getDestNeId() {
		return destNeId;
	}

	public void setDestNeId(String destNeId) {
		this.destNeId = destNeId;
	}

	@Schema(description = "Specifies  time at which last otdr scan result processed")
	public String getLastScanTime() {
		return lastScanTime;
	}

	public void setLastScanTime(String lastScanTime) {
		this.lastScanTime = lastScanTime;
	}

	@Schema(description = "Specifies Physical link's connection Id")
	public String getPhyLinkId() {
		return phyLinkId;
	}

	public void setPhyLinkId(String phyLinkId) {
		this.phyLinkId = phyLinkId;
	}

	@Schema(description = "Otdr last scan result file name. Prefix filename with https://<server-ip>:<port>/oms1350/otn/schedule/otdr/file/ to download file from server.")
	public String getLastScanFilename() {
		return lastScanFilename;
	}

	public void setLastScanFilename(String lastScanFilename) {
		this.lastScanFilename = lastScanFilename;
	}

	@Schema(description = "Specifies user specified fiber length")
	public String getUserEnteredLength() {
		return userEnteredLength;
	}

	public void setUserEnteredLength(String userEnteredLength) {
		this.userEnteredLength = userEnteredLength;
	}

	@Schema(description = "Specifies Physical link's destination port name.")
	public String getDestPort() {
		return destPort;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	/**
	 * span is free text as well; no check ties it to the AZ or ZA values.
	 */
	@Schema(description = "Specifies Physical link's span - AZ or ZA direction")
	public String getSpan() {
		return span;
	}

	public void setSpan(String span) {
		this.span = span;
	}

	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order; string concatenation renders an unset
		// field as null rather than failing.
		return "OtdrScanResultResponse: [srcPort = " + srcPort + ", sourceNeId = " + sourceNeId + ", fiberCutStatus = "
				+ fiberCutStatus + ", baselineFilename = " + baselineFilename + ", triggeredBy = " + triggeredBy
				+ ", sourceNE = " + sourceNE + ", baselineTime = " + baselineTime + ", id = " + id + ", destNE = "
				+ destNE + ", baselineFiberLength = " + baselineFiberLength + ", lastScanLength = " + lastScanLength
				+ ", destNeId = " + destNeId + ", lastScanTime = " + lastScanTime + ", phyLinkId = " + phyLinkId
				+ ", lastScanFilename = " + lastScanFilename + ", userEnteredLength = " + userEnteredLength
				+ ", destPort = " + destPort + ", span = " + span + "]";
	}
}

/*
 * Holds the outcome of an OTDR scan for one nprtlid: its status, the az and za span plot file
 * names, and an untyped creation time. The plot file names only have setters, and the creation
 * time only a getter.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

public class OtnOtdrScanResultEntity {

	private String azSpanPlotFile;
	private OtdrScanStatusEnum otdrStatus;
	private String zaSpanPlotFile;
	private Long nprtlid;
	private Object createTime;

	public Object getCreateTime() {
		return createTime;
	}

	public Long getNprtlid() {
		return nprtlid;
	}

	public OtdrScanStatusEnum getOtdrStatus() {
		return otdrStatus;
	}

	public void setAzSpanPlotFile(String azSpanPlotFile) {
		this.azSpanPlotFile = azSpanPlotFile;
	}

	public void setOtdrStatus(OtdrScanStatusEnum otdrStatus) {
		this.otdrStatus = otdrStatus;
	}

	public void setZaSpanPlotFile(String zaSpanPlotFile) {
		this.zaSpanPlotFile = zaSpanPlotFile;
	}

	public void setnprtlid(Long nprtlid) {
		this.nprtlid = nprtlid;
	}

	/**
	 * createTime is printed through its own toString, and a null value prints as "null".
	 */
	public String printPrimaryKey() {
		return "[" + nprtlid + ", " + createTime + "]";
	}
}

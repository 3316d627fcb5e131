/*
 * Holds the two ends of a boundary, a sink end and a source end. Each end is described by a card
 * name, a boxed TP id and a TP name, all null until set.
 */
package com.nokia.nfmt.dao.tp.model;

import java.util.List;

public class PhotonicBoundary {
	private String sinkCard;
	/**
	 * Boxed, so the id reads back null until its setter runs.
	 */
	private Long sinkTpId;
	private String sourceCard;
	private Long sourceTpId;

	public String getSinkCard() {
		return sinkCard;
	}

	public Long getSinkTpId() {
		return sinkTpId;
	}

	public String getSourceCard() {
		return sourceCard;
	}

	public Long getSourceTpId() {
		return sourceTpId;
	}
	private String sinkTpName;
	private String sourceTpName;

	public void setSinkCard(String sinkCard) {
		this.sinkCard = sinkCard;
	}

	public void setSinkTpId(Long sinkTpId) {
		this.sinkTpId = sinkTpId;
	}

	public void setSinkTpName(String sinkTpName) {
		this.sinkTpName = sinkTpName;
	}

	public void setSourceCard(String sourceCard) {
		this.sourceCard = sourceCard;
	}

	public void setSourceTpId(Long sourceTpId) {
		this.sourceTpId = sourceTpId;
	}

	public void setSourceTpName(String sourceTpName) {
		this.sourceTpName = sourceTpName;
	}
}

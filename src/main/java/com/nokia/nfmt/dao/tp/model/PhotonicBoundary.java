package com.nokia.nfmt.dao.tp.model;

import java.util.List;

public class PhotonicBoundary {
	private String sinkCard;
	private Object sinkTpId;
	private String sourceCard;
	private Object sourceTpId;

	public String getSinkCard() {
		return sinkCard;
	}

	public Object getSinkTpId() {
		return sinkTpId;
	}

	public String getSourceCard() {
		return sourceCard;
	}

	public Object getSourceTpId() {
		return sourceTpId;
	}
	private List<Object> sinkTpName;
	private List<Object> sourceTpName;

	public void setSinkCard(String sinkCard) {
		this.sinkCard = sinkCard;
	}

	public void setSinkTpId(Boolean sinkTpId) {
		this.sinkTpId = sinkTpId;
	}

	public void setSinkTpName(List<Object> sinkTpName) {
		this.sinkTpName = sinkTpName;
	}

	public void setSourceCard(String sourceCard) {
		this.sourceCard = sourceCard;
	}

	public void setSourceTpId(Boolean sourceTpId) {
		this.sourceTpId = sourceTpId;
	}

	public void setSourceTpName(List<Object> sourceTpName) {
		this.sourceTpName = sourceTpName;
	}
}

package com.nokia.nfmt.gre.pathfinderagent;

public class ConnectionResource {
	private String aEnd;
	private String zEnd;
	private Integer layerRate;
	private Integer serverLayerRate;
	private boolean trailId;
	private String trailName;
	private Object transmissionCost;
	private boolean transitionalLink;

	public Integer getLayerRate() {
		return layerRate;
	}

	public Integer getServerLayerRate() {
		return serverLayerRate;
	}

	public boolean getTrailId() {
		return trailId;
	}

	public String getTrailName() {
		return trailName;
	}

	public Object getTransmissionCost() {
		return transmissionCost;
	}

	public String getaEnd() {
		return aEnd;
	}

	public String getzEnd() {
		return zEnd;
	}

	public boolean isTransitionalLink() {
		return transitionalLink;
	}
}

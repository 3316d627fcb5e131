package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTRoute {
	private List<NPTChannel> channels;
	private List<NPTRegenPoint> regenPoints;
	private List<NPTMultiplexingClient> multiplexingClients;

	public void setChannels(List<NPTChannel> channels) {
		this.channels = channels;
	}

	public void setRegenPoints(List<NPTRegenPoint> regenPoints) {
		this.regenPoints = regenPoints;
	}

	public void setMultiplexingClients(List<NPTMultiplexingClient> multiplexingClients) {
		this.multiplexingClients = multiplexingClients;
	}
}

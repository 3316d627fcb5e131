package com.belvevan.oms1350.ason.data;

/** One historical route of an ASON trail: the route an SNC of the trail had at a poll time. */
public class HistoricalRouteData {

	/**
	 * Set only by the constructor and never changed. Each value is boxed, so any of them may be
	 * null.
	 */
	private Integer trailId;
	private Integer sncId;
	private Long lastPolledTime;
	private Integer otnMapper;
	private Integer oldRoutingState;

	public HistoricalRouteData(Integer trailId, Integer sncId, Long lastPolledTime, Integer otnMapper, Integer oldRoutingState) {
		this.trailId = trailId;
		this.sncId = sncId;
		this.lastPolledTime = lastPolledTime;
		this.otnMapper = otnMapper;
		this.oldRoutingState = oldRoutingState;
	}

	public Integer getTrailId() {
		return trailId;
	}

	public Integer getSncId() {
		return sncId;
	}

	public Long getLastPolledTime() {
		return lastPolledTime;
	}

	public Integer getOtnMapper() {
		return otnMapper;
	}

	public Integer getOldRoutingState() {
		return oldRoutingState;
	}
}

/*
 * Bean holding latency state for one service connection: its id, an originator server id, three
 * long times and the set of triggers that apply. The times are raw longs with no unit fixed here,
 * and the trigger set is stored as passed, so it can hold several TriggerType values at once or be
 * null.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

import java.util.Set;

public class ConnLatencyContext {

	private long svcConnId;
	private long originatorSrvId;
	private long dmNeededTime;
	private long switchEventTime;
	private long latencyTime;
	private Set<TriggerType> triggerType;

	public long getSvcConnId() {
		return svcConnId;
	}

	public void setSvcConnId(long svcConnId) {
		this.svcConnId = svcConnId;
	}

	public long getOriginatorSrvId() {
		return originatorSrvId;
	}

	public void setOriginatorSrvId(long originatorSrvId) {
		this.originatorSrvId = originatorSrvId;
	}

	public long getDmNeededTime() {
		return dmNeededTime;
	}

	public void setDmNeededTime(long dmNeededTime) {
		this.dmNeededTime = dmNeededTime;
	}

	public long getSwitchEventTime() {
		return switchEventTime;
	}

	public void setSwitchEventTime(long switchEventTime) {
		this.switchEventTime = switchEventTime;
	}

	public long getLatencyTime() {
		return latencyTime;
	}

	public void setLatencyTime(long latencyTime) {
		this.latencyTime = latencyTime;
	}

	public Set<TriggerType> getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(Set<TriggerType> triggerType) {
		this.triggerType = triggerType;
	}
}

/*
 * Collects request-wide routing options: an effort level, two numeric settings and six yes/no
 * switches. RoutingData_T holds one of these next to its constraints and segment protection, so
 * these values go out with it when it writes itself as XML.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.Effort_T;
import java.math.BigDecimal;

public class RoutingOptions {

	private Effort_T _effort;
	/**
	 * Both numbers are BigDecimal and null until set; no range is enforced, so zero or negative
	 * values are stored as given.
	 */
	private BigDecimal _numberOfKConns;
	private BigDecimal _submapId;
	/**
	 * The switches are primitives that read false until set, so an unset switch cannot be told
	 * apart from one set to false.
	 */
	private boolean _allowDsOne;
	private boolean _allowDsThree;
	private boolean _loopBack;
	private boolean _overlapAllowedForMultiConns;
	private boolean _swapAZNodes;
	private boolean _ignoreAlarm;

	public Effort_T getEffort() {
		return _effort;
	}

	public void setEffort(Effort_T effort) {
		_effort = effort;
	}

	public BigDecimal getNumberOfKConns() {
		return _numberOfKConns;
	}

	public void setNumberOfKConns(BigDecimal numberOfKConns) {
		_numberOfKConns = numberOfKConns;
	}

	public BigDecimal getSubmapId() {
		return _submapId;
	}

	public void setSubmapId(BigDecimal submapId) {
		_submapId = submapId;
	}

	public boolean getAllowDsOne() {
		return _allowDsOne;
	}

	public void setAllowDsOne(boolean allowDsOne) {
		_allowDsOne = allowDsOne;
	}

	public boolean getAllowDsThree() {
		return _allowDsThree;
	}

	public void setAllowDsThree(boolean allowDsThree) {
		_allowDsThree = allowDsThree;
	}

	public boolean getLoopBack() {
		return _loopBack;
	}

	public void setLoopBack(boolean loopBack) {
		_loopBack = loopBack;
	}

	public boolean getOverlapAllowedForMultiConns() {
		return _overlapAllowedForMultiConns;
	}

	public void setOverlapAllowedForMultiConns(boolean overlapAllowedForMultiConns) {
		_overlapAllowedForMultiConns = overlapAllowedForMultiConns;
	}

	public boolean getSwapAZNodes() {
		return _swapAZNodes;
	}

	public void setSwapAZNodes(boolean swapAZNodes) {
		_swapAZNodes = swapAZNodes;
	}

	public boolean getIgnoreAlarm() {
		return _ignoreAlarm;
	}

	public void setIgnoreAlarm(boolean ignoreAlarm) {
		_ignoreAlarm = ignoreAlarm;
	}
}

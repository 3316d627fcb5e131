/*
 * Describes one regen entry: a path type plus two Ne/Port endpoints held as RegenTp1 and RegenTp2.
 * All three are null until set and are never checked against each other.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.PathType_T;

public class RegenList {

	private PathType_T _regenPathType;
	private RegenTp1 _regenTp1;
	private RegenTp2 _regenTp2;

	public PathType_T getRegenPathType() {
		return _regenPathType;
	}

	public void setRegenPathType(PathType_T regenPathType) {
		_regenPathType = regenPathType;
	}

	public RegenTp1 getRegenTp1() {
		return _regenTp1;
	}

	public void setRegenTp1(RegenTp1 regenTp1) {
		_regenTp1 = regenTp1;
	}

	public RegenTp2 getRegenTp2() {
		return _regenTp2;
	}

	public void setRegenTp2(RegenTp2 regenTp2) {
		_regenTp2 = regenTp2;
	}
}

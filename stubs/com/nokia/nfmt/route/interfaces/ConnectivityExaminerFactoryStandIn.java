package com.nokia.nfmt.route.interfaces;

/**
 * Stand-in for the connectivity examiners (per card family) of the route engine (a separate server),
 * which is not available here. It knows no card family rule: every examiner leaves the filter
 * parameters as they are.
 */
public class ConnectivityExaminerFactoryStandIn implements ConnectivityExaminerFactory {

	@Override
	public ConnectivityExaminable getConnectivityExaminer(String arcExaminer) {
		return (filter, valid) -> {
		};
	}
}

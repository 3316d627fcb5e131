/*
 * Declares six signal path lookups, each taking a SignalPathRequest and returning a
 * SignalPathResponse; they differ in the port, power, topology or current-route data that their
 * names select.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath;

public interface SignalPathService {

	SignalPathResponse getSignalPathHighLevelPortsOnly(SignalPathRequest ctx);

	SignalPathResponse getSignalPathHighLevelWithPowerData(SignalPathRequest ctx);

	SignalPathResponse getSignalPathPowerData(SignalPathRequest ctx);

	SignalPathResponse getSignalPathWithTopolgy(SignalPathRequest ctx);

	SignalPathResponse getSignalPathWithChannelPower(SignalPathRequest ctx);

	SignalPathResponse getSignalPathWithTopolgy_currentRoute(SignalPathRequest ctx);
}

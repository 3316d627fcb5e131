/*
 * Stand-in for the performance monitoring (CPM) product's SignalTypePMGroupsHandler, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms.cpm.tca;

public interface SignalTypePMGroupsHandler {
}

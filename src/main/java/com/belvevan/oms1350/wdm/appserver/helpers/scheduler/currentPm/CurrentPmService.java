package com.belvevan.oms1350.wdm.appserver.helpers.scheduler.currentPm;

/**
 * Contract for triggering a current PM retrieval for a single port.
 */
public interface CurrentPmService {
    /**
     * Get The Current PM value of the port identified by the ID
     * 
     * @param portId - TP/Port ID for which the Current PM is to be obtained
     */
    void getCurrentPmForPort(long portId);
}

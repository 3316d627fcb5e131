/*
 * Single-method contract; the shown implementation publishes a modify event for a physical
 * connection id.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.events;

public interface OtdrManualScanEvent
{

    public abstract void phylinkModifyEvents(long physicalConnectionId);
}

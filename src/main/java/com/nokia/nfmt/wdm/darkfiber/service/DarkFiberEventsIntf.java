/*
 * Receives change notifications for dark fibers and physical links as an id and an event type
 * string.
 */
package com.nokia.nfmt.wdm.darkfiber.service;

public interface DarkFiberEventsIntf {

    public void darkFiberEvents(long id, String eventType);


    public void phylinkEvents(long id,String eventType);

}

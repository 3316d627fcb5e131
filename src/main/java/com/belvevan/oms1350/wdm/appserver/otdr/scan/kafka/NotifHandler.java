/*
 * Contract for handlers that receive notification payloads as raw strings.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

public interface NotifHandler {
	public void processNotif(String s);
	public void processOtdrPortDisAssociation(String s);
}

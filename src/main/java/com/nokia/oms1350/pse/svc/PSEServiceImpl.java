/*
 * Gets PSE data for an ncId, command and request, either directly or through the runLater variant.
 */
package com.nokia.oms1350.pse.svc;

public interface PSEServiceImpl {

	Object getPseDataOnNc_runLater(long ncId, String commandName, String requestId);

	Object getPseDataOnNc(long ncId, String commandName, String requestId);
}

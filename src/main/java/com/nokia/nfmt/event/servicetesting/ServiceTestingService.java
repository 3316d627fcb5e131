/*
 * Declares seven measurement operations for a service test. Each takes a ServiceTestingParameter
 * holding the run's settings and returns nothing.
 */
package com.nokia.nfmt.event.servicetesting;

public interface ServiceTestingService{
	public void measurePRBSandLatency(ServiceTestingParameter stParam);
	public void measureEthernetIdleAndLatency(ServiceTestingParameter stParam);
	public void measureEthernetIdle(ServiceTestingParameter stParam);
	public void measureLatency(ServiceTestingParameter stParam);
	public void measurePSS_PRBSAndLatency(ServiceTestingParameter stParam);
	public void measureErrorInsertionEthernetIdle(ServiceTestingParameter stParam);
	public void measureErrorInsertionPSSPRBS(ServiceTestingParameter stParam);
}

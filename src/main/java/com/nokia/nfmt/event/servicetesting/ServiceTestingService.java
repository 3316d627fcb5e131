package com.nokia.nfmt.event.servicetesting;

/**
 * Operations that run a service test; every variant takes the same parameter holder.
 */
public interface ServiceTestingService{
	public void measurePRBSandLatency(ServiceTestingParameter m);
	public void measureEthernetIdleAndLatency(ServiceTestingParameter m);
	public void measureEthernetIdle(ServiceTestingParameter m);
	public void measureLatency(ServiceTestingParameter m);
	/**
	 * PSS variant of PRBS with latency.
	 */
	public void measurePSS_PRBSAndLatency(ServiceTestingParameter m);
	public void measureErrorInsertionEthernetIdle(ServiceTestingParameter m);
	public void measureErrorInsertionPSSPRBS(ServiceTestingParameter m);
}

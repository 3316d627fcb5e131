/*
 * Spring service that implements the latency service by delegation. For both measure calls the
 * command helper builds a request from the parameter object; a non-null request is committed
 * through the command framework by commitDoWrite in sendRequest. A null request means nothing is
 * sent and no error is raised. Latency computation passes every argument unchanged to the
 * computation helper, so its behavior lives entirely there.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.event.latencyMeasurement.cmd.LatencyMeasurementCmdHelper;
import com.nokia.nfmt.event.latencyMeasurement.model.MeasureLatencyParameter;
import com.nokia.nfmt.event.latencyMeasurement.model.TCMMeasureLatencyParameter;
import com.nokia.oms.cmd.CmdRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("LatencyMeasurementServiceImpl")
public class LatencyMeasurementServiceImpl implements LatencyMeasurementService {
	
	private static final Logger logger = LoggerFactory.getLogger(LatencyMeasurementServiceImpl.class);
	
	@Autowired
	@Qualifier("LatencyMeasurementCmdHelper")
	private LatencyMeasurementCmdHelper latencyMeasHelper;
	@Autowired
	@Qualifier("latencyComputationHelper")
	private LatencyComputationHelper latencyComputationHelper;
	@Autowired
	@Qualifier("otnSysParamProperties")
	private OmsAppSystemParameters systemParams; 
	
	@Override
	public void measureLatency(MeasureLatencyParameter latencyParam) {
		logger.debug("Inside measureLatency");
		CmdRequest request = latencyMeasHelper.createMeasureLatencyRequest(latencyParam);
		logger.debug("Received request = {}", request);
		if(request != null) {
			sendRequest(request);
		}
	}
	
	@Override
	public void computeLatency(NetworkConnection serviceConn, Long jobId,
			Long taskId, Boolean isUser, String sessionId,
			String requestId, Boolean isOnDemand,
			boolean isLongLLOrTerm, boolean isImmediateTrigger) {
		// Straight delegation: no checks or defaults are applied here, so null arguments reach the
		// helper as given.
		latencyComputationHelper.computeLatency(serviceConn, jobId,
				taskId, isUser, sessionId,
				requestId, isOnDemand,
				isLongLLOrTerm, isImmediateTrigger);
	}
	
	@Override
	public void measureTCMLatency(TCMMeasureLatencyParameter tcmLatencyParam) {
		logger.debug("Inside  measureTCMLatency");
		CmdRequest request = latencyMeasHelper.measureTCMLatency(tcmLatencyParam);
		logger.debug("Received request = {}", request);
		if(request != null) {
			sendRequest(request);
		}
	}
	
	/**
	 * Shared by both measure paths so that every built request is committed the same way.
	 */
	private void sendRequest(CmdRequest request) {
		logger.debug("Triggering command via command framework");
		request.commitDoWrite();
	}
}

/*
 * Turns each service-testing measurement call into a command request and commits it. Every public
 * method follows one path: the injected helper builds a CmdRequest from the given
 * ServiceTestingParameter, the request is logged at debug level, and a non-null request goes to
 * sendRequest. When the helper returns null nothing is committed and the caller gets no signal,
 * since every method returns void. The helper is the only state the methods share.
 */
package com.nokia.nfmt.event.servicetesting;

import com.nokia.oms.cmd.CmdRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ServiceTestingServiceImpl implements ServiceTestingService {

    /**
     * Spring injects the bean registered as "ServiceTestingHelper"; every measurement type is
     * built by this helper, so this class holds no test logic of its own.
     */
    @Autowired
    @Qualifier("ServiceTestingHelper")
    private ServiceTestingHelper stHelper;

    private final static Logger logger = LoggerFactory.getLogger(ServiceTestingServiceImpl.class);

    @Override
    public void measurePRBSandLatency(ServiceTestingParameter stParam) {
        CmdRequest request = stHelper.measurePRBSandLatency(stParam);
        logger.debug("Received request = {}",request);
        // A null request from the helper means there is nothing to send, so the commit step is
        // skipped.
        if(request != null) {
        	sendRequest(request);
        }
    }


	/**
	 * Follows the same build, log, commit-if-non-null path as measurePRBSandLatency, only with the
	 * helper's Ethernet idle and latency builder.
	 */
	@Override
	public void measureEthernetIdleAndLatency(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measureEthernetIdleAndLatency(stParam);
        logger.debug("measureEthernetIdleAndLatency Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

	}
	
	
	
	@Override
	public void measurePSS_PRBSAndLatency(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measurePSS_PRBSAndLatency(stParam);
        logger.debug("measurePSS_PRBSAndLatency Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

	}

	@Override
	public void measureEthernetIdle(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measureEthernetIdle(stParam);
        logger.debug("measureEthernetIdleAndLatency Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

	}
	
	@Override
	public void measureLatency(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measureLatency(stParam);
        logger.debug("measureEthernetIdleAndLatency Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

	}
	
    /**
     * The single point where requests are committed; each public method calls commitDoWrite at
     * most once per invocation.
     */
    private void sendRequest(CmdRequest request) {
        request.commitDoWrite();
    }


	/**
	 * Same path as the other measurements, here for the helper's error-insertion request on
	 * Ethernet idle.
	 */
	@Override
	public void measureErrorInsertionEthernetIdle(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measureErrorInsertionEthernetIdle(stParam);
        logger.debug("measureErrorInsertionEthernetIdle Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

		
	}


	@Override
	public void measureErrorInsertionPSSPRBS(ServiceTestingParameter stParam) {
		CmdRequest request = stHelper.measureErrorInsertionPSSPRBS(stParam);
        logger.debug("measureErrorInsertionPSSPRBS Received request = {}",request);
        if(request != null) {
        	sendRequest(request);
        }

		
	}

}

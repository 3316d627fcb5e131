/*
 * Serves subnetwork connection browser queries as the Spring bean otnSncBrowser. Each method
 * forwards its arguments unchanged to SncBrowserServiceHelper and returns the result. The first
 * five methods log their inputs at debug level, through LogHolder's tracer or a logger named
 * Service; the two tp-id map lookups at the end skip logging. A default helper is built in the
 * constructor and replaced when Spring calls the autowired setter.
 */
package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.SncBrowserServiceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserResponse;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("otnSncBrowser")
public class SncBrowserServiceImpl implements SncBrowser{
	private SncBrowserServiceHelper sncBrowserHelper;

	/**
	 * Makes sure the helper is non-null even when the class is created without Spring.
	 */
	public SncBrowserServiceImpl() {
		sncBrowserHelper = new SncBrowserServiceHelper();
	}
	public SncBrowserServiceHelper getSncBrowserHelper() {
		return sncBrowserHelper;
	}

	@Autowired
	public void setSncBrowserHelper(SncBrowserServiceHelper sncBrowserHelper) {
		this.sncBrowserHelper = sncBrowserHelper;
	}

	@Override
	public SncBrowserResponse getSncs(SncBrowserRequest req) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("SncBrowserRequest is: {}", req);
		return sncBrowserHelper.getSncs(req);
	}

	/**
	 * startNum and chunkSize are logged and passed through with no range checks here, so their
	 * meaning and limits come from the helper.
	 */
	public SncBrowserResponse getUcSncsWithChunk(SncBrowserRequest req, int startNum, int chunkSize) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("SncBrowserRequest is: {} with startNum: {} chunkSize: {}", req, startNum ,chunkSize);
		return sncBrowserHelper.getUcSncsWithChunk(req, startNum, chunkSize);
	}

	/**
	 * The two wavekeys are forwarded in the given order; no ordering or equality check is made
	 * here.
	 */
	public SncBrowserResponse getUcSncsByWavekeyPair(SncBrowserRequest req, int wavekey1,
			int wavekey2) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("SncBrowserRequest is: {} with wavekey1: {} wavekey2: {}", req, wavekey1, wavekey2);
		return sncBrowserHelper.getUcSncsByWavekeyPair(req, wavekey1, wavekey2);
	}

	/**
	 * This method gets a list of Network Connection IDs for a pair of Wavekeys
	 */
	public List<Long> getNcIdListByWavekeyPair(int wavekey1, int wavekey2) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("getNcIdListByWavekeyPair() called with wavekey <{}, {}>", wavekey1, wavekey2);

		return sncBrowserHelper.getNcIdListByWavekeyPair(wavekey1, wavekey2);
	}
	
	/**
	 * This method returns the Subnetwork Connection shape type for the given pair of termination points
	 */
	@Override
	public int getSncComponentShapeTypeByTpIds(long tpId1, long tpId2) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("getSncComponentShapeTypeByTpIds() called with tpIds <{}, {}>", tpId1, tpId2);

		return sncBrowserHelper.getSncComponentShapeTypeByTpIds(tpId1, tpId2);
	}

	@Override
	public Map<Integer, String> getSncParametersForXcByTpId(long tpId){
		// The interface method name differs from the helper's: this maps to
		// getSncParametersByTpId, with tpId passed as is.
		return sncBrowserHelper.getSncParametersByTpId(tpId);
	}
	@Override
	public Map<String, String> getYCablePortFromSncTp(long tpId) {
		// There is no logging on this path; the helper's map is returned directly.
		return sncBrowserHelper.getYCablePortFromSncTp(tpId);
	}
	
}

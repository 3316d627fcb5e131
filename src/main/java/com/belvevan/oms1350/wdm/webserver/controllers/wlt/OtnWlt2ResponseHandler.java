/*
 * Turns a completed wavelength-tracker operation into a Wlt2_Response and resolves a deferred
 * result with it, and also offers a port filter over such responses. serviceResponse records the
 * completion status on the shared WdmOperation, converts the response through OtnWlt2Transformer
 * and sets the deferred result, whatever the status. filterPorts is not called from
 * serviceResponse. A caller must invoke it on a response, and it edits the containers inside that
 * response in place.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathContainer;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathTP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnWlt2ResponseHandler<T> implements OtnListenableWdmResponseCallback {
	
	/**
	 * Used only for the removal traces in filterPorts; serviceResponse logs through the
	 * operation's own logger.
	 */
	static final Logger log = LoggerFactory.getLogger(OtnWlt2ResponseHandler.class);
	
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<T> _otnDeferred;
	WLTrackerFilterParams _wltFilter;
	
	
	public OtnWlt2ResponseHandler(WdmOperation         op,
			 					  Locale               locale,
							      OtnDeferredResult<T> otnDeferred,
							      WLTrackerFilterParams filter) {
		_wdmOperation         = op;
		_locale               = locale;
		_otnDeferred          = otnDeferred;
		_wltFilter            = filter;
	}
	
		
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
		
		// Only status 11 gets a class check. For every status, execution falls through to the
		// status update and transform below.
		switch (wdmResponse.getReqCompletionStatus()) {

		case 11:
			
			// A wrong class is only logged. The response is still transformed and returned.
			if (!(wdmResponse instanceof WLTrackerResponse)) {
				StringBuilder err = new StringBuilder(200);

				err.append(getClass().getSimpleName()).append(".serviceResponse(): ");
				err.append("userLabel(").append(_wdmOperation.getUserLabel()).append(") ");
				err.append("received incorrect class - ");
				err.append(wdmResponse.getClass().getSimpleName());
				
				_wdmOperation.getLogger().error("{}", err);
			}
			break;
    	  
		default:
			break;
		}
				
			
		// The status is recorded before the transform, so it is set even if the transform throws.
		_wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		
		// Any WdmResponse is passed in here, and the result is cast unchecked to T, so T must
		// accept a Wlt2_Response.
		Wlt2_Response rsp = OtnWlt2Transformer.transform(wdmResponse);
		
		/*
		 * _wltFilter is not applied to the response here
		 */
		
		_otnDeferred.setResult((T) rsp);
		
		return;
	}
	
		
	/*
	 * Applies the portPatterns filter on the given Wlt2_Response across
	 * serviceAZ, serviceZA, protectAZ and protectZA:
	 * any tp whose name fully matches one of the regular expressions
	 * in portPatterns is removed.
	 */
	public void filterPorts(Wlt2_Response rsp, String[] portPatterns) {
		filterPorts(rsp.serviceAZ, portPatterns);
		filterPorts(rsp.serviceZA, portPatterns);
		filterPorts(rsp.protectAZ, portPatterns);
		filterPorts(rsp.protectZA, portPatterns);
	}

	/*
	 * Applies the portPatterns filter on the given list of Wlt2_SignalPathContainer:
	 * any tp whose name fully matches one of the regular expressions
	 * in portPatterns is removed.
	 */
	private void filterPorts(List<Wlt2_SignalPathContainer> list, String[] portPatterns) {
		// A null pattern array leaves every tp in place. An empty array matches nothing, so every
		// named tp is kept.
		if(portPatterns == null || list == null) {
			return;
		}
		
		for(Wlt2_SignalPathContainer c : list) {
		if(c != null && c.isNE && c.ne != null && c.ne.tp != null) {
			List<Wlt2_SignalPathTP> newTPList = new ArrayList<>();
			for(Wlt2_SignalPathTP tp : c.ne.tp) {
				// A null tp, or one without a name, is not copied, so it drops out of the rebuilt
				// list with no log line.
				if(tp != null && tp.getTpName() != null) {
				boolean isPortPatternFound = false;
				// String.matches needs the whole name to match. For example, "1-1-.*" removes
				// "1-1-3" but keeps "2-1-1", and an invalid pattern throws PatternSyntaxException.
				for(int x=0;x< portPatterns.length;x++)
					if(tp.getTpName().matches(portPatterns[x])) 
						isPortPatternFound = true;
				if(!isPortPatternFound) {
					newTPList.add(tp);
					continue;
				}
				log.debug("{}.filterPorts: removing tp {} for ne {}", getClass().getSimpleName(), tp.getTpName(), c.ne.neName);
				}
			}
			// The container gets a new list, so the old list object stays unchanged for anyone
			// still holding it.
			c.ne.tp = newTPList;
		}
		}
	}

}

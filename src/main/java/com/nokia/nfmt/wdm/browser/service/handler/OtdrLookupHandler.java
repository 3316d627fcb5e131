/*
 * Answers an OTDR lookup from the first entry of the request's browser input. Its key selects a
 * DAO query by node id or by NE id, and getId parses the entry's value as the id. A successful
 * query sets identifier "1", the port list and "Success"; a DataAccessException sets "0" and
 * "Failed". Either way the DeferredResult is already completed when returned, while other
 * exceptions leave the method.
 */
package com.nokia.nfmt.wdm.browser.service.handler;

import com.nokia.nfmt.wdm.browser.dao.BrowserLookupDao;
import com.nokia.nfmt.wdm.browser.model.OtdrPorts;
import com.nokia.nfmt.wdm.browser.request.BrowserLookupRequest;
import com.nokia.nfmt.wdm.browser.response.BrowserLookupResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * This class is responsible for fetching OTDR ports for Browser Lookup requests through DB queries.
 */
@Component("otdrHandler")
@Scope("prototype")
public class OtdrLookupHandler 
{
	/** The logger. */
	private static final Logger log = LoggerFactory.getLogger(OtdrLookupHandler.class);
	
	@Autowired
	@Qualifier("browserLookupDao")
	private BrowserLookupDao browserDao;
	


	/**
	 * Fetches the OTDR ports by node id or NE id, depending on the first key of the browser input.
	 * @param bRequest the browser lookup request.
	 * @return Result holding the list of OTDR ports.
	 */
	public DeferredResult<BrowserLookupResponse> getFreeOtdrPortsForAssociationByNeId(final BrowserLookupRequest bRequest) {

		final DeferredResult deResult = new DeferredResult();
		
		@SuppressWarnings("rawtypes")
		final BrowserLookupResponse brLookupResponse = new BrowserLookupResponse();
	
		 try {
			
			HashMap<Object,String> bMap = bRequest.getBrowserInput();
			
			// A null input map fails here, and an empty one makes next() throw
			// NoSuchElementException.
			final Set<Object> keySet = bMap.keySet();
	        
			final String key =String.valueOf(keySet.iterator().next());
			
			
			
			// Looking up by the String form finds the value only when the key is itself a String;
			// otherwise value is null, which affects only logging.
			final String value = bMap.get(key);
			log.debug("Lookup key={},Value={}",key,value);
			
			
			// For input {neid="123"}, key is "neid" and id is 123.
			final Long id = getId(bRequest);
			
			List<OtdrPorts> otdrPorts = new ArrayList<>();
			if("nodeid".equalsIgnoreCase(key)){
				otdrPorts = browserDao.getOtdrPortsByNodeId(id);
				log.debug("Lookup key={},Value={}, Result={}",key,value,otdrPorts);
			}else if("neid".equalsIgnoreCase(key)){
				otdrPorts = browserDao.getOtdrPortsByNeId(id);
				log.debug("Lookup key={},Value={}, Result={}",key,value,otdrPorts);
			}else{
				log.error("Invalid key passed for lookup: KeyPassed={}, expected is nodeid/neid",key);
			}
			
			// An unrecognised key still reports Success, with the empty list created above.
			brLookupResponse.setIdentifier("1");
			brLookupResponse.setItems(otdrPorts);
			brLookupResponse.setStatus("Success");
			
			deResult.setResult(brLookupResponse);
			
		} catch (final DataAccessException e) {			
			brLookupResponse.setIdentifier("0");
			brLookupResponse.setStatus("Failed");
			
			deResult.setErrorResult(brLookupResponse);
			log.error("DB Error = {}", e);
		}
		
		 return deResult;
	}
	
	
	public Long getId(BrowserLookupRequest bRequest) {
		HashMap<Object,String> bMap = bRequest.getBrowserInput();
	    
		// findFirst().get() throws on an empty map, and parseLong throws NumberFormatException for
		// a null or non-numeric value.
		final String neId = bMap.entrySet().stream().findFirst().get().getValue();
		
		log.info("Ne Id  {}", neId);
		return  Long.parseLong(neId);
		
	}

	
}

/*
 * Drives a provisioning request through a fixed chain of stages and tracks the requests still in
 * progress. directUserRequest takes a file lock and records the request with a timeout timer. It
 * then runs route construction, route computation, analysis, inventory and final processing in
 * order on the executor, waits, and hands the result to the callback under "RequestAndResponse".
 * Stored requests leave the map on failure, on timer expiry, or through removeUserRequestResponse.
 * Here the analysis, inventory and processing stages return their input unchanged, and
 * computeRoute is not defined in this class.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.nfmt.route.interfaces.OtnRouteProxy;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.Expirable;
import com.nokia.oms.cmd.TimerExpiryManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractDelegatorService implements UserRequestDelegator,OtnRouteProxy {
	

	protected Map<String, OtnRouteRequestResponse> currentSavedRoutes = new ConcurrentHashMap<>();
	
	/**
	 * Requests in progress, keyed by request id text; concurrent because pipeline callers and the
	 * timeout action both add and remove entries.
	 */
	protected Map<String, ProvisioningRequestResponse> currentRequestResponses = new ConcurrentHashMap<>();
	/**
	 * Timer registrations under the same keys, kept so that removing a request can also unregister
	 * its timer.
	 */
	protected Map<String, Expirable> expirables = new ConcurrentHashMap<>();
	
	protected ThreadPoolExecutor executor;
	
	Logger logger = LoggerFactory.getLogger(AbstractDelegatorService.class);
	
	@Autowired
	protected RequestAdapter adapter;
	
	
	@Autowired
	TimerExpiryManager timerManager;
	/**
	 * Not injected here; when unset, registerForTimeOut falls back to its default timeout.
	 */
	PropertiesConfiguration timerExpiryPropertyConfig;
	
	
	@Override
	public void directUserRequest(final ProvisioningRequestResponse requestResponse, final OtnAsonServiceCallback callback)
			throws RuntimeException {

		FileOutputStream fos = null;
		
		Expirable exp = null;
		
		try {

			// May return null when the file cannot be opened, and processing then continues
			// without a lock; otherwise the stream stays open until the finally block, across the
			// whole pipeline.
			fos = getFileLock();
			// Stored before the pipeline starts, so the timeout also covers a stage that never
			// completes.
			storeUserRequestResponse(requestResponse);
			
			// Each stage gets the previous stage's result; an exception in any stage skips the
			// remaining stages and surfaces from join wrapped in a CompletionException.
			CompletableFuture<ProvisioningRequestResponse> requestWorkFlow = CompletableFuture
					.supplyAsync(()-> constructRouteRequestFromUserRequest(requestResponse, callback),executor)
					.thenApplyAsync(r1-> computeRoute(r1,callback),executor)
					.thenApplyAsync(r1->analyzeRoute(requestResponse,r1,callback),executor)
					.thenApplyAsync(r1-> inventoryRoute(r1,callback),executor)
					.thenApplyAsync(r1-> processUserRequest(requestResponse,r1, callback),executor);
				
				// join blocks the calling thread, so the method returns only after the callback is
				// updated or the failure is handled.
				ProvisioningRequestResponse r = requestWorkFlow.join();
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("RequestAndResponse", r);
				callback.update(result);
			
		} catch (IOException ex) {
			logger.error("",ex);
		} catch (Exception e) {
			logger.error("Exception: ",e);
			// A failed request is dropped from both maps and its timer unregistered before the
			// exception is rethrown.
			removeUserRequestResponse(requestResponse.getRequestId().toString());
			throw e;			
		} finally {
			if (fos != null) {
				releaseFileLock(fos);
			}
		}
	}
	
	private Function<Throwable, ? extends OtnRouteRequestResponse> failedToComputeRoute() {
		return null;
	}

	/**
	 * On a GenericException from the adapter this logs and returns null, so the later stages
	 * receive null as their route.
	 */
	public OtnRouteRequestResponse constructRouteRequestFromUserRequest(ProvisioningRequestResponse requestResponse,
			OtnAsonServiceCallback callback) {
		logger.debug("constructRouteRequestFromUserRequest started..");
		OtnRouteRequestResponse routeReqRes = null;
		
		try {
			routeReqRes = adapter.constructRouteDataFromUserRequest(requestResponse);
		} catch (GenericException e) {
			logger.error("Exception: ",e);
		}
		
		logger.debug("constructRouteRequestFromUserRequest finished..");
		return routeReqRes;
	}

	/**
	 * Combines every non-skipped validator with &&, so after the first false, short-circuiting
	 * stops calling later validators. An empty list, or one in which every validator skips, gives
	 * true.
	 */
	public boolean validateRequest(List<RequestValidator> validators, ProvisioningRequestResponse requestResponse) {
		boolean validRequest = true;
		
		for (RequestValidator task : validators) {
			if (!task.skipValidation()) {
				validRequest = validRequest && task.validateRequest(requestResponse);
			}
		}
		return validRequest;
	}
	
	public boolean validateRequest(List<RequestValidator> validators, Map<String,Object> requestContext) {
		boolean validRequest = true;

		for (RequestValidator task : validators) {
			if (!task.skipValidation()) {
				validRequest = validRequest && task.validateRequest(requestContext);
			}
		}
		logger.debug("request validation passed");
		return validRequest;
	}	
	
	/**
	 * Same evaluation as the other overloads, passing both the request and the context to each
	 * validator.
	 */
	public boolean validateRequest(List<RequestValidator> validators,
			ProvisioningRequestResponse requestResponse,Map<String,Object> requestContext) {
		boolean validRequest = true;

		for (RequestValidator task : validators) {
			if (!task.skipValidation()) {
				validRequest = validRequest && task.validateRequest(requestResponse,requestContext);
			}
		}
		logger.debug("request validation passed");
		return validRequest;
	}	

	
	/**
	 * Pass-through stage that subclasses can override.
	 */
	public OtnRouteRequestResponse analyzeRoute(ProvisioningRequestResponse provisioningRequestResponse, OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback) {
		logger.debug("analyzeRoute started..");
		return routeReqRes;
	}

	public OtnRouteRequestResponse inventoryRoute(OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback) {
		logger.debug("inventoryRoute started..");
		logger.debug("inventoryRoute finished..Nothing to inventory as of now!!!");
		return routeReqRes;
	}

	/**
	 * Its return value is what directUserRequest sends to the callback; by default that is the
	 * original request object.
	 */
	public ProvisioningRequestResponse processUserRequest(ProvisioningRequestResponse userReqResponse, OtnRouteRequestResponse routeReqRes, OtnAsonServiceCallback callback){
		logger.debug("processUserRequest started..");
		return userReqResponse;
	}
	
	protected void storeUserRequestResponse(ProvisioningRequestResponse requestResponse) {
		currentRequestResponses.put(requestResponse.getRequestId().toString(), requestResponse);
		Expirable exp = registerForTimeOut(requestResponse.getRequestId().toString());
		expirables.put(requestResponse.getRequestId().toString(), exp);
		
		if (logger.isDebugEnabled()) {
			logger.debug("store user request: {}",requestResponse.getRequestId().toString());
			logger.debug("current user requests: {}",currentRequestResponses.keySet());
			logger.debug("current expirables: {}",expirables.keySet());
		}
	}	

	
	/**
	 * The action removes the request when it fires. The delay is SSTEP_PROV_TIMEOUT in seconds; a
	 * missing key, a missing configuration or an unreadable value gives 1800 seconds, which is 30
	 * minutes.
	 */
	private Expirable registerForTimeOut(final String requestTag) {
		Expirable exp = () -> {
			logger.debug("timeout - user request: {}",requestTag);
			removeUserRequestResponse(requestTag);
			};
		
		final int defaultTimer = 1800;
		int timeToExpire;
		
	    try {
	    	timeToExpire = timerExpiryPropertyConfig.getInt("SSTEP_PROV_TIMEOUT", defaultTimer);
	    } catch (Exception ignored) {
	    	timeToExpire = defaultTimer;
	    }
	    
	    timerManager.register(exp, timeToExpire); 
	    logger.debug("registered timer to expire in: {} secs for the request: {}",timeToExpire,requestTag);
	    return exp;
	}
	
	public ProvisioningRequestResponse getUserRequestResponse(String requestTag) {
		return currentRequestResponses.get(requestTag);
	}
	
	/**
	 * Removing an unknown tag only logs. Unregistering the timer keeps a later timeout from firing
	 * for a request that is already gone.
	 */
	public void removeUserRequestResponse(final String requestTag) {

		logger.debug("remove user request: {}",requestTag);
		currentRequestResponses.remove(requestTag);
		
		Expirable exp = expirables.remove(requestTag);
		if (exp != null) {
			timerManager.unregister(exp); 
		}
		
		logger.debug("current user requests: {}",currentRequestResponses.keySet());
		logger.debug("current expirables: {}",expirables.keySet());
	}

	public ThreadPoolExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(ThreadPoolExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Path of the lock file; a null or unopenable path makes getFileLock return null, and no lock
	 * is taken.
	 */
	String lockFile;
	
	// Best effort: failures to open or lock the file are ignored
	protected FileOutputStream getFileLock() throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(lockFile);
			// The returned FileLock is not kept, and the lock lasts until the stream is closed. If
			// locking fails after the file opens, the open stream is still returned, unlocked.
			fos.getChannel().lock();
		} catch (Exception e) {
		}
		return fos;
	}
	
	protected void releaseFileLock(FileOutputStream fos) {
		if (fos != null) {
			try {
				// Closing the stream closes its channel, which releases the lock; close errors are
				// ignored.
				fos.close();
			} catch (IOException e) {
			}
		}
	}
	
	public String getLockFile() {
		return lockFile;
	}
	public void setLockFile(String lockFile) {
		this.lockFile = lockFile;
	}	
}

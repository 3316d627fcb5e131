package com.nokia.nfmt.wdm.browser.service.impl;

import com.nokia.nfmt.wdm.browser.dao.BrowserLookupDao;
import com.nokia.nfmt.wdm.browser.request.BrowserLookupRequest;
import com.nokia.nfmt.wdm.browser.response.BrowserLookupResponse;
import com.nokia.nfmt.wdm.browser.service.BrowserLookupService;
import com.nokia.nfmt.wdm.browser.service.handler.OtdrLookupHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * The Class BrowserLookupServiceImpl.
 */
@Service("browserLookupService")
public class BrowserLookupServiceImpl implements BrowserLookupService {

	/** The logger. */
	private static final Logger log = LoggerFactory.getLogger(BrowserLookupServiceImpl.class);

	/** The browser lookup DAO. */
	@Autowired
	@Qualifier("browserLookupDao")
	private BrowserLookupDao browserDao;

	@Autowired
	@Qualifier("otdrHandler")
	private OtdrLookupHandler otdrHandler;

	@Override
	public DeferredResult<BrowserLookupResponse> getData(final BrowserLookupRequest browseRequest) 
	{
		// If the handler class is not the OTDR handler's, this empty result is returned and is never
		// completed; if no handler class serves the key or invocation fails, it is completed with
		// the error.
		DeferredResult deResult = new DeferredResult(); 
		@SuppressWarnings("rawtypes")
		final BrowserLookupResponse brLookupResponse = new BrowserLookupResponse();

		Class<?> parmObj[] = new Class[1];
		parmObj[0] = BrowserLookupRequest.class;

		Class<?> handlerClassName = null;
		String handlerMethodName = null;
		Method handlerMethod = null;

		try {
			// Unknown keys and NELOOKUP/SERVICELOOKUP throw ClassNotFoundException, caught below.
			handlerClassName = getClassName(browseRequest);
			handlerMethodName = getClassMethod(handlerClassName,browseRequest.getBrowserRequest());
			// The method must take exactly one BrowserLookupRequest parameter.
			handlerMethod=handlerClassName.getDeclaredMethod(handlerMethodName, parmObj);

			// Only the injected OTDR handler can be invoked; any other handler class is silently
			// skipped.
			if(handlerClassName.isInstance(otdrHandler))
			{		        
				deResult = (DeferredResult) handlerMethod.invoke(otdrHandler, browseRequest);	    		
			}
		} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			log.error("Error = {}", e);
			deResult.setErrorResult(e);
		}

		return deResult;
	}

	/**
	 * Gets the class name.
	 *
	 * @param browseRequest the browser lookup request.
	 * @return the class name
	 * @throws ClassNotFoundException the class not found exception
	 */
	public Class<?> getClassName(BrowserLookupRequest browseRequest) throws ClassNotFoundException
	{
		Class<?> handlerClassName = null;
		// A null key throws NullPointerException from the String switch.
		switch(browseRequest.getKey())
		{
		
		case "OTDRLOOKUP":
			handlerClassName = Class.forName(OtdrLookupHandler.class.getName());
			break;
			
		case "NELOOKUP":
		
			break;
			
		case "SERVICELOOKUP":
			
			break;
		}

		if(handlerClassName != null)
			log.info("HandlerClassName = {}", handlerClassName.getName());
		else
		{
			log.info("HandlerClassName = {}", "NULL");
			throw new ClassNotFoundException("No handler class for key " + browseRequest.getKey());
		}


		return handlerClassName;
	}

	/**
	 * Gets the class method.
	 *
	 * @param handlerClassName the handler class name
	 * @param methodKey the method key
	 * @return the class method
	 */
	public String getClassMethod(Class<?> handlerClassName,String methodKey)
	{

		// Matching ignores case and the last matching declared method wins; no match returns null.
		final Method[] method = handlerClassName.getDeclaredMethods();
		String methodName = null;
		for (final Method filterValue : method)
		{

			if (filterValue.getName().equalsIgnoreCase(methodKey))
			{
				methodName = filterValue.getName();
			}
		}

		log.info("MethodName  {} ", methodName);
		return methodName;

	}

}

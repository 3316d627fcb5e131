/*
 * Declares the contract for insert-node and remove-node work. The two node operations return a
 * DeferredResult that is completed later with an OtnInsertNodeDeferredResponse. Six transform,
 * rollback and delete methods take the servlet request and user agent and return a String
 * directly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.InsertNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeDeferredResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.RemoveNodeUserSelection;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnInsertNodeControllerBean {
	
	/**
	 * Receives the user's insert-node selection together with the session, locale, language and a
	 * JSON-format flag.
	 */
	public DeferredResult<OtnInsertNodeDeferredResponse> performInsertNodeOperation(String serviceName, String userDescription,
			String customApiDefnName, InsertNodeUserSelection insertNodeUserSelection, HttpSession requestSession, 
			Locale locale, String language, boolean jsonFormat);
	
	public String performWdmTransform(HttpServletRequest reqest, String userAgent);
	
	public String performAsonTransform(HttpServletRequest reqest, String userAgent);
	
	public String performTransform(HttpServletRequest reqest, String userAgent);

	public String performWdmRollbackTransform(HttpServletRequest reqest, String userAgent);
	
	public String performAsonRollbackTransform(HttpServletRequest reqest, String userAgent);

	public String dbDeleteOTS(HttpServletRequest reqest, String userAgent);

	/**
	 * Unlike the insert operation, this takes no service name, user description or JSON flag.
	 */
	public DeferredResult<OtnInsertNodeDeferredResponse> performRemoveNodeOperation(String customApiDefnName, 
			RemoveNodeUserSelection removeNodeUserSelection, HttpSession requestSession, Locale locale, String language);

}

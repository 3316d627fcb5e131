/*
 * Holds a connection lifecycle service and a PhysicalLinkLCResponse transformer, each with a get
 * and set pair. Two loggers live in static fields, so a value set through the static setters is
 * seen by every instance and caller of the class. None of these fields is read by any logic shown
 * here; this code only stores and returns them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.PhysicalLinkLCResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.Transformer;

import org.slf4j.Logger;


public class UNUSED_FOR_DEMO_PURPOSES_ConnectionMgtControllers

{
	
	/**
	 * Static, so each call to setCreationLogger replaces the logger for the whole class, not for
	 * one instance.
	 */
	private static Logger creationLogger;

	private static Logger modificationLogger;


	public static Logger getCreationLogger() {
		return creationLogger;
	}

	public static void setCreationLogger(Logger creationLogger) {
		UNUSED_FOR_DEMO_PURPOSES_ConnectionMgtControllers.creationLogger = creationLogger;
	}

	public static Logger getModificationLogger() {
		return modificationLogger;
	}

	public static void setModificationLogger(Logger modificationLogger) {
		UNUSED_FOR_DEMO_PURPOSES_ConnectionMgtControllers.modificationLogger = modificationLogger;
	}

	private ConnectionLCService lcService;

	public ConnectionLCService getLcService() {
		return lcService;
	}

	public void setLcService(ConnectionLCService lcService) {
		this.lcService = lcService;
	}

	/**
	 * Maps a PhysicalLinkLCResponse to another of the same type; stays null until
	 * setResponseTransformer is called.
	 */
	private Transformer<PhysicalLinkLCResponse, PhysicalLinkLCResponse> responseTransformer;

	public Transformer<PhysicalLinkLCResponse, PhysicalLinkLCResponse> getResponseTransformer() {
		return responseTransformer;
	}

	public void setResponseTransformer(
			Transformer<PhysicalLinkLCResponse, PhysicalLinkLCResponse> responseTransformer) {
		this.responseTransformer = responseTransformer;
	}

	private PhysicalLinkLCResponse constructErroredResponse(int failedValidation) {
		return null;
	}

}

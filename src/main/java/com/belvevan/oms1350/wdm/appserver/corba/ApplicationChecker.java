package com.belvevan.oms1350.wdm.appserver.corba;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point for checking the state of the WDM application.
 */
public class ApplicationChecker {

	private static final Logger logger = LoggerFactory.getLogger(ApplicationChecker.class);

	// Fields
	private static boolean isWdmServerUp = false;
	private static boolean isExit = false;

	private ApplicationChecker() {
	}

	/*
	 * Exit the ApplicationChecker.
	 */
	public static void exit() {
		// Only resets the flag to false; nothing shown here reads isExit.
		isExit = false;
	}

	/**
	 * Records whether the WDM server is currently up.
	 */
	public static void monitorWdmApp(WdmCorbaInterface corbaInterface) {
		logger.info("Begin :monitorWdmApp()");
		// Caches a snapshot only; isWdmAppUp() asks the monitor live and ignores it.
		isWdmServerUp = WdmServerMonitor.isWdmServerUp();

		// TODO - see if you can do NOTIFICATION or OBSERVER for connecton?
	}

	/**
	 * Returns whether the WDM server is up.
	 */
	public static boolean isWdmAppUp() {
		return WdmServerMonitor.isWdmServerUp();
	}

}

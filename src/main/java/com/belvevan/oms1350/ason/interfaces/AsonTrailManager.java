package com.belvevan.oms1350.ason.interfaces;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

/** Routes of ASON trails. */
public interface AsonTrailManager {

	/** Retrieves the current route of the ASON trail of the connection and makes it the nominal route. */
	void getRouteAndConvCurrentToNominal(long asonTrailId, long connectionId, String connectionName, HttpSession httpSession,
			Locale locale, Object additionalInfo);
}

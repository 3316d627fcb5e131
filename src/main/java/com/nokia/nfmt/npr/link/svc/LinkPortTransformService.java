/*
 * Transforms ASON and WDM links within a servlet request, rolls such transforms back, and deletes
 * physical links from the database.
 */
package com.nokia.nfmt.npr.link.svc;

import jakarta.servlet.http.HttpServletRequest;
import java.util.HashSet;

public interface LinkPortTransformService {

	/**
	 * The third argument is an Integer here and an int in the next overload; a null literal
	 * compiles only against this one, and an int argument binds to the int version.
	 */
	void dbDeletePhysicalLink(HttpServletRequest arg0, long arg1, Integer arg2);

	void dbDeletePhysicalLink(HttpServletRequest arg0, long arg1, int arg2);

	void rollbackTransformedAsonLink(int arg0);

	void rollbackTransformedWdmLink(long arg0, long arg1, int arg2);

	Object transformAsonLink(HttpServletRequest arg0, long arg1, int arg2, HashSet<Object> arg3);

	Object transformWdmLink(HttpServletRequest arg0, long arg1, int arg2, HashSet<Object> arg3);
}

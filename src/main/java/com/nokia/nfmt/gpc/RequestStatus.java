package com.nokia.nfmt.gpc;

/**
 * Outcome of a request to the path computation engine as reported to its callback.
 */
public enum RequestStatus {
	/**
	 * Not the ASON RequestStatus that OtdrPortUserInput imports; check the import.
	 */
	Executing, Successful, Failed;
}

/*
 * Declares a single ping call whose reply is a stateless HealthResponse.
 */
package com.nokia.nfmt.admin;

public interface ProcessLiveness {

	HealthResponse ping();
}

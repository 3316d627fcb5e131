/*
 * Two enum constants, NPA_DISCOVERY and SNC_DISCOVERY, in the logging package.
 */
package com.nokia.nfmt.util.logging;

public enum MDCOpName {
	NPA_DISCOVERY, SNC_DISCOVERY;
}

package com.belvevan.oms1350.ason.service;

/** Takes over the logical links found on the network. */
public interface TakeOverLogicalLinkHelper {

	/**
	 * Returns the server's answer to the take-over request as JSON text.
	 */
	String takeOverLogicalLink();
}

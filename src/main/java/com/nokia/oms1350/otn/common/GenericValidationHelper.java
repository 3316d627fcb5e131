/*
 * Declares one check: whether a network connection's physical link is subsea.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;

public interface GenericValidationHelper {

	boolean isLinkSubsea(OtnNetworkconnectionL otnNetworkconnectionL);
}

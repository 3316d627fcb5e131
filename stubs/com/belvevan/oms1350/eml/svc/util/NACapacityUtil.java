/*
 * Stand-in for the element management layer (EML) product's NACapacityUtil, the capacity helper
 * of the network adaptation; this program only declares it as a bean type in its UI test profile.
 */
package com.belvevan.oms1350.eml.svc.util;

import com.nokia.nfmt.npr.capacity.CapacityUtil;

public interface NACapacityUtil extends CapacityUtil {
}

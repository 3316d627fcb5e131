/*
 * Holds one static long constant, oneGbCapacity, with no other members.
 */
package com.nokia.nfmt.event.linkUtilCalculation;

import java.io.Serializable;

public class LinkUtilConstants implements Serializable {
	public static final long oneGbCapacity = 995328;
}

/*
 * The void method can only report back through its MutableBoolean or its filter argument.
 */
package com.nokia.nfmt.route.interfaces;

import com.nokia.nfmt.gre.model.FilterParameter;
import org.apache.commons.lang.mutable.MutableBoolean;

public interface ConnectivityExaminable {

	void getEligibleResources(FilterParameter falconFilterParams, MutableBoolean isValidIngressArc);
}

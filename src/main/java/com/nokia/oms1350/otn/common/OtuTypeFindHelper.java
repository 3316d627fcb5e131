/*
 * Declares the OTU type kept on a rate change and the OTU types listed for a value.
 */
package com.nokia.oms1350.otn.common;

import java.util.List;

public interface OtuTypeFindHelper {

	String getAddedOtuType(String otuType, int currentPayloadRate, int targetPayloadRate);

	List<String> getOtuType(Integer value);
}

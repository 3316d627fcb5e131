/*
 * Declares one lookup of OLP links by physical connection id.
 */
package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

public interface NprPhysicalConnOlpService {

	List<Object> getOlpLinkInPhyConn(Integer connectId);
}

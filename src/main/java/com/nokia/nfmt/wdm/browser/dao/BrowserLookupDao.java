/*
 * Declares OTDR port lookups by network element or node id, plus per-port parameter checks
 * addressed by port and node names.
 */
package com.nokia.nfmt.wdm.browser.dao;

import com.nokia.nfmt.wdm.browser.model.OtdrPorts;

import java.util.List;

public interface BrowserLookupDao {
	  public List<OtdrPorts> getOtdrPortsByNeId(long neId);
	  public  List<OtdrPorts> getOtdrPortsByNodeId(long nodeId);
	  public  String checkinternalOTDR(String otdr, String node);
	  public  boolean isinternalAssociated(String otdr, String node);
}

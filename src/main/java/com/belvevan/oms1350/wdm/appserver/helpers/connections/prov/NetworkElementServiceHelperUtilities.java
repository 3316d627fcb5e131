package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;

import org.slf4j.Logger;

/**
 * Looks up network elements through the injected NEBrowser, which must be set before use.
 */
public class NetworkElementServiceHelperUtilities {
	private NEBrowser neBrowser =null;


	public NEBrowser getNeBrowser() {
		return neBrowser;
	}


	public void setNeBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}




	/**
	 * Utility method, get the network Element for a given neId id, 
	 * 
	 * @param neId
	 * @param log
	 * @return the matching network element, or null if none matches
	 */
	public NetworkElement getNetworkConnectionsByNeId(
			long neId, Logger log) {

		NEBrowserRequest	req = new NEBrowserRequest();
		req.setLog(log);
		NEBrowserResponse rsp = getNeBrowser().getAllNetworkElements(req);

		List<NetworkElement> nes = rsp.getNeList();
		for(NetworkElement ne : nes) {
			// Null entries are skipped; an element whose id is null would throw here.
			if(ne != null && ne.getId().longValue() == neId)
				return ne;
		}
		
		return null;
	}
	
}

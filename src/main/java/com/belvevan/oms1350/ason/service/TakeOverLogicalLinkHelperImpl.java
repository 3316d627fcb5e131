package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Has the ASON server take over (synchronize) the ODU and OTSIG logical links found on the network. */
@Service("takeOverLogicalLinkHelper")
public class TakeOverLogicalLinkHelperImpl implements TakeOverLogicalLinkHelper {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The server's answer as JSON. */
	@Override
	public String takeOverLogicalLink() {
		// Sent with no body and no request id; "SynchLogicalLink" is the name given to the adapter
		// for this call. The adapter's answer is returned as JSON, not checked here.
		return OtnAsonResponses.json(nprServerAdapter.send("POST", "logicalLinks/takeOver", null, "SynchLogicalLink", null));
	}
}

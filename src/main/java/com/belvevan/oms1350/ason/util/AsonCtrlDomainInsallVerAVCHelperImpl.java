/*
 * Asks the ASON server, through the NPR adapter, to rename a control plane domain's CTPs to the
 * GMRE 9.1 naming. It throws when the server does not answer OK and logs the domain id when it
 * does.
 */
package com.belvevan.oms1350.ason.util;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** Has the ASON server rename the CTPs of a control plane domain to the GMRE 9.1 naming. */
@Component("AsonCtrlDomainInsallVerAVCHelper")
public class AsonCtrlDomainInsallVerAVCHelperImpl implements AsonCtrlDomainInsallVerAVCHelper {

	private static final Logger LOG = LoggerFactory.getLogger(AsonCtrlDomainInsallVerAVCHelperImpl.class);

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void MigrateCTPToGMRE91format(Object controlPlaneId, String requestId) {
		// A PUT with no body on controlPlaneDomains/{id}/ctps; the id enters the path by its
		// toString, and the request id goes along with the message tag.
		NprResponse npr = nprServerAdapter.send("PUT", "controlPlaneDomains/" + controlPlaneId + "/ctps", null, "migrateCTPToGMRE91Format", requestId);
		// A failed answer raises IllegalStateException carrying the server's message, so the log
		// line below is reached only on success.
		if (!npr.isOk()) {
			throw new IllegalStateException("CTPs of control plane domain " + controlPlaneId + " not migrated: " + npr.getResponseMessage());
		}
		LOG.info("CTPs of control plane domain {} migrated to the GMRE 9.1 naming", controlPlaneId);
	}
}

/*
 * Defines a hidden, filter-validated enumeration for "payloadtype1" with OTU4 and OTUC4 as the
 * default options. When the command contains "OTSIG_Tunnel" and the provisionable carries a
 * non-blank payloadtype1, that text is split on commas to become the option list, so "OTU4,OTUC4"
 * gives two entries.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import org.apache.commons.lang.StringUtils;

public class NeTxParam_OTUType extends NeTxParameterFactoryDefinition {
	public final static String OTSIG_TUNNEL = "OTSIG_Tunnel";
	private final static String OTU4 = "OTU4";
	private final static String OTUC4 = "OTUC4";
	private final static String[] ALL = { OTU4, OTUC4 };

	public NeTxParam_OTUType() {
		setLabel("payloadtype1");
		setEnumeration();
		setShowInTable(false);
		setEnumeration(ALL);
		setParameter("payloadtype1");
		setValidation("FILTER");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		final AsonConfigurationImpl asonImpl = new AsonConfigurationImpl(p.getAsonParameters());
		asonImpl.isAsonRouted();
		if (containsValue(command, OTSIG_TUNNEL) && StringUtils.isNotBlank(p.getPayloadtype1())) {
			// split does not trim, so "OTU4, OTUC4" yields a second entry " OTUC4" with a leading
			// space. A blank payloadtype1 leaves the options unchanged.
			String[] payloadtype1 = p.getPayloadtype1().split(",");
			setValues(payloadtype1);
		}
	}
}

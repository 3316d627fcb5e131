/*
 * Unmarshals an XML notification string into a Message_T through the injected marshaller. The
 * handler uses it for both scan status notifs and port disassociation notifs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.kafka;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.belvevan.oms1350.gmre.adapter.intf.XosMarshallerIf;
import com.lucent.oms.xml.naInterface.Message_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class OtdrScanFileXosUtil {

	private static final Logger log = LoggerFactory.getLogger(OtdrScanFileXosUtil.class);
	private XosMarshallerIf xosMarshaller;

	public XosMarshallerIf getXosMarshaller() {
		return xosMarshaller;
	}
	@Autowired
	public void setXosMarshaller(XosMarshallerIf xosMarshaller) {
		this.xosMarshaller = xosMarshaller;
	}

	/**
	 * Returns whatever the marshaller returns, which callers null-check. Any marshaller exception
	 * propagates to the caller.
	 */
	protected Message_T convertFromString (String xosStr) throws Exception {
		Message_T xosMsg = null;
		xosMsg = xosMarshaller.unmarshall(xosStr);
		return xosMsg;
	}
}

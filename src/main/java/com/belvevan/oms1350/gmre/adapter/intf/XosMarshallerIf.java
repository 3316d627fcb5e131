package com.belvevan.oms1350.gmre.adapter.intf;

import com.lucent.oms.xml.naInterface.Message_T;

/** Converts XOS messages (exchanged with the network elements) to and from their XML text. */
public interface XosMarshallerIf {

	String marshall(Message_T message) throws Exception;

	/**
	 * XoSXmlMarshaller takes the text with or without the "XML:" prefix.
	 */
	Message_T unmarshall(String xml) throws Exception;
}

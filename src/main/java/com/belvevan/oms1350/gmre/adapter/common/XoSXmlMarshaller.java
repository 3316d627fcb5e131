package com.belvevan.oms1350.gmre.adapter.common;

import com.belvevan.oms1350.gmre.adapter.intf.XosMarshallerIf;
import com.lucent.oms.xml.naInterface.Message_T;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * The XML form of XOS messages, bound by Castor from the message classes; text given with the
 * "XML:" prefix of the message channels is read without it.
 */
public class XoSXmlMarshaller implements XosMarshallerIf {

	private static final String XML_PREFIX = "XML:";

	@Override
	public String marshall(Message_T message) throws Exception {
		StringWriter out = new StringWriter();
		Marshaller.marshal(message, out);
		return out.toString();
	}

	@Override
	public Message_T unmarshall(String xml) throws Exception {
		// Strips one leading "XML:" only; a null text throws NullPointerException here.
		String text = xml.startsWith(XML_PREFIX) ? xml.substring(XML_PREFIX.length()) : xml;
		// Text that does not bind to Message_T makes Castor throw, and the exception goes on to
		// the caller.
		return (Message_T) Unmarshaller.unmarshal(Message_T.class, new StringReader(text));
	}
}

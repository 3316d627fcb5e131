package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.SegmentProtection_T;
import java.io.Writer;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class RoutingData_T {

	private Constraints _constraints;
	private RoutingOptions _routingOptions;
	private SegmentProtection_T _segmentProtection;

	public Constraints getConstraints() {
		return _constraints;
	}

	public void setConstraints(Constraints constraints) {
		_constraints = constraints;
	}

	public RoutingOptions getRoutingOptions() {
		return _routingOptions;
	}

	public void setRoutingOptions(RoutingOptions routingOptions) {
		_routingOptions = routingOptions;
	}

	public SegmentProtection_T getSegmentProtection() {
		return _segmentProtection;
	}

	public void setSegmentProtection(SegmentProtection_T segmentProtection) {
		_segmentProtection = segmentProtection;
	}

	/**
	 * Writes the routing data as XML. Castor's own writer serializer is the JDK's internal Xerces
	 * one, which Java 17 does not export, so the XML goes out through a StAX writer.
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException {
		try {
			// A new factory is created on each call. The writer wraps out, which is flushed but
			// never closed here, so the caller still owns it.
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
			new Marshaller(xml).marshal(this);
			// Without this flush, output buffered in the StAX writer may never reach out. The
			// flush runs only when marshalling succeeds.
			xml.flush();
		} catch (XMLStreamException e) {
			// Wrapped so that callers see the same checked exceptions as Castor's own marshal.
			throw new MarshalException(e);
		}
	}
}

package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.SegmentProtection_T;
import java.io.Writer;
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

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}
}

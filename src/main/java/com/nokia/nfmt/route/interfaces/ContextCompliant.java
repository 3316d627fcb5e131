package com.nokia.nfmt.route.interfaces;

import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.Vertex;

public interface ContextCompliant {

	boolean isValidIngressArcToDestination(Route arg0, Arc arg1, Vertex arg2);
}

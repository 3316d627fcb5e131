package com.nokia.nfmt.route.engine.model;

import com.nokia.nfmt.gre.enums.ContextKey;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.SpectrumWidth;
import java.util.List;

public class Context {

	public SpectrumWidth getContextObject(ContextKey arg0) {
		throw new UnsupportedOperationException("getContextObject");
	}

	public List<Integer> getValueList(ContextKey arg0) {
		throw new UnsupportedOperationException("getValueList");
	}
}

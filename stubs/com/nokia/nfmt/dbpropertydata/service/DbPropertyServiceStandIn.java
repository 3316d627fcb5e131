package com.nokia.nfmt.dbpropertydata.service;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.dbpropertydata.entity.NfmtPropertyData;
import com.nokia.nfmt.dbpropertydata.model.PropertyResponse;
import com.nokia.nfmt.dbpropertydata.model.ResponseStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's property store (named contents kept per group, with metadata), which
 * is not available here. The store holds no property: a fetch finds no content (null data), a
 * delete finds nothing (NOT_FOUND) and a metadata search finds nothing (empty list).
 */
@Component
public class DbPropertyServiceStandIn implements DbPropertyService {

	@Override
	public ResponseStatus deleteDbProperty(String arg0, String arg1) {
		return ResponseStatus.NOT_FOUND;
	}

	@Override
	public PropertyResponse fetchDbProperty(String arg0, String arg1) {
		return new PropertyResponse(null);
	}

	@Override
	public List<NfmtPropertyData> findDbPropertyByMetadata(String arg0, String arg1, String arg2) {
		return new ArrayList<>();
	}
}

/*
 * Contract for deleting, fetching and looking up stored properties by metadata.
 */
package com.nokia.nfmt.dbpropertydata.service;

import com.nokia.nfmt.dbpropertydata.entity.NfmtPropertyData;
import com.nokia.nfmt.dbpropertydata.model.PropertyResponse;
import com.nokia.nfmt.dbpropertydata.model.ResponseStatus;
import java.util.List;

public interface DbPropertyService {

	/**
	 * Returns one of SUCCESS, NOT_FOUND or FAILURE.
	 */
	ResponseStatus deleteDbProperty(String arg0, String arg1);

	PropertyResponse fetchDbProperty(String arg0, String arg1);

	/**
	 * Takes three string arguments and returns the matching entities as a list.
	 */
	List<NfmtPropertyData> findDbPropertyByMetadata(String arg0, String arg1, String arg2);
}

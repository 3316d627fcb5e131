/*
 * TPParamNameLookUpImpl answers from a cache and returns -1 for unmapped names.
 */
package com.nokia.nfmt.tp.svc;

public interface TPParamNameLookUp {

	long getEnumName(String paramName);
}

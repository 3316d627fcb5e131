/*
 * Pairs a GLHeaderType_T with an int id; getLayoutDataAsXML takes an array of these and
 * getPGDataWithSwitchDataAsXML takes one.
 */
package com.lucent.oms.idl.routeBrowser;

import com.lucent.oms.idl.routeDefs.GLHeaderType_T;

public final class GLIdInfo_T {

	public GLHeaderType_T headerType;
	public int id;

	public GLIdInfo_T() {
	}

	public GLIdInfo_T(GLHeaderType_T headerType, int id) {
		this.headerType = headerType;
		this.id = id;
	}
}

package com.nokia.nfmt.linkutil;

public class LinkUtilOperationResponse {

	public LinkUtilOperationResponse(boolean arg0, String arg1) {
	}
}

package com.nokia.nfmt.model;

public class PackSwapCkpInfo {

	public PackSwapCkpInfo(Long arg0, String arg1, String arg2, String arg3) {
	}
}

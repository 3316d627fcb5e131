package com.nokia.nfmt.wdm.webserver.controllers.insights;

public class IOStreamPrinter {

	public void start() {
		// TODO
	}

	public IOStreamPrinter(InputStream arg0, String arg1, String arg2, Logger arg3) {
	}
}

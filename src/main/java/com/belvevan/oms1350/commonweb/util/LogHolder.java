package com.belvevan.oms1350.commonweb.util;

import org.slf4j.Logger;

public class LogHolder {

	private Logger dbLogger;

	public Logger getDbLogger() {
		return dbLogger;
	}
}

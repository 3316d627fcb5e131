/*
 * Four value kinds; each UiXlsColumnsFormat stores one as its column type.
 */
package com.belvevan.oms1350.commonUi.webserver.util;

public enum UiType {string, date, bool, number};

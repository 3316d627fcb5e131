/*
 * Four caption kinds; each UiXlsColumnsFormat stores one as its caption.
 */
package com.belvevan.oms1350.commonUi.webserver.util;

public enum UiCaption {string, date, bool, number};

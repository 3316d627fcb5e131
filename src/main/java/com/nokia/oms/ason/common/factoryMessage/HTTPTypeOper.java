/*
 * HTTP operation kinds; POST is the only constant declared.
 */
package com.nokia.oms.ason.common.factoryMessage;

public enum HTTPTypeOper {

	POST;
}

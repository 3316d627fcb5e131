/*
 * Declares no members, so instances carry only their type.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

public class WltRouteLinkObject {

}

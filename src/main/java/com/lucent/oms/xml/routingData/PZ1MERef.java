/*
 * Adds nothing to MeReference_T; serves as the type of the PZ1MERef slot in LinkList and SncList.
 */
package com.lucent.oms.xml.routingData;

public class PZ1MERef extends MeReference_T {
}

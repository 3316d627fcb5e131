/*
 * Adds nothing to MeReference_T; serves as the type of the PZ2MERef slot in LinkList and SncList.
 */
package com.lucent.oms.xml.routingData;

public class PZ2MERef extends MeReference_T {
}

/*
 * Adds nothing to ObjectReference_T; serves as the type of the PZ1TPRef slot in LinkList and
 * SncList.
 */
package com.lucent.oms.xml.routingData;

public class PZ1TPRef extends ObjectReference_T {
}

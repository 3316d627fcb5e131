/*
 * Adds nothing to ObjectReference_T; serves as the type of the PZ2TPRef slot in LinkList and
 * SncList.
 */
package com.lucent.oms.xml.routingData;

public class PZ2TPRef extends ObjectReference_T {
}

/*
 * Adds nothing to ObjectReference_T; serves as the type of the PA2TPRef slot in LinkList and
 * SncList.
 */
package com.lucent.oms.xml.routingData;

public class PA2TPRef extends ObjectReference_T {
}

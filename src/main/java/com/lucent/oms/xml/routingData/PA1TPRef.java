/*
 * Adds nothing to ObjectReference_T; serves as the type of the PA1TPRef slot in LinkList and
 * SncList.
 */
package com.lucent.oms.xml.routingData;

public class PA1TPRef extends ObjectReference_T {
}

/*
 * Reuses every object reference field unchanged as the type of the Port slots.
 */
package com.lucent.oms.xml.routingData;

public class Port extends ObjectReference_T {
}

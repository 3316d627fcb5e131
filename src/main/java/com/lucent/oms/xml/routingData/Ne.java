/*
 * Reuses every object reference field unchanged as the type of the Ne slots.
 */
package com.lucent.oms.xml.routingData;

public class Ne extends ObjectReference_T {
}

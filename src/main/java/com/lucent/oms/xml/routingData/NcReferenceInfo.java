/*
 * Reuses every object reference field unchanged under its own type.
 */
package com.lucent.oms.xml.routingData;

public class NcReferenceInfo extends ObjectReference_T {
}

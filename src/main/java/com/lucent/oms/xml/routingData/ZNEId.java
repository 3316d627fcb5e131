/*
 * Declares no members of its own, so it has exactly what ObjectReference_T defines.
 */
package com.lucent.oms.xml.routingData;

public class ZNEId extends ObjectReference_T {
}

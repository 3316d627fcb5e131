/*
 * Adds nothing to ObjectReference_T; LcList uses it as the type of its _ANEId field.
 */
package com.lucent.oms.xml.routingData;

public class ANEId extends ObjectReference_T {
}

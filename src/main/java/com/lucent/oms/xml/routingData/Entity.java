/*
 * Adds no members; it is ObjectReference_T under a separate type name.
 */
package com.lucent.oms.xml.routingData;

public class Entity extends ObjectReference_T {
}

/*
 * Adds no members to ObjectReference_T; ExcludeNodeList uses it as its entity type.
 */
package com.lucent.oms.xml.routingData;

public class ExcludedEntity extends ObjectReference_T {
}

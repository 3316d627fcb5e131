/*
 * Adds no members to ObjectReference_T; both include node list types use it.
 */
package com.lucent.oms.xml.routingData;

public class IncludedEntity extends ObjectReference_T {
}

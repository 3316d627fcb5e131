/*
 * Adds nothing to ObjectReference_T; serves as the type of the PDomainRef slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PDomainRef extends ObjectReference_T {
}

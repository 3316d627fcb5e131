/*
 * Adds nothing to ObjectReference_T; serves as the type of the PSncRef slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PSncRef extends ObjectReference_T {
}

/*
 * Adds nothing to MeReference_T; serves as the type of the PBlsrSrcNodeRef slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PBlsrSrcNodeRef extends MeReference_T {
}

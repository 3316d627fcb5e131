/*
 * Adds nothing to MeReference_T; serves as the type of the PBlsrSinkNodeRef slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PBlsrSinkNodeRef extends MeReference_T {
}

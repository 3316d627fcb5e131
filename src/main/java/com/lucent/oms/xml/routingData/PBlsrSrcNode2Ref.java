/*
 * Adds nothing to MeReference_T; serves as the type of the PBlsrSrcNode2Ref slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PBlsrSrcNode2Ref extends MeReference_T {
}

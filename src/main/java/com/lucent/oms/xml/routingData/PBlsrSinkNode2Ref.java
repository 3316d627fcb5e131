/*
 * Adds nothing to MeReference_T; serves as the type of the PBlsrSinkNode2Ref slot in SncList.
 */
package com.lucent.oms.xml.routingData;

public class PBlsrSinkNode2Ref extends MeReference_T {
}

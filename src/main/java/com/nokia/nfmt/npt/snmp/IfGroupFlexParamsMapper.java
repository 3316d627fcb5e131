/*
 * Declares no state, so an instance carries no fields for Jackson to read or write.
 */
package com.nokia.nfmt.npt.snmp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class IfGroupFlexParamsMapper {
}

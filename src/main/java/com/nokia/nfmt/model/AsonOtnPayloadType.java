/*
 * Payload type for an ASON OTN server; ApltOdumpt21 is its only constant.
 */
package com.nokia.nfmt.model;

public enum AsonOtnPayloadType {
	ApltOdumpt21;
}

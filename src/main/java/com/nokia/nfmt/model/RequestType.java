/*
 * Request or message kinds, among them the single-step connection create request.
 */
package com.nokia.nfmt.model;

public enum RequestType {
	Error, Info, SingleStepConnectionCreateRequest, Warning;
}

/*
 * Kinds of web request: create, delete or cancel a connection.
 */
package com.nokia.nfmt.model;

public enum WebRequestType {
	CreateConnectionRequest, DeleteConnectionRequest, CancelConnectionRequest;
}

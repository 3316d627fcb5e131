/*
 * Kinds of link; Trail is the only constant.
 */
package com.nokia.umc.route.preview.model;

public enum LinkType {
	Trail;
}

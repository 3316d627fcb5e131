/*
 * Role of a path: NA, WORKING, PROTECTION or ADDITIONALPROTECTION.
 */
package com.nokia.umc.route.preview.model;

public enum PathType {
	NA, WORKING, PROTECTION, ADDITIONALPROTECTION;
}

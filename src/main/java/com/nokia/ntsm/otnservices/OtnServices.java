/*
 * Declares no operations, so it serves only as a type other classes can name.
 */
package com.nokia.ntsm.otnservices;

public interface OtnServices {
}

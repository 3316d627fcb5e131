/*
 * An interface that declares no methods, so any class can implement it.
 */
package com.nokia.nfmt.gpc;

public interface GpcAdmin {
}

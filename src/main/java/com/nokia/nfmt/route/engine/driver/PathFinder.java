/*
 * Declares no methods, so implementers share only the type.
 */
package com.nokia.nfmt.route.engine.driver;

public interface PathFinder {
}

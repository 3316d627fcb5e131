/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.nokia.nfmt.capability.model;

public class PortGroupDescription {
}

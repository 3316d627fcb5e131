/*
 * Model type for a physical port; it declares no fields or methods.
 */
package com.nokia.nfmt.model;

public class PhysicalPort {
}

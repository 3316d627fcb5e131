/*
 * Type of the state of a pack swap job, as PackSwapData holds it.
 */
package com.nokia.nfmt.model;

public enum PackSwapJobState {
}

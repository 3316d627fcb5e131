/*
 * Empty class with no fields or methods.
 */
package com.nokia.oms1350.fileutils;

public class HAState {
}

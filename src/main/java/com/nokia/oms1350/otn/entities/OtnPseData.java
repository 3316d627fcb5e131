/*
 * Declares the OtnPseData type, which holds no fields or methods.
 */
package com.nokia.oms1350.otn.entities;

public class OtnPseData {
}

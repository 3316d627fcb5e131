/*
 * Four NE types, from virtual NE to generic NE.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum NEType {

	NEType_virtualNe, NEType_ne1870tts, NEType_ne1830slte, NEType_genericNe;
}

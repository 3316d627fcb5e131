/*
 * Lists twelve rates, BR_100G to BR_1200G, in steps of 100G.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum BitRate {
	BR_100G, BR_200G, BR_300G, BR_400G, BR_500G, BR_600G, BR_700G, BR_800G, BR_900G, BR_1000G, BR_1100G, BR_1200G;
}

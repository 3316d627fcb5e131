/*
 * Three network transformations: remove a node, insert a node, or bulk move traffic.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum NwTransfType {

	NW_TRANSF_REMOVE_NODE, NW_TRANSF_INSERT_NODE, NW_TRANSF_BULK_MOVE_TRAFFIC;
}

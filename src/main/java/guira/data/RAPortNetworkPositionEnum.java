/*
 * Port network position; the only values are PNP_NA, PNP_CLIENT and PNP_NETWORK.
 */
package guira.data;

public enum RAPortNetworkPositionEnum {
	PNP_NA, PNP_CLIENT, PNP_NETWORK
}

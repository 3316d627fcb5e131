/*
 * Stand-in for the service manager (ESM) product's ESM_Packetswitch_Info_Resp, used by this program only in its UI test profile.
 */
package com.belvevan.oms.esm.otn.reqResp;

public class ESM_Packetswitch_Info_Resp {

	private boolean packetSwitchValid;

	public boolean isPacketSwitchValid() {
		return packetSwitchValid;
	}

	public void setPacketSwitchValid(boolean packetSwitchValid) {
		this.packetSwitchValid = packetSwitchValid;
	}
}

package com.lucent.oms.nwc.tpm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;

/**
 * TCM termination point service of the network controller, reached through a forwarding proxy.
 */
public interface OtnTCMTPService {

	/**
	 * The level is a String, not a TCMLevel_T.
	 */
	void deleteTCM(MessageHeader_T hdr, long connectionId, String connectionName, boolean performJobUpdates,
			String level);

	/**
	 * Several trails can be deleted in one call by passing their ids together.
	 */
	void deleteTCMTrails(MessageHeader_T hdr, long[] tcmTrailIds, boolean performJobUpdates);
}

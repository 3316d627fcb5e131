/*
 * Declares the pack swap operations: listing all swap data, finding the supported and compatible
 * packs for an NE, and setting, activating or cancelling a card swap for a named user. Only
 * activateCardSwap also takes an NE id. The two getOtnPackSwapReqInfo overloads look up swap data
 * either by a list of packs and locations or by a pack name and its replacement.
 */
package com.nokia.oms1350.otn.reqMgr.model;

import com.nokia.nfmt.model.PackSwapData;
import com.nokia.nfmt.model.PackSwapReqInfo;
import java.util.List;

public interface PackSwapOperationIntf {

	OtnPackSwapResponse activateCardSwap(Long neId, PackSwapReqInfo packSwapReqInfo, String userName);

	OtnPackSwapResponse cancelCardSwap(PackSwapReqInfo packSwapReqInfo, String userName);

	List<PackSwapData> getAllOtnPackSwapData();

	List<String> getCompatiblePack(Long neId, String packName);

	List<PackSwapData> getOtnPackSwapReqInfo(Long neId, List<String> packsAndLocation);

	List<PackSwapData> getOtnPackSwapReqInfo(Long neId, String packName, String replacementPackName);

	List<String> getSupportedPack(Long value);

	OtnPackSwapResponse setCardSwap(PackSwapReqInfo packSwapReqInfo, String userName);
}

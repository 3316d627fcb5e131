package com.nokia.oms1350.otn.reqMgr.model;

import com.nokia.nfmt.model.PackSwapData;
import com.nokia.nfmt.model.PackSwapReqInfo;
import java.util.List;

public interface PackSwapOperationIntf {

	OtnPackSwapResponse activateCardSwap(Long arg0, PackSwapReqInfo arg1, String arg2);

	OtnPackSwapResponse cancelCardSwap(PackSwapReqInfo arg0, String arg1);

	List<PackSwapData> getAllOtnPackSwapData();

	List<String> getCompatiblePack(Long arg0, String arg1);

	List<PackSwapData> getOtnPackSwapReqInfo(Long arg0, List<String> arg1);

	List<PackSwapData> getOtnPackSwapReqInfo(Long arg0, String arg1, String arg2);

	List<String> getSupportedPack(Long value);

	OtnPackSwapResponse setCardSwap(PackSwapReqInfo arg0, String arg1);
}

package com.nokia.nfmt.tp.intf;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;
import java.util.List;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the card capability service's generation of the floating TPs (FTPs) that a card can
 * hold, which is not available here. It knows no card capability, so a card holds no FTP: the lists
 * are empty and there is no free port id (-1).
 */
@Component("tpGenService")
public class TPGenServiceStandIn implements TPGenService {

	@Override
	public List<OtnTp> getOrCreateFTPs(int arg0, LayerRate arg1, List<OtnTp> arg2, int arg3, String arg4) {
		return new ArrayList<>();
	}

	@Override
	public List<OtnTp> getFTPs(Long arg0, LayerRate arg1, List<OtnTp> arg2) {
		return new ArrayList<>();
	}

	@Override
	public List<OtnTp> getFTPs(int arg0, LayerRate arg1, List<OtnTp> arg2) {
		return new ArrayList<>();
	}

	@Override
	public long getNextAvilablePortId(int arg0, LayerRate arg1, List<OtnTp> arg2) {
		return -1L;
	}
}

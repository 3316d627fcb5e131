/*
 * Declares lookups that return OtnTp lists from a numeric key, a LayerRate and a TP list, plus a
 * method returning a long port id.
 */
package com.nokia.nfmt.tp.intf;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.List;

public interface TPGenService {

	List<OtnTp> getOrCreateFTPs(int arg0, LayerRate arg1, List<OtnTp> arg2, int arg3, String arg4);

	List<OtnTp> getFTPs(Long arg0, LayerRate arg1, List<OtnTp> arg2);

	List<OtnTp> getFTPs(int arg0, LayerRate arg1, List<OtnTp> arg2);

	long getNextAvilablePortId(int arg0, LayerRate arg1, List<OtnTp> arg2);
}

package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.entities.OtnNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Node look-ups for the generic OTN code, through the OTN node utility.
 */
@Component("genericOtnNodeUtil")
public class GenericOtnNodeUtilImpl implements GenericOtnNodeUtil {

	/** Model of the NEs that are not managed (black boxes). */
	private static final String BBOX_NE = "BBOX_NE";

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	@Override
	public OtnNode getOtnNodeByHandle(long value) {
		return otnNodeUtil.getOtnNodeByHandle(value);
	}

	@Override
	public OtnNode getOtnNodeByHandle(Long value) {
		// A null handle gives null instead of being unboxed.
		return value == null ? null : otnNodeUtil.getOtnNodeByHandle(value);
	}

	@Override
	public OtnNode getOtnNodeByName(String value) {
		return otnNodeUtil.getOtnNodeByName(value);
	}

	@Override
	public boolean isBBoxNe(long value) {
		OtnNode node = otnNodeUtil.getOtnNodeByHandle(value);
		// A handle with no node counts as not a black box. The model is compared ignoring case.
		return node != null && BBOX_NE.equalsIgnoreCase(node.getModel());
	}
}

package com.belvevan.oms1350.ason.service;

import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;
import java.util.List;

/** Updates reversion groups and notifies their changes. */
public interface ReversionControlHelper {

	/**
	 * With notifyOnly, the lists are notified as given and nothing is stored.
	 */
	void updateAndNotify(List<ReversionGroup> toUpdate, List<ReversionGroup> toDelete, boolean notifyOnly);
}

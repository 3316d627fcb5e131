package com.belvevan.oms1350.ason.sna;

import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/** Looks up the ASON objects that the overlay service operations need. */
@Component
public class SNACacheUtils {

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	/** The network element with this id, or null. */
	public Ne findNe(Integer neId) {
		// Each call goes to the "otnAsonGenericService" bean; this class keeps nothing between
		// calls. Null comes back when no NE has the id.
		return genericService.get(Ne.class, neId);
	}
}

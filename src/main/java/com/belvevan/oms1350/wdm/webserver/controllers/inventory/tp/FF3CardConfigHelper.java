/*
 * Fetches card data for a network element through the TP browser and maps each card into a REST
 * object inside an inventory response. getFF3CardsList builds a TPBrowserRequest from the query
 * values and creates an operation named "GetFF3Cards". It passes that operation's request,
 * together with the TPBrowserRequest, to getCardDataOnNe, then hands the returned card list to
 * transformCardData. Spring injects the three collaborators, choosing the TP browser by the
 * "otnTpBrowser" qualifier; the setters let callers replace them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.rest.model.FF3CardObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class FF3CardConfigHelper {

	@Autowired
	@Qualifier("otnTpBrowser")
	TPBrowser tpBrowser;

	@Autowired
	WdmOperationFactory wdmOperationFactory;

	@Autowired
	WdmI18nMessageFactory wdmI18nMessageFactory;

	public TPBrowser getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowser tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public WdmOperationFactory getWdmOperationFactory() {
		return wdmOperationFactory;
	}

	public void setWdmOperationFactory(WdmOperationFactory wdmOperationFactory) {
		this.wdmOperationFactory = wdmOperationFactory;
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return wdmI18nMessageFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
		this.wdmI18nMessageFactory = wdmI18nMessageFactory;
	}

	public BaseInventoryResponse getFF3CardsList(String nprNeId, String neName, String neIds, String ff3CardMode) {
		WdmOperation wdmOperation = null;
		String serviceName = "GetFF3Cards";
		wdmOperation = getWdmOperationFactory().createOperation(serviceName);
		TPBrowserRequest req = new TPBrowserRequest();

		// A null mode adds no "ff3CardMode" user parameter, so the browser receives no mode
		// filter.
		if (ff3CardMode != null) {
			req.setUserParam("ff3CardMode", ff3CardMode);
		}

		// A non-null neIds takes precedence and sets requestType 0; nprNeId and neName are then
		// ignored even if given. Otherwise a non-null nprNeId sets requestType 1. When both are
		// null, neither a request type nor an NE is set here.
		if (neIds != null) {
			req.setUserParam("neIds", neIds);
			req.requestType = 0;
		} else if (nprNeId != null) {
			// Long.valueOf throws NumberFormatException for a non-numeric id such as "abc", which
			// ends the call before the browser is asked.
			req.setNprId(Long.valueOf(nprNeId));
			req.setNeName(neName);
			req.requestType = 1;
		}

		TPBrowserResponse resp = tpBrowser.getCardDataOnNe(wdmOperation.getRequest(), req);
		BaseInventoryResponse baseResp = new BaseInventoryResponse();

		// A null browser response leaves the items unset rather than setting an empty list.
		if (resp != null) {
			baseResp.setItems(transformCardData(resp.getCardData()));
		}
		return baseResp;
	}

	/**
	 * Maps each CardData one-to-one, in list order, and returns an empty list for null input. Both
	 * id and key come from the equipment id; for example, equipId 42 gives id "42" and key
	 * "ff3cardConfig/42". The raw Iterator is why each element needs a cast.
	 */
	public List<FF3CardObject> transformCardData(List<CardData> data) {
		List<FF3CardObject> trObj = new ArrayList<>();
		if (data == null) {
			return trObj;
		}
		Iterator itr = data.iterator();
		while (itr.hasNext()) {
			FF3CardObject obj = new FF3CardObject();
			CardData cd = (CardData) itr.next();
			obj.setEquipId(cd.getEquipId());
			obj.setNeId(cd.getNeId());
			obj.setNeName(cd.getNeName());
			obj.setNprNeId(cd.getNprNeId());
			obj.setFf3Mode(cd.getFf3Mode());
			obj.setClassName("ff3cardConfig");
			obj.setId(String.valueOf(cd.getEquipId()));
			obj.setKey("ff3cardConfig/" + cd.getEquipId());
			obj.setCardAddress(cd.getCardAddress());

			trObj.add(obj);
		}
		return trObj;
	}
}

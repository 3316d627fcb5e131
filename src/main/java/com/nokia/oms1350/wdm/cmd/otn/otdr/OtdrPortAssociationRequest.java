/*
 * Expands one OTDR port association request into one command object per NE entry.
 * getObjectsForCommand works only when the object acted upon is an OtdrPortReqDataWrapper; any
 * other object yields an empty list. It flattens the wrapper's neReqs maps into OtdrNeData records
 * through getOtdrPortNeData and stores that list back on the incoming wrapper. It then builds one
 * new wrapper per record, each sharing the same OtdrPortReqData and holding its own copy of the
 * record as XosReq. The callback accessors only log before delegating to the base class.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationRequest")
@Scope("prototype")
public class OtdrPortAssociationRequest extends AbstractCmdRequest {

	private static final Logger logger = LoggerFactory.getLogger(OtdrPortAssociationRequest.class);

	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {

		List<OtnObject> objs = new ArrayList<>();

		if (getObjectActedUpon() instanceof OtdrPortReqDataWrapper) {
			OtdrPortReqDataWrapper reqData = (OtdrPortReqDataWrapper) getObjectActedUpon();

			// The number of wrappers equals the total number of inner maps across all neReqs
			// lists; for example {"A":[m1,m2],"Z":[m3]} gives three records and so three wrappers.
			List<OtdrNeData> otdrNeData = getOtdrPortNeData(reqData.getOtdrPortReq().getNeReqs());
			logger.info("Number of Xos Req {}", otdrNeData.size());
			
			// The list must be stored before the loop, because the loop reads each record back
			// through reqData.getOtdrNeData().
			reqData.setOtdrNeData(otdrNeData);
			

			// One wrapper per NE request, each carrying a copy of that NE's data
			for (int i = 0; i < otdrNeData.size(); i++) {
				OtdrPortReqDataWrapper tmpData = new OtdrPortReqDataWrapper();
				// Every new wrapper points to the same OtdrPortReqData instance, so a change made
				// through one wrapper is seen by all of them.
				tmpData.setOtdrPortReq(reqData.getOtdrPortReq());

				List<OtdrNeData> neList = reqData.getOtdrNeData();
				// The field-by-field copy makes each wrapper's XosReq a separate object from the
				// entry kept in the original wrapper's list.
				OtdrNeData XosneList = new OtdrNeData();
				XosneList.setEmlNeId(neList.get(i).getEmlNeId());
				XosneList.setEmlDomain(neList.get(i).getEmlDomain());
				XosneList.setOtdrPort(neList.get(i).getOtdrPort());
				XosneList.setAssociatedPort(neList.get(i).getAssociatedPort());
				XosneList.setOtnNedId(neList.get(i).getOtnNedId());
				XosneList.setUserAction(neList.get(i).getUserAction());

				tmpData.setXosReq(XosneList);
				objs.add(tmpData);
			}

		}
		return objs;
	}

	/**
	 * Each inner map becomes one OtdrNeData, in the iteration order of the outer map and its
	 * lists. Only the keys EmlNeId, OtdrPort, AssociatedPort, EmlDomain, OtnNeId and Action are
	 * copied, matched exactly and case-sensitively. Any other key is skipped, so a map with none
	 * of these keys still adds a record whose fields are all null.
	 */
	private List<OtdrNeData> getOtdrPortNeData(Map<String, List<Map<String, String>>> neReqData) {

		List<OtdrNeData> otdrNeDataList = new ArrayList<>();

		for (Map.Entry<String, List<Map<String, String>>> portReq : neReqData.entrySet()) {

			String topKey = portReq.getKey();

			for (Map<String, String> innerMap : portReq.getValue()) {

				OtdrNeData otdrNeData = new OtdrNeData();

				for (Map.Entry<String, String> innerEntry : innerMap.entrySet()) {
					String innerKey = innerEntry.getKey();
					String innerValue = innerEntry.getValue();

					if (innerKey.equals("EmlNeId")) {
						otdrNeData.setEmlNeId(innerValue);
					}
					if (innerKey.equals("OtdrPort")) {
						otdrNeData.setOtdrPort(innerValue);
					}

					if (innerKey.equals("AssociatedPort")) {
						otdrNeData.setAssociatedPort(innerValue);
					}
					if (innerKey.equals("EmlDomain")) {
						otdrNeData.setEmlDomain(innerValue);
					}
					if (innerKey.equals("OtnNeId")) {
						otdrNeData.setOtnNedId(innerValue);
					}
					if (innerKey.equals("Action")) {
						otdrNeData.setUserAction(innerValue);
					}
				}
				otdrNeDataList.add(otdrNeData);
			}
		}
		return otdrNeDataList;
	}

	@Override
	public RequestCompletionCallback getRequestCompletionCallback() {
		logger.info("OtdrPortAssociationRequest:getRequestCompletionCallback");
		return super.getRequestCompletionCallback();
	}

	@Override
	public void setRequestCompletionCallback(RequestCompletionCallback requestCompletionCallback) {
		logger.info("OtdrPortAssociationRequest:setRequestCompletionCallback");
		super.setRequestCompletionCallback(requestCompletionCallback);
	}

}

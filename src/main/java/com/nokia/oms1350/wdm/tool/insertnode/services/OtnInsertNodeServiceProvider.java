/*
 * Dispatches insert and remove node service calls by name. handle reads the ConnFilterParams at
 * index 1 of the message and copies the request id, job id, session and locale into a new
 * OtnInsertNodeReq. For a remove it then adds the physical link ids and calls the remove helper.
 * Otherwise it adds the connection and user selection fields and calls the insert helper. Names
 * are matched ignoring case.
 */
package com.nokia.oms1350.wdm.tool.insertnode.services;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.InsertNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeGUIServiceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeReq;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Carries out the insert and remove node operations that OtnInsertNodeControllerBeanImpl sends on the
 * request channel: the request rebuilt from the filter params goes to OtnInsertNodeGUIServiceHelper.
 */
@Component("otnInsertNodeServiceProvider")
public class OtnInsertNodeServiceProvider implements WdmServiceProvider {

	/**
	 * Case-insensitive sets, so 'PrepareInsertNode' also matches. A name in both sets would take
	 * the remove path, since handle checks REMOVE first.
	 */
	private static final Set<String> INSERT = names("moveTraffic", "moveTrafficStandalone", "prepareInsertNode",
			"proceedInsertNode", "cpinsertnode", "rollbackInsertNode");
	private static final Set<String> REMOVE = names("prepareRemoveNode", "rollbackRemoveNode", "cpRemoveNode");

	@Autowired
	private OtnInsertNodeGUIServiceHelper otnInsertNodeGUIServiceHelper;

	@Override
	public boolean isSupportedServiceName(String serviceName) {
		return INSERT.contains(serviceName) || REMOVE.contains(serviceName);
	}

	@Override
	public WdmResponse handle(String serviceName, OtnChannelListMessage listMessage) {
		// Element 1 must be a ConnFilterParams, or the cast throws ClassCastException.
		ConnFilterParams p = (ConnFilterParams) listMessage.get(1);
		OtnInsertNodeReq req = new OtnInsertNodeReq();
		req.setActionName(serviceName);
		req.setClogRequestId(p.get("requestId"));
		req.setJobId(p.get("jobId"));
		req.setHttpSession((HttpSession) p.getParam("httpSession"));
		req.setLocale((Locale) p.getParam("locale"));
		if (REMOVE.contains(serviceName)) {
			// Old ids are added to the list the request already holds, while new ids replace its
			// set; a missing map gives an empty set for either.
			req.getOldPhysicalLinks().addAll(linkIds(p.getParam("OldPhysicalLinks")));
			req.setNewPhysicalLinks(linkIds(p.getParam("NewPhysicalLinks")));
			return otnInsertNodeGUIServiceHelper.performRemoveNodeOperation(req);
		}
		req.setServerConnectionId(p.get("physicalLinkId"));
		req.setServerConnectionName(p.get("connName"));
		InsertNodeUserSelection selection = new InsertNodeUserSelection();
		selection.setNodesSelected(p.get("nodesSelected"));
		selection.setOtsSelected(p.get("otsSelected"));
		selection.setFromNode(p.get("fromNode"));
		selection.setToNode(p.get("toNode"));
		selection.setFromPort(p.get("fromPort"));
		selection.setToPort(p.get("toPort"));
		return otnInsertNodeGUIServiceHelper.performInsertNodeOperation(req, selection);
	}

	/** The ids (keys) of a map of physical link id to name; none without a map. */
	private static Set<Integer> linkIds(Object links) {
		// Any non-map value, null included, gives an empty unmodifiable set. Keys go through
		// toString, so {"12": "x"} gives {12}, and a non-numeric key throws NumberFormatException.
		return links instanceof Map<?, ?> m ? m.keySet().stream().map(k -> Integer.valueOf(k.toString())).collect(Collectors.toSet()) : Set.of();
	}

	private static Set<String> names(String... names) {
		// Set.of throws IllegalArgumentException on exact duplicates, and names that differ only
		// in case collapse into one TreeSet entry.
		Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		set.addAll(Set.of(names));
		return set;
	}
}

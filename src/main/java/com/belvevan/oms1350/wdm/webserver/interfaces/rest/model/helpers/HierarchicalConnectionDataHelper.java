/*
 * Builds a tree of HierarchicalConnectionDataJSON nodes from the server or client connection map
 * of a hierarchical connection browser response. convertToGraphData picks the map and connection
 * list and reorders the map depth-first from the start connection with callBackOrdered; for client
 * data, removeDuplicates first rebalances shared children. Each key's id list is then turned into
 * child nodes named after matching connections. Those nodes are hung on the leaf whose name
 * matches the key, with callBack walking the tree. Ids absent from the connection list produce no
 * node.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.HierarchicalConnectionDataHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.HierarchicalConnectionDataJSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class HierarchicalConnectionDataHelper implements HierarchicalConnectionDataHelperInterface {

	protected final static Logger logger = LoggerFactory.getLogger(HierarchicalConnectionDataHelper.class);
	/**
	 * Selectors for connType; any value other than SERVER_DATA is treated as client data.
	 */
	public final int SERVER_DATA = 1;
	public final int CLIENT_DATA = 2;

	@Override
	public HierarchicalConnectionDataJSON convertToGraphData(HierConnectionBrowserResponse res, String startConnIdAsStr, int connType) {

		// Throws NumberFormatException when the start id is not a decimal long.
		Long startConnId = Long.valueOf(startConnIdAsStr);
		HierarchicalConnectionDataJSON hierJSON = new HierarchicalConnectionDataJSON("DST_PATH", "conn_id", "alarmSev");
		Map<String, List<String>> hierMapConnName = new HashMap<String, List<String>>();
		Map<Long, List<Long>> actualMapOrdered = new LinkedHashMap<Long, List<Long>>();

		Map<Long, List<Long>> actualMap;
		List<NetworkConnection> nc;

		if (connType == SERVER_DATA) {
			actualMap = res.getServerMap();
			nc = res.getServerConnections();
		} else {
			actualMap = res.getClientMap();
			nc = res.getClientConnections();
		}

		logger.debug("Start={}, ConnectionMap::   {}", startConnIdAsStr, actualMap);
		// Size is taken before reordering removes entries from the map obtained from res, so later
		// checks see the original count. Ids not reachable from the start connection never reach
		// the ordered map.
		int size = actualMap.size();
		if (size >= 1) {
			if (actualMap.containsKey(startConnId)) {
				actualMapOrdered.put(startConnId, actualMap.remove(startConnId));
				callBackOrdered(actualMapOrdered, actualMap, startConnId);
			}
		}
		logger.debug("Ordered ConnectionMap::   {}", actualMapOrdered);

		if (size >= 1) {
			if (connType == CLIENT_DATA) {
				actualMapOrdered = removeDuplicates(actualMapOrdered, startConnId);
			}

			for (Map.Entry<Long, List<Long>> entry : actualMapOrdered.entrySet()) {
				// The map is ordered start-first and depth-first, so the root's children are built
				// before any other key. Each later key's parent node therefore already exists in
				// the tree when its children are attached.
				if (startConnId.equals(entry.getKey())) {
					List<String> child = new ArrayList<String>();
					List<HierarchicalConnectionDataJSON> childNode = new ArrayList<HierarchicalConnectionDataJSON>();
					for (Long l : entry.getValue()) {
						// Each id is matched against the whole connection list, so an id with no
						// connection adds nothing and a repeated id in the list adds one node per
						// match.
						for (NetworkConnection nclist : nc) {
							if (l.equals(nclist.getId())) {
								child.add(nclist.getName());
								childNode.add(
										new HierarchicalConnectionDataJSON(nclist.getName(), nclist.getId().toString(), nclist.getAlmState()));
							}
						}
					}
					hierJSON.setChildren(childNode);
					hierMapConnName.put("DST_PATH", child);
				} else {
					String key = "";
					List<String> child = new ArrayList<String>();
					List<HierarchicalConnectionDataJSON> childNode = new ArrayList<HierarchicalConnectionDataJSON>();
					for (Long l : entry.getValue()) {
						for (NetworkConnection nclist : nc) {
							if (l.equals(nclist.getId())) {
								child.add(nclist.getName());
								childNode.add(
										new HierarchicalConnectionDataJSON(nclist.getName(), nclist.getId().toString(), nclist.getAlmState()));
							}
							// key becomes the name of the connection whose id equals this entry's
							// key, or stays empty when none matches.
							if (entry.getKey().equals(nclist.getId())) {
								key = nclist.getName();
							}
						}
					}

					// Subtrees with children are searched by callBack. Childless root children
					// whose name equals key get the new list, the same list instance if several
					// names match.
					for (HierarchicalConnectionDataJSON hier : hierJSON.getChildren()) {
						if (hier.getChildren() != null && hier.getChildren().size() >= 1) {
							callBack(hier, key, childNode);
						} else {
							if (hier.getName().equals(key)) {
								hier.setChildren(childNode);
							} else if (hier.getName().equals("DST_PATH")) {
								hier.setChildren(childNode);
							}
						}
					}
					hierMapConnName.put(key, child);
				}
			}
		}
		return hierJSON;
	}

	/**
	 * Drops self references and values already listed under an earlier key,
	 * then reorders the map starting from the given connection.
	 */
	private Map<Long, List<Long>> removeDuplicates(Map<Long, List<Long>> actualMapOrdered, Long startConnId) {
		// Each kept value is removed from the lists of keys already copied, so a child listed
		// under several keys stays only under the last one in order: {1:[2,3], 2:[3]} becomes
		// {1:[2], 2:[3]}. The input lists are drained by remove(0), so the argument map is left
		// holding empty lists.
		Map<Long, List<Long>> actualMap = new LinkedHashMap<Long, List<Long>>();
		for (Map.Entry<Long, List<Long>> entry : actualMapOrdered.entrySet()) {
			Long key = entry.getKey();
			List<Long> values = entry.getValue();
			List<Long> vals = new ArrayList<Long>();
			while (!values.isEmpty()) {
				Long l = values.remove(0);
				if (!vals.contains(l)) {
					if (l.equals(key)) {
						continue;
					}
					// A value is kept once for this key.
					vals.add(l);
					for (Map.Entry<Long, List<Long>> mapEntry : actualMap.entrySet()) {
						mapEntry.getValue().remove(l);
					}
				}
			}
			if (!actualMap.containsKey(key)) {
				actualMap.put(key, vals);
			}
		}
		return makeOrdered(actualMap, startConnId);
	}

	/**
	 * Moves the start entry out of actualMap and lets callBackOrdered pull in every key reachable
	 * from it.
	 */
	private Map<Long, List<Long>> makeOrdered(Map<Long, List<Long>> actualMap, Long startConnId) {
		Map<Long, List<Long>> actualMapOrdered = new LinkedHashMap<Long, List<Long>>();
		// When the start id is not a key, the ordered map stays empty.
		if (actualMap.containsKey(startConnId)) {
			actualMapOrdered.put(startConnId, actualMap.remove(startConnId));
			callBackOrdered(actualMapOrdered, actualMap, startConnId);
		}
		return actualMapOrdered;
	}

	/**
	 * Only childless nodes are compared with key; nodes that already have children are descended
	 * into, never reassigned.
	 */
	private void callBack(HierarchicalConnectionDataJSON json, String key, List<HierarchicalConnectionDataJSON> childNode) {
		for (HierarchicalConnectionDataJSON hier : json.getChildren()) {
			if (hier.getChildren() != null && hier.getChildren().size() >= 1) {
				callBack(hier, key, childNode);
			} else {
				if (hier.getName().equals(key)) {
					hier.setChildren(childNode);
				}
			}
		}
	}

	/**
	 * Depth-first preorder: each child id that is still a key in actualMap is moved into the
	 * ordered map and explored before the next sibling, so {1:[2,3], 2:[4]} from 1 orders 1, 2, 4,
	 * 3. Removing each key as it is moved means a key is visited at most once, which stops cycles.
	 */
	private void callBackOrdered(Map<Long, List<Long>> actualMapOrdered, Map<Long, List<Long>> actualMap, Long id) {
		if (actualMap.size() > 0) {
			Map<Long, List<Long>> tempMap = actualMapOrdered;
			for (Long key : tempMap.get(id)) {
				if (actualMap.containsKey(key)) {
					if (!actualMapOrdered.containsKey(key)) {
						actualMapOrdered.put(key, actualMap.remove(key));
						callBackOrdered(actualMapOrdered, actualMap, key);
					}
				}
			}
		}
	}
}

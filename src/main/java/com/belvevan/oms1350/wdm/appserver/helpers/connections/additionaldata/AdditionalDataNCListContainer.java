/*
 * Holds a set of AdditionalSQLData helpers and passes each lifecycle call (filter, id list,
 * pre-commit, cleanup) to every non-null member. After the members have run, getData merges the
 * per-connection maps of the members that are AdditionalDataNCListImpl into one
 * AdditionalDataNCListInfo. update then copies the merged NPA name onto a NetworkConnection.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.common.dao.AdditionalSQLData;
import com.nokia.common.dao.AdditionalSQLDataContainer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdditionalDataNCListContainer implements AdditionalSQLDataContainer {
	protected static final Logger log = LoggerFactory.getLogger(AdditionalDataNCListContainer.class);
	
	/**
	 * A HashSet, so adding an equal helper twice keeps one copy, and members are visited in no
	 * fixed order.
	 */
	protected Set<AdditionalSQLData> instances = new HashSet<AdditionalSQLData>();

	protected long requestId = -1;

	public void setRequestId(long RequestId) {
		this.requestId = RequestId;
	}

	
	@Override
	public Set<AdditionalSQLData> getAdditionalSQLData() {
		return instances;
	}

	
	public void addAdditionalSQLData(AdditionalSQLData sqlData) {
		instances.add(sqlData);
	}


	public void applyFilter(NamedFilter namedFilter) {
		if (namedFilter != null)
			for (AdditionalSQLData sqlData : instances) {
				if (sqlData != null)
					sqlData.applyFilter(namedFilter);
			}
	}


	@Override
	public boolean hasFilter() {
		for (AdditionalSQLData sqlData : instances) {
			if ((sqlData != null) && (sqlData.hasFilter()))
				return true;
		}
			
		return false;
	}


	public void cleanup() {
		for (AdditionalSQLData sqlData : instances) {
			if (sqlData != null)
				sqlData.cleanup();
		}
	}


	@Override
	public void preDbTransactionCompletion() {
		for (AdditionalSQLData sqlData : instances) {
			if (sqlData != null)
				sqlData.preDbTransactionCompletion();
		}
	}

	
	public void setIdList(Set<Long> idSet) {
		if (idSet != null)
			for (AdditionalSQLData sqlData : instances) {
				if (sqlData != null)
					sqlData.setIdList(idSet);
			}
	}

	
	public AdditionalDataNCListInfo getData(long connectionId) {
		// The maps are keyed by the id's decimal text, so 42 is looked up as "42".
		return getData(String.valueOf(connectionId));
	}
	

	public AdditionalDataNCListInfo getData(String connectionId) {
		AdditionalDataNCListInfo result = new AdditionalDataNCListInfo();

		// Each matching helper's values are copied into one result. When two helpers hold the same
		// key, the one visited later wins. A connection found in no helper yields an empty info,
		// never null.
		for (AdditionalSQLData sqlData : instances) {
			if (sqlData instanceof AdditionalDataNCListImpl) {
				AdditionalDataNCListImpl ncList = (AdditionalDataNCListImpl) sqlData;
				Map<String, AdditionalDataNCListInfo> connectionMap = ncList.getData();
				
				if ((connectionMap != null) && (connectionMap.containsKey(connectionId))) {
					AdditionalDataNCListInfo cmap = connectionMap.get(connectionId);
					cmap.mergeTo(result);
				}
			}
		}

		return result;
	}

	public void update(NetworkConnection nc) {
		if(nc != null) {
			AdditionalDataNCListInfo info = getData(nc.getId().longValue());
			// An empty merged map means no helper knows this connection, so the label is cleared
			// to "". A non-empty map without an NPA name key sets the label to null.
			if(info != null && !info.getMap().isEmpty())
				nc.setNPAGuiLabel(info.getNpaName());
			else
				nc.setNPAGuiLabel("");
		}
	}
}

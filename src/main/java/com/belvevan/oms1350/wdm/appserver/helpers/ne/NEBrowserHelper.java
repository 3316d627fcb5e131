package com.belvevan.oms1350.wdm.appserver.helpers.ne;

import com.belvevan.oms1350.wdm.appserver.dao.ne.NEBrowserDao;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;
import java.util.Map;

/**
 * Thin delegate: every call passes straight to the injected DAO, with no caching or null handling
 * of its own.
 */
public class NEBrowserHelper implements NEBrowserInterface {

	/**
	 * Must be set through the setter before any query, or calls throw NullPointerException.
	 */
	private NEBrowserDao neBrowserDao;

	public NEBrowserDao getNeBrowserDao() {
		return neBrowserDao;
	}

	public void setNeBrowserDao(NEBrowserDao neBrowserDao) {
		this.neBrowserDao = neBrowserDao;
	}

	public List<NetworkElement> getAllNetworkElements() {
		List<NetworkElement> neList = getNeBrowserDao().getAllEndPointNEs();
		return neList;
	}

	@Override
	public NetworkElement getNetworkElementByName(String neName){
			NetworkElement ne = getNeBrowserDao().getNetworkElementByName(neName);
		return ne;
	}
	public List<NetworkElement> getNetworkElementsByNprNodeId(long nprNodeId){
		List<NetworkElement> neList = getNeBrowserDao()
		.getNetworkElementsByNprNodeId(nprNodeId);
	return neList;
}
	public List<Map<String, String>> getNeVersionByNprNodeId(long nprNodeId){
		return getNeBrowserDao().getNeVersionByNprNodeId(nprNodeId);
	}
	public List<NetworkElement> getNetworkElementsByNeId(long neId) {
		List<NetworkElement> neList = getNeBrowserDao().getNetworkElementsByNeId(neId);
		return neList;
	}

	/**
	 * neIds is passed through unparsed, so its format is whatever the DAO expects.
	 */
	public Map<Long,NetworkElement> getNetworkElementsMapByNeIds(String neIds){
		Map<Long,NetworkElement> neIdNeMap = getNeBrowserDao().getNetworkElementsMapByNeIds(neIds);
		return neIdNeMap;
	}
	 @Override
	 public Map<Long, String> getNmsNameByNodeIds(List<Long> nodeIds)
	    {
	        return getNeBrowserDao().getNmsNameByNodeIds(nodeIds);
	    }
}

/*
 * Implements NEBrowserInterface by passing every argument straight to an injected NEBrowserDao and
 * returning its result unchanged, with no caching or checks. Each call goes through
 * getNeBrowserDao, so setNeBrowserDao must run before any lookup. getAllNetworkElements returns
 * the DAO's end-point NEs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.ne;

import com.belvevan.oms1350.wdm.appserver.dao.ne.NEBrowserDao;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;
import java.util.Map;

public class NEBrowserHelper implements NEBrowserInterface {

	/**
	 * Assigned only through the setter; no constructor sets it.
	 */
	private NEBrowserDao neBrowserDao;

	public NEBrowserDao getNeBrowserDao() {
		return neBrowserDao;
	}

	public void setNeBrowserDao(NEBrowserDao neBrowserDao) {
		this.neBrowserDao = neBrowserDao;
	}

	public List<NetworkElement> getAllNetworkElements() {
		return getNeBrowserDao().getAllEndPointNEs();
	}

	@Override
	public NetworkElement getNetworkElementByName(String neName){
			return getNeBrowserDao().getNetworkElementByName(neName);
	}
	public List<NetworkElement> getNetworkElementsByNprNodeId(long nprNodeId){
		return getNeBrowserDao()
		.getNetworkElementsByNprNodeId(nprNodeId);
}
	public List<Map<String, String>> getNeVersionByNprNodeId(long nprNodeId){
		return getNeBrowserDao().getNeVersionByNprNodeId(nprNodeId);
	}
	public List<NetworkElement> getNetworkElementsByNeId(long neId) {
		return getNeBrowserDao().getNetworkElementsByNeId(neId);
	}

	/**
	 * The ids arrive as one String, and its format is left to the DAO.
	 */
	public Map<Long,NetworkElement> getNetworkElementsMapByNeIds(String neIds){
		return getNeBrowserDao().getNetworkElementsMapByNeIds(neIds);
	}
	 @Override
	 public Map<Long, String> getNmsNameByNodeIds(List<Long> nodeIds)
	    {
	        return getNeBrowserDao().getNmsNameByNodeIds(nodeIds);
	    }
}

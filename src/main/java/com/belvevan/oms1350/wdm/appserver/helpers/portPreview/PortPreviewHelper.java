/*
 * Fetches port-preview end-point data for one termination point in two DAO lookups: first the
 * sub-node of the given NE name, NE id and TP name, then the preview rows for that sub-node id.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.portPreview;

import com.belvevan.oms1350.wdm.appserver.dao.portPreview.PortPreviewDao;
import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.common.model.SubNodeIdInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component public class PortPreviewHelper {
	protected static Logger	logger	= LoggerFactory.getLogger(PortPreviewHelper.class);

	@Autowired PortPreviewDao portPreviewDao;

	/**
	 * @return the portPreviewDao
	 */
   public PortPreviewDao getPortPreviewDao() {
		return portPreviewDao;
	}

	/**
	 * @param portPreviewDao
	 *            the portPreviewDao to set
	 */
	public void setPortPreviewDao(PortPreviewDao portPreviewDao) {
		this.portPreviewDao = portPreviewDao;
	}

	public List<EndPointsDetectionData> getPortPreviewData(String neName, long neId, String tpName){

		SubNodeIdInfo subNodeInfo = getPortPreviewDao().getSubNodeIdDetails(neName, neId, tpName);
		// When no sub-node is found, -1 is still passed to the second lookup, and what comes back
		// for it is up to the DAO.
		long subNodeId =  subNodeInfo != null ? subNodeInfo.getSubNeId() : -1;
		List<EndPointsDetectionData> endPointDetectionDataList = getPortPreviewDao().getPortPreviewData(subNodeId);
		// Callers always get a list, which is empty when the DAO returns null.
		if(endPointDetectionDataList==null)
			endPointDetectionDataList = new ArrayList<>();
		return endPointDetectionDataList;
	}

}

package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerMeasurements;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltViewModifyDetailsDataInfo;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.tpDefs.TPNameInfo_T;
import com.lucent.oms.idl.wltDefs.WLTCommonData_T;

import org.slf4j.Logger;

/**
 * Stand-in for the calls to the CORBA wavelength-tracker server, which is not part of this build.
 * It tracks no connection or port: it has no common data for any job (the request fails), knows no
 * TP of a job, returns empty detail and measurement objects, measures no power (a poll returns the
 * measurements it was given), and starting or stopping a power monitor is acknowledged without
 * effect.
 */
public class WdmWltCorbaServices {

	private AsonCurrentRouteService asonService;
	private NetworkConnectionBrowser connBrowser;
	private WdmI18nMessageFactory i18nMessageFactory;
	private WdmCorbaInterface wdmCorbaInterface;

	public void setAsonService(AsonCurrentRouteService asonService) {
		this.asonService = asonService;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory) {
		this.i18nMessageFactory = i18nMessageFactory;
	}

	public void setWdmCorbaInterface(WdmCorbaInterface wdmCorbaInterface) {
		this.wdmCorbaInterface = wdmCorbaInterface;
	}

	public WLTCommonData_T getOptPowerMonitorDisplayCommonData(WdmWltJob job, Logger log) {
		throw new RuntimeException("wavelength tracker: no data for " + job.getBaseKey());
	}

	public TPNameInfo_T getTpInfo(WdmWltJob job) {
		return null;
	}

	public boolean validateTpForVroadmMonOcmOrENE(TPNameInfo_T tpInfo) {
		return false;
	}

	public WdmWltConnectionOpticalPowerDetailsDataInfo getWltOTSDetailsData(WLTCommonData_T data, WdmWltJob job) {
		return new WdmWltConnectionOpticalPowerDetailsDataInfo();
	}

	public WdmWltConnectionOpticalPowerDetailsDataInfo getWltConnectionDetailsData(WLTCommonData_T data, WdmWltJob job,
			Logger log, Object currentData) {
		return new WdmWltConnectionOpticalPowerDetailsDataInfo();
	}

	public WdmWltOpticalPowerMeasurements getWltOTSBarChartInfoForNonProgrammedChannels(WLTCommonData_T data, WdmWltJob job) {
		WdmWltOpticalPowerMeasurements m = new WdmWltOpticalPowerMeasurements();
		m.setKey(job.getBaseKey());
		return m;
	}

	public void startOptPowerMonitorDisplayData(WdmWltJob job, Logger log, Object[] currentData, boolean isCurrentRoute, String rqId) {
	}

	public WdmWltOpticalPowerMeasurements pollOptPowerMonitorDisplayData(WdmWltJob job, WdmWltOpticalPowerMeasurements powerMsmt,
			Logger log, Object[] currentData, boolean isCurrentRoute, String rqId) {
		return powerMsmt;
	}

	public void stopOptPowerMonitorDisplayData(WdmWltJob job, Logger log, Object[] currentData, boolean isCurrentRoute, String rqId) {
	}

	public WdmWltViewModifyDetailsDataInfo getDetailsData(WdmWltJob job, Logger log) {
		return new WdmWltViewModifyDetailsDataInfo();
	}

	public WdmWltViewModifyDetailsDataInfo getPTPDetailsData(WdmWltViewModifyDetailsDataInfo detailsInfo, TPDetailedData portDetail,
			WdmWltJob job, Logger log) {
		return detailsInfo;
	}

	/** The value of the named attribute in the server's additional info, null when it is absent. */
	public String getAttrValueFromAdditionalInfo(String name, NameAndValueString_T[] additionalInfo) {
		if (additionalInfo != null) {
			for (NameAndValueString_T nv : additionalInfo) {
				if (name.equals(nv.name)) {
					return nv.value;
				}
			}
		}
		return null;
	}
}

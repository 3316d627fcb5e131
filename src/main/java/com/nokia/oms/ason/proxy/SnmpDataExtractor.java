package com.nokia.oms.ason.proxy;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.common.cpb.meobjects.CPBSnmpWssAttenInfo;
import com.nokia.nfmt.npt.model.GpcOtsPort;
import com.nokia.nfmt.npt.snmp.GpcOtsPortMapper;
import com.nokia.nfmt.npt.snmp.GpcOtsPortMibMapper;
import com.nokia.nfmt.npt.snmp.IfGroupFlexParams;
import com.nokia.nfmt.npt.snmp.IfGroupFlexParamsMapper;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivityMapper;
import com.nokia.nfmt.npt.snmp.XponderMapper;
import com.nokia.nfmt.npt.snmp.XponderPort;
import java.util.List;
import java.util.Map;

public interface SnmpDataExtractor {


	Map<String, NeData<GpcOtsPort>> extractAllCPNEDataByNeIds(String arg0, GpcOtsPortMibMapper arg1, int arg2, List<Long> arg3);

	Map<String, NeData<IfGroupFlexParams>> extractAllCPNEDataByNeIds(String arg0, IfGroupFlexParamsMapper arg1, int arg2, List<Long> arg3);

	Map<String, NeData<XponderPort>> extractAllCPNEDataByNeIds(String arg0, XponderMapper arg1, int arg2, List<Long> arg3);

	Map<String,NeData<IfGroupFlexParams>> extractAllCPNEData(String arg0, GpcOtsPortMibMapper arg1, int arg2);

	Map<String,NeData<IfGroupFlexParams>> extractAllCPNEData(String arg0, IfGroupFlexParamsMapper arg1, int arg2);

	Map<String,NeData<IfGroupFlexParams>> extractAllCPNEData(String arg0, RestrictedConnectivityMapper arg1, int arg2);

	Map<String,NeData<IfGroupFlexParams>> extractAllCPNEData(String arg0, XponderMapper arg1, int arg2);

	void extractAllNEData(String arg0, RestrictedConnectivityMapper arg1, Filter arg2, int arg3);

	void extractAllNEData(String arg0, RestrictedConnectivityMapper arg1, Filter arg2, int arg3, Object arg4);

	Map<String, NeData<CPBSnmpWssAttenInfo>> extractAllNEData(String arg0, SnmpWssAttenInfoMappper arg1, Filter arg2, int arg3);

	void extractNESpecificData(String arg0, GpcOtsPortMapper arg1, Map<Integer,List<Integer>> arg2, Object arg3);

	Object getTargetDirectoryName();
}

/*
 * Reads TCM trails through the injected TCMBrowser and turns them into a TCMInventoryResponse.
 * Each trail is mapped field by field, numeric severities become names and epoch timestamps become
 * UTC text. The lookup by connection id and the lookup by trail id share createTCMInvResponse.
 * computeLatency sends a comma-separated list of trail ids to TCMServiceImpl together with
 * getHttpRequest(), and turns exceptions from that call into a message on the response instead of
 * throwing.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMServiceImpl;
import com.belvevan.oms1350.wdm.appserver.services.tcm.TCMBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.TCMTrail;
import com.belvevan.oms1350.wdm.rest.model.TCMTrailObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.TCMInventoryResponse;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("TCMInventoryHelper")
public class TCMInventoryHelper extends BaseInventoryHelper {

	static {
		// Assigns the static logger inherited from BaseInventoryHelper when this class is
		// initialised.
		logger = LoggerFactory.getLogger(TCMInventoryHelper.class); 
	}
		
	/**
	 * Injected by bean name; both trail lookups go through getBrowser, so a browser set through
	 * setBrowser replaces the injected one.
	 */
	@Autowired
	@Qualifier("TCMBrowser")
	TCMBrowser browser;
	
	@Autowired
    TCMServiceImpl service;
	
	public TCMBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(TCMBrowser browser) {
		this.browser = browser;
	}

	public TCMInventoryResponse getTcmTrails(String id) {
		List<TCMTrail> list = this.getBrowser().retrieveTcmTrailList(id);
		return createTCMInvResponse(list);
	}
	
	public TCMInventoryResponse getTcmTrailById(String tcmTrailId) {
		List<TCMTrail> list = this.getBrowser().retrieveTcmTrailById(tcmTrailId);
		return createTCMInvResponse(list);
	}
	
	/**
	 * An empty list gives a response with an empty items list; a null list throws
	 * NullPointerException at iterator().
	 */
	public TCMInventoryResponse createTCMInvResponse(List<TCMTrail> list) {
		TCMInventoryResponse resp = new TCMInventoryResponse();
		List<TCMTrailObject> listResp = new ArrayList<TCMTrailObject>();
		
		Iterator<TCMTrail>  itr = list.iterator();
		
		while ( itr.hasNext() ) {
			
			TCMTrailObject obj = new TCMTrailObject();
			
			TCMTrail each = itr.next();
			
			// Alarm status is always blank; the severity is set separately as almSeverity below.
			obj.setAlarmStatus("");
			
			obj.setTcmTrailId(each.getBelongTrailId());
			obj.setLevel(each.getLevel());
			obj.setNcId(each.getNcId());
			obj.setPosition(each.getPosition());
			obj.setaEndPosition(each.getaEndPosition());
			obj.setzEndPosition(each.getzEndPosition());
			obj.setTcmDmStatus(each.getTcmDmStatus());
			obj.setTcmDmTimeStamp(convertDate(each.getTcmDmTimeStamp()));
			obj.setTcmDmValue(each.getTcmDmValue());
			// Key, id and tcmTrailId all come from the owning trail id, so trail 57 gets key
			// "tcmTrail57" and id 57.
			obj.setKey("tcmTrail" + each.getBelongTrailId());
			obj.setId(each.getBelongTrailId());
			obj.setaEndTcmTpId(each.getaEndTcmTpId());
			obj.setzEndTcmTpId(each.getzEndTcmTpId());
			obj.setaEndTcmDisplayLabel(each.getaEndTcmDisplayLabel());
			obj.setzEndTcmDisplayLabel(each.getzEndTcmDisplayLabel());
			obj.setaEndCtpId(each.getaEndCtpId());
			obj.setzEndCtpId(each.getzEndCtpId());
			obj.setaEndCtpName(each.getaEndCtpName());
			obj.setzEndCtpName(each.getzEndCtpName());
			obj.setAlmSeverity(getSeverityMapping(each.getSeverity()));
			obj.setaEndTcmNode(each.getaEndTcmNode());
			obj.setzEndTcmNode(each.getzEndTcmNode());
			obj.setGuiLabel(each.getGuiLabel());
			
			listResp.add(obj);			
		}
		
		resp.setItems(listResp);
		
		return resp;
	}
	
	/**
	 * Values 1 to 4 and 8 have their own names; 9 and every other value, such as 0 or 5, give
	 * "Cleared".
	 */
	public String getSeverityMapping(int severity) {
		switch (severity) {
		case 1:
			return "Critical";

		case 2:
			return "Major";

		case 3:
			return "Minor";

		case 4:
			return "Warning";
			
		case 8:
			return "Indeterminate";

		case 9:
			return "Cleared";

		default:
			return "Cleared";
		}

	}
	
	public String convertDate(String dateStr) {
		if(dateStr != null && !dateStr.isEmpty() ) {
			// A non-numeric string makes Long.valueOf throw NumberFormatException to the caller;
			// "0" returns an empty string, as null or empty input does.
			Long dateAsLong = Long.valueOf(dateStr);
			
			if(dateAsLong == 0l) {
				return "";
			}

			// 10 digits means seconds, convert to milliseconds
			if(dateStr.length() == 10) {
				// The test counts characters, so 1234567890 becomes 1234567890000 ms, while
				// 13-character millisecond values pass unchanged.
				dateAsLong = dateAsLong * 1000l;
			}
			Date date = new Date(dateAsLong);
			
			// The formatter is set to UTC to match the literal 'Z' at the end of the
			// pattern. A new instance is made on each call because
			// SimpleDateFormat is not thread-safe.
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			return simpleFormat.format(date);
		}else {
			return "";
		}
	}

    public ComputeLatencyMeasurementResponse computeLatency(String tcmTrailId){

        ComputeLatencyMeasurementResponse resp = new ComputeLatencyMeasurementResponse();
        
        WdmRequest req = new WdmRequestImpl();
        // Ids are split on commas without trimming, so "7,9" gives inputs "7" and "9", while "7,
        // 9" keeps the leading space on the second.
        String[] tcmTrailIds = tcmTrailId.split(",");
		ArrayList<Object> tcmTrailIdList = new ArrayList<>(Arrays.asList(tcmTrailIds));
        req.setInputs(tcmTrailIdList);
        
        // On an exception resp is still the new object built above with only its message set; the
        // two catch blocks differ only in that text.
        try{
            resp = service.ComputeLatencyValue(req, getHttpRequest());
        }catch(NullPointerException ex) {
        	resp.setMessage("Invalid  TCM Trail Id: Null Pointer Exception thrown");
        }catch(Exception ex) {
        	resp.setMessage("Invalid  TCM Trail Id: Failed to compute TCM latency");
        }
        
        return resp;
    }
}

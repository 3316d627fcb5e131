/*
 * Decides whether a request may go ahead by asking the node cache about the targeted node for the
 * current session. validatePost reads action tags from additionalInfo and an argument array from
 * input. With two arguments, RD-PGACTION, RD-LOOPBACKACTION or LOOPBACK-RELEASE take an NE id
 * directly, XC-DELETE resolves an NE name through the browser helper, and EQM-PROV reads ids from
 * the request's first port. With three arguments, EQM-PROV takes the EML NE id and group id
 * directly. The cache's answer is returned unchanged, cases the code does not handle return true,
 * and any exception returns false.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.ne.browser.NEBrowserServiceImpl;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.nokia.eqm.eqmws.intcabling.ICDProvPortDetails;
import com.nokia.eqm.eqmws.intcabling.ICDProvReqResp;

import jakarta.servlet.http.HttpSession;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("nadNodePostValidator")
public class NadNodePostValidator implements NadPostProcessor {
    /**
     * Writes to the shared "all.services.log" logger rather than a class-named one.
     */
    private static final Logger LOG = LoggerFactory.getLogger("all.services.log");
    /**
     * Node cache that answers each check this validator makes.
     */
    @Autowired
    private NEcacheIf necacheIf;
    @Autowired
	@Qualifier("otnNeBrowser")
	private NEBrowserServiceImpl otnNeBrowser;
    /**
     * Used only in the XC-DELETE branch to turn an NE name into a NetworkElement; when it is null,
     * that branch skips the check and returns true.
     */
    @Autowired
	@Qualifier("otnNeBrowserHelper")
	private NEBrowserHelper otnNeBrowserHelper;
	public NEcacheIf getNecacheIf() {
		return necacheIf;
	}

	public void setNecacheIf(NEcacheIf necacheIf) {
		this.necacheIf = necacheIf;
	}

	@Override
	public Object extractData(Object input) {
		Object[] args = (Object[]) input;
	    if (args.length > 0) {
	    	return args;
	    }
		return input;
	}

	@Override
	public boolean validatePost(Object input, Object additionalInfo) {
		try {
            Object[] args = (Object[]) input;
            HttpSession httpSession = null;
            List<String> userAdditionalInfoList = null;
            // Only a String[] is read as tags, and any other array type fails the cast and returns
            // false through the generic catch; null or non-array input leaves the list null, so
            // every branch is skipped and true is returned.
            if (additionalInfo!=null
                    & additionalInfo instanceof Object[]) {
                String [] userAdditionalInfo = (String[]) additionalInfo;
                userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
            }
            // Branches are tried in order, so a list holding several tags uses only the first one
            // that matches.
            if (args.length > 0 && args.length == 2) {
                if(userAdditionalInfoList != null && 
                        (userAdditionalInfoList.contains("RD-PGACTION") ||
                                userAdditionalInfoList.contains("RD-LOOPBACKACTION") ||
                                userAdditionalInfoList.contains("LOOPBACK-RELEASE"))){
                    int neId = 0;
                    // A non-blank String is parsed, so "42" gives 42 and "abc" returns false;
                    // anything else must be an Integer, so a blank string, null or a Long fails
                    // and also returns false.
                    if (args[0] instanceof String string && StringUtils.isNotBlank(string)){
                        neId = Integer.parseInt(string);
                    }else{
                        neId = (int)args[0];
                    }
                    if (args[1] instanceof HttpSession) {
                        httpSession = (HttpSession)args[1];
                    }
                    LOG.debug("NE ID:: {}",neId);
                    // An id of zero or less, or a missing session, skips the cache and lets the
                    // request through.
                    if (httpSession != null && neId > 0) {
                        return necacheIf.isNodeInValidNADByOtnneid(httpSession, neId);
                    } 
                    return true;
                }else if(userAdditionalInfoList != null && 
                        userAdditionalInfoList.contains("XC-DELETE")){
                    String neName = "";
                    if (args[0] instanceof String string) {
                        neName = string;
                    }
                    if (args[1] instanceof HttpSession) {
                        httpSession = (HttpSession)args[1];
                    }
                    // The name is trimmed before lookup, so "  NE-1 " finds NE-1; a blank or
                    // unknown name, or a missing session, returns true without a check.
                    if (otnNeBrowserHelper != null && StringUtils.isNotBlank(neName)) {
                        NetworkElement ne = otnNeBrowserHelper.getNetworkElementByName(neName.trim());
                        if (httpSession != null && ne != null) {
                            long neId = ne.getNeId();
                            LOG.debug("NE ID:: {}  NE NAME:: {}", neId, neName);
                            return necacheIf.isNodeInValidNADByOtnneid(httpSession, neId);
                        }                      
                    }
                    return true;
                } else if (userAdditionalInfoList != null &&
                        userAdditionalInfoList.contains("EQM-PROV")) {
                    // Only the first port is checked, and its ids arrive as strings, so a
                    // non-numeric value ends in NumberFormatException and false.
                    if (args[0] instanceof ICDProvReqResp icdProvReqResp && icdProvReqResp != null) {
                        ICDProvPortDetails iCDProvPortDetails = icdProvReqResp.getFirstPort();
                        if (iCDProvPortDetails != null) {
                            String groupId = iCDProvPortDetails.getGroupId();
                            String neId = iCDProvPortDetails.getNeId();
                            if (StringUtils.isNotBlank(neId) && StringUtils.isNotBlank(groupId) &&
                                    args[1] instanceof HttpSession) {
                                httpSession = (HttpSession) args[1];
                                return necacheIf.
                                        isNodeInValidNADByEmlneid(httpSession, Integer.parseInt(neId), Integer.parseInt(groupId));
                            }
                            // Reached when either id is blank or the second argument is not a
                            // session; a first argument that is not an ICDProvReqResp, or a null
                            // first port, falls through to the final true.
                            return true;
                        }
                    }
                }
            } else if (args.length > 0 && args.length == 3) {
                if (userAdditionalInfoList != null &&
                        userAdditionalInfoList.contains("EQM-PROV")) {
                    int emlNeId = 0;
                    int emlGroupId = 0;
                    if (args[0] instanceof String string && StringUtils.isNotBlank(string)) {
                        emlNeId = Integer.parseInt(string);
                    } else {
                        emlNeId = (int) args[0];
                    }
                    if (args[1] instanceof String string1 && StringUtils.isNotBlank(string1)) {
                        emlGroupId = Integer.parseInt(string1);
                    } else {
                        emlGroupId = (int) args[1];
                    }
                    if (args[2] instanceof HttpSession) {
                        httpSession = (HttpSession) args[2];
                    }
                    LOG.debug("EML NE ID:: {} EML GROUP ID:: {}", emlNeId, emlGroupId);
                    // Only the NE id is range-checked; a group id of zero or less is still passed
                    // to the cache.
                    if (httpSession != null && emlNeId > 0) {
                        return necacheIf.isNodeInValidNADByEmlneid(httpSession, emlNeId, emlGroupId);
                    }
                }
            }
		} catch (NumberFormatException e) {
			LOG.debug("Invalid NE identifier in request: {}", e.getMessage());
			return false;
		}catch (Exception e) { 
			LOG.debug("NAD node validation failed: {}", e.getMessage());
			return false;
		}
		return true;
	}
	
}

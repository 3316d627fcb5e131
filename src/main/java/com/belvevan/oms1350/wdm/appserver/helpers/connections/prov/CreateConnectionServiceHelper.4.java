package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);

	/*
	 * Returns container type from transmissionData
	 */
	private String getContainerType(TransmissionData_T txData) {
		String containerType = "";
		try {
			// If the container parameter appears more than once, the last occurrence wins. Any
			// exception, such as a null array or name, is logged at debug and "" is returned.
			for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if (paramName.equalsIgnoreCase("container"))
					containerType = paramValue;
			}
		} catch (Exception e) {
			DEFAULT_LOG.debug("Exception while processing  containerType  ", e);
		}
		DEFAULT_LOG.debug("getContainerType containerType  {}", containerType);
		return containerType;
	}

	/**
	 * Returns null when no row is found or the lookup fails; callers must handle null.
	 */
	private String getConnectionParameter(String paramName, Long connId) {
		DEFAULT_LOG.debug("Entering  getConnectionParameter");
		String paramValue =null;
		try
		{
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connId);
			input.put("paramName", paramName);
			NCBrowserJdbcDao helper = null;
			// The DAO is fetched from the Spring context on every call rather than held in a
			// field.
			helper = (NCBrowserJdbcDao) OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			List<NameStrVal> paramMap = helper.getConnectionParameter(input);
			if(paramMap != null && !paramMap.isEmpty()){	
				// Only the first returned row is used when several match.
				paramValue = paramMap.get(0).getVal();
				DEFAULT_LOG.debug("Returning paramValue={} For Input={} connId={}",new Object[] { paramValue, paramName,connId });
			}
		}
		catch(Exception e){
			DEFAULT_LOG.error("Error while fetching ConnectionParameter ",e);
		}
		return paramValue;
	}

	public String getShelfSlotInfo(TPData endTP) {
		DEFAULT_LOG.debug("Entering getShelfSlotInfo {}", endTP);
		// The captured group keeps its dashes. For example, "OCH-1-5-3" gives "-1-5-". Without a
		// match the result is "". endTP and its name must be non-null.
		Matcher matcher = Pattern.compile("\\w+(-\\d+-\\d+-).*").matcher(endTP.getTpName());
		String shelfSlotInfo = "";
		if (matcher.find()) {
			shelfSlotInfo = matcher.group(1);
		}
		DEFAULT_LOG.debug("Exiting getShelfSlotInfo {}", shelfSlotInfo);
		return shelfSlotInfo;
	}

	private void populatePreviewConnectionInfo(PreviewConnectionInfo previewConnReq, int connectionid, String primaryConnectionId, String serverConnectionIds) {
		// Nothing is set when connectionid is 0 or negative. With no primary id the group is -1
		// and the connection id is connectionid. Otherwise connectionid becomes the group and the
		// primary id the connection.
		if (connectionid > 0 && StringUtils.isEmpty(primaryConnectionId)) {
			previewConnReq.setNcGroupId(-1L);
			previewConnReq.setConnectionId(connectionid);
		} else if (connectionid > 0 && StringUtils.isNotEmpty(primaryConnectionId)) {
			previewConnReq.setNcGroupId(connectionid);
			// Long.valueOf throws NumberFormatException for a non-numeric primary id.
			previewConnReq.setConnectionId(Long.valueOf(primaryConnectionId));
			if (StringUtils.isNotEmpty(serverConnectionIds)) {
				List<Long> serverConnIdL = new ArrayList<Long>();
				// Ids must be bare numbers separated only by commas. For example, "12,34" gives
				// [12, 34], while "12, 34" throws on " 34".
				String[] ids = serverConnectionIds.split(",");
				for (String s : ids) {
					serverConnIdL.add(Long.valueOf(s));
				}
				previewConnReq.setServerConnectionIds(serverConnIdL);
			}
		}

		DEFAULT_LOG.debug("populatePreviewConnectionInfo returning:{}", previewConnReq);
	}

	private boolean isODUFLEXSupportedForNEReleaseFor24xPacks(Provisionable conn,TransmissionData_T txData){
		List<String> packsForChecking = new ArrayList<String>();
		packsForChecking.add("20AN80");
		packsForChecking.add("30AN300");
		packsForChecking.add("20MX80");
		packsForChecking.add("20AX200");
		String containerType =" ";
		// txData and its parameter array must be non-null here; unlike getContainerType, nothing
		// catches the exception.
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		boolean packForOduflexCheck=false;
		boolean isNEVersionLesser =false;
		// Card names must equal one of the listed packs exactly, unlike the substring match used
		// for S13X100 and 8P20.
		if(aEndTP!=null && aEndTP.getCardName()!=null && packsForChecking.contains(aEndTP.getCardName())){
			packForOduflexCheck=true;
			// One end below 11.1 is enough to block ODUflex, even if the other end's pack is
			// unaffected.
			if(!NEResolver.isNEVersionGreaterOrEqual(aEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(zEndTP!=null && zEndTP.getCardName()!=null && packsForChecking.contains(zEndTP.getCardName())){
			packForOduflexCheck=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(zEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		// Only an ODUflex container is ever rejected; without a container parameter the value
		// stays " " and this returns true.
		if(containerType.equalsIgnoreCase("ODUflex") && packForOduflexCheck && isNEVersionLesser){
			return false;
		}
		return true;
	}

	/*
	 * ODUFLEX on an S13X100 card needs NE version 11.1 or above, for this
	 * reason restricting the creation of ODUFLEX provisionable trails if the
	 * NE version is below 11.1
	 */
	private boolean isODUFLEXSupportedForNERelease(Provisionable conn, TransmissionData_T txData) {
		String containerType =" ";
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		boolean isS13X100cardpresent =false;
		boolean isNEVersionLesser =false;
		// S13X100 is matched as a substring of the card name, so longer names containing it also
		// count.
		if(aEndTP!=null && aEndTP.getCardName()!=null && aEndTP.getCardName().contains("S13X100")){
			isS13X100cardpresent=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(aEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(zEndTP!=null && zEndTP.getCardName()!=null && zEndTP.getCardName().contains("S13X100")){
			isS13X100cardpresent=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(zEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(containerType.equalsIgnoreCase("ODUflex") && isS13X100cardpresent && isNEVersionLesser){
			return false;
		}
		return true;
	}

	/*
	 * S13X100 card supports FC800 signal for ODUFLEX container only.
	 * This function returns false if FC800 uses another container
	 */
	private boolean isContainerSupportedForFC800(Provisionable conn, TransmissionData_T txData) {
		String containerType = " ";
		String signalType = " ";
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
			if(paramName.equalsIgnoreCase("signalType"))
				signalType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		// Both ends and both card names must be present, otherwise the rule is not applied and
		// true is returned. Only one end needs an S13X100 card.
		if(aEndTP!=null && zEndTP!=null && aEndTP.getCardName()!=null && zEndTP.getCardName()!=null && (aEndTP.getCardName().contains("S13X100")||zEndTP.getCardName().contains("S13X100")) && signalType.equalsIgnoreCase("FC800")){
			// The container name is matched ignoring case, as in the other checks.
			if (containerType.equalsIgnoreCase("ODUflex"))
				return true;
			return false;
		}
		return true;
	}

	/*
	 * Checks signal type, container and SDI rate against the 8P20 cards at the
	 * connection ends and their NE versions: FC rates need NE 13.0 or above,
	 * SDSDI and OTU1 need 13.1, 3GSDI and HDSDI need 13.1 and a Nominal or
	 * Subrate SDI rate, and ODUflex is allowed only for 1GbE, 3GSDI and FC400
	 * on NE 13.0 or above.
	 * 
	 * This function returns true if all of the above conditions are met else
	 * returns false
	 */
	private boolean isContainerAndSdiRateSupported(Provisionable conn, TransmissionData_T txData) {
		String sdiRate= " ";
		String signalType = " ";
		String containerType=" ";
		boolean isvalidSdiRate=false;
		boolean isAend8P20cardpresent =false;
		boolean isZend8P20cardpresent =false;
		boolean isNEVersionLesser =false;
		boolean isNEVersionLesser13_1 =false;
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			DEFAULT_LOG.debug("NCS paramName is :{}  and paramValue is :{}", paramName, paramValue);
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
			if(paramName.equalsIgnoreCase("sdiRate"))
				sdiRate = paramValue;
			if(paramName.equalsIgnoreCase("signalType"))
				signalType = paramValue;
		}
		if ("Nominal".equalsIgnoreCase(sdiRate)|| "Subrate".equalsIgnoreCase(sdiRate))
		{
			isvalidSdiRate=true;
		}
		DEFAULT_LOG.debug("NCS OPSB_YCAB conn is conn.isYCABLEProtected(){}, conn.isOPSBProtected() : {}",conn.isYCABLEProtected(),conn.isOPSBProtected());
		// The whole check is skipped, and true returned, when any checked TP is PSD. If a TP is
		// null, NEResolver.isPSD decides what happens.
		if(conn.isYCABLEProtected()||conn.isOPSBProtected())
		{
			TPData aEndWRKTP =null;
			TPData zEndWRKTP =null;
			TPData aEndPRTTP =null;
			TPData zEndPRTTP =null;
			// OPSB is tested first, so a connection flagged as both OPSB and Y-cable is read
			// through its OPSB working and protection TPs.
			if(conn.isOPSBProtected()){
				aEndWRKTP	=conn.getTP_Fromwk();
				zEndWRKTP	=conn.getTP_Towk();
				aEndPRTTP	=conn.getTP_Fromprot();
				zEndPRTTP	=conn.getTP_Toprot();
			}
			else if(conn.isYCABLEProtected())
			{
				aEndWRKTP	=conn.getTP_YCABLEFromwk();
				zEndWRKTP	=conn.getTP_YCABLETowk();
				aEndPRTTP	=conn.getTP_YCABLEFromprot();
				zEndPRTTP	=conn.getTP_YCABLEToprot();
			}
			if(!NEResolver.isPSD(aEndWRKTP)&&!NEResolver.isPSD(zEndWRKTP)&&!NEResolver.isPSD(aEndPRTTP)&&!NEResolver.isPSD(zEndPRTTP))
			{
				// In the protected case an end counts as 8P20 only when both its working and its
				// protection TP carry an 8P20 card. The NE version is read from the working TP
				// alone.
				if(aEndWRKTP!=null && aEndWRKTP.getCardName()!=null && aEndWRKTP.getCardName().contains("8P20")&&  
						aEndPRTTP!=null && aEndPRTTP.getCardName()!=null && aEndPRTTP.getCardName().contains("8P20") ){
					isAend8P20cardpresent=true;
					if(!NEResolver.isNEVersionGreaterOrEqual(aEndWRKTP,13.0))
					{
						isNEVersionLesser =true;
					}
					if(!NEResolver.isNEVersionGreaterOrEqual(aEndWRKTP,13.1))
					{
						isNEVersionLesser13_1 =true;
					}
				}
				if(zEndWRKTP!=null && zEndWRKTP.getCardName()!=null && zEndWRKTP.getCardName().contains("8P20") && 
						zEndPRTTP!=null && zEndPRTTP.getCardName()!=null && zEndPRTTP.getCardName().contains("8P20") ){
					isZend8P20cardpresent=true;
					if(!NEResolver.isNEVersionGreaterOrEqual(zEndWRKTP,13.0))
					{
						isNEVersionLesser =true;
					}
					if(!NEResolver.isNEVersionGreaterOrEqual(zEndWRKTP,13.1))
					{
						isNEVersionLesser13_1 =true;
					}
				}
				DEFAULT_LOG.debug("NCS OPSB_YCAB isAend8P20cardpresent :{} and isZend8P20cardpresent:{} and signalType:{}",isAend8P20cardpresent,isZend8P20cardpresent,signalType);

				// Here the non-basic signal rule uses the 13.1 flag, while the unprotected branch
				// uses the 13.0 flag for the same rule. A 13.0 NE therefore rejects, for example,
				// FC400 here but not there.
				if (!StringUtils.isBlank(signalType) && !"1GbE".equalsIgnoreCase(signalType)
						&& !"FE".equalsIgnoreCase(signalType) && !(signalType.toUpperCase().startsWith("STM"))
						&& !(signalType.toUpperCase().startsWith("OC"))
						&& ((isNEVersionLesser13_1 && isAend8P20cardpresent)|| (isNEVersionLesser13_1 && isZend8P20cardpresent))) {
					DEFAULT_LOG.debug("Signal type {} not supported .Only 1GbE, FE ,STM-X and OC-X rates supported for 8P20 on <13.0 NE versions. ",
							signalType);
					return false;
				}
				if (signalType.toUpperCase().startsWith("FC")
						&& ((isNEVersionLesser&& isAend8P20cardpresent) || (isNEVersionLesser && isZend8P20cardpresent))){
					DEFAULT_LOG.debug("FC rates supported for 8P20 only for versions above 13.0. ");
					return false;
				}
				if(((isAend8P20cardpresent || isZend8P20cardpresent)&&(("SDSDI".equalsIgnoreCase(signalType))||("OTU1".equalsIgnoreCase( signalType))))&& isNEVersionLesser13_1)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 ,signal type {} not supported ",signalType);
					return false;
				}
				// Unlike the unprotected branch, ODUflex with 1GbE is rejected here unless both
				// ends are 8P20, whatever the NE version.
				if (containerType.equalsIgnoreCase("ODUflex") && "1GbE".equalsIgnoreCase(signalType) && ((!isAend8P20cardpresent || !isZend8P20cardpresent)|| isNEVersionLesser))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if(containerType.equalsIgnoreCase("ODUflex") && !"1GbE".equalsIgnoreCase(signalType)&& (isAend8P20cardpresent || isZend8P20cardpresent) 
						&& ((isNEVersionLesser|| (!"3GSDI".equalsIgnoreCase(signalType) && !"FC400".equalsIgnoreCase(signalType)))))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if((isAend8P20cardpresent || isZend8P20cardpresent)&&(("3GSDI".equalsIgnoreCase(signalType))||("HDSDI".equalsIgnoreCase( signalType)))&& (isNEVersionLesser13_1 || !isvalidSdiRate))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13.1 or invalid sdiRate for supported signals like 3GSDI or HDSDI");
					return false;
				}
			}
		}
		else
		{
			TPData aEndTP = conn.getTP_A1();
			TPData zEndTP = conn.getTP_Z1();
			if (!NEResolver.isPSD(aEndTP) && !NEResolver.isPSD(zEndTP))
			{
				if (aEndTP != null && aEndTP.getCardName() != null && aEndTP.getCardName().contains("8P20"))
				{
					isAend8P20cardpresent = true;
					if (!NEResolver.isNEVersionGreaterOrEqual(aEndTP, 13.0)) {
						isNEVersionLesser = true;
					}
					if (!NEResolver.isNEVersionGreaterOrEqual(aEndTP, 13.1)) {
						isNEVersionLesser13_1 = true;
					}
				}
				if (zEndTP != null && zEndTP.getCardName() != null && zEndTP.getCardName().contains("8P20"))
				{
					isZend8P20cardpresent = true;
					if (!NEResolver.isNEVersionGreaterOrEqual(zEndTP, 13.0)) {
						isNEVersionLesser = true;
					}
					if (!NEResolver.isNEVersionGreaterOrEqual(zEndTP, 13.1)) {
						isNEVersionLesser13_1 = true;
					}
				}
				DEFAULT_LOG.debug("isNEVersionLesser {} ,isNEVersionLesser13_1 {} ,signalType {}",isNEVersionLesser,isNEVersionLesser13_1,signalType);
				// Both ends must be present for the general signal and FC rules to apply. The
				// ODUflex and SDI rules below do not need this.
				if (aEndTP!=null && zEndTP!=null && signalType!=null) {
					if (!StringUtils.isBlank(signalType) && !"1GbE".equalsIgnoreCase(signalType)
							&& !"FE".equalsIgnoreCase(signalType) && !(signalType.toUpperCase().startsWith("STM"))
							&& !(signalType.toUpperCase().startsWith("OC"))
							&& ((isNEVersionLesser && isAend8P20cardpresent)|| (isNEVersionLesser && isZend8P20cardpresent))) {
						DEFAULT_LOG.debug("Signal type {} not supported .Only 1GbE, FE ,STM-X and OC-X rates supported for 8P20 for <13.0 NE versions. ",
								signalType);
						return false;
					}
					if (signalType.toUpperCase().startsWith("FC")
							&& ((isNEVersionLesser&& isAend8P20cardpresent) || (isNEVersionLesser && isZend8P20cardpresent))){
						DEFAULT_LOG.debug("FC rates supported for 8P20 only for versions above 13.0. ");
						return false;
					}
				}
				if (containerType.equalsIgnoreCase("ODUflex") && "1GbE".equalsIgnoreCase(signalType) && (isAend8P20cardpresent || isZend8P20cardpresent)
						&& isNEVersionLesser)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13 or not a 1GbE  service Rate");
					return false;
				}
				// With ODUflex on an 8P20 end, only 1GbE (checked above), 3GSDI and FC400 pass,
				// and only on NE 13.0 or above. For example, FC800 in ODUflex on 13.2 returns
				// false.
				if (containerType.equalsIgnoreCase("ODUflex") && !"1GbE".equalsIgnoreCase(signalType) && (isAend8P20cardpresent || isZend8P20cardpresent)
						&& (isNEVersionLesser || (!"3GSDI".equalsIgnoreCase(signalType) && !"FC400".equalsIgnoreCase(signalType))))
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if(((isAend8P20cardpresent || isZend8P20cardpresent)&&(("SDSDI".equalsIgnoreCase(signalType))||("OTU1".equalsIgnoreCase( signalType))))&& isNEVersionLesser13_1)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 ,signal type {} not supported ",signalType);
					return false;
				}
				// 3GSDI and HDSDI need both NE 13.1 or above and an sdiRate of Nominal or Subrate
				// (any case). A missing sdiRate fails.
				if ((isAend8P20cardpresent || isZend8P20cardpresent)
						&& (("3GSDI".equalsIgnoreCase(signalType)) || ("HDSDI".equalsIgnoreCase(signalType)))
						&& (isNEVersionLesser13_1 || !isvalidSdiRate))
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 or invalid sdiRate for supported signals like 3GSDI or HDSDI");
					return false;
				}
			}
		}
		return true;
	}
}

package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable {

	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

	Provisionable conn;

	WdmOperation wdmOperation;

	boolean	deployRequest;

	static Map<String, List<String>> ocsSignalToPluggableModuleMap;


	public void setTP_Z1(final OtnConnectionRequest req) {
		final String z1NE = req.getTone1();
		if (z1NE == null || z1NE.trim().length() == 0) {
			final String name = "tone1";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		final String z1Port = req.getToport1();
		if ((z1Port == null) || (z1Port.trim().length() == 0)) {
			final String name = "toport1";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}



		TPData tp = getTP(z1NE, z1Port);

		if (tp != null)
			conn.setTP_Z1(tp);
		OtnConnectionPortTP connectionPort = req.getToport1_AdditionalInfo();
		if(connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getToport1())){
			conn.setTP_Z1(getTP(connectionPort));
		}
		if(deployRequest && (z1Port.contains("MDL")|| ((connectionPort != null) && (connectionPort.getOdukPort() != null) && connectionPort.getOdukPort().contains("MDL")))){
			String fieldName = "toport1";
			String xfp = req.getToPort1XFP();
			if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
				throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			String signalType = req.getSignalType();
			if(req.getZ1ClientSel()!=null)
				signalType = req.getZ1ClientSel();
			if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
				signalType = "GBE100ODU4";
			else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
				signalType = "GBE40ODU3";
			else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
				signalType = "GBE10"+req.getTrailrate().toUpperCase();
			else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
				signalType = "GBEODU0";

			if(req.getServiceratetype().equalsIgnoreCase("trail")){
				if (ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))
					throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp,req.getSignalType()),"XFP",xfp, wdmOperation);
			}

			if (xfp.equalsIgnoreCase("other")) {
				xfp = req.getOtherToPort1XFP();
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			}
			conn.getTP_Z1().setXfpName(xfp);
			conn.getTP_Z1().setClientSel(req.getZ1ClientSel());
			if(req.getZ1ClientSel() == null){
				conn.getTP_Z1().setClientSel(req.getClientSel());
			}
			conn.getTP_Z1().oduKPort = req.getToport1_AdditionalInfo().odukPort;
		}

		final String toporttype1 = req.getToporttype1();
		if (toporttype1 != null)
			conn.setToPortType1(toporttype1);
		else
			conn.setToPortType1("Terminated");
	}

	public void setTP_Z2(final OtnConnectionRequest req) {
		setTP_Z2(req, false);
	}

	public void setTP_Z2(final OtnConnectionRequest req, boolean isOptional) {
		String z2NE = req.getTone2();
		if (z2NE == null || z2NE.trim().length() == 0) {
			final String name = "tone2";
			if (isOptional) return;
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		String z2Port = req.getToport2();
		if ((z2Port == null) || (z2Port.trim().length() == 0)) {
			final String name = "toport2";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		Wdm_ConnectionShape shape = conn.getConnectionshape();
		if (shape.value() == 9 && z2NE.equalsIgnoreCase(req.getFromne1()) && z2Port.equalsIgnoreCase(req.getFromport1())) {
			// Destination equals the source: reuse the A1 TP as Z2 TP.
			conn.setTP_Z2(conn.getTP_A1());
		} else {
			TPData tp = getTP(z2NE, z2Port);
			if (tp != null)
				conn.setTP_Z2(tp);

			OtnConnectionPortTP connectionPort2 = req.getToport2_AdditionalInfo();
			if(connectionPort2 != null && connectionPort2.getPortName() != null && connectionPort2.getPortName().equals(req.getToport2())){
				conn.setTP_Z2(getTP(connectionPort2));
			}
			if(deployRequest && (z2Port.contains("MDL")|| ((connectionPort2 != null) && (connectionPort2.getOdukPort() != null) && connectionPort2.getOdukPort().contains("MDL")))){
				String fieldName = "toport2";
				String xfp = req.getToPort2XFP();
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)){
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
				}
				String signalType = req.getSignalType();
				if(req.getZ2ClientSel()!=null)
					signalType = req.getZ2ClientSel();
				if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
					signalType = "GBE100ODU4";
				else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
					signalType = "GBE40ODU3";
				else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
					signalType = "GBE10"+req.getTrailrate().toUpperCase();
				else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
					signalType = "GBEODU0";
				if(req.getServiceratetype().equalsIgnoreCase("trail")){
					if (ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))
						throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp,req.getSignalType()),"XFP",xfp, wdmOperation);
				}

				if (xfp.equalsIgnoreCase("other")) {
					xfp = req.getOtherToPort2XFP();
					if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
						throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
					}
				}
				conn.getTP_Z2().setXfpName(xfp);
				conn.getTP_Z2().setClientSel(req.getZ2ClientSel());
				if(req.getZ2ClientSel() == null){
					conn.getTP_Z2().setClientSel(req.getClientSel());
				}
				conn.getTP_Z2().oduKPort = req.getToport2_AdditionalInfo().odukPort;
			}

			final String toporttype2 = req.getToporttype2();
			if (toporttype2 != null)
				conn.setToPortType2(toporttype2);
			else
				conn.setToPortType2("Terminated");
		}
	}

	public TPDetailedData getTP(String neName, String portName) {
		TPDetailedData result = new TPDetailedData();
		result.setNeId(-1L);
		result.setNeName(neName);
		result.setTpId(-1L);
		result.setTpName(portName);
		// no need to populate node values
		return result;
	}

	public TPDetailedData getTP(OtnConnectionPortTP tp) {
		TPDetailedData result = new TPDetailedData();
		result.setNeId(tp.getNeId());
		result.setNeName(tp.getNeName());
		result.setTpId(tp.getportId());
		result.setTpName(tp.getPortName());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		result.setOprMode(tp.getOprMode());
		result.setDeviceHashCode(tp.getDeviceHashCode());
		result.setDeviceInstanceName(tp.getDeviceInstanceName());
		result.setPtpId(tp.getPtpId());
		result.setPtpName(tp.getPtpName());
		result.setOdukPort(tp.getOdukPort());
		result.setOdukrate(tp.getOdukrate());
		if(tp.getCardName() != null && tp.getCardName().length() > 0)
			result.cardName = tp.getCardName();
		// also set the card name field as seen through the TPData type
		TPData tpd = result;
		tpd.cardName = result.getCardName();
		return result;
	}

	public TPDetailedData getTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getToPortid() != null && !tp.getToPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getToPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getToPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}
	public TPDetailedData getWrkTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getTowkPortid() != null && !tp.getTowkPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getTowkPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getTowkPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}

	public TPDetailedData getProtTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getToprotPortid() != null && !tp.getToprotPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getToprotPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getToprotPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}

	public void setTimeslot_A1(final OtnConnectionRequest req) {
		String value = req.getPort1timeslot();
		String port = req.getFromport1();
		OtnConnectionPortTP portTp = req.getFromport1_AdditionalInfo();

		// get neType
		String neType = null;
		if(req.getFromne1_AdditionalInfo() != null) {
			HashMap<String,String> obj = new HashMap<String,String>();
			obj = req.getFromne1_AdditionalInfo();
			neType = obj.get("productName");
		}


		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "fromport1";


		log.debug("timeslot validation {}: neType = {}, cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"fromport1", neType, cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		if ((neType==null) || !(neType.equals("1830PSD"))) { //do these checks only if not 1830PSD link
			// If it's channelized then timeslot is mandatory
			if (isChannelized(port, cardName,neType) && value == null) {
				if (!(conn.isModifyPM()) && !(conn.isModifyParam()) && !(conn.isModifyRoute())) {
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				} else return;
			}
			else if  (isChannelized(port, cardName,neType) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
				value = value.replace(" ", "");
				if (value.length() == 0) {
					if ((conn.isModifyPM()) || conn.isModifyParam()) return;
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				}
				if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
				if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_A1(value); // if timeslot entered is valid then set the timeslot to conn object
			}
		}
	}

	public void setTimeslot_Z1(final OtnConnectionRequest req) {
		String value = req.getPort2timeslot();
		String port = req.getToport1();
		OtnConnectionPortTP portTp = req.getToport1_AdditionalInfo();

		// get neType
		String neType = null;
		if(req.getTone1_AdditionalInfo() != null) {
			HashMap<String,String> obj = new HashMap<String,String>();
			obj = req.getTone1_AdditionalInfo();
			neType = obj.get("productName");
		}

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "toport1";

		log.debug("timeslot validation {}: neType = {}, cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"toport1", neType, cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		if ((neType==null) || !(neType.equals("1830PSD"))) {
			// If it's channelized then timeslot is mandatory
			if (isChannelized(port, cardName,neType) && value == null) {
				if (!(conn.isModifyPM()) && !(conn.isModifyParam()) && !(conn.isModifyRoute())) {
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				} else return;
			}
			else if  (isChannelized(port, cardName,neType) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
				value = value.replace(" ", "");
				if (value.length() == 0) {
					if ((conn.isModifyPM()) || conn.isModifyParam()) return;
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				}
				if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
				if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_Z1(value); // if timeslot entered is valid then set the timeslot to conn object
			}
		}
	}

	public void setTimeslot_A2(final OtnConnectionRequest req) {
		String value = req.getPort3timeslot();
		String port = req.getFromport2();
		OtnConnectionPortTP portTp = req.getFromport2_AdditionalInfo();

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "fromport2";

		log.debug("timeslot validation {}: cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"fromport2", cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		// If it's channelized then timeslot is mandatory
		if (isChannelized(port, cardName) && value == null) {
			if (!(conn.isModifyPM()) && !(conn.isModifyParam())) {
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			} else return;
		}
		else if  (isChannelized(port, cardName) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
			value = value.replace(" ", "");
			if (value.length() == 0) {
				if ((conn.isModifyPM()) || conn.isModifyParam()) return;
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			}
			if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
			if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_A2(value); // if timeslot entered is valid then set the timeslot to conn object
		}
	}

	public void setTimeslot_Z2(final OtnConnectionRequest req) {
		String value = req.getPort4timeslot();
		String port = req.getToport2();
		OtnConnectionPortTP portTp = req.getToport2_AdditionalInfo();

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "toport2";

		log.debug("timeslot validation {}: cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"toport2", cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		// If it's channelized then timeslot is mandatory
		if (isChannelized(port, cardName) && value == null) {
			if (!(conn.isModifyPM()) && !(conn.isModifyParam())) {
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			} else return;
		}
		else if  (isChannelized(port, cardName) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
			value = value.replace(" ", "");
			if (value.length() == 0) {
				if ((conn.isModifyPM()) || conn.isModifyParam()) return;
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			}
			if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
			if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_Z2(value); // if timeslot entered is valid then set the timeslot to conn object
		}
	}

	private boolean isChannelized(String portName, String cardName) {
		return isChannelized(portName, cardName,null);
	}

	private boolean isChannelized(String portName, String cardName,String neType) {
		if (portName == null || portName.length() == 0) return false;
		if (cardName == null) cardName = ""; // If no card name is given, it is treated as blank.
		// ODU-in-ODU ports on a named card other than BBOX are considered channelized
		final Pattern pattern = Pattern.compile("ODU.*ODU.*");
		final Matcher m = pattern.matcher(portName);
		if (neType !=null && neType.equalsIgnoreCase("BBOX_NE")) {
			return false;	
		}
		else return (m.matches() && !cardName.isEmpty() && !cardName.equals("BBOX"));
	}

	/**
	 * Inserts commas in the timeslot if a range is specified.
	 * For example, "2-5" will look like "2,3,4,5".
	 *
	 * @param timeslot Timeslot with a "-", which represents a range of timeslots.
     * @return Proper comma-separated timeslot.
     */
	private String formatTimeslot(String timeslot) {
		StringBuilder formattedTimeslot = new StringBuilder(timeslot);
		while (formattedTimeslot.indexOf("-") > -1) {
			int index = formattedTimeslot.indexOf("-");

			// Get the string before and after the "-" in the timeslot. E.g. "1,2,3,6" and "8,9,11"
			String substr1 = formattedTimeslot.substring(0, index);
			String substr2 = formattedTimeslot.substring(index + 1);

			// Extract the timeslot IDs right next to the "-" from substr1 and substr2
			int index1 = substr1.lastIndexOf(",");
			int low = Integer.parseInt(substr1.substring(index1 + 1));

			int index2 = substr2.indexOf(",");
			int high = 0;
			if (index2 != -1) {
				high = Integer.parseInt(substr2.substring(0, index2));
			}
			else {
				high = Integer.parseInt(substr2);
			}

			// Start adding commas and adding timeslot IDs.
			// Any IDs between low and high variables get added.
			StringBuilder replacement = new StringBuilder(",");
			while (low < high - 1) {
				replacement = replacement.append(String.valueOf(low + 1));
				replacement = replacement.append(",");
				low = low + 1;
			}
			String replacementStr = replacement.toString();
			formattedTimeslot = formattedTimeslot.replace(index, index + 1, replacementStr);
		}

		String formattedTimeslotStr = formattedTimeslot.toString();

		return formattedTimeslotStr;
	}

}

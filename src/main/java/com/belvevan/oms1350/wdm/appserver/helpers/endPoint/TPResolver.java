/*
 * Turns the terminal points on a provisioning request into full TPDetailedData records, and picks
 * concrete ports for endpoints named "System Assigned". update walks each endpoint slot of a
 * Provisionable and calls getTP. getTP uses retrieveTP to find the NEs through the NE browser and
 * query ports through the TP browser, falling back through derived port names, then re-reads the
 * result by TP id and fills blank fields from the input. updateSystemAssignedTP sends the A and Z
 * endpoints through getTPForUnassignedTP, whose candidates are filtered by isValidReservationTp
 * and isValidTp and recorded in a list shared by both sides. Both browsers must be set before any
 * lookup, and findTP reads the Provisionable stored by the last update call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.endPoint;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnBaseTpcomponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds per-instance state: the two browser services, the card-name lookup maps, the multilayer
 * flag and the Provisionable last passed to update, which findTP reads. Results of a lookup
 * therefore depend on which update ran last on the same instance.
 */
public class TPResolver {

	static final Logger log = LoggerFactory.getLogger(TPResolver.class);

	/**
	 * Both browsers start null and must be injected through the setters before any resolve call,
	 * since the lookup methods call them without a null check.
	 */
	NEBrowser neBrowser = null;
	TPBrowserService tpBrowser = null;
	/**
	 * Card names whose TPs take more than one signal type; key and value are the same string and
	 * only presence is tested, by isCardSupportsMultipleSignalRates.
	 */
	HashMap<String, String> tpWithMultipleSignalTypes = new HashMap<String, String>();
	/**
	 * Cards whose client ports C1/C2 are mapped to line port L1 when updateTpDataWithTPParams
	 * copies line-port parameters; only presence of the key is tested.
	 */
	HashMap<String, String> isSpecialHanldingWithClientPort = new HashMap<String, String>();
	/**
	 * Read by createTPDetailedData(list, ...), together with the PCE control file, to decide
	 * whether a matched port's TP id is taken over.
	 */
	private boolean isMultilayerProvisioning = false;
	/**
	 * Placeholder TP name, compared ignoring case, that marks an endpoint whose real port is
	 * chosen by updateSystemAssignedTP and retrieveTPForUnassignedTP.
	 */
	private static final String SYSTEM_ASSIGNED = "System Assigned"; 

	/**
	 * Fills the two card maps; the constructor calls it, and calling it again only re-puts the
	 * same keys.
	 */
	public void setDefaultMaps() {
		tpWithMultipleSignalTypes.put("D5X500", "D5X500");
		tpWithMultipleSignalTypes.put("260SCX2", "260SCX2");
		tpWithMultipleSignalTypes.put("D5X500L", "D5X500L");
		tpWithMultipleSignalTypes.put("D5X500Q", "D5X500Q");
		tpWithMultipleSignalTypes.put("LCI2000", "LCI2000");

		isSpecialHanldingWithClientPort.put("260SCX2", "260SCX2");
	}

	public TPResolver() {
		setDefaultMaps();
	}

	public void setOtnNEBrowser(NEBrowser browser) {
		neBrowser = browser;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	/**
	 * Set by update and read by findTP to allow a layer-rate-20 fallback for OPSB or YCABLE
	 * protected connections; it keeps the value from the last update call.
	 */
	Provisionable conn = null;

	/**
	 * Resolves every endpoint slot of the Provisionable in place. Each non-null TPData goes
	 * through getTP at the OTS connection rate and is replaced only when a record comes back, so
	 * an unresolved slot keeps its original TPData. A5 and Z5 can only be derived after A1 and Z1
	 * have been resolved, which is why they sit inside those branches.
	 */
	public void update(Provisionable provisionable) {

		int connrate = provisionable.getConnectionrate("OTS").value();
		// Stored before any lookup so that findTP, reached through getTP, already sees this
		// connection's protection type.
		this.conn = provisionable;
		TPData tp = provisionable.getTP_A1();
		if (tp != null) {

			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				if (log.isTraceEnabled()) {
					log.trace("Entered TPDetailedData with A1:{} : {} : {} : {}", tpx.getNetworkElement().getNeModel(),
							tpx.getNeSoftwareVersion(), tpx.getCardName(), tpx.getTpName());
				}
				provisionable.setTP_A1((TPData) tpx);

				// With more than one carrier, the partner port of A1 comes from the card
				// capabilities, is wrapped by getTP(long, String, String) and resolved as A5.
				// getNoOfCarrier is parsed with Integer.parseInt, so a non-numeric value ends
				// update with a NumberFormatException.
				if ((Optional.ofNullable((Object) provisionable.getNoOfCarrier()).isPresent())
						&& (Integer.parseInt(provisionable.getNoOfCarrier()) > 1)) {
					long a5NeId = ((TPData) tpx).getNeId();
					String a5NE = ((TPData) tpx).getNeName();
					String a5Port = getInverseMuxPortPair(tpx);
					// The stub has TP id -1, so findTP skips id matching and takes the first port
					// at connrate.
					tp = (TPData) getTP(a5NeId, a5NE, a5Port);
					tpx = getTP(tp, connrate);
					if (Optional.ofNullable((Object) tpx).isPresent()) {

						if (log.isTraceEnabled()) {
							log.trace("Entered TPDetailedData with A5:{} :{} :{} :{}",
									tpx.getNetworkElement().getNeModel(),
									tpx.getNeSoftwareVersion(), tpx.getCardName(),
									tpx.getTpName());
						}
						provisionable.setTP_A5((TPData) tpx);
					}

				}
			}
		}
		// A2 and the slots below are resolved the same plain way: the slot is replaced only when
		// getTP finds a record.
		tp = provisionable.getTP_A2();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_A2((TPData) tpx);
			}
		}

		tp = provisionable.getTP_Z1();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				if (log.isTraceEnabled()) {
					log.trace("Entered TPDetailedData with Z1: {} :{} :{} :{}", tpx.getNetworkElement().getNeModel(),
							tpx.getNeSoftwareVersion(), tpx.getCardName(), tpx.getTpName());
				}
				provisionable.setTP_Z1((TPData) tpx);

				if ((Optional.ofNullable((Object) provisionable.getNoOfCarrier()).isPresent())
						&& (Integer.parseInt(provisionable.getNoOfCarrier()) > 1)) {

					long z5NeId = ((TPData) tpx).getNeId();
					String z5NE = ((TPData) tpx).getNeName();
					String z5Port = getInverseMuxPortPair(tpx);
					tp = (TPData) getTP(z5NeId, z5NE, z5Port);
					tpx = getTP(tp, connrate);
					if (Optional.ofNullable((Object) tpx).isPresent()) {

						if (log.isTraceEnabled()) {
							log.trace("Entered TPDetailedData with Z5: {} :{} :{} :{}",
									tpx.getNetworkElement().getNeModel(), tpx.getNeSoftwareVersion(),
									tpx.getCardName(), tpx.getTpName());
						}
						provisionable.setTP_Z5((TPData) tpx);
					}

				}
			}
		}
		tp = provisionable.getTP_Z2();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_Z2((TPData) tpx);
			}
		}

		tp = provisionable.getTP_Fromwk();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_Fromwk((TPData) tpx);
			}
		}

		tp = provisionable.getTP_Fromprot();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_Fromprot((TPData) tpx);
			}
		}

		tp = provisionable.getTP_Towk();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_Towk((TPData) tpx);
			}

		}

		tp = provisionable.getTP_Toprot();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_Toprot((TPData) tpx);
			}
		}

		tp = provisionable.getTP_YCABLEFromwk();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_YCABLEFromwk((TPData) tpx);
			}
		}

		tp = provisionable.getTP_YCABLEFromprot();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_YCABLEFromprot((TPData) tpx);
			}
		}

		tp = provisionable.getTP_YCABLETowk();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_YCABLETowk((TPData) tpx);
			}
		}

		tp = provisionable.getTP_YCABLEToprot();
		if (tp != null) {
			TPDetailedData tpx = getTP(tp, connrate);
			if (tpx != null) {
				provisionable.setTP_YCABLEToprot((TPData) tpx);
			}
		}
		// Broadcast legs are stored as maps; each is wrapped in a DestinationLegConfigurationImpl,
		// its TPs are resolved, and the wrapper's map is written back at the same index before the
		// list is set again on the Provisionable.
		if (provisionable.getBroadcast() != null && provisionable.getBroadcast().equalsIgnoreCase("true")) {
			List<Map<String, Object>> destinationList = provisionable.getDestinationLegs();
			if (destinationList != null) {
				for (int i = 0; i < destinationList.size(); i++) {
					DestinationLegConfigurationImpl dtLeg = new DestinationLegConfigurationImpl(destinationList.get(i));
					tp = dtLeg.getTP_ToPort();
					if (tp != null) {
						TPDetailedData tpx = getTP(tp, connrate);
						if (tpx != null) {
							dtLeg.setTP_ToPort((TPData) tpx);
						}
					}
					// Working and protecting to-ports of a leg are resolved only for YCABLE
					// protected connections; otherwise they are left as supplied.
					if (provisionable.isYCABLEProtected()) {
						tp = dtLeg.getTP_Towk();
						if (tp != null) {
							TPDetailedData tpx = getTP(tp, connrate);
							if (tpx != null) {
								dtLeg.setTP_Towk((TPData) tpx);
							}

						}
						tp = dtLeg.getTP_Toprot();
						if (tp != null) {
							TPDetailedData tpx = getTP(tp, connrate);
							if (tpx != null) {
								dtLeg.setTP_Toprot((TPData) tpx);
							}
						}
					}
					// Written back even when no TP resolved, so each leg map is replaced by the
					// wrapper's map.
					destinationList.set(i, dtLeg.getDestinationLegDataMap());
				}
				provisionable.setDestinationLegs(destinationList);
			}
		}

	}

	/**
	 * Builds a TP from the leg's to-side ids and names without any lookup; Long.parseLong throws
	 * NumberFormatException when the NE or port id is null or non-numeric. Node name, display
	 * label and operation mode are blanked and node id set to -1.
	 */
	public TPDetailedData getTP(DestinationLegConfigurationImpl destLeg) {

		TPDetailedData result = new TPDetailedData();
		result.setNeId(Long.parseLong(destLeg.getToNeId()));		
		result.setNeName(destLeg.getToNeName());
		result.setTpId(Long.parseLong(destLeg.getToPortId()));
		result.setTpName(destLeg.getToPortName());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		result.setOprMode("");
		((TPData) result).cardName = result.getCardName();
		return result;
	}

	/**
	 * Derives the line port of a TP from its name and looks it up on the same NE at layer rate 20.
	 * The name is cut after the first matching -L1..-L4 or -X1..-X4 token, tested in that order,
	 * and the text before the first '-' becomes the '%' wildcard: "OT-1-2-L1-3" gives "OT-1-2-L1"
	 * and then "%-1-2-L1". "-L12" also contains "-L1" and is cut there. A name with none of these
	 * tokens returns null without a lookup.
	 */
	public TPDetailedData getParentLinePort(TPData tp) {
		if ((tp == null) || (tp.getTpName() == null)) {
			return null;
		}
		/* derive the line port name from the supported patterns */
		String tpName = tp.getTpName();
		String linePortName = null;
		if (tpName.contains("-L1")) {
			linePortName = tpName.replaceAll("-L1.*", "-L1");
		} else if (tpName.contains("-L2")) {
			linePortName = tpName.replaceAll("-L2.*", "-L2");
		} else if (tpName.contains("-L3")) {
			linePortName = tpName.replaceAll("-L3.*", "-L3");
		} else if (tpName.contains("-L4")) {
			linePortName = tpName.replaceAll("-L4.*", "-L4");
		} else if (tpName.contains("-X1")) {
			linePortName = tpName.replaceAll("-X1.*", "-X1");
		} else if (tpName.contains("-X2")) {
			linePortName = tpName.replaceAll("-X2.*", "-X2");
		} else if (tpName.contains("-X3")) {
			linePortName = tpName.replaceAll("-X3.*", "-X3");
		} else if (tpName.contains("-X4")) {
			linePortName = tpName.replaceAll("-X4.*", "-X4");
		} else {
			log.debug("TPResolver.getParentLinePort()  lineport={}  for tpName={} neName={}", linePortName,
					tp.getTpName(), tp.getNeName());
		}
		if (linePortName != null) {
			/* replace the prefix before the first '-' with a wildcard */
			linePortName = "%" + linePortName.substring(linePortName.indexOf("-"));
		}
		log.debug("TPResolver.getParentLinePort()  lineport={}  for tpName={} neName={}", linePortName, tp.getTpName(),
				tp.getNeName());

		if (linePortName != null) {
			/* populate */
			TPData ltp = new TPData();
			ltp.neName = tp.getNeName();
			ltp.neId = tp.getNeId();
			ltp.tpName = linePortName;
			// Layer rate 20 is set on the probe and also passed as the connection rate, so findTP
			// prefers a port at layer rate 20 when no id matches; when nothing matches, retrieveTP
			// still builds a TP from the port list.
			ltp.layerRate = 20;

			TPDetailedData result = getTP(ltp, ltp.layerRate );
			if (result == null) {
				log.debug("TPResolver.getParentLinePort():   linePort not found!!!");
			} else {
				log.debug("TPResolver.getParentLinePort():  OS linePort {}/{} found - availability({})",
						result.getTpName(), result.getNeName(), result.getAvailability());
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Wraps an NE id, NE name and port name in a TPDetailedData with TP id -1, without any lookup;
	 * update uses it to resolve A5 and Z5 by name.
	 */
	public TPDetailedData getTP(long a5NeId, String neName, String portName) {

		TPDetailedData result = new TPDetailedData();
		result.setNeId(a5NeId);
		result.setNeName(neName);
		result.setTpId(-1);
		result.setTpName(portName);
		return result;
	}

	/**
	 * Resolves one TPData: retrieveTP finds or constructs the record, a positive TP id is then
	 * re-read through retrieveTP(long) for the full record, and blank fields are filled from the
	 * input. Returns null when retrieveTP finds nothing.
	 */
	public TPDetailedData getTP(TPData tp, int connectionRate) {

		log.debug("entering TPResolver.getTP: tpData is {}", tp);
		
		TPDetailedData tpx = retrieveTP(tp, connectionRate);
		String model= tp.neModel;
		
		// For a BBOX_NE at connection rate 230 with a TP name, the lookup is repeated at 235 and
		// that second result replaces the first, even when it is null.
		if(tp !=null && tp.neModel !=null && tp.neModel.equalsIgnoreCase("BBOX_NE") && connectionRate==230 && tp.tpName !=null){
			log.debug("Inside getTP {} , {}", tp.neModel, connectionRate);
			connectionRate=235;
			tpx=retrieveTP(tp, connectionRate);
		}
		
		log.debug("after TPResolver.retrieveTP, tpx is {}", tpx);
		if (tpx != null) {
			/* save some data */
			String savedOprMode = "";
			String odukport = "";
			String odukrate= "";
			if (tp instanceof TPDetailedData) {
				TPDetailedData data = (TPDetailedData) tp;
				savedOprMode = data.oprMode;
				odukport= data.odukPort;
				odukrate= data.odukrate;
			}
			
			/* prefer the full record stored under the TP id */
			if (tpx.getTpId() > 0) {
				TPDetailedData duplicate = retrieveTP(tpx.getTpId());
				if (duplicate != null) {
					populateNeDataOnTp(duplicate,tpx.getNetworkElement());
					duplicate.frequency=tpx.frequency;
					log.debug("tpx.frequency= {}", duplicate.frequency);
					tpx = duplicate;
				}
			}
			
			
			// BBOX TPs with no card name get "BBOX", so later card-name checks see a value.
			if (NEResolver.isBBOX(tpx)) {if(tpx.cardName==null ||tpx.cardName.trim().length()==0)tpx.cardName=new String("BBOX");}

			if(tpx != null){
				// Input values fill only blank fields; a non-blank value from the lookup always
				// wins.
				if ((tpx.oprMode == null || tpx.oprMode.trim().length() == 0)&&(savedOprMode != null && savedOprMode.trim().length() > 0))
					tpx.oprMode = savedOprMode;
				if ((tpx.odukPort == null || tpx.odukPort.trim().length() == 0)&&(odukport != null && odukport.trim().length() > 0))
					tpx.odukPort= odukport;
				if ((tpx.odukrate == null || tpx.odukrate.trim().length() == 0)&&(odukrate != null && odukrate.trim().length() > 0))
					tpx.odukrate= odukrate;
				
				// The input card name is copied only when the input is a TPDetailedData and the
				// resolved card name is null or empty.
				if (((tpx.cardName == null || tpx.cardName.length() == 0)) && tp instanceof TPDetailedData) {
					tpx.cardName = tp.cardName;
				}
				// Java resolves a field by the reference's static type; if TPDetailedData declares
				// its own cardName, this step copies it into the field TPData declares when that
				// one is null.
				TPData tpd = (TPData) tpx;
				if (tpd.cardName == null && tpx.cardName != null) {
					tpd.cardName = tpx.cardName; 
					tpx = (TPDetailedData) tpd;
				}
			
			}
		}
		return tpx;
	}

	/**
	 * Wraps retrieveTPForUnassignedTP and swaps each pick for its full record read by TP id,
	 * keeping its NE data. A pick with a positive id whose re-read fails is dropped from the
	 * result, though it stays in complTPsList; picks with id 0 or less, or null, are kept as they
	 * are.
	 */
	public List<TPDetailedData> getTPForUnassignedTP(boolean untermPort,List<TPData> tpList, 
					int connectionRate, int connShape, List<TPDetailedData> complTPsList, 
					boolean  samePackType, boolean asymmmetricReservationConn) {
		
		List<TPDetailedData> tpDataList = new ArrayList<TPDetailedData>();
		List<TPDetailedData> tpData = retrieveTPForUnassignedTP(untermPort, tpList, connectionRate, connShape, 
				complTPsList, samePackType, asymmmetricReservationConn);
		
		for (TPDetailedData tpx : tpData) {
			/* prefer the full record stored under the TP id */
			if (tpx != null && tpx.getTpId() > 0) {
				TPDetailedData duplicate = retrieveTP(tpx.getTpId());
				if (duplicate != null) {
					populateNeDataOnTp(duplicate,tpx.getNetworkElement());
					tpx = duplicate;
					tpDataList.add(tpx);
				}
			} else {
				tpDataList.add(tpx);
			}
		}
		log.trace("END getTPForUnassignedTP tpDataList -->{}",tpDataList);
		return tpDataList;
	}

	/**
	 * Attaches the NE to the TP and always overwrites its software version; the NE model is set
	 * only when the TP has none, and the NE id only when the TP carries the -1 placeholder.
	 */
	private void populateNeDataOnTp(TPDetailedData tp, NetworkElement ne) {
		tp.setNetworkElement(ne);
		tp.setNeSoftwareVersion(ne.getSwVersion());

		if (StringUtils.isEmpty(tp.getNeModel())) {
			tp.setNeModel(ne.getNeModel());
		}
		if (tp.neId == -1 && ne != null) {
			tp.setNeId(ne.getNeId());
		}
	}
	
	/**
	 * True only when service rate is 1, the connection rate is ODU2, ODU1, ODU0 or ODUflex, the
	 * port is unterminated and the CPE flag is "false" in any case. Example: unterm true, cpeflag
	 * "FALSE", serviceRate 1, connRate ODU2 gives true; serviceRate 2 gives false.
	 */
	protected boolean isAsymmetricReservationConnection(boolean unterm,String cpeflag,
						    int serviceRate, int connRate){
		
		boolean asymmReservationConn=false;
		if(serviceRate == 1 && (connRate == Wdm_LayerRate.Wdm_LayerRate_ODU2.value() || connRate == Wdm_LayerRate.Wdm_LayerRate_ODU1.value() || 
				connRate == Wdm_LayerRate.Wdm_LayerRate_ODU0.value() || connRate == Wdm_LayerRate.Wdm_LayerRate_ODUflex.value()) && unterm==true && "false".equalsIgnoreCase(cpeflag)){
			 asymmReservationConn =true;
		 }
		return asymmReservationConn;
	}
			
	/**
	 * Chooses concrete ports for System Assigned TPs. For each input TP its NEs are resolved; for
	 * each NE whose model supports ZTP reservation, the TP browser returns eligible end TPs, which
	 * are sorted and checked with isValidReservationTp. Picks are appended to both the result and
	 * complTPsList, which the caller shares across the A and Z sides. A TP with any other name
	 * adds nothing.
	 */
	protected List<TPDetailedData> retrieveTPForUnassignedTP(boolean untermPort, List<TPData> tpList, int connectionRate, int connShape,
			List<TPDetailedData> complTPsList, boolean samePackType, boolean asymmmetricReservationConn) {
		/*
		 * For four-ended connections a second TP on the same NE is only taken
		 * from a different shelf than the first one.
		 */
		List<TPDetailedData> tpx = new ArrayList<TPDetailedData>();
		log.trace("========Begin retrieveTPForUnassignedTP: connShape --{} , "
				+ "tpList --{} \n complTPsList -->{} \n samePackType -->{} \n samePackType -->{}", 
				connShape, tpList, complTPsList, samePackType);

		CardUtils cardUtils = new CardUtils();
		for (TPData tp : tpList) {

			StringBuilder dbg = new StringBuilder(500);
			dbg.append("TPResolver.retrieveTPForUnassignedTP: ");
			dbg.append(tp.getTpName());
			dbg.append(" rate(");
			dbg.append(connectionRate);
			dbg.append(") ");

			List<NetworkElement> elems = new ArrayList<NetworkElement>();
			try {
				elems = resolveNE(tp, connectionRate);
				if (elems == null || elems.isEmpty() ||  elems.size() == 0) {
					log.warn("- no network elements found!!!!");

					// When no NE is found, the caller's TP gets the #OCS suffix and stays renamed,
					// so later steps and the caller see the suffixed NE name.
					if (tp.getNeName() != null && !tp.getNeName().contains("#OCS")&& tp.getNeName().trim().length() !=0 ) {
						tp.setNeName(tp.getNeName() + "#OCS");
						// now check again with the #OCS suffix
						elems = resolveNE(tp, connectionRate);
					}
				}
				dbg.append("NEs(");
				for (NetworkElement ne : elems) {
					dbg.append(ne.getNeName());
					dbg.append("/");
					dbg.append(ne.getNeId());
					dbg.append(",");
					TPBrowserRequest filter = new TPBrowserRequest();
					filter.setNeId(ne.getNeId());
					filter.setTpName(tp.getTpName());
					
					// Only a System Assigned TP on an NE model that supports ZTP reservation is
					// expanded into candidates.
					if (tp.getTpName() != null && tp.getTpName().equalsIgnoreCase(SYSTEM_ASSIGNED) && cardUtils.isZtpReservationSupported(ne.getNeModel())) {
						filter.setNeName(ne.getNeName());
						String rate = Wdm_LayerRate.from_int(connectionRate).toInternalLayerRate().toUpperCase();
						filter.setRate(rate);
						filter.setUnterminated_portSelection(untermPort);
						// The user label has the form neName(RATE)true) or neName(RATE)false),
						// built from the filter values.
						StringBuilder label = new StringBuilder(500);
						label.append(filter.getNeName());
						label.append("(");
						label.append(filter.getRate());
						label.append(")");
						label.append(filter.isUnterminated_portSelection());
						label.append(")");
						WdmRequest request = new WdmRequestImpl();
						request.setUserLabel(label.toString());
						filter.requestType = 4;
						if (request != null) {
							log.trace("Invoke getAllEligibleConnectionEndTPs with filter with untermPort: {}",untermPort);
							TPBrowserResponse tpRsp = getTpBrowser().getAllEligibleConnectionEndTPs(request, filter);
							log.trace("returned from getAllEligibleConnectionEndTPs");
							if (tpRsp != null) {
								// The response list is sorted in place. Comparator.comparing
								// throws a NullPointerException on a null display label; that
								// escapes this block and is caught per TP below, ending the search
								// for that TP.
								List<TPDetailedData> sortedTpList = tpRsp.getTPList();
								
								/* sort by display label, then put TPs whose ptp rate starts with OTU first */
								Comparator<TPDetailedData> portNameComparator = Comparator.comparing(TPData::getTpDisplayLabel);
								Collections.sort(sortedTpList, portNameComparator);
								
								log.trace("Sort by  portNameComparator:{}", sortedTpList);
								try{
								log.trace("Sort even when ptpeRtae has null values by ptpERateComparator "
										+ "keeping OTU as priority list");
								// Puts OTU-prefixed ptp rates first, other rates next and null
								// rates last. Collections.sort is stable, so label order is kept
								// within each group: labels a(null), b(ODU2), c(OTU4) end as c, b,
								// a.
								Comparator<TPDetailedData> ptpERateComparator = (tp1, tp2) -> {
									String ptpERate1 = tp1.getptpERate();
									String ptpERate2 = tp2.getptpERate();

									if (ptpERate1 == null && ptpERate2 == null) {
										return 0;
									} else if (ptpERate1 == null) {
										return 1;
									} else if (ptpERate2 == null) {
										return -1;
									}

									boolean startsWithOTU1 = ptpERate1.startsWith("OTU");
									boolean startsWithOTU2 = ptpERate2.startsWith("OTU");

									if (startsWithOTU1 && !startsWithOTU2) {
										return -1;
									} else if (!startsWithOTU1 && startsWithOTU2) {
										return 1;
									} else {
										return 0;
									}
								};
								Collections.sort(sortedTpList, ptpERateComparator);
								log.trace("Shabnum New sort with startsWith OTU Sort by ptpERateComparator: {}",
										sortedTpList);
								}catch(Exception e){
								log.error("ERROR:sortedTpList by ptpERateComparator --> PTPeRate - "
										+ "this will have values only when signal rate is assigned {}", e);
								}
								
								// Takes candidates in sorted order. The first pick, or any pick
								// when the connection shape is not 1, 2 or 9, ends the scan of
								// this NE's candidates and moves to the next NE. For shapes 1, 2
								// and 9 a second pick returns at once and must lie on another NE
								// or, on the same NE, on another shelf.
								for (TPDetailedData tpData : sortedTpList) {
									String aEndCardName = null;
									String aid = tpData.getTpDisplayLabel();
									boolean validTP = false;
									if (isValidReservationTp(tpData,untermPort,cardUtils, samePackType, complTPsList, asymmmetricReservationConn)){
										if (tpx.isEmpty() || (connShape != 2 && connShape != 1 && connShape != 9)) {
											populateNeDataOnTp(tpData, ne);
											dbg.append("-A1/Z1 System Assigned TP is assigned with actual TP->");
											dbg.append(toString(tpData));
											if (log.isDebugEnabled())
												log.debug("{}", dbg.toString());
											
											tpx.add(tpData);
											// complTPsList is the caller's list, so every pick
											// also becomes a reference for later samePackType
											// checks.
											complTPsList.add(tpData);
											break;	
										} else if (tpx.get(0).getNeId() != tpData.getNeId()) {
											populateNeDataOnTp(tpData, ne);
												dbg.append("-A2/Z2 System Assigned TP is assigned with actual TP for FourEnded Connection->");
												dbg.append(toString(tpData));
												if (log.isDebugEnabled())
													log.debug("{}", dbg.toString());
												
												tpx.add(tpData);
												complTPsList.add(tpData);
												return tpx;
										} else if (tpx.get(0).getNeId() == tpData.getNeId()) {
									
											// The shelf is the second '-' token of the TP name, or
											// the third when the NE name has the #OCS suffix:
											// "PORT-1-3-C1" gives shelf "1". A name with too few
											// '-' tokens throws, ending this TP's search through
											// the catch below.
											String[] tpNameSplit1 = tpx.get(0).getTpName().split("-");
											String shelfData1 = tpNameSplit1[1];
											if (tpx.get(0).getNeName() != null && tpx.get(0).getNeName().contains("#OCS")) {
												shelfData1 = tpNameSplit1[2];
											}
											log.debug("shelfData1--> {}", shelfData1);
											
											String[] tpNameSplit2 = tpData.getTpName().split("-");
											String shelfData2 = tpNameSplit2[1];
											if (tpData.getNeName() != null && tpData.getNeName().contains("#OCS")) {
												shelfData2 = tpNameSplit2[2];
											}
											log.debug("shelfData2--> {}", shelfData2);
										
											// The same port or the same shelf is skipped and the
											// next candidate is tried.
											if (tpx.get(0).getTpName().equals(tpData.getTpName()) || shelfData1.equals(shelfData2)) {
												continue;
											} else {
												populateNeDataOnTp(tpData, ne);
												dbg.append("- A2/Z2 System Assigned TP is assigned with actual TP form different shelf for FourEnded Connection which belongs to same Same Ne->");
												dbg.append(toString(tpData));
												if (log.isDebugEnabled())
													log.debug("{}", dbg.toString());
												
												tpx.add(tpData);
												complTPsList.add(tpData);
												return tpx;
											}
										}
									}
								}
							}
						}
					}
					
				}
			} catch (Exception ee) {
				/* ignore NE lookup failures */
				dbg.append("Exception");
				// Only the current TP is abandoned; the loop goes on with the next TP in tpList.
				log.error("{} {}", dbg.toString(), ee);
			}
				
		}
		log.debug("List of TPs{}",tpx);
		// An empty list means no pick; callers test its size to decide success.
		return tpx;
	}

	/**
	 * A candidate passes when it has a display label and a card name, availability 0 or 2048,
	 * passes isValidTp and is not at layer rate 20. An unterminated request then needs TP type 1,
	 * a terminated one TP type 2. In both cases the card must support reservation with a label not
	 * starting "MDL-", or support PSSx reservation.
	 */
	private boolean isValidReservationTp(TPDetailedData tpData, boolean untermPort, CardUtils cardUtils, 
								boolean  samePackType, List<TPDetailedData> complTPsList, 
								boolean asymmmetricReservationConn) {
	
		boolean isValidResrvTp = false;
		if (log.isDebugEnabled())  {
			log.debug("Begin isValidReservation untermPort:{}, tpData-->{}, \n samePackType:{} \n complTPsList-->{}", 
					untermPort, tpData, samePackType, complTPsList);
		}

		try {
			String cardName = tpData.getCardName();
			String aid = tpData.getTpDisplayLabel();
			log.trace("isValidReservationTp cardName-->{}", cardName);
			if ((aid != null && cardName != null) && 
				((tpData.getAvailability() == 0 || tpData.getAvailability() == 2048) && isValidTp(tpData,asymmmetricReservationConn))) {

				/* TPs at layer rate 20 are never picked */
				if (tpData.layerRate != 20){
					log.trace("CTPs for unterminated side FTP/CTP tpData.getTpType():{}", tpData.getTpType());
					if (untermPort && 1 == tpData.getTpType()) {
						log.trace("portType ->  untermPort={} ,filter ODU CTP's only like NNI service", untermPort);
						if ((cardUtils.isCardsupportsReservation(cardName) && !aid.startsWith("MDL-")) ||
							cardUtils.isCardsupportsPSSxReservation(cardName)) {
							// With samePackType the candidate must share a card name, ignoring
							// case, with a TP already in complTPsList, or the list must be empty;
							// a match returns true at once.
							if (samePackType) {
								// with same pack type, the card must match one already chosen in complTPsList
								for (TPDetailedData tp : complTPsList) {
									if (tp != null && tp.getCardName() != null
											&& tp.getCardName().equalsIgnoreCase(cardName)) {
										log.trace("isValidReservationTp  samePackType: FOUND A MATCH tpData -->{}",
												tpData);
										return true;
									}
								 }
								if(complTPsList.isEmpty()) {
									isValidResrvTp = true;
								}
							} else {
								isValidResrvTp = true;
							}
						}
					} else {

						log.trace("portType ->  untermPort= {} ,filter ODU FTPs for terminated side FTP tpData.getTpType(): {}",untermPort, tpData.getTpType());
						// An unterminated request with a type-2 TP also reaches this branch and
						// fails its !untermPort test, so it is rejected.
						if ((!untermPort && 2 == tpData.getTpType()) && 
								((cardUtils.isCardsupportsReservation(cardName) && !aid.startsWith("MDL-")) ||
										(cardUtils.isCardsupportsPSSxReservation(cardName)))) {
							log.trace("valid PSS FTP port to pick");
							if (samePackType) {
								for (TPDetailedData tp : complTPsList) {
									if (tp != null && tp.getCardName() != null
											&& (tp.getCardName().equalsIgnoreCase(cardName))) {
										log.trace("isValidReservationTp  ELSE samePackType: FOUND A MATCH tpData -->{}",tpData);
										return true;
									}
								 }
								if(complTPsList.isEmpty()) {
									isValidResrvTp = true;
								}
							} else {
								isValidResrvTp = true;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged and the candidate is rejected, since isValidResrvTp is still
			// false whenever a lookup can throw.
			log.error("Exception= {}", e);

		}
		if (log.isDebugEnabled())  {
			log.debug("\n isValidResrvTp={} , tpData -->{}", isValidResrvTp, tpData);
		}
		return isValidResrvTp;
	}

	/**
	 * A CTP/FTP is invalid when its PTP has a CPEFLAG value or a peer TP.
	 * For asymmetric reservation connections a peer TP is required, and a peer on a BBOX_NE makes it valid.
	 */
	private boolean isValidTp(TPDetailedData tpData, boolean asymmmetricReservationConn) {
		boolean isValid = true;
		if (log.isDebugEnabled()) {
			log.debug("tpData={}", tpData);
		}
		try {
		// Only TP types 1 and 2 are checked against their PTP; other types stay valid without
		// lookups. Any exception from these lookups is logged and leaves the TP valid, since
		// isValid is still true whenever a lookup runs.
		if(tpData.getTpType() == 1 || tpData.getTpType() == 2) {           
			TPData otherendTpDataForPTP = getTpBrowser().getTheOtherEndTpIdOfNetworkConnection(tpData.getPtpId());
			String isCpeEnabled = getTpBrowser().getUserParameterValueByTpId(tpData.getPtpId(), "CPEFLAG");
			if (log.isDebugEnabled()) {
				log.debug("isCpeEnabled -->:{}", isCpeEnabled);
			}
			if(asymmmetricReservationConn) {
				if(otherendTpDataForPTP == null) {
					isValid = false;
					 return isValid;
				} else if(otherendTpDataForPTP !=null) {
					NetworkElement ne=getTpBrowser().getNetworkElementByName(otherendTpDataForPTP.neName);
					if("BBOX_NE".equalsIgnoreCase(ne.getNeModel())) {
						isValid = true;
						return isValid;
					}
				}
			}
			// A CPEFLAG value of true or false, or any peer on the PTP, rejects the TP. An
			// asymmetric connection whose peer is not on a BBOX_NE also falls through to this test
			// and is rejected by its peer.
			if("true".equalsIgnoreCase(isCpeEnabled) || "false".equalsIgnoreCase(isCpeEnabled)
					|| otherendTpDataForPTP != null) {
				isValid = false;
			}
		 }
		} catch (Exception e) {
			log.error("Exception= {}", e);
		}
		if (log.isDebugEnabled()) {
			log.debug("isValid={}", isValid);
		}
		return isValid;
	}
	
	/**
	 * Looks up the NEs for a TP. With an NE id of 0 or more, NEs are fetched by NE name and
	 * narrowed to the one whose id matches; if none matches, every NE returned by name is kept.
	 * With a negative id, the NE name, or else the node name, gives an NPR node id from the first
	 * NE found, and all NEs at that node are returned. Failures are logged and give what was
	 * collected, possibly an empty list.
	 */
	protected List<NetworkElement> resolveNE(TPData tp, int connectionRate) {
		
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("TPResolver.getTP: ");
		List<NetworkElement> elems = new ArrayList<NetworkElement>();

		if (tp == null) {
			dbg.append(" ** null TP found!!");
			if (log.isErrorEnabled()) {
				log.error("{}", dbg.toString());
			}
			return elems;
		}
		dbg.append(tp.getTpName());
		dbg.append(" rate(");
		dbg.append(connectionRate);
		dbg.append(") ");

		try {
			if (tp.getNeId() >= 0) {
				NEBrowserRequest req = new NEBrowserRequest();
				req.setNeName(tp.getNeName());
				NEBrowserResponse rsp = getOtnNEBrowser().getNetworkElementByName(req);
				if (rsp != null && rsp.isSuccessfulCompletion()) {
					elems = rsp.getNeList();
					dbg.append("ne(");
					dbg.append(tp.getNeName());
					dbg.append("/");
					dbg.append(tp.getNeId());
					dbg.append(") ");
				}

				NetworkElement ne = findNE(elems, tp.getNeId());
				if (ne != null) {
					/* keep only the NE matching the id */
					dbg.append("getNetworkElementByName(Success,model:");
					dbg.append(ne.getNeModel());
					dbg.append(",sw:");
					dbg.append(ne.getSwVersion());
					dbg.append(") ");
					elems = new ArrayList<NetworkElement>();
					elems.add(ne);
				}
			} else {
				String nodename = "";
				// Stays -1 when the name lookup finds nothing, and the NPR node query is still
				// made with -1.
				long nprId = -1;
				if (tp.getNeName() != null && tp.getNeName().trim().length() > 0) {
					nodename = tp.getNeName();
				} else if (tp.getNodeName() != null && tp.getNodeName().trim().length() > 0) {
					nodename = tp.getNodeName();
				}

				NEBrowserRequest req = new NEBrowserRequest();
				req.setNeName(nodename);
				NEBrowserResponse rsp = getOtnNEBrowser().getNetworkElementByName(req);
				if (rsp.isSuccessfulCompletion()) {
					List<NetworkElement> nels = rsp.getNeList();
					if (nels != null && nels.size() > 0) {
						NetworkElement el = nels.get(0);
						nprId = el.getNprNodeId();
					}
				}

				dbg.append("node(");
				dbg.append(nodename);
				dbg.append(") nprId(");
				dbg.append(nprId);
				dbg.append(") ");
				req = new NEBrowserRequest();
				req.setNprNodeId(nprId);

				rsp = getOtnNEBrowser().getNetworkElementsByNprNodeId(req);
				if (rsp.isSuccessfulCompletion()) {
					elems = rsp.getNeList();
				} else {
					dbg.append("getNetworkElementByNprNodeId(failed,nprId:");
					dbg.append(nprId);
					dbg.append(") ");
				}
			}
		} catch (Exception ee) {
			/* ignore NE lookup failures */
			dbg.append("** exception ");
			log.error("{} , {}", dbg.toString(), ee);
		}
		return elems;
	}
	
	/**
	 * Turns a TPData into a TPDetailedData through a cascade of port queries, returning at the
	 * first step that yields a non-empty port list: the name as given with request type 7 then 6,
	 * a derived L1 name for client names, names derived from other port patterns, and finally a TP
	 * built from the input when exactly one NE was found. The NE lookup repeats resolveNE inline.
	 * Returns null when no step succeeds or an exception occurs.
	 */
	protected TPDetailedData retrieveTP(TPData tp, int connectionRate) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("TPResolver.getTP: ");

		if (tp == null) {
			dbg.append(" ** null TP found!!");
			if (log.isErrorEnabled()) {
				log.error("{}", dbg.toString());
			}
			return null;
		}
		dbg.append(tp.getTpName());
		dbg.append(" rate(");
		dbg.append(connectionRate);
		dbg.append(") ");

		List<NetworkElement> elems = new ArrayList<NetworkElement>();
		try {
			if (tp.getNeId() >= 0) {
				NEBrowserRequest req = new NEBrowserRequest();
				req.setNeName(tp.getNeName());
				NEBrowserResponse rsp = getOtnNEBrowser().getNetworkElementByName(req);
				if (rsp != null && rsp.isSuccessfulCompletion()) {
					elems = rsp.getNeList();
					dbg.append("ne(");
					dbg.append(tp.getNeName());
					dbg.append("/");
					dbg.append(tp.getNeId());
					dbg.append(") ");
				}

				NetworkElement ne = findNE(elems, tp.getNeId());
				if (ne != null) {
					/* keep only the NE matching the id */
					dbg.append("getNetworkElementByName(Success,model:");
					dbg.append(ne.getNeModel());
					dbg.append(",sw:");
					dbg.append(ne.getSwVersion());
					dbg.append(") ");
					elems = new ArrayList<NetworkElement>();
					elems.add(ne);
				}
			} else {
				String nodename = "";
				long nprId = -1;
				if (tp.getNeName() != null && tp.getNeName().trim().length() > 0) {
					nodename = tp.getNeName();
				} else if (tp.getNodeName() != null && tp.getNodeName().trim().length() > 0) {
					nodename = tp.getNodeName();
				}

				NEBrowserRequest req = new NEBrowserRequest();
				req.setNeName(nodename);
				NEBrowserResponse rsp = getOtnNEBrowser().getNetworkElementByName(req);
				List<NetworkElement> nels = new ArrayList<NetworkElement>();
				if (rsp.isSuccessfulCompletion()) {
					nels = rsp.getNeList();
					if (nels != null && nels.size() > 0) {
						NetworkElement el = nels.get(0);
						nprId = el.getNprNodeId();
					}
				}

				dbg.append("node(");
				dbg.append(nodename);
				dbg.append(") nprId(");
				dbg.append(nprId);
				dbg.append(") ");
				req = new NEBrowserRequest();
				req.setNprNodeId(nprId);

				rsp = getOtnNEBrowser().getNetworkElementsByNprNodeId(req);
				if (rsp.isSuccessfulCompletion()) {
					elems = rsp.getNeList();
				} else {
					dbg.append("getNetworkElementByNprNodeId(failed,nprId:");
					dbg.append(nprId);
					dbg.append(") ");
				}
			}
			if (elems == null || (elems.size() == 0)) {
				dbg.append(" - no network elements found!!!!");
				if (log.isWarnEnabled()) {
					log.warn("{}", dbg.toString());
				}

				// With no NE, the call is repeated once with #OCS appended to the caller's NE
				// name; the repeat sees the suffix, so on a second miss it strips the suffix again
				// and returns null. A successful repeat leaves the suffix on the caller's TP.
				if (tp.getNeName() != null && !tp.getNeName().contains("#OCS")&& tp.getNeName().trim().length() !=0  ) {
					tp.setNeName(tp.getNeName() + "#OCS");

					// now check again with the #OCS suffix
					return retrieveTP(tp, connectionRate);
				} else {
					if (tp.getNeName() != null && tp.getNeName().trim().length() != 0 && tp.getNeName().contains("#OCS") ) {
						tp.setNeName(StringUtils.removeEnd(tp.getNeName(), "#OCS"));	
					}
					return null;
				}
			}

			dbg.append("NEs(");
			for (NetworkElement dbgNE : elems) {
				dbg.append(dbgNE.getNeName());
				dbg.append("/");
				dbg.append(dbgNE.getNeId());
				dbg.append(",");
			}
			dbg.append(" ");
			for (NetworkElement ne : elems) {
				TPBrowserRequest filter = new TPBrowserRequest();
				filter.setNeId(ne.getNeId());
				filter.setTpName(tp.getTpName());
				
				// The first NE whose query returns a non-empty list decides the result: findTP
				// picks a match, or createTPDetailedData builds one from that list, so later NEs
				// are not queried in this pass.
				filter.requestType = 7;
				TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
				if (tpr.isSuccessfulCompletion()) {
					List<TPDetailedData> list = tpr.getTPList();
					if (list != null && list.size() > 0) {
						TPDetailedData tpx = findTP(list, tp, connectionRate);
						if (tpx != null) {
							populateNeDataOnTp(tpx,ne);
							dbg.append("- found real TP for display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						} else {

							/* no exact match in the list, construct the TP from it */
							tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}

					}
				}
			}
			for (NetworkElement ne : elems) {
				TPBrowserRequest filter = new TPBrowserRequest();
				filter.setNeId(ne.getNeId());
				filter.setTpName(tp.getTpName());
				filter.requestType = 6;
				TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
				if (tpr.isSuccessfulCompletion()) {
					List<TPDetailedData> list = tpr.getTPList();
					if (list != null && list.size() > 0) {
						TPDetailedData tpx = findTP(list, tp, connectionRate);
						if (tpx != null) {
							populateNeDataOnTp(tpx,ne);
							dbg.append("- found real TP for real tp name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						} else {
							tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for real tp name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}

					}
				}
			}
	
			/* for a client port name, look up the L1 line port instead */
			String ptpName = null;
			// Any name with c or C followed by a digit matches; the replacement cuts from the
			// first "-c<digits>" to the end and appends -L1, so "PORT-1-2-C3-1" becomes
			// "PORT-1-2-L1". A match without a preceding '-' leaves the name unchanged. In this
			// step the lists only feed createTPDetailedData, which builds on the input's own name
			// and id.
			String clientPattern = ".*[cC][123456789][1234567890]*.*";
			if (tp.getTpName().matches(clientPattern)) {
				ptpName = tp.getTpName().replaceFirst("-[cC][123456789][1234567890]*.*$", "-L1");
			}

			if (ptpName != null) {
				dbg.append("ptpName(");
				dbg.append(ptpName);
				dbg.append(") ");
				
				for (NetworkElement ne : elems) {
					TPBrowserRequest filter = new TPBrowserRequest();
					filter.setNeId(ne.getNeId());
					filter.setTpName(ptpName);
					filter.requestType = 7;
					TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
					if (tpr.isSuccessfulCompletion()) {
						List<TPDetailedData> list = tpr.getTPList();
						if (list != null && list.size() > 0) {

							TPDetailedData tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for PTP display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}
					}
				}

				for (NetworkElement ne : elems) {
					TPBrowserRequest filter = new TPBrowserRequest();
					filter.setNeId(ne.getNeId());
					filter.setTpName(ptpName);
					filter.requestType = 6;
					TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
					if (tpr.isSuccessfulCompletion()) {
						List<TPDetailedData> list = tpr.getTPList();
						if (list != null && list.size() > 0) {

							TPDetailedData tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for PTP display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}
					}
				}
			}
     
			/* derive the PTP name from other known port name patterns */

			clientPattern = ".*[cC][123456789][1234567890]*-[123456789]";
			String linePattern = ".*[lL][123456789][1234567890]*-[123456789]";
			String scx260Pattern = ".*-CH[12]";
			String NNI_Port_pattern = "(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)";
			String ochPortPattern = ".*-(\\p{Digit}+)-(\\p{Digit}+)-ADT(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)";
			String ochPortPatternMLFB = ".*-(\\p{Digit}+)-(\\p{Digit}+)-M(\\p{Digit}+)([A-E])(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)";
			String inverseMuxPortPattern = "(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L1_L2-CH(\\p{Digit}+)";
			String gxOTClientCtpPattern = "(DSR|OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-T(\\p{Digit}+)(.[1-4])?";

			// Patterns are tried in order and the first match sets ptpName: a trailing -digit on a
			// client or line name is dropped, so "PORT-1-2-L1-3" becomes "PORT-1-2-L1". If none
			// matches, ptpName keeps the value from the client step above, if any, and that name
			// is queried again.
			if (tp.getTpName().matches(clientPattern) || tp.getTpName().matches(linePattern)) {
				ptpName = tp.getTpName().replaceFirst("-[123456789]$", "");
			} else if (tp.getTpName().matches(scx260Pattern)) {
				ptpName = tp.getTpName().replaceFirst("-CH[12]$", "");

				if (tp.getTpName().startsWith("ODU4") || tp.getTpName().startsWith("OTUODU4")) {
					if (tp.getCardName() != null) {
						ptpName = ptpName.replaceFirst(".*ODU4", tp.getCardName()); // replaces
																					// everything
																					// up to ODU4
					} else {
						ptpName = ptpName.replaceFirst(".*ODU4", "%"); // replaces
																		// everything
																		// up to ODU4
					}
				}

			} else if (tp.getTpName().matches(ochPortPattern) || tp.getTpName().matches(ochPortPatternMLFB)) {
				// Drops the last nine characters: "OCH-1-2-ADT1-1.1" becomes "OCH-1-2", and for
				// the M form "OCH-1-2-M1A1-1.1" becomes "PORT-1-2".
				ptpName = tp.getTpName().substring(0, tp.getTpName().length() - 9);
				if(tp.getTpName().matches(ochPortPatternMLFB)) {
					ptpName=ptpName.replaceFirst("OCH", "PORT");
				}
			} else if (tp.getTpName().matches(NNI_Port_pattern)) {
				// "OTUODU4-1-2-3" becomes "%-1-2-3".
				ptpName = tp.getTpName().replaceFirst("OTUODU4", "%");
			} else if (tp.getTpName().matches(inverseMuxPortPattern)) {
				// "OTUODU4-1-2-L1_L2-CH3" becomes "OTU-1-2-L1_L2-CH3".
				ptpName = tp.getTpName().replaceFirst("OTUODU4", "OTU");
			} else if (tp.getTpName().startsWith("ODU4") || tp.getTpName().startsWith("OTUODU4")) {
				// Other ODU4 names: "ODU4-1-2-L1" becomes "112SDX11-1-2-L1". Every OTUODU4 name
				// stops here or earlier, so the next branch only rewrites DSR names, e.g.
				// "DSR-1-2-T3" becomes "PORT-1-2-T3".
				ptpName = tp.getTpName().replaceFirst(".*ODU4", "112SDX11"); // replaces
																				// everything
																				// up to ODU4
			} else if (tp.getTpName().matches(gxOTClientCtpPattern)) {
				ptpName = tp.getTpName().replaceFirst("DSR|OTUODU4", "PORT");

			}

			if (ptpName != null) {
				dbg.append("ptpName(");
				dbg.append(ptpName);
				dbg.append(") ");

				for (NetworkElement ne : elems) {
					TPBrowserRequest filter = new TPBrowserRequest();
					filter.setNeId(ne.getNeId());
					filter.setTpName(ptpName);
					filter.requestType = 7;
					TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
					if (tpr.isSuccessfulCompletion()) {
						List<TPDetailedData> list = tpr.getTPList();
						if (list != null && list.size() > 0) {

							TPDetailedData tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for PTP display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}
					}
				}

				for (NetworkElement ne : elems) {
					TPBrowserRequest filter = new TPBrowserRequest();
					filter.setNeId(ne.getNeId());
					filter.setTpName(ptpName);
					filter.requestType = 6;
					TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
					if (tpr.isSuccessfulCompletion()) {
						List<TPDetailedData> list = tpr.getTPList();
						if (list != null && list.size() > 0) {

							TPDetailedData tpx = createTPDetailedData(list, tp, connectionRate);
							populateNeDataOnTp(tpx,ne);
							dbg.append("- construct TP for PTP display name lookup->");
							dbg.append(toString(tpx));
							if (log.isDebugEnabled()) {
								log.debug("{}", dbg.toString());
							}
							return tpx;
						}
					} 
				}
			}

			/* with exactly one NE, construct the TP from the incoming data */
			if (elems.size() == 1) {
				TPDetailedData tpx = createTPDetailedData(tp, connectionRate);
				populateNeDataOnTp(tpx,elems.get(0));
				dbg.append("- construct TP for case when only 1 NE found ->");
				dbg.append(toString(tpx));
				if (log.isDebugEnabled()) {
					log.debug("{}", dbg.toString());
				}
				return tpx;
			}
			dbg.append(" ** could not resolve TPData to TPDetailedData !!!");


		} catch (Exception ee) {
			/* ignore NE lookup failures */
			dbg.append("** exception ");
			log.error("{} {}", dbg.toString(), ee);
		}
		return null;
	}

	/**
	 * Reads a TP by id with request type 8. One entry is returned as is; with several, the first
	 * at layer rate 20 wins, else the first one. An empty list, a failed response or an exception
	 * gives null.
	 */
	public TPDetailedData retrieveTP(long tpId) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("TPResolver.getTP(");
		dbg.append(tpId);
		dbg.append(") ");
		try {
			TPBrowserRequest filter = new TPBrowserRequest();
			filter.setTpId(tpId);
			filter.requestType = 8;
			TPBrowserResponse tpr = getTpBrowser().getAllPorts(null, filter);
			if (tpr.isSuccessfulCompletion()) {
				List<TPDetailedData> list = tpr.getTPList();
				if (list != null) {
					if(list.size() ==1) {
						dbg.append(" - tpId found!");
						if (log.isInfoEnabled()) {
							log.info("{}", dbg.toString());
						}
						return list.get(0);
					} else if(list.size() >1){
						/* several entries: prefer the one at layer rate 20 */
						for(int i=0; i<list.size(); i++) {
							if (list.get(i).getLayerRate() == 20) {
								dbg.append(" - tpId found!");
								if (log.isInfoEnabled()) {
									log.info("{}", dbg.toString());
								}
								return list.get(i);
							}
						}
						log.trace("Return First Element- {}",list.get(0));
						return list.get(0);
					}
				}
			}
		} catch (Exception ee) {
			/* ignore TP lookup failures */
			dbg.append("** exception ");
			log.error("{} {}", dbg.toString(), ee);
		}
		dbg.append(" ** tpId NOT found !!!!");
		if (log.isInfoEnabled()) {
			log.info("{}", dbg.toString());
		}
		return null;
	}

	/**
	 * Matches on getId(), not on getNeId(); a null list or no match gives null.
	 */
	public NetworkElement findNE(List<NetworkElement> elems, long id) {
		if (elems == null)
			return null;
		for (NetworkElement n : elems) {
			if (n.getId().longValue() == id) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Picks from a port list in this order: the entry with the input's TP id when that id is 0 or
	 * more, then the first entry at the connection rate, then, for a negative id on an OPSB or
	 * YCABLE protected connection stored by update, the first entry at layer rate 20. Example: id
	 * -1, rate 230, entries at rates 20 and 230 gives the 230 entry.
	 */
	public TPDetailedData findTP(List<TPDetailedData> elems, TPData tp, int connectionRate) {
		long tpId = tp.getTpId();
		if (tpId >= 0) {
			for (TPDetailedData tpx : elems) {
				if (tpId >= 0 && (tpx.getTpId() == tpId)) {
					return tpx;
				}
			}
		}
		for (TPDetailedData tpx : elems) {
			if (tpx.getLayerRate() == connectionRate) {
				return tpx;
			}
		}
		if (tpId < 0 && conn != null && (conn.isOPSBProtected() || conn.isYCABLEProtected())) {

			log.debug("possibly selected TP is not in DB or details not sent from UI. get OS tp and use it for OPSB and YCABLE.");
			for (TPDetailedData tpx : elems) {
				if (tpx.getLayerRate() == 20) {
					return tpx;
				}
			}
		}

		return null;
	}

	/**
	 * Starts from the input TP and layers each list entry over it, after replacing entries with a
	 * positive id by their full record. Each non-blank field overwrites the previous value, so the
	 * last entry holding a value wins.
	 */
	public TPDetailedData createTPDetailedData(List<TPDetailedData> list, TPData tp, int connectionRate) {
		TPDetailedData result = createTPDetailedData(tp, connectionRate);
		for (TPDetailedData tpx : list) {
			if (tpx.getTpId() > 0) {
				/* use the full record stored under the TP id */
				TPDetailedData allData = retrieveTP(tpx.getTpId());
				if (allData != null) {
					tpx = allData;
				}
			}
			if (tpx.cardName != null && tpx.cardName.trim().length() > 0) {
				result.cardName = tpx.cardName;

				/* for these cards the TP id of the matched port is taken over */
				if (tpx.cardName.contains("S13X100") || tpx.cardName.contains("SE300") || 
						tpx.cardName.contains("20P200") || tpx.cardName.contains("S13X400")) {
					if (tpx.tpId > 0) {
						result.tpId = tpx.tpId;
					}
				}
			}
			if (tpx.oprMode != null && tpx.oprMode.trim().length() > 0)
				result.oprMode = tpx.oprMode;
			if (tpx.signalType != null && tpx.signalType.trim().length() > 0)
				result.signalType = tpx.signalType;
			if (tpx.ptpeRate != null && tpx.ptpeRate.trim().length() > 0)
				result.ptpeRate = tpx.ptpeRate;
			if (tpx.cardMode != null && tpx.cardMode.trim().length() > 0)
				result.cardMode = tpx.cardMode;
			
			// An OTS entry at connection rate 230 sets the PTP id to that entry's TP id.
			if (tpx.signalType != null && ("OTS").equalsIgnoreCase(tpx.signalType)) { 
				if (connectionRate == 230)
					result.ptpId = tpx.tpId;
			}

			// With multilayer provisioning or the PCE control file present, an entry's TP id is
			// taken only when the Spring bean finds a TP component for it at this connection rate
			// and its name equals the input name ignoring case. isPceRoutedProvisioning runs only
			// when the multilayer flag is false, once per entry.
			if ((isMultilayerProvisioning() || isPceRoutedProvisioning()) && tpx.tpId > 0) {

				log.debug("tpxLayerRate is {}, connectionRate is {}", tpx.layerRate, connectionRate);
				log.debug("tpxtpname is {}, tp tpname is {}", tpx.tpName, tp.tpName);
				GenericOtnTpUtil tpUtil = (GenericOtnTpUtil) OTNSpringWrapper.getBean("genericOtnTpUtil");
				if (tpUtil != null) {

					OtnBaseTpcomponent baseTpcomponent = tpUtil.getTpComponent(tpx.tpId, connectionRate);
					log.debug("baseTpcomponent is {}", baseTpcomponent);
					if (baseTpcomponent != null) {
						// take the TP id only for the TP the user selected
						if (tpx.tpName.equalsIgnoreCase(tp.tpName)) {
							result.tpId = tpx.tpId;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Copies node, NE and TP identity plus PTP id from the input and uses the connection rate as
	 * layer rate. The empty card name lets later steps fill it in, since they treat empty as
	 * missing.
	 */
	public TPDetailedData createTPDetailedData(TPData tp, int connectionRate) {
		TPDetailedData tpx = new TPDetailedData();
		tpx.setNodeName(tp.getNodeName());
		tpx.setNodeId(tp.getNodeId());
		tpx.setNeName(tp.getNeName());
		tpx.setNeId(tp.getNeId());
		tpx.setTpId(tp.getTpId());
		tpx.setTpName(tp.getTpName());

		tpx.setLayerRate(connectionRate);

		tpx.setPtpId(tp.getPtpId());

		tpx.cardName = "";
		return tpx;
	}

	/**
	 * Formats a TP for the debug lines; an overload taking a TP, not an override of
	 * Object.toString.
	 */
	public String toString(TPDetailedData tpx) {
		StringBuilder dbg = new StringBuilder(200);
		dbg.append(tpx.getNeName());
		dbg.append("+");
		dbg.append(tpx.getNeId());
		dbg.append("/");
		dbg.append(tpx.getTpName());
		dbg.append("+");
		dbg.append(tpx.getTpId());
		dbg.append(" rate(");
		dbg.append(tpx.getLayerRate());
		dbg.append(") erate(");
		dbg.append(tpx.getEffectiveRate());
		dbg.append(") displayName(");
		dbg.append(tpx.getTpDisplayLabel());
		dbg.append(") cardName(");
		dbg.append(tpx.cardName);
		dbg.append(") frequency(");			
		dbg.append(tpx.frequency);
		dbg.append(") "); 
		return dbg.toString();
	}

	/**
	 * True when the TP's card name is a key of tpWithMultipleSignalTypes; HashMap accepts a null
	 * card name and returns null, giving false.
	 */
	public boolean isCardSupportsMultipleSignalRates(TPData tp) {
		if (tpWithMultipleSignalTypes.get(tp.getCardName()) != null) {
			return true;
		}
		return false; 
	}

	/**
	 * Same presence test against isSpecialHanldingWithClientPort; only "260SCX2" is added by
	 * setDefaultMaps.
	 */
	public boolean isCardWithSpecialHandling(TPData tp) {
		if (isSpecialHanldingWithClientPort.get(tp.getCardName()) != null) {
			return true;
		}
		return false; 
	}

	/**
	 * Maps a client port to its parent line port: the part from -C1 or -C2 on becomes -L1, e.g.
	 * "260SCX2-1-2-C2" becomes "260SCX2-1-2-L1", and getParentLinePort then looks up "%-1-2-L1".
	 * The caller's TP name is overwritten; a name with neither token becomes null, so
	 * getParentLinePort returns null.
	 */
	public TPData getParentLinePortFromClient(TPData tp) {

		// Converting C1/C2 to corresponding L1
		if ((tp == null) || (tp.getTpName() == null)) {
			return null;
		}
		String tpName = tp.getTpName();
		String linePortName = null;
		if (tpName.contains("-C1")) {
			linePortName = tpName.replaceAll("-C1.*", "-L1");
		} else if (tpName.contains("-C2")) {
			linePortName = tpName.replaceAll("-C2.*", "-L1");
		}
		tp.setTpName(linePortName);
		/* now call getParentLinePort using L1 TP */
		return getParentLinePort(tp);

	}

	/**
	 * Returns the same TP object, changed in place, and only when it has no signal type. The line
	 * port's signal type, encoding, wave shape, phase encoding, card mode and interworking mode
	 * are copied onto it. The name is saved first because getParentLinePortFromClient overwrites
	 * it.
	 */
	public TPData updateTpDataWithTPParams(TPData tp) {
		String tpname = tp.getTpName();

		/*
		 * When the TP has no signal type, copy the line port parameters onto it,
		 * e.g. for a 260SCX2 client C1/C2 the parameters of L1 are used.
		 */
		if (tp.getSignalType() == null || tp.getSignalType().trim().length() == 0) {
			TPData parenttp = null;
			if (isCardWithSpecialHandling(tp)) {
				/* get line port tp for client */
				parenttp = getParentLinePortFromClient(tp);
			} else {
				parenttp = getParentLinePort(tp);
			}

			if (parenttp != null) {
				tp.setSignalType(parenttp.getSignalType());
				tp.setEncoding(parenttp.getEncoding());
				tp.setWaveShape(parenttp.getWaveShape());
				tp.setPhaseEncoding(parenttp.getPhaseEncoding());
				tp.setCardMode(parenttp.getCardMode());
				tp.setCardInterworkingMode(parenttp.getCardInterworkingMode());
			}
			/* restore the original TP name */
			tp.setTpName(tpname);
		}
		return tp;
	}


	public boolean isMultilayerProvisioning() {
		return isMultilayerProvisioning;
	}

	/**
	 * Set by the caller before resolving; read in createTPDetailedData(list, ...).
	 */
	public void setMultilayerProvisioning(boolean multilayerProvisioning) {
		this.isMultilayerProvisioning = multilayerProvisioning;
	}

	/**
	 * True when the control file exists; the file system is checked on every call, so creating or
	 * removing the file takes effect at once.
	 */
	private boolean isPceRoutedProvisioning() {

		String pceControlFileName = "/nfmt/data/otne/USERDATA/pceEnableAll";

		if (controlFileExists(pceControlFileName)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Any exception from File.exists, such as a SecurityException, counts as a missing file.
	 */
	private boolean controlFileExists(String fileName) {
		boolean fileExists = false;
		try {
			File ctlFile = new File(fileName);
			fileExists = ctlFile.exists();
		} catch (Exception ignore) {
		}
		return fileExists;
	}
	
	/**
	 * Returns the first port that the card capabilities list for this TP in its inverse-mux
	 * restriction, or the TP's own name when the list is empty or the lookup throws.
	 */
	public String getInverseMuxPortPair(final TPDetailedData tp) {
		String portName = tp.getTpName();
		List<String> invMuxPortNames = null;
		CardCapabilityGuiServices ccs = null;
		if (log.isTraceEnabled()) {
			log.trace("Entered getInverMuxPortPair with:{} :{} :{} :{}", tp.getNetworkElement().getNeModel(),
					tp.getNeSoftwareVersion(), tp.getCardName(), tp.getTpName());
		}
		try {
			ccs = getCardCapabilityServices(tp);
			invMuxPortNames = ccs.getPortsListInInverseMuxRestriction(tp.getTpName());
			if (log.isTraceEnabled()) {
				invMuxPortNames.stream().forEach(s -> log.trace("InverseMux port pair port: {}", s));
			}

		} catch (Exception e) {
			if (log.isErrorEnabled()) {
				log.error("Unable to detremine the inverse mux relationship at this time {}", e);
			}
		}

		if (CollectionUtils.isNotEmpty(invMuxPortNames)) {
			portName = invMuxPortNames.get(0);
		}

		if (log.isTraceEnabled()) {
			log.trace("Exiting: {}", portName);
		}

		return portName;
	}
	
	/**
	 * Builds card capabilities from NE model, version and pack name; getInverseMuxPortPair uses
	 * the TP overload below instead.
	 */
	@Deprecated
	public CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neVersion,
			String packName) {
		return CardCapabilityGuiServicesFactoryImpl
				.getInstance().create(neModel, neVersion, packName);
	}
	
	public CardCapabilityGuiServices getCardCapabilityServices(TPData tp) {
		return CardCapabilityGuiServicesFactoryImpl
				.getInstance().create(tp);
	}

	/**
	 * Assigns real ports to System Assigned endpoints, only for a service reservation whose A1 and
	 * Z1 are both System Assigned; otherwise returns null. Each side tries first with samePackType
	 * and, when nothing is picked, again without it. Returns null when every side succeeds,
	 * otherwise the NE name of the failing side, or the internal connection rate when that side is
	 * an asymmetric reservation. A Z-side failure overwrites an A-side one.
	 */
	public String updateSystemAssignedTP(Provisionable provisionable) {

		String unassignedResult = null;
		boolean  untermPort  = true;
		String asymmetricReservationConnRate;
		int connrate = provisionable.getConnectionrate("OTS").value();
		int connShape = -1;
		Wdm_ConnectionShape cShape = provisionable.getConnectionshape();
		if (cShape != null) {
			connShape = cShape.value(); 
		}
		
		int serviceRate = -1;
		if (provisionable.getServicerate() != null) {
			serviceRate = provisionable.getServicerate().value();
		}
		
		if (provisionable.getServiceReservation()  &&
				(provisionable.getTP_A1() != null &&
						provisionable.getTP_A1().getTpName()!=null &&
						provisionable.getTP_A1().getTpName().equalsIgnoreCase(SYSTEM_ASSIGNED)) &&
				(provisionable.getTP_Z1() != null &&
						provisionable.getTP_Z1().getTpName() !=null && 
						provisionable.getTP_Z1().getTpName().equalsIgnoreCase(SYSTEM_ASSIGNED))) {
			String connName = provisionable.getConnectionname();
			if(connName !=null && connName.isEmpty() && connName.length() ==0) {
				return SYSTEM_ASSIGNED;
			}
			
			String neName = null;

			TPData tpa1 = provisionable.getTP_A1();
			TPData tpa2 = provisionable.getTP_A2();
			TPData tpz1 = provisionable.getTP_Z1();
			TPData tpz2 = provisionable.getTP_Z2();

			boolean samePackType = true;
			// Shared by every search on both sides, so with samePackType the Z side must reuse a
			// card already picked for A, when A picked one.
			List<TPDetailedData> complTPsList = new ArrayList<TPDetailedData>();
			
			Wdm_LayerRate layerRate = Wdm_LayerRate.from_int(connrate);
			asymmetricReservationConnRate = layerRate.toInternalLayerRate();
			boolean asymmetricReservationConnection = false;
			
			if (tpa1 != null && tpa2 != null) {
				neName = tpa1.getNeName();
				List<TPData> tpList = new ArrayList<TPData>();
				tpList.add(tpa1);
				tpList.add(tpa2);
				
				
				// The A side uses the from-port CPE flag and type; the Z side below uses the
				// to-port ones.
				untermPort = getUnterminatedPortForSystemAssigned(provisionable.getFromPort1Cpeflag(),
						serviceRate, provisionable.getFromPortType1());
				asymmetricReservationConnection  = isAsymmetricReservationConnection(untermPort,provisionable.getFromPort1Cpeflag(),
						serviceRate, connrate);
				List<TPDetailedData> tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList, 
										samePackType, asymmetricReservationConnection);

				if (tpx.isEmpty()) {
					tpList = new ArrayList<TPData>();
					tpList.add(tpa1);
					tpList.add(tpa2);

					samePackType = false;
					tpx = getTPForUnassignedTP(untermPort, tpList, connrate,connShape, complTPsList, 
										samePackType, asymmetricReservationConnection); 
				}
				
				// Both A1 and A2 need a pick; anything else counts as failure and both slots keep
				// their System Assigned TPs.
				if (!tpx.isEmpty() && tpx.size() == 2) {
					provisionable.setTP_A1(tpx.get(0));
					provisionable.setTP_A2(tpx.get(1));
				} else {
					unassignedResult = (asymmetricReservationConnection) ? asymmetricReservationConnRate : neName;
				}
			} else if (tpa1 != null) {
				neName = tpa1.getNeName();
				List<TPData> tpList = new ArrayList<TPData>();
				tpList.add(tpa1);

				untermPort = getUnterminatedPortForSystemAssigned(provisionable.getFromPort1Cpeflag(),
									serviceRate,provisionable.getFromPortType1());
				asymmetricReservationConnection  = isAsymmetricReservationConnection(untermPort,provisionable.getFromPort1Cpeflag(),
											serviceRate, connrate);
				List<TPDetailedData> tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList, 
									samePackType, asymmetricReservationConnection);

				if (tpx.isEmpty()) {
					tpList = new ArrayList<TPData>();
					tpList.add(tpa1);
					samePackType = false;
					tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList,
										samePackType, asymmetricReservationConnection); 
				}
				
				// One pick is needed for A1 alone; otherwise A1 keeps its System Assigned TP and
				// the failure result is set.
				if (!tpx.isEmpty() && tpx.size() == 1) {
					provisionable.setTP_A1(tpx.get(0));
				} else {
					unassignedResult = (asymmetricReservationConnection) ? asymmetricReservationConnRate : neName;
				}
			}
			
			// Reset so the Z side again tries the same pack type first.
			samePackType = true;
			if (tpz1 != null && tpz2 != null) {
				neName = tpz1.getNeName();
				List<TPData> tpList = new ArrayList<TPData>();
				tpList.add(tpz1);
				tpList.add(tpz2);
				
				untermPort = getUnterminatedPortForSystemAssigned(provisionable.getToPort1Cpeflag(),
										serviceRate, provisionable.getToPortType1());
				asymmetricReservationConnection  = isAsymmetricReservationConnection(untermPort,provisionable.getToPort1Cpeflag(),
											serviceRate, connrate);
				List<TPDetailedData> tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList,
									samePackType, asymmetricReservationConnection);

				if (tpx.isEmpty()) {
					tpList = new ArrayList<TPData>();
					tpList.add(tpz1);
					tpList.add(tpz2);
					samePackType = false;
					tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList,
										samePackType, asymmetricReservationConnection); 
				}
				
				// Both Z1 and Z2 need a pick; anything else counts as failure and both slots keep
				// their System Assigned TPs.
				if (!tpx.isEmpty() && tpx.size() == 2) {
					provisionable.setTP_Z1(tpx.get(0));
					provisionable.setTP_Z2(tpx.get(1));
				} else {
					unassignedResult = (asymmetricReservationConnection) ? asymmetricReservationConnRate : neName;
				}
			} else if (tpz1 != null) {
				neName = tpz1.getNeName();
				List<TPData> tpList = new ArrayList<TPData>();
				tpList.add(tpz1);

				untermPort = getUnterminatedPortForSystemAssigned(provisionable.getToPort1Cpeflag(),
										serviceRate,provisionable.getToPortType1());

				asymmetricReservationConnection  = isAsymmetricReservationConnection(untermPort,provisionable.getToPort1Cpeflag(),
											serviceRate, connrate);
				List<TPDetailedData> tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList,
										samePackType, asymmetricReservationConnection);

				if (tpx.isEmpty()) {
					tpList = new ArrayList<TPData>();
					tpList.add(tpz1);

					samePackType = false;
					tpx = getTPForUnassignedTP(untermPort, tpList, connrate, connShape, complTPsList,
										samePackType, asymmetricReservationConnection); 
				}
				
				if (!tpx.isEmpty() && tpx.size() == 1) {
					provisionable.setTP_Z1(tpx.get(0));
				} else {
					unassignedResult = (asymmetricReservationConnection) ? asymmetricReservationConnRate :neName;
				}
			}
		}
		return unassignedResult;
	}
	
	/**
	 * Example: cpeflag "False", serviceRate 2, portType "Terminated" gives false; portType
	 * "UnTerminated", a null cpeflag or serviceRate 3 gives true.
	 */
	public boolean getUnterminatedPortForSystemAssigned(String cpeflag, 
			int serviceRate, String portType) {
		/*
		 * The port is treated as terminated (false) when CPEFLAG is false,
		 * the service rate is 1 or 2 and the port type is not "UnTerminated".
		 */
		boolean unterminate = true;
		log.trace("getUnterminatedPortForSystemAssigned cpeflag:{} ,serviceRate{}",cpeflag,serviceRate);
		if (cpeflag !=null && cpeflag.equalsIgnoreCase("false") && 
		    (serviceRate == 2 || serviceRate == 1) && (!"UnTerminated".equalsIgnoreCase(portType))) { 
				unterminate = false;
		}
		log.trace("getUnterminatedPortForSystemAssigned return unterminate:{}",unterminate);
		return unterminate;
	}
}

/*
 * Builds the lists of transmission parameters that Wavelite connection endpoints get, one list per
 * layer: DSR, ODU1, ODU2, ODU2e, ODU3, ODU4, OTU2, OTU4 and OTU4x2. Each layer method reads the
 * Provisionable held by the parent class. It checks the service type, the container and signal
 * type, the pack type, client or line port and the NE checks from NEResolver. It then appends
 * NeTxParameter objects built by the shared factory, in a fixed order. Most no-argument overrides
 * start from the empty list that populateCommon returns and pass it, with a rate of 0, to an
 * overload that takes a list and a rate. A caller can also hand that overload an existing list and
 * a nonzero rate.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wavelite variant of the PSS-family parameter builder. It overrides the per-layer populate
 * methods and the pack check, and adds list-and-rate overloads that the no-argument overrides
 * delegate to.
 */
public class NeTxParamsImpl_Wavelite extends NeTxParamsImpl_PssFamily{


    /**
     * Parameter factory taken from NeTxParameterFactory.getInstance() when the object is built;
     * every populate method creates its entries through it by parameter name.
     */
    NeTxParameterFactory factory = NeTxParameterFactory.getInstance();
    
    /**
     * Hands the provisioning request and the endpoint termination point to the parent, which owns
     * them; getProvisionable() and the parent's checks read them later.
     */
    public NeTxParamsImpl_Wavelite(final Provisionable prov, final TPData tp) {
        super(prov, tp);
    }

    
    /**
     * Returns a new, empty, mutable ArrayList on each call. The no-argument layer methods that
     * call it therefore start from nothing, and the overloads append straight into this list.
     */
    public List<NeTxParameter> populateCommon(){
        
        List<NeTxParameter> txParamList = new ArrayList<NeTxParameter>();
        final Provisionable p = getProvisionable();
        // Currently there are no Common parameters to be set for all connection types
        
        return txParamList;
    }

    /**
     * Returns true as soon as the inherited atleastInOneSide check accepts any of the given pack
     * codes, scanning them in argument order. With no arguments the loop never runs and the result
     * is false.
     */
    @Override
    protected boolean atleastOnePortInOneSide(int ... packs) {
        if(packs.length>0){
            for(int pack : packs){
                if(atleastInOneSide(pack))return true;
            }
        }
        return false;
    }

    /**
     * Builds the DSR-layer list from the container and signal type in the transmission parameters,
     * the terminating point's signal type and the numeric service rate. It adds FEC entries for
     * 100GbE and laser-state entries per end. Ethernet and undetermined service types each have
     * their own block, and entries are appended in the order the checks appear.
     */
    @Override
    public List<NeTxParameter> populateDSR(){
        List<NeTxParameter> txParamList = new ArrayList<NeTxParameter>();
        final Provisionable p = getProvisionable();
        TPData tp = p.getTP_A1();
        final int packEnum = getPackEnum();
        // Wraps the request's raw transmission parameters so container and signal type can be read
        // by name; every container test below compares the result case-insensitively after a null
        // check.
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        // Integer value of the service rate enum; the Ethernet block compares it against 2, 4 and
        // 9999 to pick the ODU mapping.
        int serviceRate = p.getServicerate().value();
        // An OPTSG container adds the ODU1_WLM20 signal type for any service type, before the
        // per-service blocks run.
        if ((txp.getContainer() != null)
        		&& (txp.getContainer().equalsIgnoreCase("OPTSG"))) {
                txParamList.add(factory.create("signalType", "ODU1_WLM20", p));
        	}

        if (isServiceType_Ethernet()) {
        	String signalType = txp.getSignalType();
        	log.info("isServiceType_Ethernet() entered:");
        	log.info("Signal Type is: {}", signalType);
        	// Inside the Ethernet block, an ODU1 container gets FEC bypass plus the ODUk_WLM20
        	// signal type.
        	if ((txp.getContainer() != null)
            		&& (txp.getContainer().equalsIgnoreCase("ODU1"))) {
                    txParamList.add(factory.create("fecBypass", p));
                    txParamList.add(factory.create("signalType", "ODUk_WLM20", p));
            	}
        	if (log.isInfoEnabled()) {
                   log.info("tp.getSignalType() is: {}", tp.getSignalType());
                   log.info("p.getServiceRate() is: {}", p.getServicerate().toTransmissionParameterValue());
               }
            // The outer test uses case-sensitive contains, so it only opens for names holding
            // exactly "10GbELANCBR". For example, "ENC10GbELANCBR" passes it and then matches only
            // the second inner test, giving the ODU2_WL200EPM signal type with the ODU2E
            // container.
            if ((serviceRate == 2) && (tp.getSignalType() != null && tp.getSignalType().contains("10GbELANCBR"))) {
            	if(tp.getSignalType().equalsIgnoreCase("10GbELANCBR")) {
            			txParamList.add(factory.create("signalType", "ODU2_WL20010GbELANCBR", p));
            			txParamList.add(factory.create("container", "CONTAINER_ODU2E_WLM", p));
                }
				if(tp.getSignalType().equalsIgnoreCase("ENC10GbELANCBR")) {
					txParamList.add(factory.create("signalType", "ODU2_WL200EPM", p));
					txParamList.add(factory.create("container", "CONTAINER_ODU2E_WLM", p));
				}
			}
            // Same pattern for 100G at rate 4: "100GbELANCBR" maps to ODU4CBR_WL200 and
            // "ENC100GbELANCBR" to ODU4CBR_WL200E, both with the ODU4CBR_WL200 container.
            if ((serviceRate == 4) && (tp.getSignalType() != null && tp.getSignalType().contains("100GbELANCBR"))) {
            	if(tp.getSignalType().equalsIgnoreCase("100GbELANCBR")) {
            		txParamList.add(factory.create("signalType", "ODU4CBR_WL200", p));
            		txParamList.add(factory.create("container", "ODU4CBR_WL200", p));
                }
            	if(tp.getSignalType().equalsIgnoreCase("ENC100GbELANCBR")) {
            		txParamList.add(factory.create("signalType", "ODU4CBR_WL200E", p));
            		txParamList.add(factory.create("container", "ODU4CBR_WL200", p));
				}
			}
			 // At rate 9999 the ODUflex signal type and the bandwidth entry are always added
			 // first. A client-specific signal type and CONTAINER_WLM pair may follow, so the list
			 // can hold more than one signalType entry.
			 if (serviceRate == 9999) {
	             txParamList.add(factory.create("signalType", "ODUflex_WL200", p));
	             txParamList.add(factory.create("bandwidth", p));
	        	// Both signal types must be non-null to enter, though only the terminating point's
	        	// value is compared below; "10GbE" and "40GbE" need an exact case match, while the
	        	// ENC names ignore case.
	        	if (txp.getSignalType() != null && tp.getSignalType() != null) {
				if (tp.getSignalType().equals("10GbE")) {
					txParamList.add(factory.create("signalType", "ODU2_WL200", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
				if (tp.getSignalType().equalsIgnoreCase("ENC10GBELAN")) {
					txParamList.add(factory.create("signalType", "ODU2_WL200E", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
				if (tp.getSignalType().equals("40GbE")) {
					txParamList.add(factory.create("signalType", "ODU3_WL200", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
				if(tp.getSignalType().equalsIgnoreCase("ENC40GbELAN")) {
					txParamList.add(factory.create("signalType", "ODU3_WL200E", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
				// "ENC100GbELAN" contains "100GbE", so it passes this gate and is then picked up
				// by the inner ENC test, giving ODU4_WL200E rather than ODU4_WL200.
				if (tp.getSignalType().contains("100GbE")) {
					if(tp.getSignalType().equals("100GbE")) {
					txParamList.add(factory.create("signalType", "ODU4_WL200", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
				if(tp.getSignalType().equalsIgnoreCase("ENC100GbELAN")) {
					txParamList.add(factory.create("signalType", "ODU4_WL200E", p));
					txParamList.add(factory.create("container", "CONTAINER_WLM", p));
				}
					}
                }
			}
        	// Within the Ethernet block an OPTSG container adds a second signalType entry,
        	// ODUk_WLM20, along with the CONTAINER_WLM20 container.
        	if ((txp.getContainer() != null)
            		&& (txp.getContainer().equalsIgnoreCase("OPTSG"))) {
                    txParamList.add(factory.create("signalType", "ODUk_WLM20", p));
                    txParamList.add(factory.create("container", "CONTAINER_WLM20", p));
            	}
            // FEC types are only set on create or modify. The "100GbE" substring test also covers
            // names such as "100GbELANCBR" and "ENC100GbELAN".
            if ((p.isCreateOperation() || p.isModifyParam()) && tp.getSignalType() != null && tp.getSignalType().contains("100GbE")) {
                // When the inherited check accepts both endpoints for any one of the pack codes
                // 383, 381 or 382, both FEC entries are added. Otherwise the near-end check
                // decides, and only one side is set.
                if (areBothEndpointOnPackType(383) || areBothEndpointOnPackType(381) || areBothEndpointOnPackType(382)) {
                    txParamList.add(factory.create("AEndFecType", "WLM100GbE", p));
                    txParamList.add(factory.create("ZEndFecType", "WLM100GbE", p));
                } else  if(isNearEndOnPacks(383, 381, 382)) {
                    // Only the side this builder serves gets the FEC entry: an endpoint id
                    // starting with "A" sets the A end, and any other id sets the Z end.
                    if(endPointId.startsWith("A")){
                    txParamList.add(factory.create("AEndFecType", "WLM100GbE", p));
                }else{
                    txParamList.add(factory.create("ZEndFecType", "WLM100GbE", p));
                }
            }
                }             
            // The laser-state entries carry "OPSB" when the request is OPSB-protected and an empty
            // command otherwise.
            String handleCommand = "";
            if (p.isOPSBProtected()) {
            	handleCommand = "OPSB";
            }
          
            // Multi-layer requests tag the laser-state entries with the DSR layer; single-layer
            // ones pass an empty layer.
            String provLayer = "";
            if (p.isMultiLayer()) {
            	provLayer = "DSR";
            }
            // Laser state goes only to ends that NEResolver does not class as BBOX. If A is BBOX,
            // only Z gets it; if Z is BBOX, only A gets it; if neither is, both get it; if both
            // are, no entry is added.
            if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p, provLayer));
            } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p, provLayer));
            } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p, provLayer));
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p, provLayer));
            }
        }
        
        // The undetermined service type gets its own container mapping plus the same laser-state
        // rules as the Ethernet block.
        if (isServiceType_Undetermined()) {
	        // ODU2 and ODUFLEX containers both map to the ODU2_WL200 signal type; they differ only
	        // in the container entry, CONTAINER_ODU2_WLM versus CONTAINER_WLM.
	        if ((txp.getContainer() != null)
	        		&& (txp.getContainer().equalsIgnoreCase("ODU2"))) {
	                txParamList.add(factory.create("signalType", "ODU2_WL200", p));
	                txParamList.add(factory.create("container", "CONTAINER_ODU2_WLM", p));
	        	}
	        
	        if ((txp.getContainer() != null)
	        		&& (txp.getContainer().equalsIgnoreCase("ODUFLEX"))) {
	                txParamList.add(factory.create("signalType", "ODU2_WL200", p));
	                txParamList.add(factory.create("container", "CONTAINER_WLM", p));
	        	}
	        
	        // As in the Ethernet block, OPTSG here adds ODUk_WLM20 after the ODU1_WLM20 entry that
	        // the first check already added.
	        if ((txp.getContainer() != null)
            		&& (txp.getContainer().equalsIgnoreCase("OPTSG"))) {
                    txParamList.add(factory.create("signalType", "ODUk_WLM20", p));
                    txParamList.add(factory.create("container", "CONTAINER_WLM20", p));
            	}
	        
            String handleCommand = "";
            if (p.isOPSBProtected()) {
            	handleCommand = "OPSB";
            }
          
            String provLayer = "";
            if (p.isMultiLayer()) {
            	provLayer = "DSR";
            }
            // Same BBOX selection as above. Example: A not BBOX and Z BBOX adds only the A-end
            // laser state, with "OPSB" if protected and "DSR" if multi-layer.
            if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p, provLayer));
            } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p, provLayer));
            } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p, provLayer));
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p, provLayer));
            }
        }
        
		p.getServicerate();
        if (isOdukOtujProvisioningRequired()) {
            int serrate = 250;
            int layer = 249;
            if ("ODU1".equalsIgnoreCase(txp.getContainer())) {
            }

        }

        // The list may be empty when no service type, container or signal type matched.
        return txParamList;
    }

    /**
     * Builds the ODU1 list: FEC bypass and signal type for not-applicable service on an ODU1
     * container, laser states for undetermined service, and trail-trace entries on a non-client
     * port of pack 378.
     */
    @Override
    public List<NeTxParameter> populateODU1(){
        final Provisionable p = getProvisionable();
        List<NeTxParameter> txParamList = new ArrayList<NeTxParameter>();
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
       
        String command = "";
		String provLayer = "";
		if (p.isMultiLayer()) {
			provLayer = "HO Infrastructure";
		}
         
        if(!isTTIModifiable()) {
        	  command = "readonly";
        }

        // A not-applicable service type with an ODU1 container gets FEC bypass and the ODU1_WLM20
        // signal type; other containers add nothing here.
        if(isServiceType_NotApplicable()) {
        	  String signalType = txp.getSignalType();
        	  if ((txp.getContainer() != null)
              		&& (txp.getContainer().equalsIgnoreCase("ODU1"))) {
                      txParamList.add(factory.create("fecBypass", p));
                      txParamList.add(factory.create("signalType", "ODU1_WLM20", p));
              	}
          }
       
        // Laser-state entries here use the three-argument factory call, so no layer tag is passed;
        // the BBOX rules match those in populateDSR.
        if (isServiceType_Undetermined()) {
             
                  String handleCommand = "";
                  if (p.isOPSBProtected()) {
                  	handleCommand = "OPSB";
                  }
                
                  if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
                  	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                  } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
                  	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                  } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
                  	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                  	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                  }
                
                  
          }
       
        if (isOdukOtujProvisioningRequired()) {
            if (p.isMultiLayer()) {
            	provLayer = "OTU/OCH";
            }
            int layer = 249;
        }

        // Trail-trace entries apply only on a line port, meaning not a client port, of pack 378.
        if (getPackEnum() == 378 && !isClientPort()) {
            // The rate here is fixed at 0, so the positive-rate test fails and every trail-trace
            // entry gets layer 0.
            int serviceRateForODUkOTUjProv = 0;
            int layer = serviceRateForODUkOTUjProv;
            int serrate = 250;
            if (serviceRateForODUkOTUjProv > 0) {
                layer = serrate;
            }

            // Six trail-trace entries are added in a fixed order: actual and destination TX,
            // expected and destination RX, monitor, and consequent action on trace mismatch.
            txParamList.add(factory.create("TrailTraceActualTx", layer, p));
            txParamList.add(factory.create("TrailTraceActualDestTx", layer, p));
            txParamList.add(factory.create("TrailTraceExpectedRx", layer, p));
            txParamList.add(factory.create("TrailTraceExpectedDestRx", layer, p));
            txParamList.add(factory.create("TrailTraceMonitor", layer, p));
            txParamList.add(factory.create("CAonTIM", layer, p));
        }
        
        return txParamList;
    }

    /**
     * Starts from populateCommon's empty list and a rate of 0, so trail-trace entries get layer 0.
     */
    @Override
    public List<NeTxParameter> populateOTU4(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateOTU4(txParamList, 0);
    }
    
    /**
     * Appends OTU4 trail-trace entries, and on non-create operations laser states, to the given
     * list and returns that same list. Nothing is added unless one side sits on one of the listed
     * pack codes.
     */
    public List<NeTxParameter> populateOTU4(List<NeTxParameter> txParamList ,int rates){
    	final Provisionable p = getProvisionable();
    	// The pack codes are checked in the order given, and the first one the inherited one-side
    	// check accepts ends the scan.
    	if(atleastOnePortInOneSide(376,381,377,382,380,383)){
    		int layer = rates;
    		int serrate = 234;
    		int serviceRateForODUkOTUjProv =  rates;
    		// The layer is the rate itself unless the rate is positive, in which case it becomes
    		// the fixed code 234. Rate 0 gives 0, rate -1 gives -1, and rate 5 gives 234.
    		if(serviceRateForODUkOTUjProv > 0)layer = serrate;
    		txParamList.add(factory.create("TrailTraceActualTx", layer, p));
    		txParamList.add(factory.create("TrailTraceActualDestTx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedRx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedDestRx", layer, p));
    		txParamList.add(factory.create("TrailTraceMonitor", layer, p));
    		txParamList.add(factory.create("CAonTIM", layer, p));
            String handleCommand = "";
            if (p.isOPSBProtected()) {
            	handleCommand = "OPSB";
            }
           
            // Laser states are only considered when NEResolver reports version 1.3 or later on
            // both A and Z and the request is not a create.
            if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 1.3) && NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 1.3) && !p.isCreateOperation()) {
                // Uplink loss-of-signal applicability picks the ends: both when both qualify,
                // otherwise A if it qualifies, otherwise Z, and nothing when neither qualifies.
                if (isApplicableLosOnUplink_Wavelite(p.getTP_A1()) && isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_A1())) {
                	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                }
            }
    	}
        return txParamList;
    }

    /**
     * Same entry point as populateOTU4, but for the two-channel variant, again starting with an
     * empty list and rate 0.
     */
    @Override
    public List<NeTxParameter> populateOTU4x2(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateOTU4x2(txParamList, 0);
    }
    
    /**
     * Works like the OTU4 overload but adds each trail-trace parameter twice, once per channel,
     * giving twelve entries before the laser-state step.
     */
    public List<NeTxParameter> populateOTU4x2(List<NeTxParameter> txParamList,int rates){
    	final Provisionable p = getProvisionable();
    	if(atleastOnePortInOneSide(376,381,377,382,380,383)){
    		int layer = rates;
    		int serrate = 234;
    		int serviceRateForODUkOTUjProv =  rates;
    		if(serviceRateForODUkOTUjProv > 0)layer = serrate;
    		// Entries alternate channel 1 then channel 2 for each parameter, so the order is ch1
    		// TX, ch2 TX, ch1 destination TX, and so on through CAonTIM.
    		txParamList.add(factory.create("ch1TrailTraceActualTx", layer, p));
    		txParamList.add(factory.create("ch2TrailTraceActualTx", layer, p));
    		txParamList.add(factory.create("ch1TrailTraceActualDestTx", layer, p));
    		txParamList.add(factory.create("ch2TrailTraceActualDestTx", layer, p));
    		txParamList.add(factory.create("ch1TrailTraceExpectedRx", layer, p));
    		txParamList.add(factory.create("ch2TrailTraceExpectedRx", layer, p));
    		txParamList.add(factory.create("ch1TrailTraceExpectedDestRx", layer, p));
    		txParamList.add(factory.create("ch2TrailTraceExpectedDestRx", layer, p));
    		txParamList.add(factory.create("ch1TrailTraceMonitor", layer, p));
    		txParamList.add(factory.create("ch2TrailTraceMonitor", layer, p));
    		txParamList.add(factory.create("ch1CAonTIM", layer, p));
    		txParamList.add(factory.create("ch2CAonTIM", layer, p));
    		
            String handleCommand = "";
            if (p.isOPSBProtected()) {
            	handleCommand = "OPSB";
            }
           
            // Same gate as OTU4: both NEs at version 1.3 or later and not a create, then laser
            // state for the ends where uplink loss-of-signal applies.
            if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 1.3) && NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 1.3) && !p.isCreateOperation()) {
                if (isApplicableLosOnUplink_Wavelite(p.getTP_A1()) && isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_A1())) {
                	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
                }
            }
    	}   	    	    		
        return txParamList;
    }    
    
    /**
     * Starts from an empty list with rate 0, so any trail-trace entries in the overload get layer
     * 0.
     */
    @Override
    public List<NeTxParameter> populateODU4(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateODU4(txParamList, 0);
    }
    
    /**
     * Handles client and line ports separately. An undetermined client port gets FEC on both ends
     * plus BBOX-based laser states. A line port on a listed pack gets trail-trace entries and,
     * when ODUk/OTUj provisioning is required, laser states with a fixed layer code.
     */
    public List<NeTxParameter> populateODU4(List<NeTxParameter> txParamList,int rates){
    	final Provisionable p = getProvisionable();
    	TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
    	// Unlike ODU2 and ODU3, this client-port branch sets the ODUk_WLM FEC on both ends
    	// whatever the endpoint id.
    	if(isServiceType_Undetermined() && isClientPort()){
    		String handleCommand = "";
            if (p.isOPSBProtected()) {
            	handleCommand = "OPSB";
            }
    		txParamList.add(factory.create("AEndFecType", "ODUk_WLM", p));
    		txParamList.add(factory.create("ZEndFecType", "ODUk_WLM", p));
    		if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
            } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
            } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
            	txParamList.add(factory.create("AEndLaserState", handleCommand, p));
            	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
            }
    	}
    	// Excluding client ports keeps this branch from ever running together with the client-port
    	// branch above for the same port.
    	if(atleastOnePortInOneSide(376,381,377,382,380,383)&& !isClientPort()){
    		int layer = rates;
    		int serrate = 236;
    		int serviceRateForODUkOTUjProv =  rates;
    		// Positive rates switch the trail-trace layer to 236; rate 0 keeps layer 0.
    		if(serviceRateForODUkOTUjProv > 0)layer = serrate;
    		txParamList.add(factory.create("TrailTraceActualTx", layer, p));
    		txParamList.add(factory.create("TrailTraceActualDestTx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedRx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedDestRx", layer, p));
    		txParamList.add(factory.create("TrailTraceMonitor", layer, p));
    		txParamList.add(factory.create("CAonTIM", layer, p));
    		
    		// Laser states here are built from the integer 232 instead of the OPSB command string,
    		// and need both NEs at version 1.3 or later plus the inherited ODUk/OTUj provisioning
    		// check.
    		int layersLos = 232;
            if (NEResolver.isNEVersionGreaterOrEqual(p.getTP_A1(), 1.3) && NEResolver.isNEVersionGreaterOrEqual(p.getTP_Z1(), 1.3)  && isOdukOtujProvisioningRequired()) {
                if (isApplicableLosOnUplink_Wavelite(p.getTP_A1()) && isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("AEndLaserState", layersLos, p));
                	txParamList.add(factory.create("ZEndLaserState", layersLos, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_A1())) {
                	txParamList.add(factory.create("AEndLaserState", layersLos, p));
                } else if (isApplicableLosOnUplink_Wavelite(p.getTP_Z1())) {
                	txParamList.add(factory.create("ZEndLaserState", layersLos, p));
                }
            }
    	}
    	return txParamList;
    }
    
    /**
     * Delegates to the list-and-rate overload with populateCommon's empty list and rate 0.
     */
    @Override
    public List<NeTxParameter> populateOTU2(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateOTU2(txParamList, 0);
    }

    /**
     * Adds the six trail-trace entries plus an OTU2_WLM FEC type when one side is on a listed
     * pack; there is no laser-state step for OTU2.
     */
    public List<NeTxParameter> populateOTU2(List<NeTxParameter> txParamList,int rates){
    	final Provisionable p = getProvisionable();
    	if(atleastOnePortInOneSide(376,381,377,382,380,383)){
    		int layer = rates;
    		int serrate = 244;
    		int serviceRateForODUkOTUjProv =  rates;
    		if(serviceRateForODUkOTUjProv > 0)layer = serrate;
    		txParamList.add(factory.create("TrailTraceActualTx", layer, p));
    		txParamList.add(factory.create("TrailTraceActualDestTx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedRx", layer, p));
    		txParamList.add(factory.create("TrailTraceExpectedDestRx", layer, p));
    		txParamList.add(factory.create("TrailTraceMonitor", layer, p));
    		txParamList.add(factory.create("CAonTIM", layer, p));
    		// The FEC entry takes the same layer as the trail traces: 244 for a positive rate,
    		// otherwise the rate itself.
    		txParamList.add(factory.create("fectype", layer,"OTU2_WLM",  p));
    	}
    	return txParamList;
    }
    
    /**
     * Delegates with an empty list and rate 0, so trail traces on pack 378 get layer 0.
     */
    @Override
    public List<NeTxParameter> populateODU2() {
        List<NeTxParameter> txParamList = populateCommon();
        return populateODU2(txParamList, 0);
    }

    /**
     * For undetermined service, adds the FEC for this builder's own end and BBOX-based laser
     * states. Trail-trace entries are added on a line port of pack 378, using layer 245 when the
     * rate is positive.
     */
    public List<NeTxParameter> populateODU2(List<NeTxParameter> txParamList,int rates) {
    	final Provisionable p = getProvisionable();
    	if (isServiceType_Undetermined()) {
   	    	   String handleCommand = "";
   	           if (p.isOPSBProtected()) {
   	           	handleCommand = "OPSB";
   	           }
   	          // The endpoint id prefix picks the FEC side: "A..." sets the A end, and every other
   	          // id, including one that is not "Z...", sets the Z end.
   	          if (endPointId.startsWith("A")) {
   	        	  txParamList.add(factory.create("AEndFecType", "ODUk_WLM", p));
   	          } else{
   	        	  txParamList.add(factory.create("ZEndFecType", "ODUk_WLM", p));
   	          }
   	          // Same laser-state selection as elsewhere: only non-BBOX ends get an entry, and
   	          // nothing is added when both are BBOX.
   	          if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
   	          } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
   	          } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p)); 
   	          }
          } 
    	// Pack 378 on a line port gets the six trail-trace entries; for example, rate 0 gives
    	// layer 0 and rate 3 gives 245.
    	if (getPackEnum() == 378 && !isClientPort()) {
            int layer = rates;
            int serrate = 245;
            int serviceRateForODUkOTUjProv = rates;
            if (serviceRateForODUkOTUjProv > 0) layer = serrate;
            txParamList.add(factory.create("TrailTraceActualTx", layer, p));
            txParamList.add(factory.create("TrailTraceActualDestTx", layer, p));
            txParamList.add(factory.create("TrailTraceExpectedRx", layer, p));
            txParamList.add(factory.create("TrailTraceExpectedDestRx", layer, p));
            txParamList.add(factory.create("TrailTraceMonitor", layer, p));
            txParamList.add(factory.create("CAonTIM", layer, p));
        }
        return txParamList;
    }


    /**
     * Starts from populateCommon's empty list; the overload only adds entries for an undetermined
     * service type.
     */
    @Override
    public List<NeTxParameter> populateODU3(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateODU3(txParamList, 0);
    }

    /**
     * Only the undetermined service type adds entries: the FEC for this endpoint's side and the
     * BBOX-based laser states. Any other service type returns the given list unchanged.
     */
    public List<NeTxParameter> populateODU3(List<NeTxParameter> txParamList,int rates){
    	final Provisionable p = getProvisionable();
    	if (isServiceType_Undetermined()) {
   	    	   String handleCommand = "";
   	           if (p.isOPSBProtected()) {
   	           	handleCommand = "OPSB";
   	           }
   	      
   	          // An endpoint id starting with "A" sets the A-end FEC; otherwise the Z-end FEC is
   	          // set.
   	          if (endPointId.startsWith("A")) {
   	        	  txParamList.add(factory.create("AEndFecType", "ODUk_WLM", p));
   	          } else{
   	        	  txParamList.add(factory.create("ZEndFecType", "ODUk_WLM", p));
   	          }
   	          if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
   	          } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
   	          } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p)); 
   	          }
          } 
    	return txParamList;
    }
   
        

    /**
     * Delegates with an empty list and rate 0; the result stays empty unless the service type is
     * undetermined.
     */
    @Override
    public List<NeTxParameter> populateODU2e(){
        List<NeTxParameter> txParamList = populateCommon();
        return populateODU2e(txParamList, 0);
    }
    
    
    /**
     * Same rules as the ODU3 overload: for an undetermined service type, an ODUk_WLM FEC on this
     * endpoint's side, then laser states for the non-BBOX ends.
     */
    public List<NeTxParameter> populateODU2e(List<NeTxParameter> txParamList,int rates){
    	final Provisionable p = getProvisionable();
    	if (isServiceType_Undetermined()) {
	   	    	   String handleCommand = "";
	   	           if (p.isOPSBProtected()) {
	   	           	handleCommand = "OPSB";
	   	           }
	   	          // Side selection depends only on whether the endpoint id starts with "A"; laser
	   	          // states below depend on both ends' BBOX status, not on this endpoint.
	   	          if (endPointId.startsWith("A")) {
	   	        	  txParamList.add(factory.create("AEndFecType", "ODUk_WLM", p));
	   	          } else{
	   	        	  txParamList.add(factory.create("ZEndFecType", "ODUk_WLM", p));
	   	          }
	   	          if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
	   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p));
	   	          } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
	   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
	   	          } else  if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
	   	           	txParamList.add(factory.create("AEndLaserState", handleCommand, p)); 
	   	           	txParamList.add(factory.create("ZEndLaserState", handleCommand, p)); 
	   	          }
   	          }
        
    	// Returns the caller's list itself, with any new entries appended at its end.
    	return txParamList;
    }

	
}

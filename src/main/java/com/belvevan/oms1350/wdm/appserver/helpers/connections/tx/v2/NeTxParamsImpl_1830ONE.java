/*
 * Builds, for one termination point (TP) and one layer rate, the list of transmission parameters
 * that a provisioning request offers, by overriding the base class's populate methods. Each public
 * populate method starts a fresh list and passes it to private helpers. The helpers add parameters
 * built by a shared factory singleton from the request, together with a numeric rate or a layer
 * label. Which parameters are added depends on the request's flags, service type and rate, on the
 * TP name and frequency, and on the endpoint id prefix. Circuit pack names on the near and far TPs
 * are mapped to small integer codes that gate pack-specific parameters. The tunnel method also
 * reads a profile id from the database and writes values into the request just before creating the
 * matching parameters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.spring.OTNSpringWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class NeTxParamsImpl_1830ONE extends NeTxParamsImpl {

    /**
     * Singleton used by every helper here to build a parameter from its name and the request,
     * optionally with a rate, a command string or a layer label.
     */
    NeTxParameterFactory factory= NeTxParameterFactory.getInstance();
	/**
	 * Pack codes returned by getPackEnum; pack_unknown covers a null TP, a null or empty pack name
	 * and any name that is not recognised.
	 */
	public static final int pack_unknown = -1;
    public static final int pack_4P10TPP = 1;
    public static final int pack_CC5D18MS = 2;
    /**
     * populateOTSIGTunnel does not use this field; it fetches its own helper from the Spring
     * context into a local variable of the same name.
     */
    @Autowired TPBrowserHelper otnTpHelper;

	public NeTxParamsImpl_1830ONE(Provisionable p, TPData tp) {
		super(p, tp);
	}

    /**
     * True only when the request's server connection ids equal the empty string.
     */
    private boolean isAlienLambda() {
        Provisionable p= getProvisionable();
        if (p.getServerConnectionIds().equals(""))
            return true;
        else
            return false;
    }



    /**
     * Rate-keyed trail-trace set, used by populateDSR with the container rate. Unlike
     * populateTTIParameters, all ten parameters are always added, including CAonTIM and
     * TrailTraceEnablePoints. The three entries that take a command get only the fixed prefix,
     * because command stays empty.
     */
    private void populateTTIRateParameters(List<NeTxParameter> list, int rate) {
    	log.debug("NeTxParamsImpl_1830ONE:populateTTIRateParameters ; rate={}", rate);
        Provisionable p= getProvisionable();
         String command = "";

        list.add(factory.create("TrailTraceActualTx", rate, p));
        list.add(factory.create("TrailTraceExpectedRx", rate, p));

        list.add(factory.create("TrailTraceActualDestTx", rate, p));
        list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
        list.add(factory.create("AZTrailTraceActualOsTx", rate, p));
        list.add(factory.create("ZATrailTraceActualOsTx", rate, p));
        list.add(factory.create("TrailTraceMonitor", rate, "1830ONE"+command,p));
        list.add(factory.create("CAonTIM", rate, p));
        list.add(factory.create("TrailTraceEnablePoints", rate, "1830ONE"+command,p));
        list.add(factory.create("payloadType", rate, "1830ONE"+command, p));

    }


    /**
     * Layer-label variant of the trail-trace set: six trace strings, TrailTraceMonitor and
     * payloadType are always added, CAonTIM only with consequentAction, and TrailTraceEnablePoints
     * only with mismatchMon. For example, populateOTU passes false and true, so it gets CAonTIM
     * but not TrailTraceEnablePoints, nine entries in all.
     */
    private void populateTTIParameters(List<NeTxParameter> list, String layer, boolean mismatchMon, boolean consequentAction) {
    	log.debug("NeTxParamsImpl_1830ONE:populateTTIParameters ; layer={} mismatchMon={} consequent action={}", layer, mismatchMon, consequentAction);
        Provisionable p= getProvisionable();
        String command = "";
        list.add(factory.create("TrailTraceActualTx", p, layer));
        list.add(factory.create("TrailTraceExpectedRx", p, layer));

        list.add(factory.create("TrailTraceActualDestTx", p, layer));
        list.add(factory.create("TrailTraceExpectedDestRx", p, layer));
        list.add(factory.create("AZTrailTraceActualOsTx", p, layer));
        list.add(factory.create("ZATrailTraceActualOsTx", p, layer));

        list.add(factory.create("TrailTraceMonitor", "1830ONE"+command,p,layer));
        if (consequentAction) {
            list.add(factory.create("CAonTIM",p,layer));
        }
        if (mismatchMon) {
            list.add(factory.create("TrailTraceEnablePoints", "1830ONE"+command, p,layer));
        }
        list.add(factory.create("payloadType", "1830ONE"+command, p, layer));

    }





    /**
     * Adds shutdown parameters only for Ethernet services on a non-null TP whose name lacks "es".
     * The A-end CSF/SSF pair is used when endPointId starts with "A1"; any other id, such as "A2",
     * gets the Z-end pair. Names containing "es" are treated as electrical ports and get nothing.
     */
    private void populateTxShutdownParameters(List<NeTxParameter> list) {
    	log.debug("NeTxParamsImpl_1830ONE:populateTxShutdownParameters");
        Provisionable p= getProvisionable();
        if(isServiceType_Ethernet()) {
            if(getTP()!=null && !getTP().getTpName().contains("es")) {
                if(endPointId.startsWith("A1")) {
                    log.debug("NeTxParamsImpl_1830ONE: parameter added for {} endpoint",endPointId);
                    list.add(factory.create("AEndCsf", p));
                    list.add(factory.create("AEndSsf", p));
                }else {
                    log.debug("NeTxParamsImpl_1830ONE: else parameter added for {} endpoint",endPointId);
                    list.add(factory.create("ZEndCsf", p));
                    list.add(factory.create("ZEndSsf", p));
                }
            }else {
                log.debug("NeTxParamsImpl_1830ONE:Electrical port, no TxShutdown supported");
            }
        }else {
            log.debug("NeTxParamsImpl_1830ONE:Not Ethernet service, no TxShutdown supported");
        }
    }



    /**
     * The reverse of the shutdown name test: only Ethernet services on TPs whose name contains
     * "esFE" get a negotiation parameter. Here the A-end test is a plain "A" prefix, so "A2"
     * selects AEndnegotn, unlike the "A1" test used by the other helpers.
     */
    private void populatenegoParameters(List<NeTxParameter> list) {
    	log.debug("NeTxParamsImpl_1830ONE:populatenegoParameters");
        Provisionable p= getProvisionable();
        if(isServiceType_Ethernet()) {
            if(getTP()!=null && getTP().getTpName().contains("esFE")) {
                if(endPointId.startsWith("A")) {
                    log.debug("NeTxParamsImpl_1830ONE: paramater added for {} endpoint",endPointId);
                    list.add(factory.create("AEndnegotn", p));
                }else {
                    log.debug("NeTxParamsImpl_1830ONE: else paramater added for {} endpoint",endPointId);
                    list.add(factory.create("ZEndnegotn", p));
                }
            }else {
                log.debug("NeTxParamsImpl_1830ONE:Not Electrical port, nego not supported");
            }
        }else {
            log.debug("NeTxParamsImpl_1830ONE:Not Ethernet service, nego not supported");
        }
    }


    /**
     * Returns the numeric value of the container layer rate held in the request's transmission
     * parameters, or 0 when none is set; populateDSR treats any value not above 0 as absent.
     */
    private int getContainerRate() {
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(getProvisionable().getTransmissionParameters());
        Wdm_LayerRate lr = txp.getContainerLayerRate();
        if (lr != null) {
            return lr.value();
        }
    	return 0;
    }


    /**
     * For SDH services, adds section-trace parameters under the given layer label, a burst
     * interval and threshold, and one expected-trace value for the side chosen by the "A1"
     * endpoint prefix. Any other service adds nothing.
     */
    private void populateRsMsNimParameters(List<NeTxParameter> list, String provLayer) {
    	log.debug("NeTxParamsImpl_1830ONE:populateRsMsNimParameters");
        Provisionable p= getProvisionable();
        if (isServiceType_SDH()) {
            list.add(factory.create("TrailTraceExpectedRxMode",p,provLayer));
            list.add(factory.create("TrailTraceMonitor","SectionTrace",p,provLayer));
            list.add(factory.create("CAonTIM","SectionTrace",p,provLayer));
            list.add(factory.create("brstintvl", p));
            list.add(factory.create("brstthr", "1830ONE_SectionTrace", p));

            if (endPointId.startsWith("A1")) {
                list.add(factory.create("AEndTrailTraceExpectedRx", p));
            } else {
                list.add(factory.create("ZEndTrailTraceExpectedRx", p));
            }

        }else {
            log.debug("NeTxParamsImpl_1830ONE:Not SDH service, no RSMSNim supported");
        }

    }



    /**
     * Pack code of this object's own TP; atleastInOneSide compares it with the code of the far TP.
     */
    public int getPackEnum() {
        return getPackEnum(getTP());
    }

    /**
     * Only TPDetailedData carries a pack name and mode; any other TPData passes empty strings and
     * so yields pack_unknown.
     */
    public int getPackEnum(TPData tp) {
        if (tp == null) return pack_unknown;

        String tpName = tp.getTpName();
        String packName = "";
        String packMode = "";
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            packName = tpx.cardName;
            packMode = tpx.cardMode;
        }
        return getPackEnum(packName, packMode, tpName);
    }

    /**
     * Matches the pack name ignoring case, and the mode and TP name do not change the result. For
     * example, "cc5d18ms" yields pack_CC5D18MS, which is 2.
     */
    public int getPackEnum(String circuitPackName, String circuitPackMode, String tpName) {
        if (circuitPackName == null)
            circuitPackName = "";
        if (circuitPackName.equalsIgnoreCase("4P10TPP"))
            return pack_4P10TPP;
        if (circuitPackName.equalsIgnoreCase("CC5D18MS"))
            return pack_CC5D18MS;

        return pack_unknown;
    }

    /**
     * True when any listed pack code is found on the near or far TP; an empty argument list
     * returns false.
     */
    protected boolean atleastOnePortInOneSide(int... packs) {
        if (packs.length > 0) {
            for (int pack : packs) {
                if (atleastInOneSide(pack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getPackEnum returns pack_unknown for a null TP, so when getFarTP() returns null only the
     * near side can match.
     */
    protected boolean atleastInOneSide(int pack) {
        return getPackEnum() == pack || getPackEnum(getFarTP()) == pack;
    }

    /**
     * Adds parameters for the client signal layer in a fixed order: container and signalType, then
     * rate-keyed trail trace (skipped on modify requests), TX shutdown, negotiation, SDH section
     * trace, and last the rate-dependent bandwidth entries.
     */
    @Override
    public List<NeTxParameter> populateDSR() {
    	log.debug("NeTxParamsImpl_1830ONE:populateDSR");
        List<NeTxParameter> list = new ArrayList<>();
        Provisionable p= getProvisionable();
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        int serviceRate = getProvisionable().getServicerate().value();
        // provLayer stays empty unless the request is multi-layer, and only the section-trace
        // helper uses it.
        String provLayer ="";
        if(p.isMultiLayer()) {
            provLayer = "DSR";
        }
        	list.add(factory.create("container", p));
        	list.add(factory.create("signalType",p));
        // Rate passed to the trail-trace factory calls: 250 by default, replaced by the container
        // rate when that rate is positive. For example, a container rate of 0 from
        // getContainerRate keeps 250.
        int oduk = 250;
        int lr_container = getContainerRate();
        if (lr_container > 0)
        	oduk = lr_container;
        if (!p.isModifyParam()) {
        	populateTTIRateParameters(list, oduk);
        }
       
        // A null TP, or a TP whose name contains "tGBE10", skips the shutdown parameters entirely.
        // The negotiation helper below checks for a null TP itself.
        if(getTP()!= null && ! (getTP().getTpName().contains("tGBE10"))) {
        	populateTxShutdownParameters(list);
        }
        populatenegoParameters(list);
        
        
        populateRsMsNimParameters(list, provLayer);
        
        // Only the service rate 9999 adds bandwidth. A second signalType with a fixed value
        // follows when either side is on a pack_4P10TPP pack, so the list then holds two
        // signalType entries.
        if(serviceRate==9999) {
        	list.add(factory.create("bandwidth", p));
        	if(atleastOnePortInOneSide(pack_4P10TPP))
        		list.add(factory.create("signalType","FLEXRATE_10G", p));
        }
        
        
                
        return list;
    }


    /**
     * Picks the fectype command: "OTUC2" always gets the C2 command. Other rates get the coherent
     * command when the TP has a non-empty frequency, and the default BW command otherwise. On that
     * path getTP() must be non-null, because its id, name and frequency are read without a check.
     */
    private void populateFEC(List<NeTxParameter> list,String rate) {
        log.debug("NeTxParamsImpl_1830ONE:populateFEC - rate={}", rate);
        Provisionable p= getProvisionable();
        String command="1830ONE_BW";

        if(rate.equals("OTUC2")) command = "1830ONE_C2";
        else{
            log.debug("NeTxParamsImpl_1830ONE: getTp: id={} {} frequency={}",
                    getTP().getTpId(), getTP().getTpName(), getTP().getFrequency());
            if((getTP().getFrequency() != null)&& !(getTP().getFrequency().equals(""))){
                command="1830ONE_COERENT";
            }
        }

        log.debug("command={}", command);
        list.add(factory.create("fectype", command, p));

    }

    /**
     * Common body of the OTU populate methods: layer-labelled trail trace with consequent action
     * but without mismatch monitoring, plus Frequency only when the request is not a create
     * operation.
     */
    private void populateOTU(List<NeTxParameter> list) {

        log.debug("NeTxParamsImpl_1830ONE:populateOTU");
        Provisionable p= getProvisionable();
        String provLayer ="";
        if(p.isMultiLayer()) {
            provLayer = "OTU/OCH";
        }
        populateTTIParameters(list, provLayer, false, true);
        
        if(!p.isCreateOperation()) {
        	list.add(factory.create("Frequency", p));
        }
        
    }

	/**
	 * OTU1 and OTU2 get only the common OTU set, while OTU4 and OTUC2 also append a FEC entry
	 * after it.
	 */
	@Override
	public List<NeTxParameter> populateOTU1() {
		log.debug("NeTxParamsImpl_1830ONE:populateOTU1");
        List<NeTxParameter> list = new ArrayList<>();		
        populateOTU(list);
        
        return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2() {
		log.debug("NeTxParamsImpl_1830ONE:populateOTU2");
        List<NeTxParameter> list = new ArrayList<>();		
        populateOTU(list);
        
        return list;
	}

	@Override
	public List<NeTxParameter> populateOTU4() {
		log.debug("NeTxParamsImpl_1830ONE:populateOTU4");
        List<NeTxParameter> list = new ArrayList<>();		
        populateOTU(list);
        populateFEC(list,"OTU4");        
        return list;
	}

	@Override
	public List<NeTxParameter> populateOTUC2() {
		log.debug("NeTxParamsImpl_1830ONE:populateOTUC2");
        List<NeTxParameter> list = new ArrayList<>();		
        populateOTU(list);
        populateFEC(list,"OTUC2");
        return list;
	}

	/**
	 * Returns an empty list, so no parameters are offered at this layer.
	 */
	@Override
	public List<NeTxParameter> populateOTSIG() {
        List<NeTxParameter> list = new ArrayList<>();		
		return list;
	}


	/**
	 * Builds a fresh list of layer-labelled trail trace with mismatch monitoring always on; the
	 * caller decides whether CAonTIM is included.
	 */
	private List<NeTxParameter> populateODU(boolean consequentAction) {
		log.debug("NeTxParamsImpl_1830ONE:populateODU");
		Provisionable p= getProvisionable();
        List<NeTxParameter> list = new ArrayList<>();		
		String  provLayer ="";
        if (p.isMultiLayer())
            provLayer = "HO Infrastructure";
        populateTTIParameters(list, provLayer, true, consequentAction);
        return list;
}


	@Override
    public List<NeTxParameter> populateODU0() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODU0");
        return  populateODU(true);
    }

	/**
	 * ODU1 is the only ODU rate here built without consequent action, so its list omits CAonTIM.
	 */
	@Override
    public List<NeTxParameter> populateODU1() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODU1");
        return  populateODU(false);
    }

	@Override
    public List<NeTxParameter> populateODU2() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODU2");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateODU2e() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODU2e");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateODU4() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODU4");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateODUC2() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODUC2");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateODUC() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODUC");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateODUflex() {
    	log.debug("NeTxParamsImpl_1830ONE:populateODUflex");
        return  populateODU(true);
    }

	@Override
    public List<NeTxParameter> populateOTSIGTunnel() {
    	log.debug("NeTxParamsImpl_1830ONE:populateOTSIGTunnel");
        List<NeTxParameter> list = new ArrayList<>();
        // Requires a non-null TP, since its id is read directly into the lookup set.
        TPData tp = getTP();
        Set<Long> ptpId = new HashSet<Long>();
        ptpId.add(tp.getTpId());
        log.debug("ptpId = {}", ptpId);

        TPBrowserHelper otnTpHelper = (TPBrowserHelper) OTNSpringWrapper.getBean("otnTpBrowserHelper");

        // Looks up the CTPs under this TP's id. The first key in the returned map's iteration
        // order supplies the profile id.
        Map<Long, Long> ctpVsPtpMap = otnTpHelper.getTpBrowserDao().getCtpsByPtpId(ptpId);
        List<Long> cpts = new ArrayList<Long>(ctpVsPtpMap.keySet());
        log.debug("cpts = {}", cpts);

        String profileIds, profileId="";
        if (cpts != null && cpts.size() > 0) {
            Long ctpId = cpts.get(0);
            List<TPParameterDO>  paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(ctpId);
            // Reads one parameter value by its numeric internal name from the first CTP's
            // parameters, then removes every square bracket, so "[7]" becomes "7". With no CTP
            // found, the profile id stays empty.
            profileIds = otnTpHelper.getTpParameterNwValueByIntName(paramList, 1690);
            log.debug("profileIds = {}", profileIds);
            profileId = profileIds.replaceAll("\\[|\\]","");
            log.debug("profileId = {}", profileId);
        }

        // Every tunnel uses the same rate of 100, one carrier, a spectrum width of 50000 and the
        // same command; only the payload type differs between the branches.
        String payloadType = "1xOTUC";
        String packName = "";
        String noOfCarrier = "1";
        int rate = 100;
        String command = "OTSIG_Tunnel";
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            packName = tpx.cardName;
        }
        Provisionable p= getProvisionable();
        // OTU4s ports on a CC5D18MS pack carry a 1xOTU4 payload instead of 1xOTUC
        if(packName != null && packName.equals("CC5D18MS") && getTP() != null && getTP().getTpName() != null && getTP().getTpName().contains("OTU4s") ) {
            list.add(factory.create("guardBand", rate, command, p));
            // Each value is stored on the request or in its storage map right before the parameter
            // of the same name is created. Both branches add the same five parameters in the same
            // order.
            p.setProfileIds(profileId);
            NeTxParameter profileIdTxParam = factory.create("ProfileId", rate, command, p);
            list.add(profileIdTxParam);
            p.getStorageMap().put("spectrumWidth", "50000");
            list.add(factory.create("spectrumWidth", rate, "1830ONE_"+command, p));
            p.getStorageMap().put("noOfCarrier", noOfCarrier);
            list.add(factory.create("noOfCarrier", rate, command, p));
            String payloadType1 = "1xOTU4";
            p.setPayloadtype1(payloadType1);
            log.debug("payloadtype = {}", payloadType1);
            list.add(factory.create("payloadtype1", rate, command, p));
        }
        else {
            list.add(factory.create("guardBand", rate, command, p));
            p.setProfileIds(profileId);
            NeTxParameter profileIdTxParam = factory.create("ProfileId", rate, command, p);
            list.add(profileIdTxParam);
            p.getStorageMap().put("spectrumWidth", "50000");
            list.add(factory.create("spectrumWidth", rate, "1830ONE_"+command, p));
            p.getStorageMap().put("noOfCarrier", noOfCarrier);
            list.add(factory.create("noOfCarrier", rate, command, p));
            p.setPayloadtype1(payloadType);
            log.debug("payloadtype = {}", payloadType);
            list.add(factory.create("payloadtype1", rate, command, p));
        }
        return list;
    }

	
}

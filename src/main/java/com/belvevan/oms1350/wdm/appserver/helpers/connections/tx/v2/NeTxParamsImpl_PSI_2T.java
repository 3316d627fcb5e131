/*
 * Builds the ordered lists of NeTxParameter objects that describe transmission settings for the
 * PSI_2T node type, with one list per signal layer: OTU4 OCH, OTU4x2, OTU4 half x5, DSR, OS, OTU4
 * and ODU4. Each public no-argument populate method starts an empty list and fills it directly or
 * through an overload that takes the list and a rate. A rate of 0 marks a top-level call. Nonzero
 * layer-rate values are passed when populateDSR or populateODU4 append OTU parameters to the list
 * they are already building. All parameters come from the shared factory, using the Provisionable
 * and TPData held by the superclass. Spectrum width and guard band are keyed from the values of
 * the encoding and wave-shape parameters created earlier in the same call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the PSS family layer builders with PSI_2T parameter names and variant keys; the
 * constructor only hands the provisionable and termination point to the superclass.
 */
public class NeTxParamsImpl_PSI_2T extends NeTxParamsImpl_PssFamily {

  /**
   * One factory reference per instance; every parameter is built through it from a name, an
   * optional rate, an optional variant key and the provisionable.
   */
  NeTxParameterFactory factory = NeTxParameterFactory.getInstance();

  public NeTxParamsImpl_PSI_2T(Provisionable p, TPData tp) {
    super(p, tp);
  }

  /**
   * Returns a new empty ArrayList on every call, so each caller owns and mutates its own list;
   * anything added here would lead every list that starts from it.
   */
  public List<NeTxParameter> populateCommon() {
    List<NeTxParameter> list = new ArrayList<NeTxParameter>();
    @SuppressWarnings("unused")
    Provisionable p = this.getProvisionable();

    /* PSI_2T has no common parameters, return empty list */

    return list;
  }

  @Override
  public List<NeTxParameter> populateOTU4_OCH() {

    // Rate 0 marks this as a top-level request rather than a nested one.
    List<NeTxParameter> list = populateCommon();
    return populateOTU4_OCH(list, 0);
  }

  /**
   * FEC type, CD pre-compensation and polarization are added only when the service type is not
   * applicable. Frequency is added only on a modify of an interworking NE. The ASON routing state
   * picks the wave-shape variant, and the encoding uses the OTU4_OCH variant.
   */
  public List<NeTxParameter> populateOTU4_OCH(List<NeTxParameter> list, int rate) {

    Provisionable p = getProvisionable();
    NeTxParameter encodingMode = null;
    NeTxParameter waveShape = null;
    if (isServiceType_NotApplicable()) {
      list.add(factory.create("fectype", "ODU4_D5X500", p));
      list.add(factory.create("cdPreComp", "ALL", p));

      if (!p.isCreateOperation()) {
        if (p.isModifyParam() && this.IsInterworkingNE_PSI2T()) { // modify
          list.add(factory.create("Frequency", "ALL_PSI_2T", p));
        }
      }

      list.add(factory.create("polarization", rate, p));
    }

    if (!this.isAsonRouted()) {
      list.add((waveShape = factory.create("waveShape", rate, "ALL", p)));
    }
    else {
      list.add((waveShape = factory.create("waveShape", rate, "ASON_ROUTED", p)));
    }

    list.add((encodingMode = factory.create("Encoding", rate, "OTU4_OCH", p)));

    list.add(factory.create("phaseEncoding", rate, "ALL", p));

    // The values these two parameters resolved to build the key for spectrum width and guard band;
    // a parameter that was never created counts as an empty value.
    String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
    String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();
    int release = 11;
    StringBuilder buff = new StringBuilder();
    // Spectrum width and guard band are added only on create; other operations return without
    // them.
    if (p.isCreateOperation()) {
      // With no usable encoding value, or the literal "Use NE Value" in any case, the default
      // spectrum width and guard band are added and the method returns early.
      if (encodingValue == null || encodingValue.isEmpty() || encodingValue.equalsIgnoreCase("Use NE Value")) {

        list.add(factory.create("spectrumWidth", rate, p));
        list.add(factory.create("guardBand", rate, p));
        return list;

      }
      // The key has the form encoding_waveShape_release; for example, encoding "E" with wave shape
      // "W" gives "E_W_11", and a null wave-shape value gives "E_11".
      buff.append(encodingValue);

      if (waveShapeValue != null) {
        buff.append("_").append(waveShapeValue);
      }

      buff.append("_").append(release);
      list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
      list.add(factory.create("guardBand", rate, buff.toString(), p));

    }

    return list;
  }

  @Override
  public List<NeTxParameter> populateOTU4x2() {

    List<NeTxParameter> list = populateCommon();
    return this.populateOTU4x2(list, 0);
  }

  /**
   * Differs from the OCH variant in several ways: there is no CD pre-compensation, the encoding
   * variant is ALL, and phase encoding comes before wave shape. In LCI 100GBE mode it also adds
   * the regen response and, for a nonzero rate such as the 232 passed from populateODU4, four
   * trail-trace parameters.
   */
  public List<NeTxParameter> populateOTU4x2(List<NeTxParameter> list, int rate) {

    NeTxParameter encodingMode = null;
    NeTxParameter waveShape = null;
    Provisionable p = getProvisionable();

    if (isServiceType_NotApplicable()) {
      list.add(factory.create("fectype", "ODU4_D5X500", p));
      if (!p.isCreateOperation()) {
        if (p.isModifyParam() && this.IsInterworkingNE_PSI2T()) { // modify
          list.add(factory.create("Frequency", "ALL_PSI_2T", p));
        }
      }

      list.add(factory.create("polarization", rate, p));
    }
    list.add((encodingMode = factory.create("Encoding", rate, "ALL", p)));

    list.add(factory.create("phaseEncoding", rate, "ALL", p));

    if (!this.isAsonRouted()) {
      list.add((waveShape = factory.create("waveShape", rate, "ALL", p)));
    }
    else {
      list.add((waveShape = factory.create("waveShape", rate, "ASON_ROUTED", p)));
    }
    if (this.isLCIModeOTN100GBE()) {

      list.add(factory.create("regenResponse", rate, p));

      // trail trace parameters only for a non-zero rate
      if (rate > 0) {
        list.add(factory.create("TrailTraceActualTx", rate, p));
        list.add(factory.create("TrailTraceExpectedRx", rate, p));
        list.add(factory.create("TrailTraceActualDestTx", rate, p));
        list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
      }
    }

    String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
    String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();
    int release = 11;
    StringBuilder buff = new StringBuilder();
    if (p.isCreateOperation()) {
      if (encodingValue == null || encodingValue.isEmpty() || encodingValue.equalsIgnoreCase("Use NE Value")) {

        list.add(factory.create("spectrumWidth", rate, p));
        list.add(factory.create("guardBand", rate, p));
        return list;
      }

      buff.append(encodingValue);
      if (waveShapeValue != null) {
        buff.append("_").append(waveShapeValue);
      }
      buff.append("_").append(release);
      list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
      list.add(factory.create("guardBand", rate, buff.toString(), p));

    }

    return list;
  }

  @Override
  public List<NeTxParameter> populateOTU4HalfX5() {

    // Uses its own new list instead of populateCommon; both start empty, so the result is the
    // same.
    List<NeTxParameter> list = new ArrayList<NeTxParameter>();
    int rate = 0;
    this.populateOTU4HalfX5(list, rate);
    return list;
  }

  /**
   * Uses the OTU4Halfx5_Default encoding variant. In LCI 100GBE mode the regen response is added
   * at any rate, but no trail-trace parameters are added. populateODU4 calls it with rate 231.
   */
  public List<NeTxParameter> populateOTU4HalfX5(List<NeTxParameter> list, int rate) {

    NeTxParameter encodingMode = null;
    NeTxParameter waveShape = null;
    Provisionable p = getProvisionable();

    if (isServiceType_NotApplicable()) {

      list.add(factory.create("fectype", "ODU4_D5X500", p));

      if (!p.isCreateOperation()) {
        if (p.isModifyParam() && this.IsInterworkingNE_PSI2T()) { // modify
          list.add(factory.create("Frequency", "ALL_PSI_2T", p));
        }
      }

      list.add(factory.create("polarization", rate, p));

    }
    list.add((encodingMode = factory.create("Encoding", rate,
        "OTU4Halfx5_Default", p)));

    list.add(factory.create("phaseEncoding", rate, "ALL", p));

    if (!this.isAsonRouted()) {
      list.add((waveShape = factory.create("waveShape", rate, "ALL", p)));
    }
    else {
      list.add((waveShape = factory.create("waveShape", rate, "ASON_ROUTED", p)));
    }
    if (this.isLCIModeOTN100GBE()) {
      list.add(factory.create("regenResponse", rate, p));
    }
    String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
    String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();
    int release = 11;
    StringBuilder buff = new StringBuilder();
    if (p.isCreateOperation()) {
      if (encodingValue == null || encodingValue.isEmpty() || encodingValue.equalsIgnoreCase("Use NE Value")) {

        list.add(factory.create("spectrumWidth", rate, p));
        list.add(factory.create("guardBand", rate, p));
        return list;
      }

      buff.append(encodingValue);
      if (waveShapeValue != null) {
        buff.append("_").append(waveShapeValue);
      }
      buff.append("_").append(release);
      list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
      list.add(factory.create("guardBand", rate, buff.toString(), p));

    }

    return list;
  }

   @Override
    public List<NeTxParameter> populateDSR() {

	List<NeTxParameter> list = new ArrayList<NeTxParameter>();
	Provisionable p = getProvisionable();

	// Wraps the provisionable's transmission parameters so the container value can be checked
	// below.
	TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());

	list.add(factory.create("container", p));
	// An end point id that starts with "A" selects the A-end FEC type; any other id selects the
	// Z-end one.
	if(endPointId.startsWith("A")){
	    list.add(factory.create("AEndFecType", "DSR_100GBE", p));
	}
	else {
	    list.add(factory.create("ZEndFecType", "DSR_100GBE", p));
	}

	if (isServiceType_Ethernet()) {
	    // The signal type is added only for an ODU4 container, matched ignoring case; a null
	    // container adds none.
	    if (txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU4")) {
		if (this.isLCIModeOTN100GBE()) {
		    list.add(factory.create("signalType", "ODU4_PSI_2T", p));
		} else {
		    list.add(factory.create("signalType", "DSR_100GBE_DEF", p));
		}
	    }
	    // The laser-state variant stays empty unless the service is OPSB protected.
	    String handleCommand = "";
	    if (p.isOPSBProtected()) {
		handleCommand =  "OPSB";
	    }
	    // Laser state is set only on ends that are not BBOX. If only A is BBOX, the Z end is set;
	    // if only Z is BBOX, the A end is set; if neither is, both are set; if both are, neither
	    // is.
	    if (NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
		list.add(factory.create("ZEndLaserState", handleCommand, p));
	    } else if (NEResolver.isBBOX(p.getTP_Z1()) && !NEResolver.isBBOX(p.getTP_A1())) {
		list.add(factory.create("AEndLaserState", handleCommand, p));
	    } else if (!NEResolver.isBBOX(p.getTP_A1()) && !NEResolver.isBBOX(p.getTP_Z1())) {
		list.add(factory.create("AEndLaserState", handleCommand, p));
		list.add(factory.create("ZEndLaserState", handleCommand, p));
	    }
	}
	// For an ODU4 container, the ODUk parameters are added at rate 236 and the OTUk ones at 234
	// without non-FTP parameters. That nested call adds only the trail-trace set in LCI mode, then
	// on create the default spectrum width and guard band, because no encoding is created there.
	if (isOdukOtujProvisioningRequired()) {
	    final int oduk = 236;
	    final int otuk = 234;
	    if(this.isLCIModeOTN100GBE()){
		list.add(factory.create("fectype", "PSI2T", p));
	    }
	    if (txp.getContainer() != null && txp.getContainer().equalsIgnoreCase("ODU4")) {
		list.add(factory.create("payloadType", oduk, p));
		list.add(factory.create("PayloadTypeMismatchResponse", oduk, p));
		list.add(factory.create("TrailTraceActualTx", oduk, p));
		list.add(factory.create("TrailTraceExpectedRx", oduk, p));
		list.add(factory.create("TrailTraceActualDestTx", oduk, p));
		list.add(factory.create("TrailTraceExpectedDestRx", oduk, p));
		list.add(factory.create("AZTrailTraceActualOsTx", oduk, p));
		list.add(factory.create("ZATrailTraceActualOsTx", oduk, p));
		list.add(factory.create("CAonTIM", oduk, p));
		list.add(factory.create("TrailTraceMonitor", oduk, "PSI2T", p));
		/******* OTUK parameters*********/
		this.populateOTU4(list, otuk, false);
	    }
	}
	return list;
    }

  @Override
  public List<NeTxParameter> populateOS() {

    List<NeTxParameter> list = populateCommon();
    Provisionable p = this.getProvisionable();
    // Only a signal type is added, and only when the service type is not applicable.
    if (isServiceType_NotApplicable()) {
      list.add(factory.create("signalType", "OS_PSI_2T", p));
    }
    return list;
  }

  @Override
  public List<NeTxParameter> populateOTU4() {

    List<NeTxParameter> list = populateCommon();
    // OTUk parameters
    return populateOTU4(list, 0, true);
  }

  /**
   * isNonFtpParamRequired controls polarization, frequency, CD pre-compensation, encoding, phase
   * encoding, wave shape and regen response. The FEC type is added only for a top-level call, rate
   * 0. The full trail-trace, monitor and burst-interval set is added only in LCI mode with a
   * nonzero rate.
   */
  public List<NeTxParameter> populateOTU4(List<NeTxParameter> list, int rate, boolean isNonFtpParamRequired) {

    NeTxParameter encodingMode = null;
    NeTxParameter waveShape = null;
    Provisionable p = getProvisionable();

    // A top-level call returns the list unchanged when the server is the OTU4 half type or the
    // connection runs between FTPs; nested calls with a nonzero rate skip this check.
    if (rate == 0 && (this.isServerOtu4HalfType() || this.isConnBtwFTPs())) {
      return list;
    }

    if (isNonFtpParamRequired) {
      list.add(factory.create("polarization", rate, p));

      if (!p.isCreateOperation()) {
        if (p.isModifyParam() && this.IsInterworkingNE_PSI2T()) { // modify
          list.add(factory.create("Frequency", "ALL_PSI_2T", p));
        }
      }

      list.add(factory.create("cdPreComp", rate, "ALL", p));

    }

    // The LCI 100GBE mode chooses the GBE_100 FEC variant; otherwise the PSI2T variant is used.
    if (rate == 0) {
      if (this.isLCIModeOTN100GBE()) {
        list.add(factory.create("fectype", "GBE_100", p));
      }
      else {
        list.add(factory.create("fectype", "PSI2T", p));
      }
    }

    if (isNonFtpParamRequired) {

        list.add((encodingMode = factory.create("Encoding", rate, "OTU4_OCH", p)));

        list.add(factory.create("phaseEncoding", rate, p));

        if (!this.isAsonRouted()) {
          // Unlike the other layers, the non-ASON wave shape here is created without a variant
          // key.
          list.add((waveShape = factory.create("waveShape", rate, p)));
        }
        else {
          list.add((waveShape = factory.create("waveShape", rate, "ASON_ROUTED", p)));
        }
    }

    if (isNonFtpParamRequired && this.isLCIModeOTN100GBE()) {

        list.add(factory.create("regenResponse", rate, p));
    }

    if (this.isLCIModeOTN100GBE() && rate > 0) {

        list.add(factory.create("TrailTraceActualTx", rate, p));
        list.add(factory.create("TrailTraceExpectedRx", rate, p));
        list.add(factory.create("TrailTraceActualDestTx", rate, p));
        list.add(factory.create("TrailTraceExpectedDestRx", rate, p));
        list.add(factory.create("AZTrailTraceActualOsTx", rate, p));
        list.add(factory.create("ZATrailTraceActualOsTx", rate, p));

        list.add(factory.create("TrailTraceMonitor", rate, "PSI2T", p));
        list.add(factory.create("CAonTIM", rate, p));

        list.add(factory.create("brstintvl", rate, p));
        list.add(factory.create("brstintvl", rate, p));

    }

    // When isNonFtpParamRequired is false, encodingMode stays null, the encoding value is empty,
    // and a create takes the default spectrum-width branch.
    String waveShapeValue = waveShape == null ? "" : waveShape.getValidValue();
    String encodingValue = encodingMode == null ? "" : encodingMode.getValidValue();
    int release = 11;
    StringBuilder buff = new StringBuilder();
    if (p.isCreateOperation()) {
      if (encodingValue == null || encodingValue.isEmpty() || encodingValue.equalsIgnoreCase("Use NE Value")) {

        list.add(factory.create("spectrumWidth", rate, p));
        list.add(factory.create("guardBand", rate, p));
        return list;
      }

      buff.append(encodingValue);
      if (waveShapeValue != null) {
        buff.append("_").append(waveShapeValue);
      }
      buff.append("_").append(release);
      list.add(factory.create("spectrumWidth", rate, buff.toString(), p));
      list.add(factory.create("guardBand", rate, buff.toString(), p));

    }

    return list;
  }

  @Override
  public List<NeTxParameter> populateODU4() {

    List<NeTxParameter> list = populateCommon();
    Provisionable p = this.getProvisionable();

    // All ODU-level parameters are added only when the service type is not applicable; the
    // trail-trace set and its monitor and enable points are left out for LOPC.
    if (isServiceType_NotApplicable()) {

      if (!p.isLOPC()) {
        list.add(factory.create("TrailTraceActualTx", p));
        list.add(factory.create("TrailTraceExpectedRx", p));
        list.add(factory.create("TrailTraceActualDestTx", p));
        list.add(factory.create("TrailTraceExpectedDestRx", p));
        list.add(factory.create("AZTrailTraceActualOsTx", p));
        list.add(factory.create("ZATrailTraceActualOsTx", p));
        list.add(factory.create("CAonTIM", p));
        list.add(factory.create("TrailTraceMonitor", "PSI2T", p));
        list.add(factory.create("TrailTraceEnablePoints", "PSI2T", p));
      }

      if (this.isLCIModeOTN100GBE()) {
        list.add(factory.create("fectype", "PSI2T", p));
      }

      // The payload type is skipped only when the NE is interworking and the connection is LOPC;
      // either condition alone still adds it.
      if (this.IsInterworkingNE_PSI2T() && p.isLOPC()) {
        // IGNORE
      }
      else {
        list.add(factory.create("payloadType", p));
      }

      if (!p.isLOPC()) {
        list.add(factory.create("PayloadTypeMismatchResponse", "ALL", p));
        list.add(factory.create("signalType", "ODU4_PSI_2T", p));
      }

      if (!p.isCreateOperation()) {
        // On non-create operations the spectrum width is still listed, using the read-only default
        // variant.
        list.add(factory.create("spectrumWidth", "Default_readOnly", p));
      }

    }

    // The termination point's signal type picks the OTU builder. A layer-rate value of 232 selects
    // OTU4x2 at 232, 231 selects half x5 at 231, and anything else, including a null or empty
    // signal type, selects OTU4 at 234 with non-FTP parameters. Empty strings are filtered out
    // before Wdm_LayerRate.from_str is called.
    if (isOdukOtujProvisioningRequired()) {
      final int otuk = 234;
      TPData tp = this.getTP();
      if(tp.getSignalType() != null && tp.getSignalType() != null && !"".equalsIgnoreCase(tp.getSignalType()) && Wdm_LayerRate.from_str(tp.getSignalType()).value() == 232){
        this.populateOTU4x2(list, 232);
      }
      else if(tp.getSignalType() != null && tp.getSignalType() != null && !"".equalsIgnoreCase(tp.getSignalType()) && Wdm_LayerRate.from_str(tp.getSignalType()).value() == 231)
        this.populateOTU4HalfX5(list,  231);
      else{
        this.populateOTU4(list, otuk, true);
      }
    }

  
    // Outside create, non-LOPC connections also get the OTUk set at 234 without non-FTP
    // parameters, independent of the provisioning check above.
    if (!p.isCreateOperation()) {
      if (p.isLOPC()) {
        // OTU parameters are skipped for LOPC
      }
      else {
        final int otuk = 234;
        this.populateOTU4(list, otuk, false);
      }
    }

    return list;
  }

}

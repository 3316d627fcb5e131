package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);
	@Autowired
	TPBrowserHelper otnTpHelper;
	@Autowired
	private ComputeServiceTestingHelper computeSTHelper;
	@Autowired
	private ServiceTestingHelper stHelper;

	/**
	 * @param p
	 * @return true if both ends are 2UC400 or DA2C4 ports whose last port numbers differ in parity
	 */

	public boolean checkFor2UC400(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		// Both ends must be from the same family: a 2UC400 end paired with a DA2C4 end fails the
		// check.
		if (p.isTrail() && p.isLOPC() && ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null
				&& ((a1.getCardName() != null && a1.getCardName().startsWith("2UC400")
						&& z1.getCardName() != null
						&& z1.getCardName().startsWith("2UC400"))
						|| (a1.getCardName() != null
								&& a1.getCardName().startsWith("DA2C4")
								&& z1.getCardName() != null && z1.getCardName()
								.startsWith("DA2C4")))))) {

			// A name without any dash yields the whole name as the single element, so the "last
			// field" is then the full TP name.
			String[] x1 = a1.getTpName().split("-");
			String[] y1 = z1.getTpName().split("-");
			String lastDigit1 = x1[x1.length - 1];
			String lastDigit2 = y1[y1.length - 1];

			// Only the parity of the trailing dash-separated fields is compared, e.g. "...-3"
			// against "...-8" gives 1 vs 0 and passes. A non-numeric last field throws
			// NumberFormatException, which is not caught here.
			if (Integer.parseInt(lastDigit1) % 2 != Integer.parseInt(lastDigit2) % 2) {
				isPortCheck = true;
			}
		}
		return isPortCheck;
	}

	/**
	 * method to check whether there is a DA2C4 card on both ends with protection type 11
	 * 
	 * @param p
	 * @return true
	 */
	public boolean checkForDA2C4(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		// Both ends must start with "DA2C4" and the protection type value must be exactly 11.
		// getProtectiontype() is dereferenced without a null check, so it must be set whenever the
		// other conditions hold.
		if (p.isTrail() && (a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("DA2C4") && z1.getCardName() != null
				&& z1.getCardName().startsWith("DA2C4"))
				&& (p.getProtectiontype().value() == 11)) {
			isPortCheck = true;
		}
		return isPortCheck;

	}

	/**
	 * method to check whether service testing is applicable for the provisionable
	 * 
	 * @param p
	 * @return true
	 */
	public boolean isServiceTestingApplicable(Provisionable p) {
		boolean isServiceTestingApplicable = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		// Service testing needs the global support flag plus a PSD NE with a supported card mode
		// on both ends; one qualifying end is not enough.
		if (p.isEthernetServiceRateType() && p.isEthernetServiceRate() && a1 != null && z1 != null && stHelper.isServiceTestingSupported()
				&& (computeSTHelper.isPSDNEwithSupportedCardmode(a1))
				&& (computeSTHelper.isPSDNEwithSupportedCardmode(z1))) {
			isServiceTestingApplicable = true;
		}
		return isServiceTestingApplicable;
	}

	/**
	 * Method to check if the GBE service is valid with Pluggables. It returns true
	 * for following conditions a) service rate is 1GBE. b) service is an Ethernet
	 * service. c) at least one of the end point TPs is on a PSD NE whose CardMode
	 * and Pluggable are supported for the GbE service.
	 * 
	 * @param p
	 */

	public boolean isGBEServiceValidWithPluggables(Provisionable p) {
		boolean isGBEServiceValidWithPluggables = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if (p.getServicerate() != null && p.getServicerate() == Wdm_SignalType.Wdm_SignalType_1GbE
				&& p.isEthernetServiceRateType() && p.isEthernetServiceRate()) {
			if (a1 != null && z1 != null) {
				// Only one end needs a supported card mode and pluggable, unlike the
				// service-testing check, which requires both.
				if (isCardmodeAndPluggableSupportedForGbeservice(a1) || isCardmodeAndPluggableSupportedForGbeservice(z1)) {
					isGBEServiceValidWithPluggables = true;
				}
			}
		}
		return isGBEServiceValidWithPluggables;
	}

	/**
	 * Method to check if the GBE service is not supported in its container. It
	 * returns true provided following conditions 1. Service rate is 1GbE 2. service
	 * is an Ethernet service 3. either endpoint is on a PSD NE whose CardMode needs
	 * an ODUflex container while the configured container is not ODUflex
	 * 
	 * @param p
	 */

	public boolean isGBEServiceSupportedforOduflexContainer(Provisionable p) {
		boolean isGBEServiceSupportedforOduflexContainer = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		if (p.getServicerate() != null && p.getServicerate() == Wdm_SignalType.Wdm_SignalType_1GbE
				&& p.isEthernetServiceRateType() && p.isEthernetServiceRate()) {
			if (a1 != null && z1 != null) {
				// Either end alone is enough to flag the container mismatch.
				if ((isCardmodeAndContainerNotSupportedForGbeservice(a1, impl.getContainer()))
						|| (isCardmodeAndContainerNotSupportedForGbeservice(z1, impl.getContainer()))) {
					DEFAULT_LOG.debug("Inside isGBEServiceSupportedforOduflexContainer ");
					isGBEServiceSupportedforOduflexContainer = true;
				}
			}
		}
		DEFAULT_LOG.debug(" isGBEServiceSupportedforOduflexContainer returns {}",
				isGBEServiceSupportedforOduflexContainer);
		return isGBEServiceSupportedforOduflexContainer;
	}

	/**
	 * method to verify if the Endpoint TP is PSDNE and CardMode and Pluggables are
	 * supported Pack
	 * 
	 * @param tpData
	 */

	public boolean isCardmodeAndPluggableSupportedForGbeservice(TPData tpData) {
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		boolean isCardmodeAndPluggableSupported = false;
		String tpCardMode = null;
		String PSDPartNumber = null;
		boolean isPSDNe = false;
		if (tpData instanceof TPDetailedData) {

			TPDetailedData tpx = (TPDetailedData) tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement());
			DEFAULT_LOG.debug("check isPSDNe {}", isPSDNe);
		}
		// Only PSD NEs at version 3.0 or later are considered; non-detailed TP data is never
		// treated as PSD.
		if (isPSDNe && NEResolver.isNEVersionGreaterOrEqual(tpData, 3.0)) {
			long ptpId = tpData.getPtpId();
			DEFAULT_LOG.debug("ptpId {}", ptpId);
			// A ptpId of 0 is treated as no physical TP, so no parameters are read and the result
			// stays false.
			if (ptpId != 0) {
				List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(ptpId);
				// 797: card mode, 1677: part number
				tpCardMode = otnTpHelper.getTpParameterNwValueByIntName(paramList, 797);
				PSDPartNumber = otnTpHelper.getTpParameterNwValueByIntName(paramList, 1677);
				// "N/A" is compared ignoring case; a missing or "N/A" part number means no
				// pluggable, so validation is skipped.
				if (PSDPartNumber != null && !PSDPartNumber.equalsIgnoreCase("N/A")) {
					if (helper.validateCardModeAndPluggableForGBEService(tpCardMode, PSDPartNumber)) {
						isCardmodeAndPluggableSupported = true;
					}
				}

			}
		}
		return isCardmodeAndPluggableSupported;
	}

	/**
	 * This method checks if the TP is on a PSD NE whose CardMode supports 1GbE in an
	 * ODUflex container while the given container is not ODUflex
	 * 
	 * @param tpData
	 * @param Container
	 */
	public boolean isCardmodeAndContainerNotSupportedForGbeservice(TPData tpData, String Container) {
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		boolean isCardmodeAndContainerNotSupported = false;

		String tpCardMode = null;
		boolean isPSDNe = false;
		if (tpData instanceof TPDetailedData) {

			TPDetailedData tpx = (TPDetailedData) tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement());
			DEFAULT_LOG.debug("check isCardmodeAndContainerNotSupportedForGbeservice isPSDNe {}", isPSDNe);
		}
		// Unlike the pluggable check, no NE version threshold applies here.
		if (isPSDNe) {
			long ptpId = tpData.getPtpId();
			DEFAULT_LOG.debug(" isCardmodeAndContainerNotSupportedForGbeservice ptpId{}", ptpId);
			if (ptpId != 0) {
				List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(ptpId);
				tpCardMode = otnTpHelper.getTpParameterNwValueByIntName(paramList, 797);
				// A null container skips the check entirely, so it is not reported as unsupported.
				if (tpCardMode != null && Container != null) {
					if (helper.validateCardModeSupportedfor1GbEOduflexContainer(tpCardMode)) {
						// The container name is compared ignoring case, so "OduFlex" is also
						// accepted as ODUflex.
						if (!"ODUFLEX".equalsIgnoreCase(Container)) {
							isCardmodeAndContainerNotSupported = true;
						}
					}
				}

			}
		}
		DEFAULT_LOG.debug(" outside isCardmodeAndContainerNotSupportedForGbeservice isCardmodeAndContainerNotSupported {}",
				isCardmodeAndContainerNotSupported);
		return isCardmodeAndContainerNotSupported;
	}

	public boolean isDA2C4Connection(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		// Unlike checkForDA2C4, a DA2C4 card on either end is enough here, and protection type is
		// not considered.
		if (p.isTrail() && (a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("DA2C4") || z1.getCardName() != null
				&& z1.getCardName().startsWith("DA2C4"))) {
			isPortCheck = true;
		}
		return isPortCheck;
	}
	
	public boolean isSQX10Connection(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		// Same either-end rule as isDA2C4Connection, but no trail check is applied, so any
		// connection type with an SQX10 end qualifies.
		if ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("SQX10") || z1.getCardName() != null
				&& z1.getCardName().startsWith("SQX10"))) {
			isPortCheck = true;
		}
		return isPortCheck;
	}

	/**
	 * This method checks if the A or Z End is a 130SCEC/11OCEC/6SE300/30SE300 pack
	 * 
	 * @param p
	 * @return true if either end is an L2 pack
	 */

	public boolean isL2(Provisionable p) {
		DEFAULT_LOG.debug("check  isL2 enter");
		boolean isPortCheck = false;
		String[] ocsAndPss24xL2Packs = { "130SCEC", "11OCEC","6SE300","30SE300" };
		// Neither end is null-checked here, so both TP_A1 and TP_Z1 must be present or a
		// NullPointerException follows.
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		// Matching uses contains, not startsWith, so a pack name appearing anywhere in the card
		// name counts. The loop keeps running after a hit; the result only flips to true.
		for (String card : ocsAndPss24xL2Packs) {
			if (a1.getCardName() != null && a1.getCardName().contains(card)
					|| z1.getCardName() != null && z1.getCardName().contains(card)) {
				DEFAULT_LOG.debug("check is L2 yes");
				isPortCheck = true;
			}
		}
		DEFAULT_LOG.debug("check    isL2 exit {}", isPortCheck);
		return isPortCheck;
	}

	/**
	 * Method to check whether the wavekey configuration of a DA2C4 to DA2C4 trail
	 * is set to something other than unkeyed
	 * @param p
	 */
	public boolean checkWaveKeyConfigForDA2C4(Provisionable p) {
		boolean isUnkeyed = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if ((p.isTrail() && ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null)
				&& ((a1.getCardName() != null
						&& a1.getCardName().startsWith("DA2C4")
						&& z1.getCardName() != null
						&& z1.getCardName().startsWith("DA2C4")))))) {
			Map<String, Object> paramMap = p.getWavekeyParameters();
			// An absent key is treated like an unkeyed configuration and returns false.
			if (!paramMap.containsKey("wavekeyConfiguration")) {
				return isUnkeyed;
			}

			// The cast assumes the map stores this entry as a String; any other type throws
			// ClassCastException.
			String waveKeyConfigValue = (String) paramMap.get("wavekeyConfiguration");
			if (waveKeyConfigValue != null) {
				// Any value containing "unkey" counts as unkeyed, so the method returns true only
				// for a present, non-null value without that substring. Despite the variable name,
				// true means keyed.
				if (!waveKeyConfigValue.contains("unkey")) {
					isUnkeyed = true;
				}

			}
		}
		return isUnkeyed;
	}
	
	/**
	 * Marks the response as failed because the connection name exceeds the maximum length of 242 characters
	 * 
	 * @param cname
	 * @param rsp 
	 */
	public WdmResponse validateConnectionName(String cname,final ProvisionableRsp rsp) {
		// The two message parameters are the offending name and the length limit, in that order.
		String[] params = new String[2];
		params[0] = cname;
		// The limit is only reported in the message; no length is checked here, so callers must
		// have already found the name too long.
		params[1] = "242";
		OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(
				"I18N_OPERATION_CONN_NAME_LENGTH_EXCEEDS", params);
		// The passed response is mutated and also returned, so callers may use either reference.
		rsp.setResponseFailed(err);
		return rsp;
	}
	
}

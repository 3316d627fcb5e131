package guira.data;

import java.util.ArrayList;

/**
 * Stand-in for the rate, card and loopback information of the routing GUI library, which is not
 * part of this build. It holds no card, rate or NE type tables: no rate has an internal name or
 * group, no card or port is known to support a feature, no spectrum width is known (0) and no
 * port has a known network position.
 */
public final class RAGUIInfo {

	private static final RAGUIInfo INSTANCE = new RAGUIInfo();

	private RAGUIInfo() {
	}

	public static RAGUIInfo getInstance() {
		return INSTANCE;
	}

	public boolean doAllNccsFlowInTheSameDirection(String layerRate, String neModel, String neVersion, String connectionShape, String directionality) {
		return false;
	}

	public String getInternalLayerRate(int layerRate) {
		return "";
	}

	public ArrayList<String> getLayerRateGroups(String layerRate) {
		return new ArrayList<String>();
	}

	public int getSpectrumWidthByTransmissionModeModelVersion(String packName, String transmissionMode, String neModel, String neVersion) {
		return 0;
	}

	/** "Yes" or "No". */
	public String isConfigDownloadStatusSupported(String neType) {
		return "No";
	}

	public boolean isOcsCardname(String cardName) {
		return false;
	}

	public boolean isOpticalRouteNeeded(String layerRate) {
		return false;
	}

	public boolean isSkipInvokeCmd(String cardName) {
		return false;
	}

	public boolean isTcmSupported(String neModel, String neVersion, String cardName) {
		return false;
	}

	public boolean supportsDS3sideLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsFacilityLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsForcedFacilityLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsForcedMatrixLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsForcedTerminalLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsLineLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsMatrixLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsPayLoadLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsTerminalLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public boolean supportsVT1sideLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		return false;
	}

	public RAPortNetworkPositionEnum getPortNetworkPosition(String packName, String portName, String neModel, String neVersion) {
		return RAPortNetworkPositionEnum.PNP_NA;
	}
}

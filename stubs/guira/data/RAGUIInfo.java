package guira.data;

import java.util.ArrayList;

/**
 * Stand-in for the rate, card and loopback information of the routing GUI library, which is not
 * part of this build: every lookup fails.
 */
public final class RAGUIInfo {

	private static final String NOT_AVAILABLE = "routing GUI rate information not available";

	private static final RAGUIInfo INSTANCE = new RAGUIInfo();

	private RAGUIInfo() {
	}

	public static RAGUIInfo getInstance() {
		return INSTANCE;
	}

	public boolean doAllNccsFlowInTheSameDirection(String layerRate, String neModel, String neVersion, String connectionShape, String directionality) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public String getInternalLayerRate(int layerRate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public ArrayList<String> getLayerRateGroups(String layerRate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public int getSpectrumWidthByTransmissionModeModelVersion(String packName, String transmissionMode, String neModel, String neVersion) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean isConfigDownloadStatusSupported(String neType) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean isOcsCardname(String cardName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean isOpticalRouteNeeded(String layerRate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean isSkipInvokeCmd(String cardName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean isTcmSupported(String neModel, String neVersion, String cardName) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsDS3sideLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsFacilityLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsForcedFacilityLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsForcedMatrixLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsForcedTerminalLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsLineLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsMatrixLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsPayLoadLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsTerminalLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public boolean supportsVT1sideLoopback(String packName, String portName, String neModel, String neVersion, String rate) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}

	public RAPortNetworkPositionEnum getPortNetworkPosition(String packName, String portName, String neModel, String neVersion) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}

package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class EthernetidleTestResults {
	private String tpid;
	private String counterDirection;
	private String cvpcsAendTx;
	private String cvpcsZendRx;
	private String cvpcsZendTx;
	private String cvpcsAendRx;
	private String fecucbZenRx;
	private String fecucbAenRx;
	private String qmarginZendMax;
	private String qmarginZendMin;
	private String qmarginZendAvg;
	private String qmarginAendMax;
	private String qmarginAendMin;
	private String qmarginAendAvg;
	private String oprClientZendMax;
	private String oprClientZendMin;
	private String oprClientZendAvg;
	private String oprClientAendMax;
	private String oprClientAendMin;
	private String oprClientAendAvg;
	private String oprLineZendMax;
	private String oprLineZendMin;
	private String oprLineZendAvg;
	private String oprLineAendMax;
	private String oprLineAendMin;
	private String oprLineAendAvg;
	private String optClientZendMax;
	private String optClientZendMin;
	private String optClientZendAvg;
	private String optClientAendMax;
	private String optClientAendMin;
	private String optClientAendAvg;
	private String optLineZendMax;
	private String optLineZendMin;
	private String optLineZendAvg;
	private String optLineAendMax;
	private String optLineAendMin;
	private String optLineAendAvg;
	private String soprZendMax;
	private String soprZendMin;
	private String soprZendAvg;
	private String soprAendMax;
	private String soprAendMin;
	private String soprAendAvg;
	private String pdlZendMax;
	private String pdlZendMin;
	private String pdlZendAvg;
	private String pdlAendMax;
	private String pdlAendMin;
	private String pdlAendAvg;
	private String cdrZendMax;
	private String cdrZendMin;
	private String cdrZendAvg;
	private String cdrAendMax;
	private String cdrAendMin;
	private String cdrAendAvg;
	private String csrZendMax;
	private String csrZendMin;
	private String csrZendAvg;
	private String csrAendMax;
	private String csrAendMin;
	private String csrAendAvg;
	private String dgdZendMax;
	private String dgdZendMin;
	private String dgdZendAvg;
	private String dgdAendMax;
	private String dgdAendMin;
	private String dgdAendAvg;
	private String esnrZendMax;
	private String esnrZendMin;
	private String esnrZendAvg;
	private String esnrAendMax;
	private String esnrAendMin;
	private String esnrAendAvg;
	private String osnrZendMax;
	private String osnrZendMin;
	private String osnrZendAvg;
	private String osnrAendMax;
	private String osnrAendMin;
	private String osnrAendAvg;
	private String evmZendMax;
	private String evmZendMin;
	private String evmZendAvg;
	private String evmAendMax;
	private String evmAendMin;
	private String evmAendAvg;
	private String foffrZendMax;
	private String foffrZendMin;
	private String foffrZendAvg;
	private String foffrAendMax;
	private String foffrAendMin;
	private String foffrAendAvg;
	private String ochoprZendMax;
	private String ochoprZendMin;
	private String ochoprZendAvg;
	private String ochoprAendMax;
	private String ochoprAendMin;
	private String ochoprAendAvg;
	private String QFactorZendMax;
	private String QFactorZendMin;
	private String QFactorZendAvg;
	private String QFactorAendMax;
	private String QFactorAendMin;
	private String QFactorAendAvg;
	private String preFECBitsZendMax;
	private String preFECBitsZendMin;
	private String preFECBitsZendAvg;
	private String preFECBitsAendMax;
	private String preFECBitsAendMin;
	private String preFECBitsAendAvg;
	private String rxLaZendMax;
	private String rxLaZendMin;
	private String rxLaZendAvg;
	private String txLaAendMax;
	private String txLaAendMin;
	private String txLaAendAvg;
	private String rxLaAendMax;
	private String rxLaAendMin;
	private String rxLaAendAvg;
	private String txLaZendMax;
	private String txLaZendMin;
	private String txLaZendAvg;
	private String rxBerPreFECZend;
	private String rxBerPreFECAend;
	private String fecpmZend;
	private String fecpmAend;
	private String nearEndErroredSecondsZend;
	private String nearEndSeverelyErroredSecondsZend;
	private String farEndErroredSecondsZend;
	private String farEndSeverelyErroredSecondsZend;
	private String nearEndErroredSecondsAend;
	private String nearEndSeverelyErroredSecondsAend;
	private String farEndErroredSecondsAend;
	private String farEndSeverelyErroredSecondsAend;
	private String rxESPCSZend;
	private String rxSESPCSZend;
	private String rxSEFSPCSZend;
	private String txESPCSAend;
	private String txSESPCSAend;
	private String txSEFSPCSAend;
	private String txESPCSZend;
	private String txSESPCSZend;
	private String txSEFSPCSZend;
	private String rxESPCSAend;
	private String rxSESPCSAend;
	private String rxSEFSPCSAend;
	private String rxRSCorrectedCountZend;
	private String rxRSUnCorrectedCountZend;
	private String rxBERPreFECZend;
	private String rxBERPostFECZend;
	private String rxSmBIP8ErrorCountZend;
	private String rxSmErrorSecondsZend;
	private String rxSmSeverelyErrorSecondsZend;
	private String rxSmUnavailableSecondsZend;
	private String rxSmIncomingAlignmentErrorSecondsZend;
	private String rxSmBackwardIncomingAlignmentErrorSecondsZend;
	private String rxFarEndSmBIP8CountZend;
	private String rxFarEndSmErroredSecondsZend;
	private String rxFarEndSmSeverelyErroredSecondsZend;
	private String rxFarEndSmUnavailableSecondsZend;
	private String rxFarEndSmIncomingAlignmentErroredSecondsZend;
	private String rxRSCorrectedCountAend;
	private String rxRSUnCorrectedCountAend;
	private String rxBERPreFECAend;
	private String rxBERPostFECAend;
	private String rxSmBIP8ErrorCountAend;
	private String rxSmErrorSecondsAend;
	private String rxSmSeverelyErrorSecondsAend;
	private String rxSmUnavailableSecondsAend;
	private String rxSmIncomingAlignmentErrorSecondsAend;
	private String rxSmBackwardIncomingAlignmentErrorSecondsAend;
	private String rxFarEndSmBIP8CountAend;
	private String rxFarEndSmErroredSecondsAend;
	private String rxFarEndSmSeverelyErroredSecondsAend;
	private String rxFarEndSmUnavailableSecondsAend;
	private String rxFarEndSmIncomingAlignmentErroredSecondsAend;

	public String getTpid() {
		return tpid;
	}

	public String getCounterDirection() {
		return counterDirection;
	}

	public void setCounterDirection(String counterDirection) {
		this.counterDirection = counterDirection;
	}

	public String getCvpcsAendTx() {
		return cvpcsAendTx;
	}

	public String getCvpcsZendRx() {
		return cvpcsZendRx;
	}

	public String getCvpcsZendTx() {
		return cvpcsZendTx;
	}

	public String getCvpcsAendRx() {
		return cvpcsAendRx;
	}

	public String getFecucbZenRx() {
		return fecucbZenRx;
	}

	public String getFecucbAenRx() {
		return fecucbAenRx;
	}

	public String getQmarginZendMax() {
		return qmarginZendMax;
	}

	public String getQmarginZendMin() {
		return qmarginZendMin;
	}

	public String getQmarginZendAvg() {
		return qmarginZendAvg;
	}

	public String getQmarginAendMax() {
		return qmarginAendMax;
	}

	public String getQmarginAendMin() {
		return qmarginAendMin;
	}

	public String getQmarginAendAvg() {
		return qmarginAendAvg;
	}

	public String getOprClientZendMax() {
		return oprClientZendMax;
	}

	public String getOprClientZendMin() {
		return oprClientZendMin;
	}

	public String getOprClientZendAvg() {
		return oprClientZendAvg;
	}

	public String getOprClientAendMax() {
		return oprClientAendMax;
	}

	public String getOprClientAendMin() {
		return oprClientAendMin;
	}

	public String getOprClientAendAvg() {
		return oprClientAendAvg;
	}

	public String getOprLineZendMax() {
		return oprLineZendMax;
	}

	public String getOprLineZendMin() {
		return oprLineZendMin;
	}

	public String getOprLineZendAvg() {
		return oprLineZendAvg;
	}

	public String getOprLineAendMax() {
		return oprLineAendMax;
	}

	public String getOprLineAendMin() {
		return oprLineAendMin;
	}

	public String getOprLineAendAvg() {
		return oprLineAendAvg;
	}

	public String getOptClientZendMax() {
		return optClientZendMax;
	}

	public String getOptClientZendMin() {
		return optClientZendMin;
	}

	public String getOptClientZendAvg() {
		return optClientZendAvg;
	}

	public String getOptClientAendMax() {
		return optClientAendMax;
	}

	public String getOptClientAendMin() {
		return optClientAendMin;
	}

	public String getOptClientAendAvg() {
		return optClientAendAvg;
	}

	public String getOptLineZendMax() {
		return optLineZendMax;
	}

	public String getOptLineZendMin() {
		return optLineZendMin;
	}

	public String getOptLineZendAvg() {
		return optLineZendAvg;
	}

	public String getOptLineAendMax() {
		return optLineAendMax;
	}

	public String getOptLineAendMin() {
		return optLineAendMin;
	}

	public String getOptLineAendAvg() {
		return optLineAendAvg;
	}

	public String getSoprZendMax() {
		return soprZendMax;
	}

	public String getSoprZendMin() {
		return soprZendMin;
	}

	public String getSoprZendAvg() {
		return soprZendAvg;
	}

	public String getSoprAendMax() {
		return soprAendMax;
	}

	public String getSoprAendMin() {
		return soprAendMin;
	}

	public String getSoprAendAvg() {
		return soprAendAvg;
	}

	public String getPdlZendMax() {
		return pdlZendMax;
	}

	public String getPdlZendMin() {
		return pdlZendMin;
	}

	public String getPdlZendAvg() {
		return pdlZendAvg;
	}

	public String getPdlAendMax() {
		return pdlAendMax;
	}

	public String getPdlAendMin() {
		return pdlAendMin;
	}

	public String getPdlAendAvg() {
		return pdlAendAvg;
	}

	public String getCdrZendMax() {
		return cdrZendMax;
	}

	public String getCdrZendMin() {
		return cdrZendMin;
	}

	public String getCdrZendAvg() {
		return cdrZendAvg;
	}

	public String getCdrAendMax() {
		return cdrAendMax;
	}

	public String getCdrAendMin() {
		return cdrAendMin;
	}

	public String getCdrAendAvg() {
		return cdrAendAvg;
	}

	public String getCsrZendMax() {
		return csrZendMax;
	}

	public String getCsrZendMin() {
		return csrZendMin;
	}

	public String getCsrZendAvg() {
		return csrZendAvg;
	}

	public String getCsrAendMax() {
		return csrAendMax;
	}

	public String getCsrAendMin() {
		return csrAendMin;
	}

	public String getCsrAendAvg() {
		return csrAendAvg;
	}

	public String getDgdZendMax() {
		return dgdZendMax;
	}

	public String getDgdZendMin() {
		return dgdZendMin;
	}

	public String getDgdZendAvg() {
		return dgdZendAvg;
	}

	public String getDgdAendMax() {
		return dgdAendMax;
	}

	public String getDgdAendMin() {
		return dgdAendMin;
	}

	public String getDgdAendAvg() {
		return dgdAendAvg;
	}

	public String getEsnrZendMax() {
		return esnrZendMax;
	}

	public String getEsnrZendMin() {
		return esnrZendMin;
	}

	public String getEsnrZendAvg() {
		return esnrZendAvg;
	}

	public String getEsnrAendMax() {
		return esnrAendMax;
	}

	public String getEsnrAendMin() {
		return esnrAendMin;
	}

	public String getEsnrAendAvg() {
		return esnrAendAvg;
	}

	public String getOsnrZendMax() {
		return osnrZendMax;
	}

	public String getOsnrZendMin() {
		return osnrZendMin;
	}

	public String getOsnrZendAvg() {
		return osnrZendAvg;
	}

	public String getOsnrAendMax() {
		return osnrAendMax;
	}

	public String getOsnrAendMin() {
		return osnrAendMin;
	}

	public String getOsnrAendAvg() {
		return osnrAendAvg;
	}

	public String getEvmZendMax() {
		return evmZendMax;
	}

	public String getEvmZendMin() {
		return evmZendMin;
	}

	public String getEvmZendAvg() {
		return evmZendAvg;
	}

	public String getEvmAendMax() {
		return evmAendMax;
	}

	public String getEvmAendMin() {
		return evmAendMin;
	}

	public String getEvmAendAvg() {
		return evmAendAvg;
	}

	public String getFoffrZendMax() {
		return foffrZendMax;
	}

	public String getFoffrZendMin() {
		return foffrZendMin;
	}

	public String getFoffrZendAvg() {
		return foffrZendAvg;
	}

	public String getFoffrAendMax() {
		return foffrAendMax;
	}

	public String getFoffrAendMin() {
		return foffrAendMin;
	}

	public String getFoffrAendAvg() {
		return foffrAendAvg;
	}

	public String getOchoprZendMax() {
		return ochoprZendMax;
	}

	public String getOchoprZendMin() {
		return ochoprZendMin;
	}

	public String getOchoprZendAvg() {
		return ochoprZendAvg;
	}

	public String getOchoprAendMax() {
		return ochoprAendMax;
	}

	public String getOchoprAendMin() {
		return ochoprAendMin;
	}

	public String getOchoprAendAvg() {
		return ochoprAendAvg;
	}

	public String getQFactorZendMax() {
		return QFactorZendMax;
	}

	public String getQFactorZendMin() {
		return QFactorZendMin;
	}

	public String getQFactorZendAvg() {
		return QFactorZendAvg;
	}

	public String getQFactorAendMax() {
		return QFactorAendMax;
	}

	public String getQFactorAendMin() {
		return QFactorAendMin;
	}

	public String getQFactorAendAvg() {
		return QFactorAendAvg;
	}

	public String getPreFECBitsZendMax() {
		return preFECBitsZendMax;
	}

	public String getPreFECBitsZendMin() {
		return preFECBitsZendMin;
	}

	public String getPreFECBitsZendAvg() {
		return preFECBitsZendAvg;
	}

	public String getPreFECBitsAendMax() {
		return preFECBitsAendMax;
	}

	public String getPreFECBitsAendMin() {
		return preFECBitsAendMin;
	}

	public String getPreFECBitsAendAvg() {
		return preFECBitsAendAvg;
	}

	public String getRxLaZendMax() {
		return rxLaZendMax;
	}

	public String getRxLaZendMin() {
		return rxLaZendMin;
	}

	public String getRxLaZendAvg() {
		return rxLaZendAvg;
	}

	public String getTxLaAendMax() {
		return txLaAendMax;
	}

	public String getTxLaAendMin() {
		return txLaAendMin;
	}

	public String getTxLaAendAvg() {
		return txLaAendAvg;
	}

	public String getRxLaAendMax() {
		return rxLaAendMax;
	}

	public String getRxLaAendMin() {
		return rxLaAendMin;
	}

	public String getRxLaAendAvg() {
		return rxLaAendAvg;
	}

	public String getTxLaZendMax() {
		return txLaZendMax;
	}

	public String getTxLaZendMin() {
		return txLaZendMin;
	}

	public String getTxLaZendAvg() {
		return txLaZendAvg;
	}

	public String getRxBerPreFECZend() {
		return rxBerPreFECZend;
	}

	public String getRxBerPreFECAend() {
		return rxBerPreFECAend;
	}

	public String getFecpmZend() {
		return fecpmZend;
	}

	public String getFecpmAend() {
		return fecpmAend;
	}

	public String getNearEndErroredSecondsZend() {
		return nearEndErroredSecondsZend;
	}

	public String getNearEndSeverelyErroredSecondsZend() {
		return nearEndSeverelyErroredSecondsZend;
	}

	public String getFarEndErroredSecondsZend() {
		return farEndErroredSecondsZend;
	}

	public String getFarEndSeverelyErroredSecondsZend() {
		return farEndSeverelyErroredSecondsZend;
	}

	public String getNearEndErroredSecondsAend() {
		return nearEndErroredSecondsAend;
	}

	public String getNearEndSeverelyErroredSecondsAend() {
		return nearEndSeverelyErroredSecondsAend;
	}

	public String getFarEndErroredSecondsAend() {
		return farEndErroredSecondsAend;
	}

	public String getFarEndSeverelyErroredSecondsAend() {
		return farEndSeverelyErroredSecondsAend;
	}

	public String getRxESPCSZend() {
		return rxESPCSZend;
	}

	public String getRxSESPCSZend() {
		return rxSESPCSZend;
	}

	public String getRxSEFSPCSZend() {
		return rxSEFSPCSZend;
	}

	public String getTxESPCSAend() {
		return txESPCSAend;
	}

	public String getTxSESPCSAend() {
		return txSESPCSAend;
	}

	public String getTxSEFSPCSAend() {
		return txSEFSPCSAend;
	}

	public String getTxESPCSZend() {
		return txESPCSZend;
	}

	public String getTxSESPCSZend() {
		return txSESPCSZend;
	}

	public String getTxSEFSPCSZend() {
		return txSEFSPCSZend;
	}

	public String getRxESPCSAend() {
		return rxESPCSAend;
	}

	public String getRxSESPCSAend() {
		return rxSESPCSAend;
	}

	public String getRxSEFSPCSAend() {
		return rxSEFSPCSAend;
	}

	public String getRxRSCorrectedCountZend() {
		return rxRSCorrectedCountZend;
	}

	public String getRxRSUnCorrectedCountZend() {
		return rxRSUnCorrectedCountZend;
	}

	public String getRxBERPreFECZend() {
		return rxBERPreFECZend;
	}

	public String getRxBERPostFECZend() {
		return rxBERPostFECZend;
	}

	public String getRxSmBIP8ErrorCountZend() {
		return rxSmBIP8ErrorCountZend;
	}

	public String getRxSmErrorSecondsZend() {
		return rxSmErrorSecondsZend;
	}

	public String getRxSmSeverelyErrorSecondsZend() {
		return rxSmSeverelyErrorSecondsZend;
	}

	public String getRxSmUnavailableSecondsZend() {
		return rxSmUnavailableSecondsZend;
	}

	public String getRxSmIncomingAlignmentErrorSecondsZend() {
		return rxSmIncomingAlignmentErrorSecondsZend;
	}

	public String getRxSmBackwardIncomingAlignmentErrorSecondsZend() {
		return rxSmBackwardIncomingAlignmentErrorSecondsZend;
	}

	public String getRxFarEndSmBIP8CountZend() {
		return rxFarEndSmBIP8CountZend;
	}

	public String getRxFarEndSmErroredSecondsZend() {
		return rxFarEndSmErroredSecondsZend;
	}

	public String getRxFarEndSmSeverelyErroredSecondsZend() {
		return rxFarEndSmSeverelyErroredSecondsZend;
	}

	public String getRxFarEndSmUnavailableSecondsZend() {
		return rxFarEndSmUnavailableSecondsZend;
	}

	public String getRxFarEndSmIncomingAlignmentErroredSecondsZend() {
		return rxFarEndSmIncomingAlignmentErroredSecondsZend;
	}

	public String getRxRSCorrectedCountAend() {
		return rxRSCorrectedCountAend;
	}

	public String getRxRSUnCorrectedCountAend() {
		return rxRSUnCorrectedCountAend;
	}

	public String getRxBERPreFECAend() {
		return rxBERPreFECAend;
	}

	public String getRxBERPostFECAend() {
		return rxBERPostFECAend;
	}

	public String getRxSmBIP8ErrorCountAend() {
		return rxSmBIP8ErrorCountAend;
	}

	public String getRxSmErrorSecondsAend() {
		return rxSmErrorSecondsAend;
	}

	public String getRxSmSeverelyErrorSecondsAend() {
		return rxSmSeverelyErrorSecondsAend;
	}

	public String getRxSmUnavailableSecondsAend() {
		return rxSmUnavailableSecondsAend;
	}

	public String getRxSmIncomingAlignmentErrorSecondsAend() {
		return rxSmIncomingAlignmentErrorSecondsAend;
	}

	public String getRxSmBackwardIncomingAlignmentErrorSecondsAend() {
		return rxSmBackwardIncomingAlignmentErrorSecondsAend;
	}

	public String getRxFarEndSmBIP8CountAend() {
		return rxFarEndSmBIP8CountAend;
	}

	public String getRxFarEndSmErroredSecondsAend() {
		return rxFarEndSmErroredSecondsAend;
	}

	public String getRxFarEndSmSeverelyErroredSecondsAend() {
		return rxFarEndSmSeverelyErroredSecondsAend;
	}

	public String getRxFarEndSmUnavailableSecondsAend() {
		return rxFarEndSmUnavailableSecondsAend;
	}

	public String getRxFarEndSmIncomingAlignmentErroredSecondsAend() {
		return rxFarEndSmIncomingAlignmentErroredSecondsAend;
	}
}

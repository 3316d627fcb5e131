/*
 * Holds one set of test readings as a mutable bean: every reading is a private String field with a
 * public getter and setter, and the only non-text value is the long testId. No method computes,
 * parses, checks or combines values; each setter replaces one field and each getter returns it as
 * last stored, which is null until set, or 0 for testId. Most fields (114 of 193) form six-field
 * blocks of Max, Min and Avg for the Zend side followed by the same three for the Aend side, while
 * the later fields hold single per-side or per-direction counts. Nothing ties one field to
 * another, so any caller that fills related fields must keep them consistent itself.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

/**
 * No constructor is declared, so Java supplies the public no-argument one, and a new instance
 * starts with every String null and testId 0; fields are then filled one setter at a time. The
 * class overrides neither equals, hashCode nor toString, so two instances holding identical
 * readings compare unequal and print as the default Object text. It declares no interfaces, so
 * Java serialization of an instance would throw NotSerializableException.
 */
public class EthernetidleTestResults {
	/**
	 * Free text stored without any format check; an empty string and null are both accepted and
	 * kept exactly as given.
	 */
	private String tpid;
	/**
	 * Set independently of the later direction field; the class never compares the two, so a
	 * caller that fills both must keep them in agreement itself.
	 */
	private String counterDirection;
	/**
	 * The four cvpcs fields cover each pairing of Aend or Zend with Tx or Rx, but are declared
	 * AendTx, ZendRx, ZendTx, AendRx, so match them by name rather than by their position in the
	 * class.
	 */
	private String cvpcsAendTx;
	private String cvpcsZendRx;
	private String cvpcsZendTx;
	private String cvpcsAendRx;
	/**
	 * These two use Zen and Aen rather than Zend and Aend, and have an Rx form only, so their
	 * accessors are getFecucbZenRx and getFecucbAenRx; code that builds accessor names from the
	 * Zend and Aend pattern will not find them.
	 */
	private String fecucbZenRx;
	private String fecucbAenRx;
	/**
	 * From here down through preFECBits each reading is a six-field block: Zend Max, Min, Avg,
	 * then Aend Max, Min, Avg. The values are stored as given, so nothing ensures Min is at most
	 * Avg or Avg at most Max; Max "3" with Min "5" is accepted unchanged.
	 */
	private String qmarginZendMax;
	private String qmarginZendMin;
	private String qmarginZendAvg;
	private String qmarginAendMax;
	private String qmarginAendMin;
	private String qmarginAendAvg;
	/**
	 * The opr reading splits into Client and Line, giving two six-field blocks of 12 fields that
	 * keep the same Zend-then-Aend, Max-Min-Avg order.
	 */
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
	/**
	 * Mirrors the opr layout exactly, Client then Line, so opr and opt accessors pair up by
	 * swapping only those three letters, for example getOprLineAendMin and getOptLineAendMin.
	 */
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
	/**
	 * From sopr through ochopr come ten more six-field blocks with no Client or Line split; a
	 * reading added in the same style needs six fields and twelve accessors in the same
	 * Zend-then-Aend order to keep the pattern.
	 */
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
	/**
	 * These six fields start with an upper-case letter, unlike every other field here, so their
	 * accessor names such as getQFactorZendMax carry the same capital Q.
	 */
	private String QFactorZendMax;
	private String QFactorZendMin;
	private String QFactorZendAvg;
	private String QFactorAendMax;
	private String QFactorAendMin;
	private String QFactorAendAvg;
	/**
	 * Last of the uniform six-field blocks; the lower-case p means the JavaBeans property name
	 * taken from getPreFECBitsZendMax is preFECBitsZendMax, matching the field.
	 */
	private String preFECBitsZendMax;
	private String preFECBitsZendMin;
	private String preFECBitsZendAvg;
	private String preFECBitsAendMax;
	private String preFECBitsAendMin;
	private String preFECBitsAendAvg;
	/**
	 * The rxLa and txLa triplets are interleaved, declared rxLa Zend, txLa Aend, rxLa Aend, txLa
	 * Zend; each triplet still runs Max, Min, Avg, and the accessors follow the same interleaved
	 * order.
	 */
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
	/**
	 * Distinct from rxBERPreFECZend further down: the names differ only in letter case, so each
	 * has its own getter and setter and writing one leaves the other unchanged. The same holds for
	 * rxBerPreFECAend and rxBERPreFECAend.
	 */
	private String rxBerPreFECZend;
	private String rxBerPreFECAend;
	/**
	 * Single values per side with no Max, Min or Avg split and no Tx or Rx suffix.
	 */
	private String fecpmZend;
	private String fecpmAend;
	/**
	 * Four counts for Zend come first, then the same four for Aend, in the same near-end, near-end
	 * severely, far-end, far-end severely order. Each is text, so summing or comparing them needs
	 * parsing by the caller, which must also handle null for any count that was never set.
	 */
	private String nearEndErroredSecondsZend;
	private String nearEndSeverelyErroredSecondsZend;
	private String farEndErroredSecondsZend;
	private String farEndSeverelyErroredSecondsZend;
	private String nearEndErroredSecondsAend;
	private String nearEndSeverelyErroredSecondsAend;
	private String farEndErroredSecondsAend;
	private String farEndSeverelyErroredSecondsAend;
	/**
	 * Twelve fields: ESPCS, SESPCS and SEFSPCS for each of four side and way groups, declared rx
	 * Zend, tx Aend, tx Zend, rx Aend; within each group the order is always ESPCS, SESPCS,
	 * SEFSPCS.
	 */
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
	/**
	 * Fifteen Zend fields start here and the Aend block repeats them in the same order, so the
	 * n-th field of one block corresponds to the n-th of the other.
	 */
	private String rxRSCorrectedCountZend;
	private String rxRSUnCorrectedCountZend;
	/**
	 * Same letters as rxBerPreFECZend above but different case, hence a separate field; a value
	 * set through one pair of accessors is not visible through the other, and any mapping that
	 * ignored case would see two properties under one name.
	 */
	private String rxBERPreFECZend;
	private String rxBERPostFECZend;
	/**
	 * Near-end Sm names use ErrorSeconds and ErrorCount, while the far-end names below use
	 * ErroredSeconds and BIP8Count; accessor names follow the field names exactly, so each
	 * spelling must be used as it stands.
	 */
	private String rxSmBIP8ErrorCountZend;
	private String rxSmErrorSecondsZend;
	private String rxSmSeverelyErrorSecondsZend;
	private String rxSmUnavailableSecondsZend;
	private String rxSmIncomingAlignmentErrorSecondsZend;
	/**
	 * Only the near-end Sm group has a Backward field; the far-end group has one BIP8 count and
	 * four seconds counts, so the two groups are not field-for-field parallel.
	 */
	private String rxSmBackwardIncomingAlignmentErrorSecondsZend;
	private String rxFarEndSmBIP8CountZend;
	private String rxFarEndSmErroredSecondsZend;
	private String rxFarEndSmSeverelyErroredSecondsZend;
	private String rxFarEndSmUnavailableSecondsZend;
	private String rxFarEndSmIncomingAlignmentErroredSecondsZend;
	/**
	 * Aend copy of the fifteen Zend fields above, in the same order and with the same spellings,
	 * including the ErrorSeconds and ErroredSeconds split.
	 */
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
	/**
	 * Kept as unparsed text; no time format is enforced, so the caller decides both the format and
	 * any time zone.
	 */
	private String sampleTime;
	/**
	 * Free text set by the caller; no setter here updates it when readings change, so it can
	 * disagree with the values stored beside it.
	 */
	private String result;
	/**
	 * Independent of counterDirection; both are plain text and neither setter reads or changes the
	 * other.
	 */
	private String direction;
	/**
	 * A primitive long, so it defaults to 0 and cannot be null; unlike the String fields, an unset
	 * id cannot be told apart from one set to 0.
	 */
	private long testId;
	/**
	 * These carry no Zend or Aend suffix; uas has Rx only, while bbe has both Rx and Tx, each for
	 * Ne and Fe, making six fields in all.
	 */
	private String uasNeRx;
	private String uasFeRx;
	private String bbeNeRx;
	private String bbeFeRx;
	private String bbeNeTx;
	private String bbeFeTx;
	/**
	 * Three pssprbs values with no side or way suffix, stored as separate strings with no link
	 * between them.
	 */
	private String pssprbsBitError;
	private String pssprbsBitErrorRate;
	private String pssprbsTestLockTime;
	/**
	 * Expected and measured counts for Rx and Tx are four separate fields; nothing compares them,
	 * so expected "0" with measured "2" is stored as is and result is left untouched.
	 */
	private String expectedErrorsRx;
	private String measuredErrorsRx;
	private String expectedErrorsTx;
	private String measuredErrorsTx;

	/**
	 * Returns the stored String reference; String is immutable, so a caller cannot change this
	 * object through it, and null comes back if setTpid was never called.
	 */
	public String getTpid() {
		return tpid;
	}

	/**
	 * Overwrites the previous value with no validation; calling it twice keeps only the second
	 * value, and passing null clears the field.
	 */
	public void setTpid(String tpid) {
		this.tpid = tpid;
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

	public void setCvpcsAendTx(String cvpcsAendTx) {
		this.cvpcsAendTx = cvpcsAendTx;
	}

	public String getCvpcsZendRx() {
		return cvpcsZendRx;
	}

	public void setCvpcsZendRx(String cvpcsZendRx) {
		this.cvpcsZendRx = cvpcsZendRx;
	}

	public String getCvpcsZendTx() {
		return cvpcsZendTx;
	}

	public void setCvpcsZendTx(String cvpcsZendTx) {
		this.cvpcsZendTx = cvpcsZendTx;
	}

	public String getCvpcsAendRx() {
		return cvpcsAendRx;
	}

	public void setCvpcsAendRx(String cvpcsAendRx) {
		this.cvpcsAendRx = cvpcsAendRx;
	}

	/**
	 * Getter name keeps the Zen spelling, so under the JavaBeans naming rules this property is
	 * fecucbZenRx, not a Zend form.
	 */
	public String getFecucbZenRx() {
		return fecucbZenRx;
	}

	public void setFecucbZenRx(String fecucbZenRx) {
		this.fecucbZenRx = fecucbZenRx;
	}

	public String getFecucbAenRx() {
		return fecucbAenRx;
	}

	public void setFecucbAenRx(String fecucbAenRx) {
		this.fecucbAenRx = fecucbAenRx;
	}

	/**
	 * Returns the text as stored, so comparing it with another reading needs parsing first; String
	 * comparison would order "10" before "9".
	 */
	public String getQmarginZendMax() {
		return qmarginZendMax;
	}

	/**
	 * Accepts any text, including text that does not parse as a number; nothing here rejects it,
	 * so parse errors surface only where a caller converts the value.
	 */
	public void setQmarginZendMax(String qmarginZendMax) {
		this.qmarginZendMax = qmarginZendMax;
	}

	public String getQmarginZendMin() {
		return qmarginZendMin;
	}

	public void setQmarginZendMin(String qmarginZendMin) {
		this.qmarginZendMin = qmarginZendMin;
	}

	/**
	 * The Avg is not computed from Max and Min; it is whatever this field's setter last received,
	 * so Max "4" and Min "2" do not make it "3".
	 */
	public String getQmarginZendAvg() {
		return qmarginZendAvg;
	}

	public void setQmarginZendAvg(String qmarginZendAvg) {
		this.qmarginZendAvg = qmarginZendAvg;
	}

	public String getQmarginAendMax() {
		return qmarginAendMax;
	}

	public void setQmarginAendMax(String qmarginAendMax) {
		this.qmarginAendMax = qmarginAendMax;
	}

	public String getQmarginAendMin() {
		return qmarginAendMin;
	}

	public void setQmarginAendMin(String qmarginAendMin) {
		this.qmarginAendMin = qmarginAendMin;
	}

	public String getQmarginAendAvg() {
		return qmarginAendAvg;
	}

	public void setQmarginAendAvg(String qmarginAendAvg) {
		this.qmarginAendAvg = qmarginAendAvg;
	}

	public String getOprClientZendMax() {
		return oprClientZendMax;
	}

	public void setOprClientZendMax(String oprClientZendMax) {
		this.oprClientZendMax = oprClientZendMax;
	}

	public String getOprClientZendMin() {
		return oprClientZendMin;
	}

	public void setOprClientZendMin(String oprClientZendMin) {
		this.oprClientZendMin = oprClientZendMin;
	}

	public String getOprClientZendAvg() {
		return oprClientZendAvg;
	}

	public void setOprClientZendAvg(String oprClientZendAvg) {
		this.oprClientZendAvg = oprClientZendAvg;
	}

	public String getOprClientAendMax() {
		return oprClientAendMax;
	}

	public void setOprClientAendMax(String oprClientAendMax) {
		this.oprClientAendMax = oprClientAendMax;
	}

	public String getOprClientAendMin() {
		return oprClientAendMin;
	}

	public void setOprClientAendMin(String oprClientAendMin) {
		this.oprClientAendMin = oprClientAendMin;
	}

	public String getOprClientAendAvg() {
		return oprClientAendAvg;
	}

	public void setOprClientAendAvg(String oprClientAendAvg) {
		this.oprClientAendAvg = oprClientAendAvg;
	}

	public String getOprLineZendMax() {
		return oprLineZendMax;
	}

	public void setOprLineZendMax(String oprLineZendMax) {
		this.oprLineZendMax = oprLineZendMax;
	}

	public String getOprLineZendMin() {
		return oprLineZendMin;
	}

	public void setOprLineZendMin(String oprLineZendMin) {
		this.oprLineZendMin = oprLineZendMin;
	}

	public String getOprLineZendAvg() {
		return oprLineZendAvg;
	}

	public void setOprLineZendAvg(String oprLineZendAvg) {
		this.oprLineZendAvg = oprLineZendAvg;
	}

	public String getOprLineAendMax() {
		return oprLineAendMax;
	}

	public void setOprLineAendMax(String oprLineAendMax) {
		this.oprLineAendMax = oprLineAendMax;
	}

	public String getOprLineAendMin() {
		return oprLineAendMin;
	}

	public void setOprLineAendMin(String oprLineAendMin) {
		this.oprLineAendMin = oprLineAendMin;
	}

	public String getOprLineAendAvg() {
		return oprLineAendAvg;
	}

	public void setOprLineAendAvg(String oprLineAendAvg) {
		this.oprLineAendAvg = oprLineAendAvg;
	}

	/**
	 * Reads only the opt block; the opr getter of the same shape returns a separate field, and
	 * setting one never fills the other.
	 */
	public String getOptClientZendMax() {
		return optClientZendMax;
	}

	public void setOptClientZendMax(String optClientZendMax) {
		this.optClientZendMax = optClientZendMax;
	}

	public String getOptClientZendMin() {
		return optClientZendMin;
	}

	public void setOptClientZendMin(String optClientZendMin) {
		this.optClientZendMin = optClientZendMin;
	}

	public String getOptClientZendAvg() {
		return optClientZendAvg;
	}

	public void setOptClientZendAvg(String optClientZendAvg) {
		this.optClientZendAvg = optClientZendAvg;
	}

	public String getOptClientAendMax() {
		return optClientAendMax;
	}

	public void setOptClientAendMax(String optClientAendMax) {
		this.optClientAendMax = optClientAendMax;
	}

	public String getOptClientAendMin() {
		return optClientAendMin;
	}

	public void setOptClientAendMin(String optClientAendMin) {
		this.optClientAendMin = optClientAendMin;
	}

	public String getOptClientAendAvg() {
		return optClientAendAvg;
	}

	public void setOptClientAendAvg(String optClientAendAvg) {
		this.optClientAendAvg = optClientAendAvg;
	}

	public String getOptLineZendMax() {
		return optLineZendMax;
	}

	public void setOptLineZendMax(String optLineZendMax) {
		this.optLineZendMax = optLineZendMax;
	}

	public String getOptLineZendMin() {
		return optLineZendMin;
	}

	public void setOptLineZendMin(String optLineZendMin) {
		this.optLineZendMin = optLineZendMin;
	}

	public String getOptLineZendAvg() {
		return optLineZendAvg;
	}

	public void setOptLineZendAvg(String optLineZendAvg) {
		this.optLineZendAvg = optLineZendAvg;
	}

	public String getOptLineAendMax() {
		return optLineAendMax;
	}

	public void setOptLineAendMax(String optLineAendMax) {
		this.optLineAendMax = optLineAendMax;
	}

	public String getOptLineAendMin() {
		return optLineAendMin;
	}

	public void setOptLineAendMin(String optLineAendMin) {
		this.optLineAendMin = optLineAendMin;
	}

	public String getOptLineAendAvg() {
		return optLineAendAvg;
	}

	public void setOptLineAendAvg(String optLineAendAvg) {
		this.optLineAendAvg = optLineAendAvg;
	}

	public String getSoprZendMax() {
		return soprZendMax;
	}

	public void setSoprZendMax(String soprZendMax) {
		this.soprZendMax = soprZendMax;
	}

	public String getSoprZendMin() {
		return soprZendMin;
	}

	public void setSoprZendMin(String soprZendMin) {
		this.soprZendMin = soprZendMin;
	}

	public String getSoprZendAvg() {
		return soprZendAvg;
	}

	public void setSoprZendAvg(String soprZendAvg) {
		this.soprZendAvg = soprZendAvg;
	}

	public String getSoprAendMax() {
		return soprAendMax;
	}

	public void setSoprAendMax(String soprAendMax) {
		this.soprAendMax = soprAendMax;
	}

	public String getSoprAendMin() {
		return soprAendMin;
	}

	public void setSoprAendMin(String soprAendMin) {
		this.soprAendMin = soprAendMin;
	}

	public String getSoprAendAvg() {
		return soprAendAvg;
	}

	public void setSoprAendAvg(String soprAendAvg) {
		this.soprAendAvg = soprAendAvg;
	}

	public String getPdlZendMax() {
		return pdlZendMax;
	}

	public void setPdlZendMax(String pdlZendMax) {
		this.pdlZendMax = pdlZendMax;
	}

	public String getPdlZendMin() {
		return pdlZendMin;
	}

	public void setPdlZendMin(String pdlZendMin) {
		this.pdlZendMin = pdlZendMin;
	}

	public String getPdlZendAvg() {
		return pdlZendAvg;
	}

	public void setPdlZendAvg(String pdlZendAvg) {
		this.pdlZendAvg = pdlZendAvg;
	}

	public String getPdlAendMax() {
		return pdlAendMax;
	}

	public void setPdlAendMax(String pdlAendMax) {
		this.pdlAendMax = pdlAendMax;
	}

	public String getPdlAendMin() {
		return pdlAendMin;
	}

	public void setPdlAendMin(String pdlAendMin) {
		this.pdlAendMin = pdlAendMin;
	}

	public String getPdlAendAvg() {
		return pdlAendAvg;
	}

	public void setPdlAendAvg(String pdlAendAvg) {
		this.pdlAendAvg = pdlAendAvg;
	}

	public String getCdrZendMax() {
		return cdrZendMax;
	}

	public void setCdrZendMax(String cdrZendMax) {
		this.cdrZendMax = cdrZendMax;
	}

	public String getCdrZendMin() {
		return cdrZendMin;
	}

	public void setCdrZendMin(String cdrZendMin) {
		this.cdrZendMin = cdrZendMin;
	}

	public String getCdrZendAvg() {
		return cdrZendAvg;
	}

	public void setCdrZendAvg(String cdrZendAvg) {
		this.cdrZendAvg = cdrZendAvg;
	}

	public String getCdrAendMax() {
		return cdrAendMax;
	}

	public void setCdrAendMax(String cdrAendMax) {
		this.cdrAendMax = cdrAendMax;
	}

	public String getCdrAendMin() {
		return cdrAendMin;
	}

	public void setCdrAendMin(String cdrAendMin) {
		this.cdrAendMin = cdrAendMin;
	}

	public String getCdrAendAvg() {
		return cdrAendAvg;
	}

	public void setCdrAendAvg(String cdrAendAvg) {
		this.cdrAendAvg = cdrAendAvg;
	}

	public String getCsrZendMax() {
		return csrZendMax;
	}

	public void setCsrZendMax(String csrZendMax) {
		this.csrZendMax = csrZendMax;
	}

	public String getCsrZendMin() {
		return csrZendMin;
	}

	public void setCsrZendMin(String csrZendMin) {
		this.csrZendMin = csrZendMin;
	}

	public String getCsrZendAvg() {
		return csrZendAvg;
	}

	public void setCsrZendAvg(String csrZendAvg) {
		this.csrZendAvg = csrZendAvg;
	}

	public String getCsrAendMax() {
		return csrAendMax;
	}

	public void setCsrAendMax(String csrAendMax) {
		this.csrAendMax = csrAendMax;
	}

	public String getCsrAendMin() {
		return csrAendMin;
	}

	public void setCsrAendMin(String csrAendMin) {
		this.csrAendMin = csrAendMin;
	}

	public String getCsrAendAvg() {
		return csrAendAvg;
	}

	public void setCsrAendAvg(String csrAendAvg) {
		this.csrAendAvg = csrAendAvg;
	}

	public String getDgdZendMax() {
		return dgdZendMax;
	}

	public void setDgdZendMax(String dgdZendMax) {
		this.dgdZendMax = dgdZendMax;
	}

	public String getDgdZendMin() {
		return dgdZendMin;
	}

	public void setDgdZendMin(String dgdZendMin) {
		this.dgdZendMin = dgdZendMin;
	}

	public String getDgdZendAvg() {
		return dgdZendAvg;
	}

	public void setDgdZendAvg(String dgdZendAvg) {
		this.dgdZendAvg = dgdZendAvg;
	}

	public String getDgdAendMax() {
		return dgdAendMax;
	}

	public void setDgdAendMax(String dgdAendMax) {
		this.dgdAendMax = dgdAendMax;
	}

	public String getDgdAendMin() {
		return dgdAendMin;
	}

	public void setDgdAendMin(String dgdAendMin) {
		this.dgdAendMin = dgdAendMin;
	}

	public String getDgdAendAvg() {
		return dgdAendAvg;
	}

	public void setDgdAendAvg(String dgdAendAvg) {
		this.dgdAendAvg = dgdAendAvg;
	}

	public String getEsnrZendMax() {
		return esnrZendMax;
	}

	public void setEsnrZendMax(String esnrZendMax) {
		this.esnrZendMax = esnrZendMax;
	}

	public String getEsnrZendMin() {
		return esnrZendMin;
	}

	public void setEsnrZendMin(String esnrZendMin) {
		this.esnrZendMin = esnrZendMin;
	}

	public String getEsnrZendAvg() {
		return esnrZendAvg;
	}

	public void setEsnrZendAvg(String esnrZendAvg) {
		this.esnrZendAvg = esnrZendAvg;
	}

	public String getEsnrAendMax() {
		return esnrAendMax;
	}

	public void setEsnrAendMax(String esnrAendMax) {
		this.esnrAendMax = esnrAendMax;
	}

	public String getEsnrAendMin() {
		return esnrAendMin;
	}

	public void setEsnrAendMin(String esnrAendMin) {
		this.esnrAendMin = esnrAendMin;
	}

	public String getEsnrAendAvg() {
		return esnrAendAvg;
	}

	public void setEsnrAendAvg(String esnrAendAvg) {
		this.esnrAendAvg = esnrAendAvg;
	}

	public String getOsnrZendMax() {
		return osnrZendMax;
	}

	public void setOsnrZendMax(String osnrZendMax) {
		this.osnrZendMax = osnrZendMax;
	}

	public String getOsnrZendMin() {
		return osnrZendMin;
	}

	public void setOsnrZendMin(String osnrZendMin) {
		this.osnrZendMin = osnrZendMin;
	}

	public String getOsnrZendAvg() {
		return osnrZendAvg;
	}

	public void setOsnrZendAvg(String osnrZendAvg) {
		this.osnrZendAvg = osnrZendAvg;
	}

	public String getOsnrAendMax() {
		return osnrAendMax;
	}

	public void setOsnrAendMax(String osnrAendMax) {
		this.osnrAendMax = osnrAendMax;
	}

	public String getOsnrAendMin() {
		return osnrAendMin;
	}

	public void setOsnrAendMin(String osnrAendMin) {
		this.osnrAendMin = osnrAendMin;
	}

	public String getOsnrAendAvg() {
		return osnrAendAvg;
	}

	public void setOsnrAendAvg(String osnrAendAvg) {
		this.osnrAendAvg = osnrAendAvg;
	}

	public String getEvmZendMax() {
		return evmZendMax;
	}

	public void setEvmZendMax(String evmZendMax) {
		this.evmZendMax = evmZendMax;
	}

	public String getEvmZendMin() {
		return evmZendMin;
	}

	public void setEvmZendMin(String evmZendMin) {
		this.evmZendMin = evmZendMin;
	}

	public String getEvmZendAvg() {
		return evmZendAvg;
	}

	public void setEvmZendAvg(String evmZendAvg) {
		this.evmZendAvg = evmZendAvg;
	}

	public String getEvmAendMax() {
		return evmAendMax;
	}

	public void setEvmAendMax(String evmAendMax) {
		this.evmAendMax = evmAendMax;
	}

	public String getEvmAendMin() {
		return evmAendMin;
	}

	public void setEvmAendMin(String evmAendMin) {
		this.evmAendMin = evmAendMin;
	}

	public String getEvmAendAvg() {
		return evmAendAvg;
	}

	public void setEvmAendAvg(String evmAendAvg) {
		this.evmAendAvg = evmAendAvg;
	}

	public String getFoffrZendMax() {
		return foffrZendMax;
	}

	public void setFoffrZendMax(String foffrZendMax) {
		this.foffrZendMax = foffrZendMax;
	}

	public String getFoffrZendMin() {
		return foffrZendMin;
	}

	public void setFoffrZendMin(String foffrZendMin) {
		this.foffrZendMin = foffrZendMin;
	}

	public String getFoffrZendAvg() {
		return foffrZendAvg;
	}

	public void setFoffrZendAvg(String foffrZendAvg) {
		this.foffrZendAvg = foffrZendAvg;
	}

	public String getFoffrAendMax() {
		return foffrAendMax;
	}

	public void setFoffrAendMax(String foffrAendMax) {
		this.foffrAendMax = foffrAendMax;
	}

	public String getFoffrAendMin() {
		return foffrAendMin;
	}

	public void setFoffrAendMin(String foffrAendMin) {
		this.foffrAendMin = foffrAendMin;
	}

	public String getFoffrAendAvg() {
		return foffrAendAvg;
	}

	public void setFoffrAendAvg(String foffrAendAvg) {
		this.foffrAendAvg = foffrAendAvg;
	}

	public String getOchoprZendMax() {
		return ochoprZendMax;
	}

	public void setOchoprZendMax(String ochoprZendMax) {
		this.ochoprZendMax = ochoprZendMax;
	}

	public String getOchoprZendMin() {
		return ochoprZendMin;
	}

	public void setOchoprZendMin(String ochoprZendMin) {
		this.ochoprZendMin = ochoprZendMin;
	}

	public String getOchoprZendAvg() {
		return ochoprZendAvg;
	}

	public void setOchoprZendAvg(String ochoprZendAvg) {
		this.ochoprZendAvg = ochoprZendAvg;
	}

	public String getOchoprAendMax() {
		return ochoprAendMax;
	}

	public void setOchoprAendMax(String ochoprAendMax) {
		this.ochoprAendMax = ochoprAendMax;
	}

	public String getOchoprAendMin() {
		return ochoprAendMin;
	}

	public void setOchoprAendMin(String ochoprAendMin) {
		this.ochoprAendMin = ochoprAendMin;
	}

	public String getOchoprAendAvg() {
		return ochoprAendAvg;
	}

	public void setOchoprAendAvg(String ochoprAendAvg) {
		this.ochoprAendAvg = ochoprAendAvg;
	}

	/**
	 * Because the first two letters of QFactorZendMax are both upper case, the JavaBeans
	 * decapitalize rule leaves the property name as QFactorZendMax rather than lowering the Q.
	 */
	public String getQFactorZendMax() {
		return QFactorZendMax;
	}

	/**
	 * The parameter shares the field's name, so this. is what selects the field; without it the
	 * assignment would write the parameter to itself and the field would stay unchanged.
	 */
	public void setQFactorZendMax(String QFactorZendMax) {
		this.QFactorZendMax = QFactorZendMax;
	}

	public String getQFactorZendMin() {
		return QFactorZendMin;
	}

	public void setQFactorZendMin(String QFactorZendMin) {
		this.QFactorZendMin = QFactorZendMin;
	}

	public String getQFactorZendAvg() {
		return QFactorZendAvg;
	}

	public void setQFactorZendAvg(String QFactorZendAvg) {
		this.QFactorZendAvg = QFactorZendAvg;
	}

	public String getQFactorAendMax() {
		return QFactorAendMax;
	}

	public void setQFactorAendMax(String QFactorAendMax) {
		this.QFactorAendMax = QFactorAendMax;
	}

	public String getQFactorAendMin() {
		return QFactorAendMin;
	}

	public void setQFactorAendMin(String QFactorAendMin) {
		this.QFactorAendMin = QFactorAendMin;
	}

	public String getQFactorAendAvg() {
		return QFactorAendAvg;
	}

	public void setQFactorAendAvg(String QFactorAendAvg) {
		this.QFactorAendAvg = QFactorAendAvg;
	}

	/**
	 * The property name derived from this getter is preFECBitsZendMax, with the leading letter
	 * lower case, which differs in style from the QFactor properties just above.
	 */
	public String getPreFECBitsZendMax() {
		return preFECBitsZendMax;
	}

	public void setPreFECBitsZendMax(String preFECBitsZendMax) {
		this.preFECBitsZendMax = preFECBitsZendMax;
	}

	public String getPreFECBitsZendMin() {
		return preFECBitsZendMin;
	}

	public void setPreFECBitsZendMin(String preFECBitsZendMin) {
		this.preFECBitsZendMin = preFECBitsZendMin;
	}

	public String getPreFECBitsZendAvg() {
		return preFECBitsZendAvg;
	}

	public void setPreFECBitsZendAvg(String preFECBitsZendAvg) {
		this.preFECBitsZendAvg = preFECBitsZendAvg;
	}

	public String getPreFECBitsAendMax() {
		return preFECBitsAendMax;
	}

	public void setPreFECBitsAendMax(String preFECBitsAendMax) {
		this.preFECBitsAendMax = preFECBitsAendMax;
	}

	public String getPreFECBitsAendMin() {
		return preFECBitsAendMin;
	}

	public void setPreFECBitsAendMin(String preFECBitsAendMin) {
		this.preFECBitsAendMin = preFECBitsAendMin;
	}

	public String getPreFECBitsAendAvg() {
		return preFECBitsAendAvg;
	}

	public void setPreFECBitsAendAvg(String preFECBitsAendAvg) {
		this.preFECBitsAendAvg = preFECBitsAendAvg;
	}

	public String getRxLaZendMax() {
		return rxLaZendMax;
	}

	public void setRxLaZendMax(String rxLaZendMax) {
		this.rxLaZendMax = rxLaZendMax;
	}

	public String getRxLaZendMin() {
		return rxLaZendMin;
	}

	public void setRxLaZendMin(String rxLaZendMin) {
		this.rxLaZendMin = rxLaZendMin;
	}

	public String getRxLaZendAvg() {
		return rxLaZendAvg;
	}

	public void setRxLaZendAvg(String rxLaZendAvg) {
		this.rxLaZendAvg = rxLaZendAvg;
	}

	/**
	 * Declared between the rxLa Zend and rxLa Aend accessors, following the interleaved field
	 * order; group these accessors by name, not by position.
	 */
	public String getTxLaAendMax() {
		return txLaAendMax;
	}

	public void setTxLaAendMax(String txLaAendMax) {
		this.txLaAendMax = txLaAendMax;
	}

	public String getTxLaAendMin() {
		return txLaAendMin;
	}

	public void setTxLaAendMin(String txLaAendMin) {
		this.txLaAendMin = txLaAendMin;
	}

	public String getTxLaAendAvg() {
		return txLaAendAvg;
	}

	public void setTxLaAendAvg(String txLaAendAvg) {
		this.txLaAendAvg = txLaAendAvg;
	}

	public String getRxLaAendMax() {
		return rxLaAendMax;
	}

	public void setRxLaAendMax(String rxLaAendMax) {
		this.rxLaAendMax = rxLaAendMax;
	}

	public String getRxLaAendMin() {
		return rxLaAendMin;
	}

	public void setRxLaAendMin(String rxLaAendMin) {
		this.rxLaAendMin = rxLaAendMin;
	}

	public String getRxLaAendAvg() {
		return rxLaAendAvg;
	}

	public void setRxLaAendAvg(String rxLaAendAvg) {
		this.rxLaAendAvg = rxLaAendAvg;
	}

	public String getTxLaZendMax() {
		return txLaZendMax;
	}

	public void setTxLaZendMax(String txLaZendMax) {
		this.txLaZendMax = txLaZendMax;
	}

	public String getTxLaZendMin() {
		return txLaZendMin;
	}

	public void setTxLaZendMin(String txLaZendMin) {
		this.txLaZendMin = txLaZendMin;
	}

	public String getTxLaZendAvg() {
		return txLaZendAvg;
	}

	public void setTxLaZendAvg(String txLaZendAvg) {
		this.txLaZendAvg = txLaZendAvg;
	}

	/**
	 * Reads the mixed-case Ber field only; getRxBERPreFECZend further down reads a different
	 * field, so a value set through setRxBERPreFECZend is not returned here.
	 */
	public String getRxBerPreFECZend() {
		return rxBerPreFECZend;
	}

	public void setRxBerPreFECZend(String rxBerPreFECZend) {
		this.rxBerPreFECZend = rxBerPreFECZend;
	}

	/**
	 * Aend counterpart of the mixed-case pair; it is independent of getRxBERPreFECAend in the same
	 * way the Zend pair is.
	 */
	public String getRxBerPreFECAend() {
		return rxBerPreFECAend;
	}

	public void setRxBerPreFECAend(String rxBerPreFECAend) {
		this.rxBerPreFECAend = rxBerPreFECAend;
	}

	/**
	 * Single value per side; there is no Max, Min or Avg variant to keep in step with it.
	 */
	public String getFecpmZend() {
		return fecpmZend;
	}

	public void setFecpmZend(String fecpmZend) {
		this.fecpmZend = fecpmZend;
	}

	public String getFecpmAend() {
		return fecpmAend;
	}

	public void setFecpmAend(String fecpmAend) {
		this.fecpmAend = fecpmAend;
	}

	/**
	 * Counts are text, so a caller adding near-end and far-end values must parse each one and
	 * decide how to treat null or non-numeric input.
	 */
	public String getNearEndErroredSecondsZend() {
		return nearEndErroredSecondsZend;
	}

	public void setNearEndErroredSecondsZend(String nearEndErroredSecondsZend) {
		this.nearEndErroredSecondsZend = nearEndErroredSecondsZend;
	}

	public String getNearEndSeverelyErroredSecondsZend() {
		return nearEndSeverelyErroredSecondsZend;
	}

	public void setNearEndSeverelyErroredSecondsZend(String nearEndSeverelyErroredSecondsZend) {
		this.nearEndSeverelyErroredSecondsZend = nearEndSeverelyErroredSecondsZend;
	}

	public String getFarEndErroredSecondsZend() {
		return farEndErroredSecondsZend;
	}

	public void setFarEndErroredSecondsZend(String farEndErroredSecondsZend) {
		this.farEndErroredSecondsZend = farEndErroredSecondsZend;
	}

	public String getFarEndSeverelyErroredSecondsZend() {
		return farEndSeverelyErroredSecondsZend;
	}

	public void setFarEndSeverelyErroredSecondsZend(String farEndSeverelyErroredSecondsZend) {
		this.farEndSeverelyErroredSecondsZend = farEndSeverelyErroredSecondsZend;
	}

	public String getNearEndErroredSecondsAend() {
		return nearEndErroredSecondsAend;
	}

	public void setNearEndErroredSecondsAend(String nearEndErroredSecondsAend) {
		this.nearEndErroredSecondsAend = nearEndErroredSecondsAend;
	}

	public String getNearEndSeverelyErroredSecondsAend() {
		return nearEndSeverelyErroredSecondsAend;
	}

	public void setNearEndSeverelyErroredSecondsAend(String nearEndSeverelyErroredSecondsAend) {
		this.nearEndSeverelyErroredSecondsAend = nearEndSeverelyErroredSecondsAend;
	}

	public String getFarEndErroredSecondsAend() {
		return farEndErroredSecondsAend;
	}

	public void setFarEndErroredSecondsAend(String farEndErroredSecondsAend) {
		this.farEndErroredSecondsAend = farEndErroredSecondsAend;
	}

	public String getFarEndSeverelyErroredSecondsAend() {
		return farEndSeverelyErroredSecondsAend;
	}

	public void setFarEndSeverelyErroredSecondsAend(String farEndSeverelyErroredSecondsAend) {
		this.farEndSeverelyErroredSecondsAend = farEndSeverelyErroredSecondsAend;
	}

	/**
	 * Under the JavaBeans rules the property name is rxESPCSZend, since only the first letter is
	 * lowered when the second is lower case.
	 */
	public String getRxESPCSZend() {
		return rxESPCSZend;
	}

	public void setRxESPCSZend(String rxESPCSZend) {
		this.rxESPCSZend = rxESPCSZend;
	}

	public String getRxSESPCSZend() {
		return rxSESPCSZend;
	}

	public void setRxSESPCSZend(String rxSESPCSZend) {
		this.rxSESPCSZend = rxSESPCSZend;
	}

	public String getRxSEFSPCSZend() {
		return rxSEFSPCSZend;
	}

	public void setRxSEFSPCSZend(String rxSEFSPCSZend) {
		this.rxSEFSPCSZend = rxSEFSPCSZend;
	}

	public String getTxESPCSAend() {
		return txESPCSAend;
	}

	public void setTxESPCSAend(String txESPCSAend) {
		this.txESPCSAend = txESPCSAend;
	}

	public String getTxSESPCSAend() {
		return txSESPCSAend;
	}

	public void setTxSESPCSAend(String txSESPCSAend) {
		this.txSESPCSAend = txSESPCSAend;
	}

	public String getTxSEFSPCSAend() {
		return txSEFSPCSAend;
	}

	public void setTxSEFSPCSAend(String txSEFSPCSAend) {
		this.txSEFSPCSAend = txSEFSPCSAend;
	}

	public String getTxESPCSZend() {
		return txESPCSZend;
	}

	public void setTxESPCSZend(String txESPCSZend) {
		this.txESPCSZend = txESPCSZend;
	}

	public String getTxSESPCSZend() {
		return txSESPCSZend;
	}

	public void setTxSESPCSZend(String txSESPCSZend) {
		this.txSESPCSZend = txSESPCSZend;
	}

	public String getTxSEFSPCSZend() {
		return txSEFSPCSZend;
	}

	public void setTxSEFSPCSZend(String txSEFSPCSZend) {
		this.txSEFSPCSZend = txSEFSPCSZend;
	}

	public String getRxESPCSAend() {
		return rxESPCSAend;
	}

	public void setRxESPCSAend(String rxESPCSAend) {
		this.rxESPCSAend = rxESPCSAend;
	}

	public String getRxSESPCSAend() {
		return rxSESPCSAend;
	}

	public void setRxSESPCSAend(String rxSESPCSAend) {
		this.rxSESPCSAend = rxSESPCSAend;
	}

	public String getRxSEFSPCSAend() {
		return rxSEFSPCSAend;
	}

	public void setRxSEFSPCSAend(String rxSEFSPCSAend) {
		this.rxSEFSPCSAend = rxSEFSPCSAend;
	}

	/**
	 * Corrected and uncorrected counts are separate fields; no total or ratio is derived here, so
	 * "12" and "0" stay two strings until a caller parses and combines them.
	 */
	public String getRxRSCorrectedCountZend() {
		return rxRSCorrectedCountZend;
	}

	public void setRxRSCorrectedCountZend(String rxRSCorrectedCountZend) {
		this.rxRSCorrectedCountZend = rxRSCorrectedCountZend;
	}

	public String getRxRSUnCorrectedCountZend() {
		return rxRSUnCorrectedCountZend;
	}

	public void setRxRSUnCorrectedCountZend(String rxRSUnCorrectedCountZend) {
		this.rxRSUnCorrectedCountZend = rxRSUnCorrectedCountZend;
	}

	/**
	 * Reads the upper-case BER field, separate from the one behind getRxBerPreFECZend; each pair
	 * of accessors touches only its own field.
	 */
	public String getRxBERPreFECZend() {
		return rxBERPreFECZend;
	}

	public void setRxBERPreFECZend(String rxBERPreFECZend) {
		this.rxBERPreFECZend = rxBERPreFECZend;
	}

	/**
	 * Pre and post values are stored independently; nothing derives one from the other or checks
	 * how they relate.
	 */
	public String getRxBERPostFECZend() {
		return rxBERPostFECZend;
	}

	public void setRxBERPostFECZend(String rxBERPostFECZend) {
		this.rxBERPostFECZend = rxBERPostFECZend;
	}

	public String getRxSmBIP8ErrorCountZend() {
		return rxSmBIP8ErrorCountZend;
	}

	public void setRxSmBIP8ErrorCountZend(String rxSmBIP8ErrorCountZend) {
		this.rxSmBIP8ErrorCountZend = rxSmBIP8ErrorCountZend;
	}

	/**
	 * Spelled ErrorSeconds here, while the matching far-end getter uses ErroredSeconds; calling
	 * code must use each name exactly as declared.
	 */
	public String getRxSmErrorSecondsZend() {
		return rxSmErrorSecondsZend;
	}

	public void setRxSmErrorSecondsZend(String rxSmErrorSecondsZend) {
		this.rxSmErrorSecondsZend = rxSmErrorSecondsZend;
	}

	public String getRxSmSeverelyErrorSecondsZend() {
		return rxSmSeverelyErrorSecondsZend;
	}

	public void setRxSmSeverelyErrorSecondsZend(String rxSmSeverelyErrorSecondsZend) {
		this.rxSmSeverelyErrorSecondsZend = rxSmSeverelyErrorSecondsZend;
	}

	public String getRxSmUnavailableSecondsZend() {
		return rxSmUnavailableSecondsZend;
	}

	public void setRxSmUnavailableSecondsZend(String rxSmUnavailableSecondsZend) {
		this.rxSmUnavailableSecondsZend = rxSmUnavailableSecondsZend;
	}

	public String getRxSmIncomingAlignmentErrorSecondsZend() {
		return rxSmIncomingAlignmentErrorSecondsZend;
	}

	public void setRxSmIncomingAlignmentErrorSecondsZend(String rxSmIncomingAlignmentErrorSecondsZend) {
		this.rxSmIncomingAlignmentErrorSecondsZend = rxSmIncomingAlignmentErrorSecondsZend;
	}

	/**
	 * Has no far-end counterpart, so code that pairs near-end and far-end Sm getters one-to-one
	 * must skip this one.
	 */
	public String getRxSmBackwardIncomingAlignmentErrorSecondsZend() {
		return rxSmBackwardIncomingAlignmentErrorSecondsZend;
	}

	public void setRxSmBackwardIncomingAlignmentErrorSecondsZend(String rxSmBackwardIncomingAlignmentErrorSecondsZend) {
		this.rxSmBackwardIncomingAlignmentErrorSecondsZend = rxSmBackwardIncomingAlignmentErrorSecondsZend;
	}

	public String getRxFarEndSmBIP8CountZend() {
		return rxFarEndSmBIP8CountZend;
	}

	public void setRxFarEndSmBIP8CountZend(String rxFarEndSmBIP8CountZend) {
		this.rxFarEndSmBIP8CountZend = rxFarEndSmBIP8CountZend;
	}

	public String getRxFarEndSmErroredSecondsZend() {
		return rxFarEndSmErroredSecondsZend;
	}

	public void setRxFarEndSmErroredSecondsZend(String rxFarEndSmErroredSecondsZend) {
		this.rxFarEndSmErroredSecondsZend = rxFarEndSmErroredSecondsZend;
	}

	public String getRxFarEndSmSeverelyErroredSecondsZend() {
		return rxFarEndSmSeverelyErroredSecondsZend;
	}

	public void setRxFarEndSmSeverelyErroredSecondsZend(String rxFarEndSmSeverelyErroredSecondsZend) {
		this.rxFarEndSmSeverelyErroredSecondsZend = rxFarEndSmSeverelyErroredSecondsZend;
	}

	public String getRxFarEndSmUnavailableSecondsZend() {
		return rxFarEndSmUnavailableSecondsZend;
	}

	public void setRxFarEndSmUnavailableSecondsZend(String rxFarEndSmUnavailableSecondsZend) {
		this.rxFarEndSmUnavailableSecondsZend = rxFarEndSmUnavailableSecondsZend;
	}

	public String getRxFarEndSmIncomingAlignmentErroredSecondsZend() {
		return rxFarEndSmIncomingAlignmentErroredSecondsZend;
	}

	public void setRxFarEndSmIncomingAlignmentErroredSecondsZend(String rxFarEndSmIncomingAlignmentErroredSecondsZend) {
		this.rxFarEndSmIncomingAlignmentErroredSecondsZend = rxFarEndSmIncomingAlignmentErroredSecondsZend;
	}

	/**
	 * First of the fifteen Aend accessors, which repeat the Zend accessors in the same order with
	 * Aend in place of Zend.
	 */
	public String getRxRSCorrectedCountAend() {
		return rxRSCorrectedCountAend;
	}

	public void setRxRSCorrectedCountAend(String rxRSCorrectedCountAend) {
		this.rxRSCorrectedCountAend = rxRSCorrectedCountAend;
	}

	public String getRxRSUnCorrectedCountAend() {
		return rxRSUnCorrectedCountAend;
	}

	public void setRxRSUnCorrectedCountAend(String rxRSUnCorrectedCountAend) {
		this.rxRSUnCorrectedCountAend = rxRSUnCorrectedCountAend;
	}

	/**
	 * Upper-case BER field for Aend, distinct from the one read by getRxBerPreFECAend.
	 */
	public String getRxBERPreFECAend() {
		return rxBERPreFECAend;
	}

	public void setRxBERPreFECAend(String rxBERPreFECAend) {
		this.rxBERPreFECAend = rxBERPreFECAend;
	}

	public String getRxBERPostFECAend() {
		return rxBERPostFECAend;
	}

	public void setRxBERPostFECAend(String rxBERPostFECAend) {
		this.rxBERPostFECAend = rxBERPostFECAend;
	}

	public String getRxSmBIP8ErrorCountAend() {
		return rxSmBIP8ErrorCountAend;
	}

	public void setRxSmBIP8ErrorCountAend(String rxSmBIP8ErrorCountAend) {
		this.rxSmBIP8ErrorCountAend = rxSmBIP8ErrorCountAend;
	}

	public String getRxSmErrorSecondsAend() {
		return rxSmErrorSecondsAend;
	}

	public void setRxSmErrorSecondsAend(String rxSmErrorSecondsAend) {
		this.rxSmErrorSecondsAend = rxSmErrorSecondsAend;
	}

	public String getRxSmSeverelyErrorSecondsAend() {
		return rxSmSeverelyErrorSecondsAend;
	}

	public void setRxSmSeverelyErrorSecondsAend(String rxSmSeverelyErrorSecondsAend) {
		this.rxSmSeverelyErrorSecondsAend = rxSmSeverelyErrorSecondsAend;
	}

	public String getRxSmUnavailableSecondsAend() {
		return rxSmUnavailableSecondsAend;
	}

	public void setRxSmUnavailableSecondsAend(String rxSmUnavailableSecondsAend) {
		this.rxSmUnavailableSecondsAend = rxSmUnavailableSecondsAend;
	}

	public String getRxSmIncomingAlignmentErrorSecondsAend() {
		return rxSmIncomingAlignmentErrorSecondsAend;
	}

	public void setRxSmIncomingAlignmentErrorSecondsAend(String rxSmIncomingAlignmentErrorSecondsAend) {
		this.rxSmIncomingAlignmentErrorSecondsAend = rxSmIncomingAlignmentErrorSecondsAend;
	}

	public String getRxSmBackwardIncomingAlignmentErrorSecondsAend() {
		return rxSmBackwardIncomingAlignmentErrorSecondsAend;
	}

	public void setRxSmBackwardIncomingAlignmentErrorSecondsAend(String rxSmBackwardIncomingAlignmentErrorSecondsAend) {
		this.rxSmBackwardIncomingAlignmentErrorSecondsAend = rxSmBackwardIncomingAlignmentErrorSecondsAend;
	}

	public String getRxFarEndSmBIP8CountAend() {
		return rxFarEndSmBIP8CountAend;
	}

	public void setRxFarEndSmBIP8CountAend(String rxFarEndSmBIP8CountAend) {
		this.rxFarEndSmBIP8CountAend = rxFarEndSmBIP8CountAend;
	}

	public String getRxFarEndSmErroredSecondsAend() {
		return rxFarEndSmErroredSecondsAend;
	}

	public void setRxFarEndSmErroredSecondsAend(String rxFarEndSmErroredSecondsAend) {
		this.rxFarEndSmErroredSecondsAend = rxFarEndSmErroredSecondsAend;
	}

	public String getRxFarEndSmSeverelyErroredSecondsAend() {
		return rxFarEndSmSeverelyErroredSecondsAend;
	}

	public void setRxFarEndSmSeverelyErroredSecondsAend(String rxFarEndSmSeverelyErroredSecondsAend) {
		this.rxFarEndSmSeverelyErroredSecondsAend = rxFarEndSmSeverelyErroredSecondsAend;
	}

	public String getRxFarEndSmUnavailableSecondsAend() {
		return rxFarEndSmUnavailableSecondsAend;
	}

	public void setRxFarEndSmUnavailableSecondsAend(String rxFarEndSmUnavailableSecondsAend) {
		this.rxFarEndSmUnavailableSecondsAend = rxFarEndSmUnavailableSecondsAend;
	}

	public String getRxFarEndSmIncomingAlignmentErroredSecondsAend() {
		return rxFarEndSmIncomingAlignmentErroredSecondsAend;
	}

	public void setRxFarEndSmIncomingAlignmentErroredSecondsAend(String rxFarEndSmIncomingAlignmentErroredSecondsAend) {
		this.rxFarEndSmIncomingAlignmentErroredSecondsAend = rxFarEndSmIncomingAlignmentErroredSecondsAend;
	}

	/**
	 * Returns the text unparsed; sorting instances by it with String comparison is chronological
	 * only when every value uses the same fixed-width format.
	 */
	public String getSampleTime() {
		return sampleTime;
	}

	public void setSampleTime(String sampleTime) {
		this.sampleTime = sampleTime;
	}

	/**
	 * Returns whatever was last set; it is not recomputed from the readings, so it may be null
	 * even when readings are filled.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Returns 0 on a new instance, which cannot be told apart from an id actually set to 0.
	 */
	public long getTestId() {
		return testId;
	}

	/**
	 * Accepts any long, including zero and negative values; no uniqueness or range check is made.
	 */
	public void setTestId(long testId) {
		this.testId = testId;
	}

	/**
	 * No Tx form exists for uas, so only the Rx getters are available for the Ne and Fe values.
	 */
	public String getUasNeRx() {
		return uasNeRx;
	}

	public void setUasNeRx(String uasNeRx) {
		this.uasNeRx = uasNeRx;
	}

	public String getUasFeRx() {
		return uasFeRx;
	}

	public void setUasFeRx(String uasFeRx) {
		this.uasFeRx = uasFeRx;
	}

	public String getBbeNeRx() {
		return bbeNeRx;
	}

	public void setBbeNeRx(String bbeNeRx) {
		this.bbeNeRx = bbeNeRx;
	}

	public String getBbeFeRx() {
		return bbeFeRx;
	}

	public void setBbeFeRx(String bbeFeRx) {
		this.bbeFeRx = bbeFeRx;
	}

	/**
	 * bbe is the one group here with both Rx and Tx for Ne and Fe; each of the four values has its
	 * own field.
	 */
	public String getBbeNeTx() {
		return bbeNeTx;
	}

	public void setBbeNeTx(String bbeNeTx) {
		this.bbeNeTx = bbeNeTx;
	}

	public String getBbeFeTx() {
		return bbeFeTx;
	}

	public void setBbeFeTx(String bbeFeTx) {
		this.bbeFeTx = bbeFeTx;
	}

	/**
	 * Bit error and bit error rate are separate fields; the rate is not derived from the count, so
	 * setting one leaves the other as it was.
	 */
	public String getPssprbsBitError() {
		return pssprbsBitError;
	}

	public void setPssprbsBitError(String pssprbsBitError) {
		this.pssprbsBitError = pssprbsBitError;
	}

	public String getPssprbsBitErrorRate() {
		return pssprbsBitErrorRate;
	}

	public void setPssprbsBitErrorRate(String pssprbsBitErrorRate) {
		this.pssprbsBitErrorRate = pssprbsBitErrorRate;
	}

	/**
	 * Returned as stored text; no time unit is attached, so the caller must know the unit used
	 * when it was set.
	 */
	public String getPssprbsTestLockTime() {
		return pssprbsTestLockTime;
	}

	public void setPssprbsTestLockTime(String pssprbsTestLockTime) {
		this.pssprbsTestLockTime = pssprbsTestLockTime;
	}

	/**
	 * Returns the expected count only; no comparison with measuredErrorsRx is done here, and
	 * result is not changed by either setter.
	 */
	public String getExpectedErrorsRx() {
		return expectedErrorsRx;
	}

	public void setExpectedErrorsRx(String expectedErrorsRx) {
		this.expectedErrorsRx = expectedErrorsRx;
	}

	public String getMeasuredErrorsRx() {
		return measuredErrorsRx;
	}

	/**
	 * Replaces the measured Rx count without touching expectedErrorsRx or result; matching the two
	 * is left to the caller.
	 */
	public void setMeasuredErrorsRx(String measuredErrorsRx) {
		this.measuredErrorsRx = measuredErrorsRx;
	}

	public String getExpectedErrorsTx() {
		return expectedErrorsTx;
	}

	public void setExpectedErrorsTx(String expectedErrorsTx) {
		this.expectedErrorsTx = expectedErrorsTx;
	}

	/**
	 * Tx counterpart of the measured Rx count; the two directions are stored apart and never
	 * combined.
	 */
	public String getMeasuredErrorsTx() {
		return measuredErrorsTx;
	}

	/**
	 * Last setter in the class; like every other setter it only stores the given reference and
	 * returns nothing.
	 */
	public void setMeasuredErrorsTx(String measuredErrorsTx) {
		this.measuredErrorsTx = measuredErrorsTx;
	}
}

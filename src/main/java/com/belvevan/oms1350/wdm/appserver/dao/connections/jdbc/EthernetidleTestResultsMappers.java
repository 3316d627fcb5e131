/*
 * Turns each row of a pivoted service-test query into an EthernetidleTestResults object. The
 * helper common creates the object and fills the fields every row carries. Each static mapper
 * calls it first, then copies its own test type's value columns into the matching setters. The
 * mappers are stateless lambdas in static final fields and ignore rowNum, so one instance serves
 * any number of queries and a result depends only on the current row. All value columns are read
 * with getString, so numbers reach the model as text. If a mapper names an alias that its query
 * does not select, getString throws SQLException.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Row mappers of the service-test results pivoted from SERVICETESTDATA, one per test type: each
 * reads the sample time, result, direction and test id and the pivoted value columns that its
 * query selects (MAX(CASE WHEN TESTKEY=... THEN TESTVALUE END) AS column).
 */
final class EthernetidleTestResultsMappers {

	/**
	 * No instances: the class only holds the static mappers and their shared helper.
	 */
	private EthernetidleTestResultsMappers() {
	}

	/**
	 * Shared first step of every mapper below. It sets only the sample time, result, direction and
	 * test id; the calling mapper then adds its own columns and leaves the other test types'
	 * fields unset.
	 */
	private static EthernetidleTestResults common(ResultSet rs) throws SQLException {
		// A new object per row, so the list a query builds never holds one instance twice.
		EthernetidleTestResults r = new EthernetidleTestResults();
		// MONITOR_TIMESTAMP must be non-null because toString is called on the Timestamp directly.
		// The text uses the JDBC escape form yyyy-mm-dd hh:mm:ss.f, so a sample taken at 10:05:30
		// with no fraction ends in 10:05:30.0.
		r.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		// MONITOR_RESULTS and DIRECTION are copied as text; a SQL NULL stays null in the model.
		r.setResult(rs.getString("MONITOR_RESULTS"));
		r.setDirection(rs.getString("DIRECTION"));
		// getLong turns a SQL NULL TESTID into 0.
		r.setTestId(rs.getLong("TESTID"));
		return r;
	}

	/**
	 * Two columns only, one per end; unlike the max/min/avg tests, there is no statistic in the
	 * alias.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleBERPreFECTestResultsNewMapper = (rs, rowNum) -> {
		// Calling common first means the four shared fields are set even when both pre-FEC columns
		// are null.
		EthernetidleTestResults r = common(rs);
		r.setRxBerPreFECAend(rs.getString("RXBERPREFECAEND"));
		r.setRxBerPreFECZend(rs.getString("RXBERPREFECZEND"));
		return r;
	};

	/**
	 * Four counters: near end and far end, each for Rx and Tx. The UAS mapper further down reads
	 * only the Rx pair.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleBbeTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setBbeNeRx(rs.getString("BBENERX"));
		r.setBbeFeRx(rs.getString("BBEFERX"));
		r.setBbeNeTx(rs.getString("BBENETX"));
		r.setBbeFeTx(rs.getString("BBEFETX"));
		return r;
	};

	/**
	 * First of the max/min/avg mappers: for the A end and then the Z end it reads the maximum,
	 * minimum and average, with each alias built as prefix, end, statistic. The Cdr setters are
	 * fed from aliases starting with CD, not CDR, so the query must select CDAENDMAX through
	 * CDZENDAVG.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleCdrTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setCdrAendMax(rs.getString("CDAENDMAX"));
		r.setCdrAendMin(rs.getString("CDAENDMIN"));
		r.setCdrAendAvg(rs.getString("CDAENDAVG"));
		r.setCdrZendMax(rs.getString("CDZENDMAX"));
		r.setCdrZendMin(rs.getString("CDZENDMIN"));
		r.setCdrZendAvg(rs.getString("CDZENDAVG"));
		return r;
	};

	/**
	 * Same six-column shape as the CD mapper above. DGD, ESNR, EVM, FOFFR, OCHOPR, OSNR, PDL,
	 * PREFECBITS, QFACTOR, QMARGIN and SOPR follow it too, each under its own prefix.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleCsrTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setCsrAendMax(rs.getString("CSRAENDMAX"));
		r.setCsrAendMin(rs.getString("CSRAENDMIN"));
		r.setCsrAendAvg(rs.getString("CSRAENDAVG"));
		r.setCsrZendMax(rs.getString("CSRZENDMAX"));
		r.setCsrZendMin(rs.getString("CSRZENDMIN"));
		r.setCsrZendAvg(rs.getString("CSRZENDAVG"));
		return r;
	};

	/**
	 * Four values keyed by end and direction, with the end first in both setter and alias, e.g.
	 * CVPCSAENDRX for the A-end receive side.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleCvpcsTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setCvpcsAendRx(rs.getString("CVPCSAENDRX"));
		r.setCvpcsZendRx(rs.getString("CVPCSZENDRX"));
		r.setCvpcsAendTx(rs.getString("CVPCSAENDTX"));
		r.setCvpcsZendTx(rs.getString("CVPCSZENDTX"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleDgdTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setDgdAendMax(rs.getString("DGDAENDMAX"));
		r.setDgdAendMin(rs.getString("DGDAENDMIN"));
		r.setDgdAendAvg(rs.getString("DGDAENDAVG"));
		r.setDgdZendMax(rs.getString("DGDZENDMAX"));
		r.setDgdZendMin(rs.getString("DGDZENDMIN"));
		r.setDgdZendAvg(rs.getString("DGDZENDAVG"));
		return r;
	};

	/**
	 * Expected and measured error counts per direction. The receive aliases carry no suffix while
	 * the transmit ones end in _TX, e.g. ERROR_EXPECTED against ERROR_EXPECTED_TX.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleErrorInsertionTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setExpectedErrorsRx(rs.getString("ERROR_EXPECTED"));
		r.setMeasuredErrorsRx(rs.getString("ERROR_MEASURED"));
		r.setExpectedErrorsTx(rs.getString("ERROR_EXPECTED_TX"));
		r.setMeasuredErrorsTx(rs.getString("ERROR_MEASURED_TX"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleEsnrTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setEsnrAendMax(rs.getString("ESNRAENDMAX"));
		r.setEsnrAendMin(rs.getString("ESNRAENDMIN"));
		r.setEsnrAendAvg(rs.getString("ESNRAENDAVG"));
		r.setEsnrZendMax(rs.getString("ESNRZENDMAX"));
		r.setEsnrZendMin(rs.getString("ESNRZENDMIN"));
		r.setEsnrZendAvg(rs.getString("ESNRZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleEvmTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setEvmAendMax(rs.getString("EVMAENDMAX"));
		r.setEvmAendMin(rs.getString("EVMAENDMIN"));
		r.setEvmAendAvg(rs.getString("EVMAENDAVG"));
		r.setEvmZendMax(rs.getString("EVMZENDMAX"));
		r.setEvmZendMin(rs.getString("EVMZENDMIN"));
		r.setEvmZendAvg(rs.getString("EVMZENDAVG"));
		return r;
	};

	/**
	 * The FECPM setters are filled from the RXRSCORRECTEDCOUNTAEND and RXRSCORRECTEDCOUNTZEND
	 * aliases, so the query must select those names rather than a FECPM prefix.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleFECPMTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setFecpmAend(rs.getString("RXRSCORRECTEDCOUNTAEND"));
		r.setFecpmZend(rs.getString("RXRSCORRECTEDCOUNTZEND"));
		return r;
	};

	/**
	 * Only receive values are mapped; the setters read AenRx and ZenRx while their aliases are
	 * FECUCBAENDRX and FECUCBZENDRX.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleFecucbTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setFecucbAenRx(rs.getString("FECUCBAENDRX"));
		r.setFecucbZenRx(rs.getString("FECUCBZENDRX"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleFoffrTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setFoffrAendMax(rs.getString("FOFFRAENDMAX"));
		r.setFoffrAendMin(rs.getString("FOFFRAENDMIN"));
		r.setFoffrAendAvg(rs.getString("FOFFRAENDAVG"));
		r.setFoffrZendMax(rs.getString("FOFFRZENDMAX"));
		r.setFoffrZendMin(rs.getString("FOFFRZENDMIN"));
		r.setFoffrZendAvg(rs.getString("FOFFRZENDAVG"));
		return r;
	};

	/**
	 * Twelve columns: the max/min/avg triple for each end, first for TX and then for RX, with the
	 * direction leading the alias, e.g. RXLAZENDAVG.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleLaTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setTxLaAendMax(rs.getString("TXLAAENDMAX"));
		r.setTxLaAendMin(rs.getString("TXLAAENDMIN"));
		r.setTxLaAendAvg(rs.getString("TXLAAENDAVG"));
		r.setTxLaZendMax(rs.getString("TXLAZENDMAX"));
		r.setTxLaZendMin(rs.getString("TXLAZENDMIN"));
		r.setTxLaZendAvg(rs.getString("TXLAZENDAVG"));
		r.setRxLaAendMax(rs.getString("RXLAAENDMAX"));
		r.setRxLaAendMin(rs.getString("RXLAAENDMIN"));
		r.setRxLaAendAvg(rs.getString("RXLAAENDAVG"));
		r.setRxLaZendMax(rs.getString("RXLAZENDMAX"));
		r.setRxLaZendMin(rs.getString("RXLAZENDMIN"));
		r.setRxLaZendAvg(rs.getString("RXLAZENDAVG"));
		return r;
	};

	/**
	 * Errored and severely errored seconds for near end and far end, at each of the A and Z end,
	 * eight columns in all. The aliases keep underscores but append AEND or ZEND without one, e.g.
	 * FAR_END_ERRORED_SECONDSZEND.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleODURXTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setNearEndErroredSecondsAend(rs.getString("NEAR_END_ERRORED_SECONDSAEND"));
		r.setNearEndErroredSecondsZend(rs.getString("NEAR_END_ERRORED_SECONDSZEND"));
		r.setNearEndSeverelyErroredSecondsAend(rs.getString("NEAR_END_SEVERELY_ERRORED_SECONDSAEND"));
		r.setNearEndSeverelyErroredSecondsZend(rs.getString("NEAR_END_SEVERELY_ERRORED_SECONDSZEND"));
		r.setFarEndErroredSecondsAend(rs.getString("FAR_END_ERRORED_SECONDSAEND"));
		r.setFarEndErroredSecondsZend(rs.getString("FAR_END_ERRORED_SECONDSZEND"));
		r.setFarEndSeverelyErroredSecondsAend(rs.getString("FAR_END_SEVERELY_ERRORED_SECONDSAEND"));
		r.setFarEndSeverelyErroredSecondsZend(rs.getString("FAR_END_SEVERELY_ERRORED_SECONDSZEND"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleOchoprTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOchoprAendMax(rs.getString("OCHOPRAENDMAX"));
		r.setOchoprAendMin(rs.getString("OCHOPRAENDMIN"));
		r.setOchoprAendAvg(rs.getString("OCHOPRAENDAVG"));
		r.setOchoprZendMax(rs.getString("OCHOPRZENDMAX"));
		r.setOchoprZendMin(rs.getString("OCHOPRZENDMIN"));
		r.setOchoprZendAvg(rs.getString("OCHOPRZENDAVG"));
		return r;
	};

	/**
	 * This and the next three mappers (OPR and OPT, client and line) keep the six-column
	 * max/min/avg shape, with underscore-separated aliases such as OPR_CLIENT_AENDMAX.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleOprClientTestResultsMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOprClientAendMax(rs.getString("OPR_CLIENT_AENDMAX"));
		r.setOprClientAendMin(rs.getString("OPR_CLIENT_AENDMIN"));
		r.setOprClientAendAvg(rs.getString("OPR_CLIENT_AENDAVG"));
		r.setOprClientZendMax(rs.getString("OPR_CLIENT_ZENDMAX"));
		r.setOprClientZendMin(rs.getString("OPR_CLIENT_ZENDMIN"));
		r.setOprClientZendAvg(rs.getString("OPR_CLIENT_ZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleOprLineTestResultsMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOprLineAendMax(rs.getString("OPR_LINE_AENDMAX"));
		r.setOprLineAendMin(rs.getString("OPR_LINE_AENDMIN"));
		r.setOprLineAendAvg(rs.getString("OPR_LINE_AENDAVG"));
		r.setOprLineZendMax(rs.getString("OPR_LINE_ZENDMAX"));
		r.setOprLineZendMin(rs.getString("OPR_LINE_ZENDMIN"));
		r.setOprLineZendAvg(rs.getString("OPR_LINE_ZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleOptClientTestResultsMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOptClientAendMax(rs.getString("OPT_CLIENT_AENDMAX"));
		r.setOptClientAendMin(rs.getString("OPT_CLIENT_AENDMIN"));
		r.setOptClientAendAvg(rs.getString("OPT_CLIENT_AENDAVG"));
		r.setOptClientZendMax(rs.getString("OPT_CLIENT_ZENDMAX"));
		r.setOptClientZendMin(rs.getString("OPT_CLIENT_ZENDMIN"));
		r.setOptClientZendAvg(rs.getString("OPT_CLIENT_ZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleOptLineTestResultsMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOptLineAendMax(rs.getString("OPT_LINE_AENDMAX"));
		r.setOptLineAendMin(rs.getString("OPT_LINE_AENDMIN"));
		r.setOptLineAendAvg(rs.getString("OPT_LINE_AENDAVG"));
		r.setOptLineZendMax(rs.getString("OPT_LINE_ZENDMAX"));
		r.setOptLineZendMin(rs.getString("OPT_LINE_ZENDMIN"));
		r.setOptLineZendAvg(rs.getString("OPT_LINE_ZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleOsnrTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setOsnrAendMax(rs.getString("OSNRAENDMAX"));
		r.setOsnrAendMin(rs.getString("OSNRAENDMIN"));
		r.setOsnrAendAvg(rs.getString("OSNRAENDAVG"));
		r.setOsnrZendMax(rs.getString("OSNRZENDMAX"));
		r.setOsnrZendMin(rs.getString("OSNRZENDMIN"));
		r.setOsnrZendAvg(rs.getString("OSNRZENDAVG"));
		return r;
	};

	/**
	 * Widest mapper at thirty columns, each an A/Z pair under the SERVICE_TEST_TUNNEL_RX_ prefix.
	 * The BER aliases are spelled BRE, and the far-end alignment setters say ErroredSeconds while
	 * their aliases say ALIGNMENT_ERROR_SECONDS, so a query change must keep these exact aliases.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleOtuTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setRxRSCorrectedCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_AEND"));
		r.setRxRSCorrectedCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_ZEND"));
		r.setRxRSUnCorrectedCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_AEND"));
		r.setRxRSUnCorrectedCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_ZEND"));
		// setRxBERPreFECAend differs in case from setRxBerPreFECAend in the pre-FEC mapper, so in
		// Java it is a separate method from that one.
		r.setRxBERPreFECAend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_AEND"));
		r.setRxBERPreFECZend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_ZEND"));
		r.setRxBERPostFECAend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_AEND"));
		r.setRxBERPostFECZend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_ZEND"));
		// From here the SM counters run near end first (BIP8 count, then errored, severely
		// errored, unavailable and alignment seconds), then far end under
		// SERVICE_TEST_TUNNEL_RX_FAR_END_. The far-end group has no backward alignment pair.
		r.setRxSmBIP8ErrorCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_AEND"));
		r.setRxSmBIP8ErrorCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_ZEND"));
		r.setRxSmErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_AEND"));
		r.setRxSmErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_ZEND"));
		r.setRxSmSeverelyErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_AEND"));
		r.setRxSmSeverelyErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_ZEND"));
		r.setRxSmUnavailableSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_AEND"));
		r.setRxSmUnavailableSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_ZEND"));
		r.setRxSmIncomingAlignmentErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
		r.setRxSmIncomingAlignmentErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
		r.setRxSmBackwardIncomingAlignmentErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
		r.setRxSmBackwardIncomingAlignmentErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
		r.setRxFarEndSmBIP8CountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_AEND"));
		r.setRxFarEndSmBIP8CountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_ZEND"));
		r.setRxFarEndSmErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_AEND"));
		r.setRxFarEndSmErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_ZEND"));
		r.setRxFarEndSmSeverelyErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_AEND"));
		r.setRxFarEndSmSeverelyErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_ZEND"));
		r.setRxFarEndSmUnavailableSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_AEND"));
		r.setRxFarEndSmUnavailableSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_ZEND"));
		r.setRxFarEndSmIncomingAlignmentErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
		r.setRxFarEndSmIncomingAlignmentErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
		return r;
	};

	/**
	 * Twelve PCS counters, ES, SES and SEFS per end, receive first and then transmit. Each alias
	 * is direction, counter, PCS, end, e.g. TXSEFSPCSZEND.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidlePCSTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setRxESPCSAend(rs.getString("RXESPCSAEND"));
		r.setRxESPCSZend(rs.getString("RXESPCSZEND"));
		r.setRxSESPCSAend(rs.getString("RXSESPCSAEND"));
		r.setRxSESPCSZend(rs.getString("RXSESPCSZEND"));
		r.setRxSEFSPCSAend(rs.getString("RXSEFSPCSAEND"));
		r.setRxSEFSPCSZend(rs.getString("RXSEFSPCSZEND"));
		r.setTxESPCSAend(rs.getString("TXESPCSAEND"));
		r.setTxESPCSZend(rs.getString("TXESPCSZEND"));
		r.setTxSESPCSAend(rs.getString("TXSESPCSAEND"));
		r.setTxSESPCSZend(rs.getString("TXSESPCSZEND"));
		r.setTxSEFSPCSAend(rs.getString("TXSEFSPCSAEND"));
		r.setTxSEFSPCSZend(rs.getString("TXSEFSPCSZEND"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidlePdlTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setPdlAendMax(rs.getString("PDLAENDMAX"));
		r.setPdlAendMin(rs.getString("PDLAENDMIN"));
		r.setPdlAendAvg(rs.getString("PDLAENDAVG"));
		r.setPdlZendMax(rs.getString("PDLZENDMAX"));
		r.setPdlZendMin(rs.getString("PDLZENDMIN"));
		r.setPdlZendAvg(rs.getString("PDLZENDAVG"));
		return r;
	};

	/**
	 * The six-column shape again. These setters write PreFECBits, while the pre-FEC mapper near
	 * the top uses RxBerPreFEC and the OTU mapper uses RxBERPreFEC: three differently named
	 * setters.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidlePreFECBitsTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setPreFECBitsAendMax(rs.getString("PREFECBITSAENDMAX"));
		r.setPreFECBitsAendMin(rs.getString("PREFECBITSAENDMIN"));
		r.setPreFECBitsAendAvg(rs.getString("PREFECBITSAENDAVG"));
		r.setPreFECBitsZendMax(rs.getString("PREFECBITSZENDMAX"));
		r.setPreFECBitsZendMin(rs.getString("PREFECBITSZENDMIN"));
		r.setPreFECBitsZendAvg(rs.getString("PREFECBITSZENDAVG"));
		return r;
	};

	/**
	 * The setters here are written setQFactor..., while the QMARGIN mapper below uses
	 * setQmargin....
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleQFactorTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setQFactorAendMax(rs.getString("QFACTORAENDMAX"));
		r.setQFactorAendMin(rs.getString("QFACTORAENDMIN"));
		r.setQFactorAendAvg(rs.getString("QFACTORAENDAVG"));
		r.setQFactorZendMax(rs.getString("QFACTORZENDMAX"));
		r.setQFactorZendMin(rs.getString("QFACTORZENDMIN"));
		r.setQFactorZendAvg(rs.getString("QFACTORZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleQmarginTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setQmarginAendMax(rs.getString("QMARGINAENDMAX"));
		r.setQmarginAendMin(rs.getString("QMARGINAENDMIN"));
		r.setQmarginAendAvg(rs.getString("QMARGINAENDAVG"));
		r.setQmarginZendMax(rs.getString("QMARGINZENDMAX"));
		r.setQmarginZendMin(rs.getString("QMARGINZENDMIN"));
		r.setQmarginZendAvg(rs.getString("QMARGINZENDAVG"));
		return r;
	};

	static final RowMapper<EthernetidleTestResults> EthernetidleSoprTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setSoprAendMax(rs.getString("SOPRAENDMAX"));
		r.setSoprAendMin(rs.getString("SOPRAENDMIN"));
		r.setSoprAendAvg(rs.getString("SOPRAENDAVG"));
		r.setSoprZendMax(rs.getString("SOPRZENDMAX"));
		r.setSoprZendMin(rs.getString("SOPRZENDMIN"));
		r.setSoprZendAvg(rs.getString("SOPRZENDAVG"));
		return r;
	};

	/**
	 * Reads only the receive side, near end and far end, two columns, where the BBE mapper also
	 * reads transmit.
	 */
	static final RowMapper<EthernetidleTestResults> EthernetidleUasTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setUasNeRx(rs.getString("UASNERX"));
		r.setUasFeRx(rs.getString("UASFERX"));
		return r;
	};

	/**
	 * Three columns with no end or direction suffix; the test lock time setter is filled from
	 * TOTALTESTTIME.
	 */
	static final RowMapper<EthernetidleTestResults> PSSPRBSTestResultsNewMapper = (rs, rowNum) -> {
		EthernetidleTestResults r = common(rs);
		r.setPssprbsBitError(rs.getString("BITERROR"));
		r.setPssprbsBitErrorRate(rs.getString("BITERRORRATE"));
		r.setPssprbsTestLockTime(rs.getString("TOTALTESTTIME"));
		return r;
	};
}

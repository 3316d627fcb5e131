package com.nokia.nfmt.event.servicetesting;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.RequestCompletionCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring registers this bean under the explicit name "ServiceTestingHelper", so lookups by that
 * name depend on this string. Every measure method passes this instance as the completion
 * callback, so one bean receives completions for all requests it creates.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {
	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);
	
	/**
	 * The string values, not the constant names, are what get matched, so editing a value breaks
	 * any lookup still using the old text. Start and end keys come in pairs and should be changed
	 * together.
	 */
	public static final String ODURX_START_TIME_PROT = "odurxStartTimeProt"; 
	public static final String ODURX_END_TIME_PROT = "odurxEndTimeProt";
	public static final String PREFEC_BITS_START_TIME = "preFECBitsStartTime"; 
	public static final String PREFEC_BITS_END_TIME = "preFECBitsEndTime";
	public static final String PREFEC_BITS_START_TIME_PROT = "preFECBitsStartTimeProt"; 
	public static final String PREFEC_BITS_END_TIME_PROT = "preFECBitsEndTimeProt";
	public static final String BER_PREFEC_START_TIME = "berPreFECStartTime";
	public static final String BER_PREFEC_END_TIME = "berPreFECEndTime"; 
	public static final String BER_PREFEC_START_TIME_PROT = "berPreFECStartTimeProt";
	public static final String BER_PREFEC_END_TIME_PROT = "berPreFECEndTimeProt";
	/**
	 * The SERVICE_TEST_DATA_ keys are an upper-case set separate from the camel-case keys above;
	 * the two sets hold different strings and are not interchangeable.
	 */
	public static final String SERVICE_TEST_DATA_FECPM_START_TIME ="FECPM_STARTTIME";
	public static final String SERVICE_TEST_DATA_FECPM_END_TIME ="FECPM_ENDTIME";
	public static final String SERVICE_TEST_DATA_PCS_START_TIME ="PCS_STARTTIME";
	public static final String SERVICE_TEST_DATA_PCS_END_TIME ="PCS_ENDTIME";
	public static final String SERVICE_TEST_DATA_OPR_START_TIME ="OPR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OPR_END_TIME ="OPR_ENDTIME";
	public static final String SERVICE_TEST_DATA_OPT_START_TIME ="OPT_STARTTIME";
	public static final String SERVICE_TEST_DATA_OPT_END_TIME ="OPT_ENDTIME";
	public static final String SERVICE_TEST_DATA_CD_START_TIME ="CD_STARTTIME";
	public static final String SERVICE_TEST_DATA_CD_END_TIME ="CD_ENDTIME";
	public static final String SERVICE_TEST_DATA_DGD_START_TIME ="DGD_STARTTIME";
	public static final String SERVICE_TEST_DATA_DGD_END_TIME ="DGD_ENDTIME";
	public static final String SERVICE_TEST_DATA_FOFFR_START_TIME ="FOFFR_STARTTIME";
	public static final String SERVICE_TEST_DATA_FOFFR_END_TIME ="FOFFR_ENDTIME";
	public static final String SERVICE_TEST_DATA_CSR_START_TIME ="CSR_STARTTIME";
	public static final String SERVICE_TEST_DATA_CSR_END_TIME ="CSR_ENDTIME";
	public static final String SERVICE_TEST_DATA_ESNR_START_TIME ="ESNR_STARTTIME";
	public static final String SERVICE_TEST_DATA_ESNR_END_TIME ="ESNR_ENDTIME";
	public static final String SERVICE_TEST_DATA_PDL_START_TIME ="PDL_STARTTIME";
	public static final String SERVICE_TEST_DATA_PDL_END_TIME ="PDL_ENDTIME";
	public static final String SERVICE_TEST_DATA_EVM_START_TIME ="EVM_STARTTIME";
	public static final String SERVICE_TEST_DATA_EVM_END_TIME ="EVM_ENDTIME";
	public static final String SERVICE_TEST_DATA_OCHOPR_START_TIME ="OCHOPR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OCHOPR_END_TIME ="OCHOPR_ENDTIME";
	public static final String SERVICE_TEST_DATA_QFACTOR_START_TIME ="QFACTOR_STARTTIME";
	public static final String SERVICE_TEST_DATA_QFACTOR_END_TIME ="QFACTOR_ENDTIME";
	public static final String SERVICE_TEST_DATA_OSNR_START_TIME ="OSNR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OSNR_END_TIME ="OSNR_ENDTIME";
	public static final String SERVICE_TEST_DATA_LA_START_TIME ="LA_STARTTIME";
	public static final String SERVICE_TEST_DATA_LA_END_TIME ="LA_ENDTIME";
	public static final String SERVICE_TEST_DATA_OTU_START_TIME ="OTU_STARTTIME";
	public static final String SERVICE_TEST_DATA_OTU_END_TIME ="OTU_ENDTIME";
	public static final String SERVICE_TEST_DATA_ODURX_START_TIME ="ODURX_STARTTIME";
	public static final String SERVICE_TEST_DATA_ODURX_END_TIME ="ODURX_ENDTIME";
	public static final String SERVICE_TEST_DATA_PREFECBITS_START_TIME ="PREFECBITS_STARTTIME";
	public static final String SERVICE_TEST_DATA_PREFECBITS_END_TIME ="PREFECBITS_ENDTIME";
	public static final String SERVICE_TEST_DATA_BERPREFEC_START_TIME ="BERPREFEC_STARTTIME";
	public static final String SERVICE_TEST_DATA_BERPREFEC_END_TIME ="BERPREFEC_ENDTIME";
	public static final String ERROR_INSERTION_START_TIME = "errorInsertionStartTime";
	public static final String ERROR_INSERTION_END_TIME = "errorInsertionEndTime";
	public static final String ERROR_INSERTION_START_TIME_AZ = "errorInsertionStartTimeAZ";
	public static final String ERROR_INSERTION_END_TIME_AZ = "errorInsertionEndTimeAZ";
	public static final String ERROR_INSERTION_START_TIME_ZA = "errorInsertionStartTimeZA";
	public static final String ERROR_INSERTION_END_TIME_ZA = "errorInsertionEndTimeZA";
	public static final String ERROR_COUNT_RESULT = "errorCountResult";
	public static final String SERVICE_TEST_DATA_ERROR_INSERTION_START_TIME = "ERRORINSERTION_STARTTIME";
	public static final String SERVICE_TEST_DATA_ERROR_INSERTION_END_TIME ="ERRORINSERTION_ENDTIME";
	public static final String SERVICE_TEST_DATA_ERROR_COUNT_RESULT = "ERRORCOUNTRESULT";		

    /**
     * Builds a fresh context from the parameters, then creates and stores the request with this
     * object as callback. The debug call evaluates cmdReq.getRequestId() even when debug logging
     * is off, so a null from the create call throws NullPointerException here instead of being
     * returned.
     */
    public CmdRequest measurePRBSandLatency(ServiceTestingParameter stParam) {
        CmdRequest cmdReq = null;
        	CmdRequestCallingContext context = prepareContext(stParam);
            cmdReq = createAndStoreRequest(context, this);
            logger.debug("Returning from ServiceTestingHelper {} :: {}", cmdReq, cmdReq.getRequestId());
        return cmdReq;
    }
    
    
    /**
     * Same flow as measurePRBSandLatency, but the create call also receives stParam itself, not
     * only the context built from it.
     */
    public CmdRequest measureEthernetIdleAndLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestEthernetIdle(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    public CmdRequest measurePSS_PRBSAndLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measurePSS_PRBSAndLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestPSS_PRBS(context,stParam,this);
    	logger.debug("Returning from ServiceTestingHelper measurePSS_PRBSAndLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    public CmdRequest measureEthernetIdle(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestEthernetIdleWithoutLatency(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    public CmdRequest measureErrorInsertionEthernetIdle(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestErrorInsertionEthernetIdle(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    
    public CmdRequest measureErrorInsertionPSSPRBS(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureErrorInsertionPSSPRBS stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestErrorInsertionPSS_PRBS(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureErrorInsertionPSSPRBS {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    /**
     * Like measurePRBSandLatency, the create call gets only the context, not stParam.
     */
    public CmdRequest measureLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestLatency(context, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }

	/**
	 * Each call builds its own context and request data, so no state is shared between requests.
	 * stParam must be non-null, since getOdujId() is called on it.
	 */
	private CmdRequestCallingContext prepareContext(ServiceTestingParameter stParam) {
		CmdRequestCallingContext context = new CmdRequestCallingContext();
        ServiceTestingRequestData stReqData = new ServiceTestingRequestData();
        setRequestData(stReqData, stParam);
        logger.debug("ServiceTestingHelper connevent details: {}",stParam.getOdujId());
        // The three counters start at zero and are stored as boxed Integers under these exact
        // keys. Code that reads or updates them must use the same key text, including the spaces
        // and capitals.
        int counter = 0;
        int counter1 = 0;
        int counter2 = 0;
        context.getAdditionalInfo().put("counter",counter);
        context.getAdditionalInfo().put("Total Number of requests",counter1);
        context.getAdditionalInfo().put("Total Success count",counter2);
        // The filled request data travels inside the context as the object acted upon, which is
        // how it reaches the create call.
        context.setObjectActedUpon(stReqData);
		return context;
	}

}

/*
 * Decides whether a connection-management request may go ahead for the caller's NAD, returning
 * true to allow and false to deny. validatePost picks a path by the type of the input array's
 * first element. An OtnConnectionRequest, BulkPMRequest or NIMConnectionRequest is handled under
 * the CONNPROVISION tag, and a plain NE name under the NES tag. Requests carrying a positive
 * connection id are checked through nadMgmt against the current NAD context. OTN create requests
 * and single NE names collect node names for isNodePartOfUserNADUsingNECache, which checks each
 * node through the NE cache using the HTTP session. Unmatched or untagged input is allowed, and
 * any exception denies.
 */
package com.belvevan.oms1350.wdm.nad;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.ne.browser.NEBrowserServiceImpl;
import com.belvevan.oms1350.wdm.nad.validator.NadPostProcessor;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.NIMConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Checks that connection provisioning requests only touch connections and nodes of the user's NAD.
 */
@Component("nadConnectionProvisionValidator")
public class NadConnectionProvisionPostValidator implements NadPostProcessor {
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");
	/**
	 * Injected by Spring: nadMgmt does the connection-id checks and necacheIf the node checks.
	 */
	@Autowired
	@Qualifier("otnNadMgmt")
	private NADMgmt nadMgmt;
	
	@Autowired
	private NEcacheIf necacheIf;
	
	@Autowired
	@Qualifier("otnNeBrowser")
	private NEBrowserServiceImpl otnNeBrowser;

	@Autowired
	@Qualifier("otnNeBrowserHelper")
	private NEBrowserHelper otnNeBrowserHelper;
	

		public NEcacheIf getNecacheIf() {
			return necacheIf;
		}

		public void setNecacheIf(NEcacheIf necacheIf) {
			this.necacheIf = necacheIf;
		}

		@Override
		public Object extractData(Object input) {
				// No extraction is done: the raw input goes straight to validatePost.
				return input;
		}

		@Override
		public boolean validatePost(Object input, Object additionalInfo) {
			// Starts as allowed, so any path that sets nothing, or lacks its tag, passes.
			boolean isOperAllowed = true;
			HttpSession session = null;
			LOG.debug("NAD:: Connection Provision Validaion ENTER::");
			try {
				// A non-array input throws ClassCastException, which the catch below turns into a
				// denial.
				Object[] inputObject = (Object[]) input;
				LOG.debug("input object length  {}", inputObject.length);
				// OTN layout is the request at index 0 and the session at index 1.
				if (inputObject.length == 2 && inputObject[0] instanceof OtnConnectionRequest) {
				
					OtnConnectionRequest req = (OtnConnectionRequest) inputObject[0];
					if (inputObject[1] instanceof HttpSession) {
						session = (HttpSession) inputObject[1];
					}

					final String userNadContext = NADContextHolder.getNadContext();

					if (additionalInfo != null && additionalInfo instanceof Object[]) {
						// Casting to String[] throws for an Object[] of another runtime type,
						// which is then denied.
						String[] userAdditionalInfo = (String[]) additionalInfo;
						List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
						if (userAdditionalInfoList.contains("CONNPROVISION")) {
							String operation = req.getOperation();
							String hasopsb = req.getHasopsb();
							String hasycable = req.getHasycable();

							LOG.debug(" Changes here operation {} hasopsb   {} hasycable {}", operation, hasopsb,
									hasycable);

							// A positive id with a non-blank NAD context is checked as an existing
							// connection. An id of 0 or a blank context falls through to the
							// create check, and any other operation is allowed.
							if (req.getConnectionid() > 0 && StringUtils.isNotBlank(userNadContext)) {

								isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(
										String.valueOf(req.getConnectionid()), userNadContext, additionalInfo);

							} else if (StringUtils.isNotBlank(operation) && operation.equalsIgnoreCase("create")) {
								// For a create, the from/to NE names are collected once each,
								// skipping blanks and repeats. For example, fromNe1 "A", fromNe2
								// "A", toNe1 "B" and toNe2 "" give [A, B].
								String fromNe1 = req.getFromne1();
								String fromNe2 = req.getFromne2();
								String toNe1 = req.getTone1();
								String toNe2 = req.getTone2();
								
								List<String> neNames = new ArrayList<>();
								if (StringUtils.isNotBlank(fromNe1)) {
									neNames.add(fromNe1);
								}
								if (StringUtils.isNotBlank(fromNe2) && !neNames.contains(fromNe2)) {
									neNames.add(fromNe2);
								}
								if (StringUtils.isNotBlank(toNe1) && !neNames.contains(toNe1)) {
									neNames.add(toNe1);
								}
								if (StringUtils.isNotBlank(toNe2) && !neNames.contains(toNe2)) {
									neNames.add(toNe2);
								}
								// Only one set of extra ends is added. OPSB wins when both flags
								// are "yes", and the flags are compared ignoring case.
								if (StringUtils.isNotBlank(hasopsb) && hasopsb.equalsIgnoreCase("yes")) {
									String opsbAsideFromNe = req.getAsidefromne();
									String opsbAsideToNe = req.getAsidetone();
									String opsbBsideFromNe = req.getBsidefromne();
									String opsbBsideToNe = req.getBsidetone();
									
									if (StringUtils.isNotBlank(opsbAsideFromNe) && !neNames.contains(opsbAsideFromNe)) {
										neNames.add(opsbAsideFromNe);
									}
									if (StringUtils.isNotBlank(opsbAsideToNe) && !neNames.contains(opsbAsideToNe)) {
										neNames.add(opsbAsideToNe);
									}
									if (StringUtils.isNotBlank(opsbBsideFromNe) && !neNames.contains(opsbBsideFromNe)) {
										neNames.add(opsbBsideFromNe);
									}
									if (StringUtils.isNotBlank(opsbBsideToNe) && !neNames.contains(opsbBsideToNe)) {
										neNames.add(opsbBsideToNe);
									}
									
									// Returns directly, so the EXIT log below is skipped.
									return isNodePartOfUserNADUsingNECache(neNames, session);
								} else if (StringUtils.isNotBlank(hasycable) && hasycable.equalsIgnoreCase("yes")) {
									
									// Y-cable ends are added with the same blank and duplicate
									// filtering.
									String ycableFromNe = req.getYcablefromne();
									String ycableToNe = req.getYcabletone();

									if (StringUtils.isNotBlank(ycableFromNe) && !neNames.contains(ycableFromNe)) {
										neNames.add(ycableFromNe);
									}
									if (StringUtils.isNotBlank(ycableToNe) && !neNames.contains(ycableToNe)) {
										neNames.add(ycableToNe);
									}
									
									return isNodePartOfUserNADUsingNECache(neNames, session);
								} else {
									// With neither flag set, only the base from/to names are
									// checked.
									return isNodePartOfUserNADUsingNECache(neNames, session);
								}
							}
						}
					}
				} else if ( inputObject [0] instanceof  BulkPMRequest) {
						// The bulk path checks no array length and reads no session, so only the
						// connection-id check applies. An empty input array already fails on index
						// 0 above and is denied.
						BulkPMRequest req = (BulkPMRequest) inputObject[0];
						LOG.debug("inputObject.length  {}", inputObject.length);
						if (LOG.isDebugEnabled()) {
							LOG.debug("BulkPMRequest  ::{}", req.toString());
						}
						final String userNadContext = NADContextHolder.getNadContext();
						LOG.debug("BulkPMRequest   userNadContext ::{}", userNadContext);
						LOG.debug("BulkPMRequest  {}", additionalInfo.getClass());
						if (additionalInfo != null && additionalInfo instanceof Object[]) {
							LOG.debug("BulkPMRequest   additionalInfo ::{}", additionalInfo);
							String[] userAdditionalInfo = (String[]) additionalInfo;

							if (LOG.isDebugEnabled()) {
								LOG.debug("userAdditionalInfo :: {}", Arrays.toString(userAdditionalInfo));
							}
							List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
							LOG.debug("userAdditionalInfoList :: {}", userAdditionalInfoList);
							if (userAdditionalInfoList.contains("CONNPROVISION")) {
								String operation = req.getOperation();
								
								LOG.debug("Connection Id  :{}", req.getConnectionid());
								LOG.debug("Changes here operation BULKPM{}", operation);
								// The id arrives as a string. "17" parses to 17 and is checked,
								// "0" returns allowed unchecked, and a non-numeric value throws
								// and is denied.
								long connId = Long.parseLong(req.getConnectionid());
								LOG.debug("Connection Id  LONG :{}", req.getConnectionid());

								if (connId > 0 && StringUtils.isNotBlank(userNadContext)) {
									LOG.debug("inside here  ");
									// nadMgmt receives the original id string, not the parsed
									// number.
									isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(
											String.valueOf(req.getConnectionid()), userNadContext, additionalInfo);
								}else {
									LOG.debug("inside here else  ");
									// Returns true: a bulk request without a positive id or a NAD
									// context is not restricted.
									return isOperAllowed;
								}
							}
						}
				} else if (inputObject[0] instanceof NIMConnectionRequest) {
					LOG.debug("NAD Validation for NIMConnectionRequest");
					// Same flow as the bulk path: parse the id, check it through nadMgmt when
					// positive with a context, otherwise allow.
					NIMConnectionRequest req = (NIMConnectionRequest) inputObject[0];

					final String userNadContext = NADContextHolder.getNadContext();
					LOG.debug("NIMConnectionRequest   userNadContext ::{}", userNadContext);
					if (additionalInfo != null && additionalInfo instanceof Object[]) {
						String[] userAdditionalInfo = (String[]) additionalInfo;
						List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
						LOG.debug("NIMConnectionRequest   userAdditionalInfoList :: {}", userAdditionalInfoList);
						if (userAdditionalInfoList.contains("CONNPROVISION")) {
							String operation = req.getOperation();

							LOG.debug("NIMConnectionRequest   Connection Id  ::{} ,operation ::{}", req.getConnectionid(), operation);
							// A non-numeric id throws here and the request is denied by the catch.
							long connId = Long.parseLong(req.getConnectionid());
							if (connId > 0 && StringUtils.isNotBlank(userNadContext)) {
								isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(
										String.valueOf(req.getConnectionid()), userNadContext, additionalInfo);
							} else {
								return isOperAllowed;
							}
						}
					}
				} else if (inputObject.length == 2 && inputObject[0] instanceof String
						&& StringUtils.isNotBlank((String) inputObject[0])) {

					// Plain NE name path: reached only with two elements and a non-blank string at
					// index 0.
					String ne = (String) inputObject[0];
					List<String> nes = new ArrayList<>();
					nes.add(ne);
					if (inputObject[1] instanceof HttpSession) {
						session = (HttpSession) inputObject[1];
					}
					if (additionalInfo != null && additionalInfo instanceof Object[]) {
						String[] userAdditionalInfo = (String[]) additionalInfo;
						List<String> userAdditionalInfoList = Arrays.asList(userAdditionalInfo);
						if (userAdditionalInfoList.contains("NES")) {
							// The single NE name is checked against the NAD via the NE cache,
							// using the session from index 1.
							return isNodePartOfUserNADUsingNECache(nes, session);

						}
					}
				}
			} catch (Exception e) {
				// The exception is logged at debug level only, and the request is denied.
				LOG.debug("NAD:: Connection Provision Validaion failed", e);
				isOperAllowed = false;
			}

			LOG.debug("NAD:: Connection Provision Validaion EXIT::{}", isOperAllowed);
			return isOperAllowed;

		}

		/**
		 * Returns true when the session is null, the list is empty, or every node the cache
		 * resolves is in a valid NAD, and stops at the first node outside it. Names resolved to no
		 * node are never tested.
		 */
		private boolean isNodePartOfUserNADUsingNECache(List<String> neNames, HttpSession session) {
			LOG.debug("NAD:: isNodePartOfUserNAD ENTER::{}", neNames);

			boolean isNodeInUserNAD = true;
			if (session != null) {

				List<Oms1350Node> listofoms1350Node = necacheIf.getNodesforNodeNames(neNames);
				for (Oms1350Node node : listofoms1350Node) {
					isNodeInUserNAD = necacheIf.isNodeInValidNAD(session, String.valueOf(node.getNodeId()));
					if (!isNodeInUserNAD) {
						LOG.debug("NAD:: LOOP:: isNodePartOfUserNAD EXIT::{}", isNodeInUserNAD);
						return isNodeInUserNAD;
					}
				}
			}

			LOG.debug("NAD:: isNodePartOfUserNAD EXIT::{}", isNodeInUserNAD);
			return isNodeInUserNAD;
		}
	
}

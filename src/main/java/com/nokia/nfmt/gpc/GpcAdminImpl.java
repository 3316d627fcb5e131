/*
 * Spring component that dispatches admin messages to connection handlers. The constructor maps
 * lowercase "component.action" keys to private handler methods, and handleMessage builds that key
 * from each message and runs the matching handler. Handlers parse trail ids and labels from the
 * string params and call either the ASON connection manager or the trail management service.
 * Implement, deimplement, allocate and deallocate act only when a "pwd" param passes chkp; remove,
 * disassociate and reassociate have no such check. start triggers GPC file generation and upload,
 * but only when the configured gpc file exists under the instance directory.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.ason.common.TrailManagementService;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.service.AsonDeleteConnectionManager;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.util.GeneralAdmin;

import jakarta.xml.bind.DatatypeConverter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("GpcAdminImpl")
public class GpcAdminImpl implements GpcAdmin {

	@Autowired
	private OmsAppProperties omsAppProperties;
	
	@Value("${gpc.file}")
	private String gpcFileName;

	@Autowired
	OtnGpcServices gpcServices;
	
	@Autowired
	TpceService tpceService;
	
	/**
	 * Filled once in the constructor. Keys are the lowercase target component, a dot, and the
	 * lowercase action, for example "asontrail.removeconnectionindb".
	 */
	private Map<String, Consumer<GeneralAdmin>> actionMap = new HashMap<>();
	
	@Autowired
	private AsonDeleteConnectionManager asonDeleteConnectionManagerImpl;

	public TrailManagementService getTrailDisassociationService() {
		return trailManagementService;
	}

	public void setTrailDisassociationService(TrailManagementService trailDisassociationService) {
		this.trailManagementService = trailDisassociationService;
	}

	@Autowired
	private TrailManagementService trailManagementService;

	public GpcAdminImpl() {
		// The method references are bound before field injection, but they only run from
		// handleMessage, by which point the autowired fields are set.
		this.actionMap.put("asontrail.removeconnectionindb", this::handleRemoveConnection);
		this.actionMap.put("wdmtrail.disassociateconnectionindb", this::handleDisassociateConnection);
		this.actionMap.put("wdmtrail.reassociateconnectionindb", this::handleReassociateConnection);
		this.actionMap.put("asontrail.allocateconnection", this::handleAllocateConnection);
		this.actionMap.put("asontrail.implementconnection", this::handleImplementConnection);
		this.actionMap.put("asontrail.deallocateconnection", this::handleDeallocateConnection);
		this.actionMap.put("asontrail.deimplementconnection", this::handleDeimplementConnection);
	}

	private static Logger LOG = LoggerFactory.getLogger(GpcAdminImpl.class);
	private void handleImplementConnection(GeneralAdmin admin) {
		Integer trailId = null;
		Integer endToEndOtnTrailId = null;
		String asonUserlabel = null;
		String skipGMRE = null;
		LOG.info("Starting implementConnection for Ason");
		// A missing pwd or a failed check skips all work and only logs the else message. A
		// parseInt failure inside this branch propagates to handleMessage's catch.
		if (null != admin.params.get("pwd") && chkp(admin.params.get("pwd"))) {
			if (null != admin.params.get("trailId")) {
				trailId = Integer.parseInt(admin.params.get("trailId"));
			}
			if (null != admin.params.get("endToEndOtnTrailId")) {
				endToEndOtnTrailId = Integer.parseInt(admin.params.get("endToEndOtnTrailId"));
			}
			if (null != admin.params.get("asonUserlabel")) {
				asonUserlabel = admin.params.get("asonUserlabel");
			}
			if (null != admin.params.get("skip")) {
				skipGMRE = admin.params.get("skip");
			}
			// trailId takes precedence, and a value of zero or below does nothing. Example:
			// skip="false" calls implementTrail(id, true, false); any other value, including an
			// absent skip or "FALSE", passes true because equals is case-sensitive.
			if (null != trailId && trailId > 0) {
				if (null != skipGMRE && skipGMRE.equals("false")) {
					asonDeleteConnectionManagerImpl.implementTrail(trailId, true, false);
				} else {
					asonDeleteConnectionManagerImpl.implementTrail(trailId, true, true);
				}

			} else if (null != endToEndOtnTrailId && endToEndOtnTrailId > 0
					|| null == asonUserlabel || !asonUserlabel.isEmpty()) {

			}
			LOG.info("Ends implementConnection for Ason");}
		 else {
			LOG.info("FrcEnds implementConnection for Ason");}
	}

	private void handleDeimplementConnection(GeneralAdmin admin) {
		LOG.info("Starting deimplementConnection for Ason");
		Integer trailId = null;
		Integer endToEndOtnTrailId = null;
		String asonUserlabel = null;
		String skipGMRE = null;
		if (null != admin.params.get("pwd") && chkp(admin.params.get("pwd"))) {
			if (null != admin.params.get("trailId")) {
				trailId = Integer.parseInt(admin.params.get("trailId"));
			}
			if (null != admin.params.get("endToEndOtnTrailId")) {
				endToEndOtnTrailId = Integer.parseInt(admin.params.get("endToEndOtnTrailId"));
			}
			if (null != admin.params.get("asonUserlabel")) {
				asonUserlabel = admin.params.get("asonUserlabel");
			}
			if (null != admin.params.get("skip")) {
				skipGMRE = admin.params.get("skip");
			}
			// Same rule as implement: only the exact string "false" makes the third argument
			// false.
			if (null != trailId && trailId > 0) {
				if (null != skipGMRE && skipGMRE.equals("false")) {
					asonDeleteConnectionManagerImpl.deimplementTrail(trailId, true, false);
				} else {
					asonDeleteConnectionManagerImpl.deimplementTrail(trailId, true, true);
				}

			} else if (null != endToEndOtnTrailId && endToEndOtnTrailId > 0
					|| null == asonUserlabel || !asonUserlabel.isEmpty()) {

			}
			LOG.info("Ends deimplementConnection for Ason");}
		 else {
			LOG.info("FrcEnds deimplementConnection for Ason");}
	}

	private void handleAllocateConnection(GeneralAdmin admin) {
		LOG.info("Starting allocateConnection for Ason");
		Integer trailId = null;
		Integer endToEndOtnTrailId = null;
		String asonUserlabel = null;
		if (null != admin.params.get("pwd") && chkp(admin.params.get("pwd"))) {
			if (null != admin.params.get("trailId")) {
				trailId = Integer.parseInt(admin.params.get("trailId"));
			}
			if (null != admin.params.get("endToEndOtnTrailId")) {
				endToEndOtnTrailId = Integer.parseInt(admin.params.get("endToEndOtnTrailId"));
			}
			if (null != admin.params.get("asonUserlabel")) {
				asonUserlabel = admin.params.get("asonUserlabel");
			}

			// Allocation happens only for a positive trailId; endToEndOtnTrailId and asonUserlabel
			// lead to no call.
			if (null != trailId && trailId > 0) {

				asonDeleteConnectionManagerImpl.allocateTrail(trailId, true);

			} else if (null != endToEndOtnTrailId && endToEndOtnTrailId > 0
					|| null == asonUserlabel || !asonUserlabel.isEmpty()) {

			}
			LOG.info("Ends allocateConnection for Ason");}
	}

	private void handleDeallocateConnection(GeneralAdmin admin) {
		LOG.info("Starting DeallocateConnection for Ason");
		Integer trailId = null;
		Integer endToEndOtnTrailId = null;
		String asonUserlabel = null;
		if (null != admin.params.get("pwd") && chkp(admin.params.get("pwd"))) {
			if (null != admin.params.get("trailId")) {
				trailId = Integer.parseInt(admin.params.get("trailId"));
			}
			if (null != admin.params.get("endToEndOtnTrailId")) {
				endToEndOtnTrailId = Integer.parseInt(admin.params.get("endToEndOtnTrailId"));
			}
			if (null != admin.params.get("asonUserlabel")) {
				asonUserlabel = admin.params.get("asonUserlabel");
			}

			// As with allocate, only a positive trailId leads to deallocateTrail.
			if (null != trailId && trailId > 0) {

				asonDeleteConnectionManagerImpl.deallocateTrail(trailId, true);

			} else if (null != endToEndOtnTrailId && endToEndOtnTrailId > 0
					|| null == asonUserlabel || !asonUserlabel.isEmpty()) {

			}
			LOG.info("Ends DeallocateConnection for Ason");}
	}

	private void handleReassociateConnection(GeneralAdmin admin) {
		LOG.info("Starting handleReassociateConnection. This will reassociate specified connection to its clients");
		String connectionName = null;
		LOG.info("handleReassociateConnection, params are: {}", (Object) admin.params.get("connectionName"));
		if (null != admin.params.get("connectionName")) {
			connectionName = admin.params.get("connectionName");
		}
		LOG.info("handleReassociateConnection, connectionName is: {}", connectionName);
		// A missing or empty name does nothing. Service exceptions are logged here and not
		// rethrown, so handleMessage never sees them.
		if (null != connectionName && !connectionName.isEmpty()) {

			try {
				trailManagementService.reassociateConnection(connectionName, null);
			} catch (Exception e) {
				LOG.error("Exception: ", e);
			}
		}
		LOG.info("Ends handleReassociateConnection");
	}

	private void handleDisassociateConnection(GeneralAdmin admin) {
		LOG.info(
				"Starting handleDisassociateConnection: This will remove association of the specified connection from its clients");
		String connectionName = null;
		LOG.info("handleDisassociateConnection, params are: {}", (Object) admin.params.get("connectionName"));
		if (null != admin.params.get("connectionName")) {
			connectionName = admin.params.get("connectionName");
		}
		LOG.info("handleDisassociateConnection, connectionName is: {}", connectionName);
		// Same handling as reassociate: an empty name is ignored and service errors are only
		// logged.
		if (null != connectionName && !connectionName.isEmpty()) {

			try {
				trailManagementService.disassociateConnection(connectionName, null);
			} catch (Exception e) {
				LOG.error("Exception: ", e);
			}
		}
		LOG.info("Ends handleDisassociateConnection");
	}

	public void start() {

		// When the gpc file is absent, start does nothing at all.
		if (isGpcEnabled()) {

			LOG.trace("GPC is enabled, starting upload");
			// This callback only traces the final upload notification; no result is acted on.
			OtnAsonServiceCallback cb = new OtnAsonServiceCallback() {
				@Override
				public void update(Map<String, Object> responseData) {
					LOG.trace("Called Back on GPCADMIN Start on completion of Upload, until the last step");
				}
			};
			gpcServices.generateFilesForGpcUploadAndUploadToGpc(cb, null);
			LOG.debug("GPC ADMIN START: Completed.");
		}
	}

	public boolean isGpcEnabled() {
		boolean gpcEnabled = false;
		// The default directory applies only when NMS_INSTANCE_DIR is not set; the file name comes
		// from the gpc.file property.
		String instanceDir = omsAppProperties.getProperty("NMS_INSTANCE_DIR", "/usr/Systems/OTNE_1/");
		File gpc = new File(instanceDir + "/" + gpcFileName);
		if (gpc.exists())
			gpcEnabled = true;

		return gpcEnabled;

	}

	public void handleMessage(GeneralAdmin admin) {

		try {
			LOG.trace("In HandleMessage: Received admin message {} for component {}", admin.action,
					admin.targetComponent);
			// A null component or action throws NullPointerException, which the catch below logs.
			// A key with no entry in actionMap is ignored without any log beyond the trace.
			String key = admin.targetComponent.toLowerCase() + "." + admin.action.toLowerCase();
			if (this.actionMap.containsKey(key)) {
				this.actionMap.get(key).accept(admin);
			}
		} catch (Exception e) {
			LOG.error("handleAdminMessage  failed with exception:", e);
		}
	}

	private void handleRemoveConnection(GeneralAdmin admin) {
		LOG.info("Starting removeConnection for Ason");
		Integer trailId = null;
		Integer endToEndOtnTrailId = null;
		String asonUserlabel = null;
		if (null != admin.params.get("trailId")) {
			trailId = Integer.parseInt(admin.params.get("trailId"));
		}
		if (null != admin.params.get("endToEndOtnTrailId")) {
			endToEndOtnTrailId = Integer.parseInt(admin.params.get("endToEndOtnTrailId"));
		}
		if (null != admin.params.get("asonUserlabel")) {
			asonUserlabel = admin.params.get("asonUserlabel");
		}

		// Only one removal runs, in this precedence: a positive trailId, then a positive
		// endToEndOtnTrailId, then a non-empty label. Example: trailId "0" with label "x" calls
		// removeTrailUserLabel("x").
		if (null != trailId && trailId > 0) {

			asonDeleteConnectionManagerImpl.removeTrail(trailId, true);

		} else if (null != endToEndOtnTrailId && endToEndOtnTrailId > 0) {

			asonDeleteConnectionManagerImpl.removeTrailEndToEndOtnTrailId(endToEndOtnTrailId, true);

		} else if (null != asonUserlabel && !asonUserlabel.isEmpty()) {

			asonDeleteConnectionManagerImpl.removeTrailUserLabel(asonUserlabel, true);

		}

		LOG.info("Ends removeConnection for Ason");
	}

	private void handleGpcRestart(GeneralAdmin admin) {
		if (admin.targetComponent.equalsIgnoreCase("gpc") && admin.action.equalsIgnoreCase("restart")) {
			try {
				tpceService.reConnectToGpc();
				start();
			} catch (Exception ex) {
			}
		}
	}

	// Accepts a password whose MD5 hex digest matches the stored hash
	private boolean chkp(String p) {
		String hh = "PASSWORD_MD5_HEX_PLACEHOLDER";
		try {
			// The password bytes are hashed with MD5 and printed as hex. Both sides are
			// uppercased, so the case of the stored hash does not matter. Any exception returns
			// false, which blocks the guarded action.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(p.getBytes());
			byte[] digest = md.digest();
			String myHash = DatatypeConverter.printHexBinary(digest).toUpperCase();
			return MessageDigest.isEqual(myHash.getBytes(StandardCharsets.US_ASCII),
					(hh).toUpperCase().getBytes(StandardCharsets.US_ASCII));

		} catch (Exception e) {
			LOG.info("Exception..{}", e);
			return false;
		}

	}
}

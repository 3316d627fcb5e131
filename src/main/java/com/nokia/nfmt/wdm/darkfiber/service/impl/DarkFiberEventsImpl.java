/*
 * Turns dark-fiber change notices into GUI events and publishes them. darkFiberEvents branches on
 * dfType, compared case-insensitively. Create and Modify load the dark-fiber view through the DAO
 * and send it as attributes, Delete and Refresh send only the class name and id, and any other
 * type sends nothing. phylinkEvents either resends one PhysicalConn through the event receiver on
 * Modify, or looks up the physical connections associated with the dark fiber and asks the GUI to
 * refresh their page when at least one exists.
 */
package com.nokia.nfmt.wdm.darkfiber.service.impl;

import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberEventsIntf;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.PhyLinkDarkFiberAssocEntity;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("darkFiberEvents")
public class DarkFiberEventsImpl implements DarkFiberEventsIntf {

	private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");

	@Autowired
	@Qualifier("darkFiberDao")
	private DarkFiberDao otnDfDao;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Resource(name = "EventReceiver")
	private EventReceiver eventReceiver;

	@Autowired
	private DarkfiberNotificationPublisher dfNotificationPublisher;

	/*
	 * ============================================================================
	 * Function : DarkFiberEventsImpl#darkFiberEvents Description : This method is
	 * used for sending Dmf events to gui. DMF create,modify,delete,refresh
	 *
	 * =============================================================================
	 */
	@Override
	public void darkFiberEvents(long dfId, String dfType) {
		log.info("dfId = {} dfType = {}", dfId, dfType);
		DarkFiberView darkFibers = null;
		Map<String, Object> dfCreateOrModifyResponse = null;
		Map<String, Object> dfdeleteResponse = null;
		Map<String, Object> dfRefreshPageResponse = null;
		// Narrowing keeps only the low 32 bits, so an id beyond int range wraps; for example,
		// 2147483648 becomes -2147483648. This int is used for both the DAO lookup and the event
		// ids.
		final int id = (int) dfId;

		// A null dfType matches no branch because equalsIgnoreCase(null) returns false, so no
		// event is sent. Inputs such as "modify" also match, but the map always gets the canonical
		// "Create" or "Modify".
		if ("Create".equalsIgnoreCase(dfType) || "Modify".equalsIgnoreCase(dfType)) {
			try {
				darkFibers = otnDfDao.getDarkfiberviewDetailsById(id);
				// When the DAO returns no view for the id, nothing is published.
				if (darkFibers != null) {
					dfCreateOrModifyResponse = new HashMap<>();
					if ("Create".equalsIgnoreCase(dfType)) {
						dfCreateOrModifyResponse.put("type", "Create");
					} else {
						dfCreateOrModifyResponse.put("type", "Modify");
					}
					final GuiEventTargetObject dflist = new GuiEventTargetObject();
					dflist.setClassName("darkfiber");
					dflist.setId(Integer.toString(darkFibers.getId()));
					dfCreateOrModifyResponse.put("targetObj", dflist);
					dfCreateOrModifyResponse.put("attributes", darkFibers);
					// The send is skipped without logging if no publisher is present; the same
					// check guards each dfNotificationPublisher send in this class.
					if (dfNotificationPublisher != null) {
						dfNotificationPublisher.sendNotification(dfCreateOrModifyResponse,
								"/oms1350/events/otn/darkfiber");
					}
				}
			} catch (DarkFiberException e) {
				log.error("Error = {}{}",e);
				log.error("Exception: {}", e.getStackTrace());
			}
		} else if ("Delete".equalsIgnoreCase(dfType)) {

			// Delete does not read the DAO, so the event carries only the id and does not depend
			// on the record still existing.
			dfdeleteResponse = new HashMap<>();
			dfdeleteResponse.put("type", "Delete");
			final GuiEventTargetObject dfDeleteObj = new GuiEventTargetObject();
			dfDeleteObj.setClassName("darkfiber");
			dfDeleteObj.setId(Integer.toString(id));
			dfdeleteResponse.put("targetObj", dfDeleteObj);
			if (dfNotificationPublisher != null) {
				dfNotificationPublisher.sendNotification(dfdeleteResponse, "/oms1350/events/otn/darkfiber");
			}
		} else if ("Refresh".equalsIgnoreCase(dfType)) {

			dfRefreshPageResponse = new HashMap<>();
			dfRefreshPageResponse.put("type", "Refresh");
			final GuiEventTargetObject dfRefreshObj = new GuiEventTargetObject();
			dfRefreshObj.setClassName("darkfiber");
			dfRefreshObj.setId(Integer.toString(id));
			dfRefreshPageResponse.put("targetObj", dfRefreshObj);
			if (dfNotificationPublisher != null) {
				dfNotificationPublisher.sendNotification(dfRefreshPageResponse, "/oms1350/events/otn/darkfiber");
			}
		}
	}

	/*==========================================
	  Functions: phylinkEvents
	  Purpose:   Sends Physical Connection events for a DMF.
	  Description : On modify, the physical connection is sent to the GUI;
	 			otherwise a physical connection page refresh is sent when
	 			the DMF has associated physical connections.
	  Return:        void
	 ============================================*/
	@Override
	public void phylinkEvents(long dfId, String dfType) {
		String eventName = "/oms1350/events/npr/PhysicalConn";
		if ("Modify".equalsIgnoreCase(dfType)) {
			// In this branch dfId is used directly as the PhysicalConn id for the lookup and as
			// the ObjectId.
			PhysicalConn pcDb = otnAsonGenericService.get(PhysicalConn.class, dfId);
			pcDb.EventType = "Modify";
			pcDb.ObjectId = (int) dfId;
			// Goes through the event receiver rather than the dark-fiber publisher, so no null
			// check on the publisher applies here.
			eventReceiver.sendAsonMessage(eventName, pcDb, Arrays.asList("isDarkFiberAssociated"));
		} else {
			new DarkFiberResponseData();
			List<Object> associatedPhyLinks = new ArrayList<>();
			List<PhyLinkDarkFiberAssocEntity> entities = null;
			PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssoc;
			try {
				entities = otnDfDao.getAssociatedPhyLinksForDarkFiber((int) dfId);
				log.debug("retriever Associations{} ",entities);
			} catch (Exception e) {
				log.error("Exception in getAssociatePhyLinksForDarkFiber", e);
			}
			if (entities != null && !entities.isEmpty()) {
				Iterator<PhyLinkDarkFiberAssocEntity> iterator = entities.iterator();
				// Each association adds one lookup result, so the refresh below fires whenever at
				// least one association exists.
				while (iterator.hasNext()) {
					phyLinkDarkFiberAssoc = iterator.next();
					associatedPhyLinks.add(otnAsonGenericService.find(PhysicalConn.class, phyLinkDarkFiberAssoc.getPhyLinkId()));
				}
			}
			if (!associatedPhyLinks.isEmpty()) {
				Map<String, Object> phConnPageResponse = new HashMap<>();
				phConnPageResponse.put("type", "Refresh");
				GuiEventTargetObject phConnPage = new GuiEventTargetObject();
				phConnPage.setClassName("physicalConns");
				// No single connection is targeted: the id is -1 and attributes is an empty
				// string, unlike the dark-fiber events, which carry a real id.
				phConnPage.setId(String.valueOf(-1));
				phConnPageResponse.put("targetObj", phConnPage);
				phConnPageResponse.put("attributes", "");
				if (dfNotificationPublisher != null) {
					dfNotificationPublisher.sendNotification(phConnPageResponse,"/oms1350/events/npr/PhysicalConn");
				}
			}
		}
	}
}

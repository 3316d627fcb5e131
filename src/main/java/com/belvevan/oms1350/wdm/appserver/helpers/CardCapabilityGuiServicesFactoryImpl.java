/*
 * Builds capability service objects for the GUI from an NE model, software version and card name,
 * or from a TPData. Each object is wired with the injected capability provider, helper, line mode
 * helper and CCS wrapper. Both public create paths feed the private create, which builds a
 * CardContext carrying the tp name and returns a new CardCapabilityGuiServicesImpl. A list cache
 * keyed on model, version and card sits in front of that step, guarded by one lock, and is skipped
 * while useCache is false. After Spring runs init, getInstance exposes the bean through a static
 * field, and a separate method maps pluggable lane power thresholds to a SignalPathLanePowerData
 * range.
 */
package com.belvevan.oms1350.wdm.appserver.helpers;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLanePowerData;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.capability.model.pluggable.LanePowerInfo;
import com.nokia.nfmt.capability.model.pluggable.LanePowerThresholds;
import com.nokia.nfmt.capability.utils.CardCapabilityHelper;
import com.nokia.nfmt.common.capability.CcsWrapper;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CardCapabilityGuiServicesFactoryImpl implements CardCapabilityGuiServicesFactory {
	static final Logger log = LoggerFactory.getLogger(CardCapabilityGuiServicesFactoryImpl.class);
	/**
	 * Set only by init, so it stays null until a bean of this class has been post-constructed; if
	 * several are initialized, the last one wins.
	 */
	private static CardCapabilityGuiServicesFactory singleINSTANCE = null;
	/**
	 * Gates both getFromCache and addToCache; while false, every create call builds a fresh
	 * services object and nothing is stored.
	 */
	private static boolean useCache = false;

	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	private CardCapabilityProvider cardCapabilityProvider;

	@Autowired
	@Qualifier("utils.cardCapabilityHelper")
	private CardCapabilityHelper cardCapabilityHelper;

	public CcsWrapper getCcsWrapper() {
		return ccsWrapper;
	}

	public void setCcsWrapper(CcsWrapper ccsWrapper) {
		this.ccsWrapper = ccsWrapper;
	}

	public LineModeProfileListServiceHelper getLineModeHelper() {
		return lineModeHelper;
	}

	public void setLineModeHelper(LineModeProfileListServiceHelper lineModeHelper) {
		this.lineModeHelper = lineModeHelper;
	}

	public CardCapabilityProvider getCardCapabilityProvider() {
		return cardCapabilityProvider;
	}

	public void setCardCapabilityProvider(CardCapabilityProvider cardCapabilityProvider) {
		this.cardCapabilityProvider = cardCapabilityProvider;
	}

	public CardCapabilityHelper getCardCapabilityHelper() {
		return cardCapabilityHelper;
	}

	public void setCardCapabilityHelper(CardCapabilityHelper cardCapabilityHelper) {
		this.cardCapabilityHelper = cardCapabilityHelper;
	}

	@Autowired
	@Qualifier("LineModeProfileListHelper")
	private LineModeProfileListServiceHelper lineModeHelper;

	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;

	public CardCapabilityGuiServicesFactoryImpl() {
	}

	@PostConstruct
	public void init() {
		// Publishes the Spring-managed instance, with its injected fields already set, to static
		// callers of getInstance.
		singleINSTANCE = this;
	}

	public static CardCapabilityGuiServicesFactory getInstance() {
		return singleINSTANCE;
	}

	public CardCapabilityGuiServices create(String neModel, String neSoftwareVersion, String cardName) {
		// Delegates with NO_TP_NAME, so no tp name reaches the card context.
		return create(neModel, neSoftwareVersion, cardName, NO_TP_NAME); // no tp name
	}

	public static final String NO_TP_NAME = "";

	/**
	 * Creates the card capability services; the tp name is passed to the card
	 * context as "tpNativeName".
	 */

	private CardCapabilityGuiServices create(String neModel, String neSoftwareVersion, String cardName, String tpName) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append((((Object) this).getClass().getSimpleName()));
		dbg.append("create(");
		dbg.append(neModel);
		dbg.append(",").append(neSoftwareVersion);
		dbg.append(",").append(cardName);
		dbg.append(",").append(tpName);
		dbg.append(") ");
		// The key is built from the version before R is stripped and leaves out tpName, so with
		// the cache on, calls differing only in tp name share one entry, while R12.0 and 12.0 get
		// separate entries.
		String key = getKey(neModel, neSoftwareVersion, cardName);
		CardCapabilityGuiServices cachedItem = getFromCache(key);
		if (cachedItem != null) {
			return cachedItem;
		}
		CardContext ctx = null;
		CardCapabilityGuiServicesImpl impl = null;
		try {
			if (neSoftwareVersion != null) {
				// Removes every R, so R12.0 becomes 12.0 before the version goes into the card
				// context.
				neSoftwareVersion = neSoftwareVersion.replace("R", "");
			}
			// An empty card name is only noted in the debug text; the context is still built with
			// it.
			if (StringUtils.isEmpty(cardName)) {
				dbg.append(": cardName is NOT SET: ");
			}

			Map<String, Object> additionalContext = new HashMap<>();
			additionalContext.put("tpNativeName", tpName);
			ctx = new CardContextBuilder().setModel(neModel).setVersion(neSoftwareVersion).setCard(cardName)
					.setAdditionalCardContextParams(additionalContext).createCardContext();
			log.debug("ctx for cardcap = {}", ctx);
			impl = new CardCapabilityGuiServicesImpl();
			impl.setCardCapabilityHelper(getCardCapabilityHelper());
			impl.setCardCapabilityProvider(getCardCapabilityProvider());
			impl.setCardContext(ctx);
			impl.setLineModeHelper(getLineModeHelper());
			impl.setCcsWrapper(getCcsWrapper());
			// The impl keeps the key as built from the unstripped version, which is what
			// getFromCache compares against later.
			impl.setKey(key);
			addToCache(impl);

			dbg.append("cacheSize(");
			dbg.append(cachelist.size());
			dbg.append(") - created ");
			dbg.append(impl.toString());
			if (log.isTraceEnabled()) {
				log.trace(dbg.toString());
			}
		} catch (Exception ee) {
			// Any exception is logged with the call details; the result is null if it came before
			// the impl was constructed, otherwise the partly wired impl is returned.
			log.error("{} ** exception creating card capability context ", dbg.toString(), ee);
		}
		return impl;
	}

	public CardCapabilityGuiServices create(TPData tp) {

		// Fallback values used only when tp is null; in that case the device context set below is
		// null as well.
		String neModel = "1830PSS_32";
		String neSoftwareVersion = "R12.0";
		String cardName = "?";
		String tpName = NO_TP_NAME;
		log.debug("tpdata for deviceContext = {}", tp);
		if (tp != null) {
			neModel = tp.neModel;
			neSoftwareVersion = tp.neSoftwareVersion;
			cardName = tp.cardName;
			tpName = tp.getTpName();
		}
		CardCapabilityGuiServices cardCapabilityGuiServices = create(neModel, neSoftwareVersion, cardName, tpName);
		// Null here means create hit an exception before building the impl.
		if (cardCapabilityGuiServices != null)
			cardCapabilityGuiServices.setDeviceContext(tp);
		log.debug("retunred ccs = {} ", cardCapabilityGuiServices);

		return cardCapabilityGuiServices;

	}
	
	public SignalPathLanePowerData getLanePowerInfoForPluggable(String pluggableType, String direction) {
		LanePowerInfo result = this.getCardCapabilityProvider().getLanePowerInfoForPluggable(pluggableType);

		SignalPathLanePowerData data = new SignalPathLanePowerData();
		LanePowerThresholds thresholdInfo = result.getLanePowerThresholds();

		// If direction is NULL or OUT, take transmit thresholds.
		if (direction == null || direction.equalsIgnoreCase("OUT")) {
			data.minRange = thresholdInfo.getTransmitThresholds().getLow();
			data.maxRange = thresholdInfo.getTransmitThresholds().getHigh();
		} else {
			data.minRange = thresholdInfo.getReceiveThresholds().getLow();
			data.maxRange = thresholdInfo.getReceiveThresholds().getHigh();
		}

		return data;
	}

	// cache management

	private String getKey(String neModel, String neSoftwareVersion, String cardName) {
		// For example 1830PSS_32, R12.0 and ? give 1830PSS_32.R12.0.?; a null part appears as the
		// text null.
		StringBuilder key = new StringBuilder(200);
		key.append(neModel);
		key.append(".").append(neSoftwareVersion);
		key.append(".").append(cardName);
		return key.toString();
	}

	/**
	 * Holds the newest entries first, at most 100, with all reads and writes done under lock.
	 */
	private List<CardCapabilityGuiServices> cachelist = new ArrayList<CardCapabilityGuiServices>();

	private final Object lock = new Object();

	private CardCapabilityGuiServices getFromCache(String key) {
		if (!useCache)
			return null;
		synchronized (lock) {
			if (cachelist == null || cachelist.isEmpty())
				return null;
			// Linear scan; the first match is the most recently added entry with that key.
			for (CardCapabilityGuiServices ccs : cachelist) {
				if (ccs == null || key == null || ccs.getKey() == null)
					continue;
				if (key.equals(ccs.getKey()))
					return ccs;
			}
			return null;
		}
	}

	private void addToCache(CardCapabilityGuiServices cc) {
		if (!useCache)
			return;
		synchronized (lock) {
			// Inserting at index 0 and removing index 100 once the size reaches 101 evicts the
			// oldest entry.
			cachelist.add(0, cc);
			if (cachelist.size() > 100) {
				cachelist.remove(100);
			}
		}
	}

}

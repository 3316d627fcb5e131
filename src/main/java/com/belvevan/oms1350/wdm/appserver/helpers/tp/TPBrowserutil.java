/*
 * Builds static lookup tables of card types, split into OT cards and electrical-shelf cards, from
 * two capability sources. The tables are filled on a background thread that starts after Spring
 * injection, and only when isnodeManagement is false. Readers use the public static sets and map,
 * and can call waitForInitialization to block until the thread sets the initialized flag. When
 * isnodeManagement is true no thread starts and this class never sets the flag.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.nokia.nfmt.api.CardStaticCapability;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.model.CardInfo;

import jakarta.annotation.PostConstruct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

public class TPBrowserutil {

	private static final Logger logger = LoggerFactory.getLogger(TPBrowserutil.class);
	
	@Autowired(required=true)
	@Qualifier("BaseCardStaticCapability")
	private CardStaticCapability cardStaticCapability;
	
	@Autowired
	@Qualifier("localCardCapabilityProvider")
	private CardCapabilityProvider cardCapabilityProvider;

	/**
	 * The value comes from a SpEL lookup on the commandProps bean; the initializer true holds only
	 * if no injection happens.
	 */
	@Value("#{commandProps.isnodeManagement}")
    private boolean isnodeManagement = true;

	private static Map<String, String> cardType = new java.util.HashMap<String, String>();

	static {
		// Each value is a comma-separated list of card class names that is split when the tables
		// are built. The keys must match those read in buildCardMetaData exactly.
		cardType.put("OT_CARDS",
				"Muxponder,Transponder,PhotonicAggregatingTransponder,SwitchPonder,"
                        + "SwitchTransponder,Beyond100GSwitchponder,HighSpeedPhotonicAggregatingTransponder,Sub100GTransponder");
		cardType.put("ELECTIRCAL_SHELF_CARD_CATEGORY",
				"IOCard,ClientCard,PoolCard,GenericCard,UplinkCard");
	}

	/**
	 * These shared static collections are filled by the builder thread and read by other threads
	 * with no synchronization of their own.
	 */
	public static Set<String> getOcsCardList = new HashSet<String>();

	public static Set<String> getOTCardList = new HashSet<String>();

	public static Map<String,String> getAllCardsMap = new HashMap<>();

	private static Boolean initialized = Boolean.FALSE;
	private static Object initializationLock = new Object();


	/**
	 * Returns at once; the card loading runs on a new thread named "BuildCardThread".
	 */
	@PostConstruct
    public void buildCardMetaData() {
        logger.info("buildCardMetaData isnodeManagement {}", isnodeManagement);
        if (isnodeManagement == false) {
            new Thread(() -> {
				Thread.currentThread().setName("BuildCardThread");
				logger.info("Before all the card data {}", System.currentTimeMillis());
                try {
                    Map<String, CardInfo> cardTypes = cardStaticCapability.getAllCardTypes();
                    List<String> otCards = Arrays.asList(cardType.get("OT_CARDS").split(","));
                    List<String> electricalShelfCards = Arrays
                            .asList(cardType.get("ELECTIRCAL_SHELF_CARD_CATEGORY").split(","));

                    Map<String, CardInfo> cardTypesCcs = cardCapabilityProvider.getAllSupportedCards();
                    logger.info("List of CCS cards : {} ", cardTypesCcs.toString());

                    // CCS cards are assigned first and static-capability cards second, so a type
                    // present in both ends with the class name from the static source in
                    // getAllCardsMap.
                    assignPacks(cardTypesCcs, otCards, electricalShelfCards);
                    logger.info("List of CCS OT cards : {} ", getOTCardList);
                    logger.info("List of CCS Electric shelf cards : {} ", getOcsCardList);

                    assignPacks(cardTypes, otCards, electricalShelfCards);
                    logger.info("List of OT cards : {} ", getOTCardList);
                    logger.info("List of Electric shelf cards : {} ", getOcsCardList);
				} catch (Exception e) {
					logger.error("Could not read the cardStaticCapability cards:{}", e.toString());
					logger.error("Exception in buildCardMetaData ", e);
				}
				// The flag is also set after an exception, so waitForInitialization returns
				// with whatever card data was loaded.
				initialized = Boolean.TRUE;
				logger.info("After all the card data {}", System.currentTimeMillis());
            }).start();
        }
    }

    /**
     * Puts a card type key into the OT set or the electrical-shelf set by comparing its card class
     * name with the lists; OT wins if a class appears in both. Cards of any other class are
     * ignored.
     */
    private void assignPacks(Map<String, CardInfo> cardTypes, List<String> otCards,
            List<String> electricalShelfCards) {
        cardTypes.forEach((k, v) -> {
            if (otCards.stream().anyMatch(card -> card.equals(String.valueOf(v.getCardClass().name())))) {
                getOTCardList.add(k);
            	getAllCardsMap.put(k, v.getCardClass().name());
            } else if (electricalShelfCards.stream()
                    .anyMatch(card -> card.equals(String.valueOf(v.getCardClass().name())))) {
                getOcsCardList.add(k);
            	getAllCardsMap.put(k, v.getCardClass().name());
            }
        });
    }

	public static Boolean isInitialized() {
		return initialized;
	}

	/**
	 * Checks the flag at least every 10 seconds. The builder thread sets the flag without
	 * notifying the lock, so waiters wake on the timeout. An interrupt is turned into a
	 * RuntimeException.
	 */
	public static void waitForInitialization() {
		synchronized (initializationLock) {
			logger.info("waitForInitialization {}", TPBrowserutil.isInitialized());
			while (!TPBrowserutil.isInitialized()) {
				try {
					initializationLock.wait(10000);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			logger.info("Returning waitForInitialization {}", TPBrowserutil.isInitialized());
		}
	}
}

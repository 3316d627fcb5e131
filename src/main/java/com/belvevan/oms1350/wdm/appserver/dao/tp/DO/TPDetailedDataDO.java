package com.belvevan.oms1350.wdm.appserver.dao.tp.DO;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A mutable data holder for one termination point and its PTP context. Most fields are public and
 * also have getters, so callers may write them either way.
 */
public class TPDetailedDataDO {

    /////////////////////////////////////////////////////////////////
    // Definitions of short codes for tp data
    /////////////////////////////////////////////////////////////////

    // Codes for the tp.direction setting
    public static final int TPD_BID = 0;
    public static int getTpdBid() {
        return TPD_BID;
    }

    /**
     * The direction codes are mutually exclusive. BID (0) is the default for the direction field.
     */
    public static final int TPD_TX = 1;
    public static int getTpdTx() {
        return TPD_TX;
    }

    public static final int TPD_RX = 2;
    public static int getTpdRx() {
        return TPD_RX;
    }

    // Codes for the tp.network_interface_type setting
    public static final int TPNI_UNASSIGNED = 0;
    public static int getTpniUnassigned() {
        return TPNI_UNASSIGNED;
    }

    public static final int TPNI_CLIENT = 1;
    public static int getTpniClient() {
        return TPNI_CLIENT;
    }

    public static final int TPNI_INNI = 2;
    public static int getTpniInni() {
        return TPNI_INNI;
    }

    /**
     * Same value as TPNI_INNI.
     */
    public static final int TPNI_NNI = 2;
    /**
     * Since INNI and NNI share the value 2, a switch cannot have a case for both.
     */
    public static int getTpniNni() {
        return TPNI_NNI;
    }
    
    public static final int TPNI_ENNI = 3;
    public static int getTpniEnni() {
        return TPNI_ENNI;
    }

    /**
     * Constants for trail TPs alarmed status
     */
    public static final int NOT_ALARMED = 0;

    public static final int ALARMED = 1;

    public static final int PTP_ALARMED = 2;

    /**
     * The TP type codes are not in declaration order: PTP is 0, CTP is 1 and FTP is 2.
     */
    public static final int TPT_PTP = 0x00;
    public static final int TPT_FTP = 0x02;
    public static final int TPT_CTP = 0x01;

    public String getFrequencyBand() {
		return frequencyBand;
	}

	public void setFrequencyBand(String frequencyBand) {
		this.frequencyBand = frequencyBand;
	}

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}
	 

	/* Generic attributes */
    public String getPortPatternFilter() {
        return portPatternFilter;
    }
    public void setPortPatternFilter(String portPatternFilter) {
        this.portPatternFilter = portPatternFilter;
    }
 
    public int getCapability() {
        return capability;
    }
    public void setCapability(int capability) {
        this.capability = capability;
    }
 

    /**
     * The setter's parameter is named ptperate, but it stores into ptperateForMDL.
     */
    public String getPtperateForMDL() {
        return ptperateForMDL;
    }

    public void setPtperateForMDL(String ptperate) {
        this.ptperateForMDL = ptperate;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getOprMode() {
        return oprMode;
    }

    public void setOprMode(String oprMode) {
        this.oprMode = oprMode;
    }

    public String getCardMode() {
        return cardMode;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public String getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getPortGrpMode() {
        return portGrpMode;
    }

    public void setPortGrpMode(String portGrpMode) {
        this.portGrpMode = portGrpMode;
    }

    public int getTimeSlotNum() {
        return timeSlotNum;
    }

    /**
     * This recomputes the public usedMask field from the slot number. For a slot below 63 the mask
     * is the single bit 1 << timeSlotNum, so slot 5 gives 32.
     */
    public void setTimeSlotNum(int timeSlotNum) {
        this.timeSlotNum = timeSlotNum;
        usedMask = (timeSlotNum < 63) ? BigInteger.valueOf(1L << timeSlotNum) : BigInteger.valueOf(0x8000000000000000L)
                .shiftLeft(timeSlotNum - 63);
    }

    /////////////////////////////////////////////////////////////////
    // Basic tp data fields
    /////////////////////////////////////////////////////////////////
    public long nodeId;
    public String nodeName;

    public long neId;
    public String neName;

    public long ptpId;

    /**
     * -1 marks a TP whose id has not been set.
     */
    public long tpId = -1;

    public String tpName;
    public String tpDisplayLabel;
    
    public int ptpLayerRate = 0;

    public int layerRate = 0;
    /**
     * Type of the TP: TPT_PTP, TPT_CTP or TPT_FTP.
     */
    public int tpType = TPT_PTP;

    public int tpState;


    public int tpComponentRate = 0;

    public long availability = 0;

    /**
     * list of connection IDs for FTPS, CTPs and Clients on this PTP
     */
    public List<Long> correlatedConnIds = new ArrayList<Long>();

    /**
     * list of connection names for FTPs, CTPs and Clients on this PTP.
     *
     * The position of a name in this list matches the position of its
     * corresponding connection ID in the list of correlatedConnIds.
     */
    public List<String> correlatedConnNames = new ArrayList<String>();

    /**
     * list of ERates for FTPS, CTPs and Clients on this PTP
     *
     * The position of a Erates in this list matches the position of its
     * corresponding connection ID in the list of correlatedConnIds.
     */
    public List<String> correlatedConnERates = new ArrayList<String>();
    
    /**
     * list of corresponding rates for FTPS, CTPs and Clients on this PTP
     * This is directly correlated with correlatedConnIds
     */
    public List<Integer> correlatedRates = new ArrayList<Integer>();
    
 
    /**
     * Provisioned directionality of the termination point (BY_DIRECTION, TX or RX)
     */
    public int direction = TPD_BID;

	/**
	 * Id of second unidirectional PTP that form with our PTP a bidirectional
	 * group (only one unidirectional).
	 * Zero when not part of a group.
	 */
	public long oppDirectionTPId = 0;

    /**
     * Provisioned interface function associated with the TP (use CLIENT, UNASSIGNED or NNI)
     */
    public String sbInterfaceName;
 
    /**
     * Network interface type (use CLIENT, UNASSIGNED or NNI)
     */
    public int networkInterfaceType = TPNI_CLIENT;

	/**
	 * These default to an empty string rather than null, so toString and callers see "" when no
	 * frequency is set.
	 */
	public String frequency = "";
	
	public String frequencyRx = "";

	public String txfrequpperlimit;
	
	public String txfreqlowlimit;
	public String port1LowerLimit;
	public String port1UpperLimit;
	public String port2LowerLimit;
	public String port2UpperLimit;

    public String supportedBand;

 
    /**
     * time slot number used for SD type cards. 0 when not relevant
     */
    private int timeSlotNum = 0;
    
    /**
     * Occupied slots when setting a frequency
     */
    public String usedSlots;
    /**
     * bit mask for used time slot. It starts as the mask of slot 0, which is 1. Later calls to
     * setTimeSlotNum update it.
     */
    public BigInteger usedMask = BigInteger.ONE;
    
    /**
     * bit mask for occupied time slot
     */
    public BigInteger occupiedMask;


    public long oppositePortId;

    public String oppositePortName;

    /**
     * optional status regarding alarms (significant only if partially filled for trail TPs)
     */
    public int alarmState = NOT_ALARMED;

    /**
     * this is the neid containing the nop of (or equal to ) neid
     */
    public long nprneid;


    // the following fields are optional
 
    public String ptpName;
    public String ptpDisplayLabel;
    
    public String ptpeRate;
 
    public String cardName;
    public String eRate;


	/**
	 * This is the total number of CTPs (actual + potential) on a PTP.
	 */
	public int totCount;


    /**
	 * This is the number of potential CTPs on a PTP.
	 */
	public int potentialCtps;
	

    /**
	 * This is the number of actual CTPs (=connections) on a PTP.
	 */
	public int actualCtps;


    /**
     * The container, mode and MDL fields below are public and also have getters and setters above.
     * Both access paths reach the same field.
     */
    public int ctpRate;
    public String ctpErate;
    
    public String container;

    public String cardMode;
    
    public String oprMode;
    
    public String frequencyType;
    
    public String portGrpMode;
    
    public String ptperateForMDL;
    public String neSoftwareVersion;
    public String transmissionmode;
    public String portIsMpo;
    public String cardUsage;
    public String portPatternFilter;
    
    public int capability;
    public String neModel;
    
    public String profileid;
    
    public String frequencyBand;
    
	public String deviceHashCode;
	
	public String deviceInstanceName;
	
    public String getDeviceHashCode() {
		return deviceHashCode;
	}

	public void setDeviceHashCode(String deviceHashCode) {
		this.deviceHashCode = deviceHashCode;
	}
	
	public String getDeviceInstanceName() {
		return deviceInstanceName;
	}

	public void setDeviceInstanceName(String deviceInstanceName) {
		this.deviceInstanceName = deviceInstanceName;
	}

	public long getAvailability() {
        return availability;
    }

    /**
     * Returns the list of connection IDs defined on this TP.
     * An empty list is returned when there are no correlated connections.
     * 
     * @return list of connection IDs
     */
    public List<Long> getCorrelatedConnIds() {
        // This returns the live list, not a copy, so changes made by the caller show up in this
        // object.
        return correlatedConnIds;
    }

    /**
     * Returns the list of connection names defined on this TP.
     * An empty list is returned when there are no correlated connections.
     * 
     * @return list of connection names
     */
    public List<String> getCorrelatedConnNames() {
        return correlatedConnNames;
    }

    /**
     * Returns the list of Erates defined on this TP.
     * An empty list is returned when there are no correlated connections.
     * 
     * @return list of Erates
     */
    public List<String> getCorrelatedConnERates() {
        return correlatedConnERates;
    }
    
    /**
     * Returns the list of rates defined on this TP.
     * An empty list is returned when there are no correlated connections.
     * 
     * @return list of rates
     */
    
    public List<Integer> getCorrelatedRates() {
        return correlatedRates;
    }
    

    /**
     * @return Provisioned directionality of the TP (use BY_DIRECTION, TX or RX)
     */
    public int getDirection() {
        return direction;
    }


	/**
	 * Return the id of the second unidirectional PTP that forms with our PTP a bidirectional
	 * group (only one unidirectional).
	 * @return id of second PTP, or 0 when not part of a pair of unidirectional PTPs
	 */
    public long getOppDirectionTPId() {
		return oppDirectionTPId;
	}


    /**
     * @return Provisioned interface function associated with the TP
     * .( use CLIENT, UNASSIGNED or NNI)
     */
    public String getSbInterfaceName() {
        return sbInterfaceName;
    }

    /**
     * @return Network interface type (use CLIENT, UNASSIGNED or NNI)
     */
    public int getNetworkInterfaceType() {
        return networkInterfaceType;
    }

    public String getFrequency() {
		return frequency;
	}

	public String getFrequencyRx() {
		return frequencyRx;
	}

     
    /**
     * Occupied slots when setting a frequency
     */
    public String getUsedSlots() {
		return usedSlots;
	}

	/**
     * @return bit mask for used time slot.
     */
    public BigInteger getUsedMask() {
        return usedMask;
    }
    
    /**
     * @return bit mask for occupied time slot.
     */
    public BigInteger getOccupiedMask() {
        return occupiedMask;
    }

    /**
     * Returns the alarmed state of the trail TP with
     * possible values NOT_ALARMED, ALARMED or PTP_ALARMED
     *
     * @return status regarding alarms (significant only if partially filled for trail TPs)
     */
    public int getAlarmedState() {
        // The getter name says alarmed, but the field it reads is alarmState.
        return alarmState;
    }

	public String getTxfrequpperlimit() {
		return txfrequpperlimit;
	}

	public void setTxfrequpperlimit(String txfrequpperlimit) {
		this.txfrequpperlimit = txfrequpperlimit;
	}

	public String getTxfreqlowlimit() {
		return txfreqlowlimit;
	}

	public void setTxfreqlowlimit(String txfreqlowlimit) {
		this.txfreqlowlimit = txfreqlowlimit;
	}
	
	public String getSupportedBand() {
		return supportedBand;
	}

	public void setSupportedBand(String supportedBand) {
		this.supportedBand = supportedBand;
	}
 
    /**
     * get a human readable complete description of the TP.
     *
     * @return human readable description of CTP
     *
     */
    @Override
    public String toString() {
        // This starts from Object.toString, so the output begins with the class name and identity
        // hash.
        StringBuilder buf = new StringBuilder(super.toString());

        buf.append("TotCount = " + totCount)
        	.append(" ptpid = " + ptpId)
                .append(" tptype = " + tpType)
                .append(" tptstate = " + tpState)
                .append(" availability = " )
                .append(availability).append("\n")
			.append(" network interface = " + networkInterfaceType)
			.append(" direction = " + direction)
            .append(" frequency = " + frequency)
            .append(" Rx frequency = " + frequencyRx)
            .append(" timeslot = " + timeSlotNum)
            .append(" usedmask = " + usedMask)
            .append(" alarmState = " + alarmState)
            .append(" neid = " + neId)
            .append(" tpid = " + tpId)
            .append(" tpname = " + tpName)
            .append(" oppositePortId = " + oppositePortId)
            .append(" oppositePortName = " + oppositePortName)
            .append(" container = " + container)
            .append(" cardMode = " + cardMode)
            .append(" oprMode = " + oprMode)
            .append(" portGrpMode = " + portGrpMode)
            .append(" neSoftwareVersion = " + neSoftwareVersion)
            .append(" supportedBand = " + supportedBand)
            .append("\n");

        
        return buf.toString();
    }

    /**
     * Get a simplistic (human readable) description of this FTP or CTP.
     *
     * @return simplistic description of CTP
     *
     */
    public String toSimpleString() {
        StringBuilder buf = new StringBuilder(200);

        // When a TP name is present, the display label is preferred and the TP id follows.
        // Otherwise the text is built from the PTP name and PTP id.
        if (tpName != null) {
            if (tpDisplayLabel != null) {
                buf.append(tpDisplayLabel);
            } else {
                buf.append(tpName);
            }
            buf.append("/");
            buf.append(tpId);
        } else {
            buf.append(tpName);
            buf.append(" ptp(");
            buf.append(ptpName);
            buf.append("/");
            buf.append(ptpId);
            buf.append(")");
        }
        // Null optional fields such as eRate and cardName are printed as "null".
        buf.append(" ").append(eRate).append(" ")
                .append(cardName)
                .append(" avail(").append(availability).append(")")
                .append(" actual(").append(actualCtps)
                    .append(" of ").append(potentialCtps).append(") ");

        return buf.toString();
    }

 

}

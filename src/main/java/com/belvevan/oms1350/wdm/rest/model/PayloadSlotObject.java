/*
 * Holds one payload slot as plain string fields for state, rate, protection role, frequency width
 * and range, ASON SNC names, group and parent slot ids, plus a used-by category and a reference to
 * the object using the slot. The constructor tags each instance with CLASS_PAYLOAD_SLOT, and
 * getObject is the matching factory. setObjRef is the only member with logic: it stores a reduced
 * copy of the reference and fills in the used-by category as a side effect. Order matters, because
 * the category is set only if empty when setObjRef runs.
 */
package com.belvevan.oms1350.wdm.rest.model;

import org.apache.commons.lang3.StringUtils;

public class PayloadSlotObject extends BaseObject
{

    /**
     * Values for usedByType; the only one this class assigns on its own is USEDBY_MANAGED_PLANE,
     * in setObjRef, and every other value comes in through setUsedByType.
     */
    public static final String USEDBY_NOMINAL_AND_CURRENT = "UsedBy_Ason_NominalAndCurrent";

    public static final String USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED = "UsedBy_Ason_NominalAndCurrentOverlapped";

    public static final String USEDBY_CURRENT = "UsedBy_Ason_Current";

    public static final String USEDBY_NOMINAL = "UsedBy_Ason_Nominal";

    public static final String USEDBY_ASON = "UsedBy_Ason";

    public static final String USEDBY_MANAGED_PLANE = "UsedBy_ManagedPlane";

    public static final String USEDBY_FOREIGN = "UsedBy_Foreign";

    public static final String USEDBY_ALIEN_MANAGED_PLANE = "UsedBy_Alien_ManagedPlane";

    public static final String USEDBY_ALIEN_CURRENT = "UsedBy_Alien_Current";

    public static final String USEDBY_ALIEN_NOMINAL = "UsedBy_Alien_Nominal";

    public static final String USEDBY_ALIEN_NOMINAL_AND_CURRENT = "UsedBy_Alien_NominalAndCurrent";

    public static final String USEDBY_ALIEN_NOMINAL_AND_CURRENT_OVERLAPPED = "UsedBy_Alien_NominalAndCurrentOverlapped";

    public static final String USEDBY_ASE_NOISE_LOADING = "UsedBy_AseNoiseLoading";
    
    public static final String USEDBY_XC_FOR_ASE_NOISE_LOADING = "UsedBy_XcForAseNoiseLoading";

    public static final String USEDBY_XC_FOR_BLOCKED = "UsedBy_XcForBlocked";
    
    public static final String USEDBY_XC_FOR_GUARDBAND = "UsedBy_XcForGuardBand";
    
    public static final String USEDBY_GHOST_CHANNEL = "UsedBy_ghostChannel";
    
    /**
     * Public, so assigning it directly skips both the field copy and the used-by default that
     * setObjRef applies.
     */
    public BaseObject objRef;

    public String state;

    private String effRate;

    private String protectionRole;

    /**
     * Kept as a String rather than a boolean, so callers compare text and null means unset.
     */
    private String isCenterFrequencyForFlexGrid;

    private String frequencyWidth;

    private String frequencyRange;

    private String currentAsonSncName;

    private String nominalAsonSncName;

    /**
     * Null or empty counts as unset; setObjRef then replaces it with USEDBY_MANAGED_PLANE.
     */
    private String usedByType;
    
    private String slotGroupId;

    private String parentSlotId;
    
    public PayloadSlotObject()
    {
        setClassName(CLASS_PAYLOAD_SLOT);
    }

    public String getIsCenterFrequencyForFlexGrid()
    {
        return isCenterFrequencyForFlexGrid;
    }

    public void setIsCenterFrequencyForFlexGrid( String isCenterFrequencyForFlexGrid )
    {
        this.isCenterFrequencyForFlexGrid = isCenterFrequencyForFlexGrid;
    }

    public String getCurrentAsonSncName()
    {
        return currentAsonSncName;
    }

    /**
     * The SNC name is stored exactly as passed, null included.
     */
    public void setCurrentAsonSncName( String currentAsonSnc )
    {
        currentAsonSncName = currentAsonSnc;
    }

    public String getNominalAsonSncName()
    {
        return nominalAsonSncName;
    }

    public void setNominalAsonSncName( String nominalAsonSnc )
    {
        nominalAsonSncName = nominalAsonSnc;
    }

    /**
     * @return the state
     */
    public String getState()
    {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState( String state )
    {
        this.state = state;
    }

    /**
     * @return the effRate
     */
    public String getEffRate()
    {
        return effRate;
    }

    /**
     * @param effRate the effRate to set
     */
    public void setEffRate( String effRate )
    {
        this.effRate = effRate;
    }

    /**
     * @return the protectionRole
     */
    public String getProtectionRole()
    {
        return protectionRole;
    }

    /**
     * @param protectionRole the protectionRole to set
     */
    public void setProtectionRole( String protectionRole )
    {
        this.protectionRole = protectionRole;
    }

    /**
     * @return the objRef
     */
    public BaseObject getObjRef()
    {
        return objRef;
    }

    /**
     * Stores a copy of the reference's identifying fields; a null reference is ignored.
     * Defaults the used-by type to the managed plane when none is set yet.
     *
     * @param objRef the objRef to set
     */
    public void setObjRef( BaseObject objRef )
    {
        // A null argument leaves both the previous reference and the used-by type untouched, so it
        // cannot clear the reference.
        if ( objRef == null )
        {
            return;
        }

        // Only class name, id, key and GUI label are carried over; any other fields of the
        // argument are not kept on the slot.
        BaseObject newObjRef = new BaseObject();
        newObjRef.setClassName( objRef.getClassName() );
        newObjRef.setId( objRef.getId() );
        newObjRef.setKey( objRef.getKey() );
        newObjRef.setGuiLabel( objRef.getGuiLabel() );

        this.objRef = newObjRef;

        // StringUtils.isEmpty is true for both null and "", so a fresh slot gets
        // "UsedBy_ManagedPlane", while one already set to USEDBY_FOREIGN keeps that. Calling
        // setUsedByType after setObjRef overrides the default.
        if ( StringUtils.isEmpty( usedByType ) )
        {
            setUsedByType( USEDBY_MANAGED_PLANE );
        }
    }

    public String getUsedByType()
    {
        return usedByType;
    }

    public void setUsedByType( String usedByType )
    {
        this.usedByType = usedByType;
    }

    public String getFrequencyWidth()
    {
        return frequencyWidth;
    }

    public void setFrequencyWidth( String frequencyWidth )
    {
        this.frequencyWidth = frequencyWidth;
    }

    public String getFrequencyRange()
    {
        return frequencyRange;
    }

    public void setFrequencyRange( String frequencyRange )
    {
    	this.frequencyRange = frequencyRange;
	}
    
	public String getSlotGroupId() {
		return slotGroupId;
	}

	public void setSlotGroupId(String slotGroupId) {
		this.slotGroupId = slotGroupId;
	}

	public String getParentSlotId() {
		return parentSlotId;
	}

	public void setParentSlotId(String parentSlotId) {
		this.parentSlotId = parentSlotId;
	}

    /**
     * Returns a new slot with only its class name set; unlike the connection factory, no other
     * defaults are applied.
     */
    public static PayloadSlotObject getObject()
    {
        PayloadSlotObject tmp = new PayloadSlotObject();

        return tmp;
    }

	/**
	 * Dash constant for the SNC name fields; the setters above store whatever they receive without
	 * substituting it.
	 */
	public static final String EMPTY_SNC_NAME = "-";
	
}

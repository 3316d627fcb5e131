/*
 * Describes one destination leg of an OTN connection: the from and to network elements, the
 * timeslot, and the to, working and protection ports, plus an ncId. Values are held in public
 * fields with getter and setter pairs, and most fields are hidden from the API schema while their
 * getters carry descriptions. Two legs are equal when they share the to-NE id and to-port id, and
 * hashCode uses the same pair, so sets and maps treat legs with those values as duplicates. One
 * constructor builds an empty leg, and the other passes a JSON string to the JSONDeserializer
 * parent.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.JSONDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OTN Destination Legs")
public class OtnDestinationLegs extends JSONDeserializer implements Serializable
{
    /**
     * Stream version id for Java serialization; changing it makes previously serialized legs fail
     * to deserialize.
     */
    private static final long serialVersionUID = 11L;
    
    /**
     * Part of the equality key together with toportid.
     */
    @Schema(hidden = true)
    public int toneid;
    
    @Schema(hidden = true)
    public String tonename;

    @Schema(hidden = true)
    public int fromneid;

    @Schema(hidden = true)
    public String fromnename;
    
    /**
     * Has no hidden flag, unlike most fields, so it appears in the schema as a field too.
     */
    public String timeslot;
    
    @Schema(hidden = true)
    public String toportname;
    
    /**
     * The second half of the equality key; null is allowed and compares equal to another null.
     */
    public String toportid;

   
    @Schema(hidden = true)
    public String fromportname;
    
    @Schema(hidden = true)
    public String fromportid;
    
    @Schema(hidden = true)
    public String towkportid;
    
    @Schema(hidden = true)
    public String towkportname;
    
    @Schema(hidden = true)
    public String toprotportid;
    
    @Schema(hidden = true)
    public String toprotportname;
    
    /**
     * Not part of equality, hashCode or toString.
     */
    @Schema(hidden = true)
    public int ncId;

    /**
     * Getter and setter names use different casing from the field, e.g. setToNeid writes toneid.
     */
    public void setToNeid(int toneid)
    {
        this.toneid = toneid;
    }

    @Schema(description = "(Mandatory) TO NE Id - retrieved from 'toneid' attribute "
            + "of the  REST where applicable")
    public int getToNeid()
    {
        return toneid;
    }


    public void setToNeName(String tonename)
    {
        this.tonename = tonename;
    }

    @Schema(description = "(Mandatory) TO NE name - retrieved from 'tonename' attribute "
            + "of the  REST where applicable")
    public String getToNeName()
    {
        return tonename;
    }
    
    public void setFromNeid(int fromneid)
    {
        this.fromneid = fromneid;
    }

    @Schema(description = "(Mandatory) from NE Id - retrieved from 'fromneid' attribute "
            + "of the  REST where applicable")
    public int getFromNeid()
    {
        return fromneid;
    }


    public void setFromNeName(String fromnename)
    {
    	 this.fromnename = fromnename;
    }

    @Schema(description = "(Mandatory) from NE name - retrieved from 'fromnename' attribute "
            + "of the  REST where applicable")
    public String getFromNeName()
    {
        return fromnename;
    }
    
    public void setTimeslot(String timeslot)
    {
    	this.timeslot = timeslot;
    }

    @Schema(description = "(Mandatory) Time slot  - retrieved from 'timeslotklm' attribute "
            + "of the  REST where applicable")
    public String getTimeslot()
    {
        return timeslot;
    }

    public void setToPortname(String toportname)
    {
        this.toportname = toportname;
    }

    @Schema(description = "(Mandatory) to Port Name - retrieved from 'toportname' attribute of REST where applicable")
    public String getToPortname()
    {
        return toportname;
    }

    
    public void setToPortid(String toportid)
    {
    	this.toportid = toportid;
    }

    @Schema(description = "(Mandatory)To port id - retrieved from 'toportid' attribute "
            + "of REST where applicable")
    public String getToPortid()
    {
        return toportid;
    }

    public void setFromPortname(String fromportname)
    {
    	this.fromportname = fromportname;
    }

    @Schema(description = "(Mandatory) from Port Name - retrieved from 'fromportname' attribute of REST where applicable")
    public String getFromPortname()
    {
        return fromportname;
    }

    
    public void setFromPortid(String fromportid)
    {
    	this.fromportid = fromportid;
    }

    @Schema(description = "(Mandatory) from port id - retrieved from 'fromportid' attribute "
            + "of REST where applicable")
    public String getFromPortid()
    {
        return fromportid;
    }

    public void setTowkPortid(String towkportid)
    {
    	this.towkportid = towkportid;
    }

    @Schema(description = "(Mandatory) to working port id - retrieved from 'towkportid' attribute "
            + "of REST where applicable")
    public String getTowkPortid()
    {
        return towkportid;
    }

    public void setTowkPortname(String towkportname)
    {
    	this.towkportname = towkportname;
    }

    @Schema(description = "(Mandatory) to working portname - retrieved from 'towkportname' attribute "
            + "of REST where applicable")
    public String getTowkPortname()
    {
        return towkportname;
    }

    public void setToprotPortid(String toprotportid)
    {
    	this.toprotportid = toprotportid;
    }

    @Schema(description = "(Mandatory) to protection port id - retrieved from 'toprotportid' attribute "
            + "of REST where applicable")
    public String getToprotPortid()
    {
        return toprotportid;
    }

    public void setToprotPortname(String toprotportname)
    {
    	this.toprotportname = toprotportname;
    }

    @Schema(description = "(Mandatory) to protection portname - retrieved from 'toprotportname' attribute "
            + "of REST where applicable")
    public String getToprotPortname()
    {
        return toprotportname;
    }
    
    
    public void setNcid(int ncId)
    {
    	this.ncId=ncId;
    }

    @Schema(description = "(Mandatory) Nc Id - retrieved from 'ncid' attribute "
            + "of the  REST where applicable")
    public int getNcid()
    {
        return ncId;
    }
    
    /**
     * Leaves every field at its default: 0 for the ids and null for the strings.
     */
    public OtnDestinationLegs()
    {
        
    }
    /**
     * Hands the JSON text to the parent constructor; nothing here reads the fields afterwards.
     */
    public OtnDestinationLegs (String json)
    {
        super (json);
    }

    
    /**
     * Lists the from and to NE values, timeslot and to-side ports; the from ports and ncId are not
     * printed.
     */
    @Override
    public String toString()
    {
        return "OtnDestinationLegs [fromneid=" + fromneid + ", fromnename=" + fromnename
                        + ", toneid=" + toneid + ", tonename=" + tonename
                        + ", timeslot=" + timeslot
                        + ", toportname=" + toportname + ", toportid=" + toportid
                        + ", towkportid=" + towkportid 
                        + ", towkportname=" + towkportname 
                        + ", toprotportid=" + toprotportid 
                        + ", toprotportname=" + toprotportname+  "]";
    }
    
    
    /**
     * Matches equals by hashing only toneid and toportid. Changing either field after the leg is
     * placed in a HashSet or used as a HashMap key leaves it stored under the old hash.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(getToNeid(), getToPortid());
    }

    /**
     * Example: two legs with toneid 7 and toportid "P1" are equal even when their timeslot or from
     * side differ, so a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object otnDestinationLegs)
    {
        // instanceof is false for null and true for subclasses, so null gives false and a subclass
        // instance can equal a base instance.
        if ( otnDestinationLegs instanceof OtnDestinationLegs)
        {
            OtnDestinationLegs cons = (OtnDestinationLegs) otnDestinationLegs;
            // Ids are compared with ==, and port ids with Objects.equals, which treats two nulls
            // as equal.
            if ( getToNeid() == cons.getToNeid() && 
                            Objects.equals(getToPortid(), cons.getToPortid()))
            {
                return true;
            }
        }
        return false;

    }
}

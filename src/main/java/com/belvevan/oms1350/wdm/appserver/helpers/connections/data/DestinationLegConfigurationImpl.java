package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.DestinationLegConfiguration;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Destination leg configuration, kept as named controls in a
 * {@link ContextMap}.
 */
public class DestinationLegConfigurationImpl extends ContextMap implements DestinationLegConfiguration {
	/**
	 * Serialization id for this map-backed class; changing it breaks reading instances written
	 * with the current value.
	 */
	private static final long serialVersionUID = 27131102L;
	static final Logger log = LoggerFactory.getLogger(DestinationLegConfigurationImpl.class);


	/**
	 * Control keys under which each destination leg field is stored; renaming one orphans values
	 * already held in a map under the old key.
	 */
	static final String DL_TONEID = "toneid";
	static final String DL_TONENAME = "tonename";
	static final String DL_FROMNEID = "fromneid";
	static final String DL_FROMNENAME = "fromnename";
	static final String DL_TIMESLOT = "timeslot";
	static final String DL_TOPORTNAME = "toportname";
	static final String DL_TOPORTID = "toportid";
	static final String DL_FROMPORTNAME = "fromportname";
	static final String DL_FROMPORTID = "fromportid";
	static final String DL_TOWRKPORTID = "towkportid";
	static final String DL_TOWRKPORTNAME = "towkportname";
	static final String DL_TOPROTPORTID = "toprotportid";
	static final String DL_TOPROTPORTNAME = "toprotportname";
	/**
	 * The three TP keys hold TPData objects, not strings, so the string getters and the TP getters
	 * must not share a key.
	 */
	static final String DL_TOPORTTP = "toporttp";
	static final String DL_TOWRKPORTTP = "towrkporttp";
	static final String DL_TOPROTPORTTP= "toprotporttp";

	public DestinationLegConfigurationImpl() { }

	@Override
	public Map<String, Object> getDestinationLegDataMap() {
		// Returns the control map of this object itself, so a caller that edits it edits this
		// configuration.
		return this.getControls();
	}

	/**
	 * Construct from an existing descendant map of info.
	 * @param map
	 */
	public DestinationLegConfigurationImpl(Map<String, Object> map) {
		// Every entry is copied as-is, including keys this class never reads and values of any
		// type; a null map throws on entrySet.
		Iterator<Map.Entry<String, Object>> itor = map.entrySet().iterator();
		while(itor.hasNext()) {
			Map.Entry<String, Object> ent = itor.next();
			this.addControl(ent.getKey(), ent.getValue());
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	public String toString() {
		// The empty check must follow the null check; only a non-empty map is printed through the
		// parent's string form.
		Map<String, Object> arr = this.getDestinationLegDataMap();
		if (arr == null) return " no constraints found" ;
		// rc is never read.
		RoutingConstraintConnectionInfo rc = null;
		StringBuilder dud = new StringBuilder( 1000 );
		if (arr != null && arr.size()!=0) {
			dud.append( super.toString() );
		} else dud.append(" *no destination legs* " );

		return dud.toString();
	}



	/**
	 * configure the Destination To NE Id parameter
	 * @param s
	 */
	public void setToNeId(int s) {
		// Negative ids are ignored, leaving any earlier value in place; zero is stored as "0".
		if (s<0) {
			return;
		}
		this.setToNeId (String.valueOf(s) );
	}
	/**
	 * configure the Destination To NE Id parameter
	 * @param s
	 */
	public void setToNeId(String s) {
		// A null argument leaves the stored value untouched, so a field cannot be cleared through
		// its setter.
		if (s==null) {
			return;
		}
		// addControl under the same key replaces the earlier value, so the last call wins.
		this.addControl(DL_TONEID, s);
	}

	/**
	 * indicate if the Destination To NE Id parameter has been specified
	 * @return
	 */
	public boolean containsToNeId() {
		return this.contains(DL_TONEID);
	}

	/**
	 * get the Destination To NE Id parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getToNeId() {
		// Returns null both when the key is absent and when the stored value is not a String, for
		// example an entry copied in through the map constructor.
		final String pname=DL_TONEID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To NE Name parameter
	 * @param s
	 */
	public void setToNeName(String s) {
		if (s==null) {
			return ;
		}
		this.addControl(DL_TONENAME, s);
	}

	/**
	 * indicate if the Destination To NE Name parameter has been specified
	 * @return
	 */
	public boolean containsToNeName() {
		return this.contains(DL_TONENAME);
	}

	/**
	 * get the dest To NE name parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getToNeName() {
		String pname = DL_TONENAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}


	/**
	 * configure the Destination From Node Id parameter
	 * @param s
	 */
	public void setFromNeId(int s) {
		// Same rule as setToNeId(int): negatives are dropped, so -1 cannot overwrite a set id.
		if (s<0) {
			return ;
		}
		this.setFromNeId (String.valueOf(s) ) ;
	}


	/**
	 * configure the Destination From Node Id parameter
	 * @param s
	 */
	public void setFromNeId(String s) {
		if (s==null) {
			return;
		}
		this.addControl(DL_FROMNEID, s);
	}

	/**
	 * indicate if the Destination From Node Id parameter has been specified
	 * @return
	 */
	public boolean containsFromNeId() {
		return this.contains(DL_FROMNEID);
	}

	/**
	 * get the Destination From Node ID parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getFromNeId() {
		String pname = DL_FROMNEID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination From Node Name parameter
	 * @param s
	 */
	public void setFromNeName( String s) {
		if (s==null) {
			return;
		}
		this.addControl(DL_FROMNENAME, s);
	}

	/**
	 * indicate if the Destination From Node name parameter has been specified
	 * @return
	 */
	public boolean containsFromNeName() {
		return this.contains(DL_FROMNENAME);
	}

	/**
	 * get the Destination From Node Name parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getFromNeName() {
		String pname = DL_FROMNENAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Port Id parameter
	 * @param s
	 */
	public void setToPortId( int s) {
		// A negative port id is ignored rather than stored.
		if (s <0) return;
		this.setToPortId(String.valueOf(s));
	}



	/**
	 * configure the Destination To Port Id parameter
	 * @param s
	 */
	public void setToPortId( String s) {
		if (s==null) {
			return;
		}
		this.addControl(DL_TOPORTID, s);
	}

	/**
	 * indicate if the Destination To Port Id parameter has been specified
	 * @return
	 */
	public boolean containsToPortId() {
		return this.contains(DL_TOPORTID);
	}

	/**
	 * get the Destination To Port ID parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getToPortId() {
		String pname = DL_TOPORTID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Port Name parameter
	 * @param s
	 */
	public void setToPortName( String s) {
		if (s==null) {
			return;
		}
		this.addControl(DL_TOPORTNAME, s);
	}

	/**
	 * indicate if the Destination To Port Name parameter has been specified
	 * @return
	 */
	public boolean containsToPortName() {
		return this.contains(DL_TOPORTNAME);
	}

	/**
	 * get the Destination To Port Name parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getToPortName() {
		String pname = DL_TOPORTNAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}



	/**
	 * configure the Destination From Port Id parameter
	 * @param s
	 */
	public void setFromPortId( int s) {
		// A negative port id is ignored rather than stored.
		if ( s < 0 ) return;
		this.setFromPortId( String.valueOf(s) );
	}


	/**
	 * configure the Destination From Port Id parameter
	 * @param s
	 */
	public void setFromPortId( String s) {
		if ( s==null ) {
			return;
		}
		this.addControl(DL_FROMPORTID, s);
	}

	/**
	 * indicate if the Destination From Port Id parameter has been specified
	 * @return
	 */
	public boolean containsFromPortId() {
		return this.contains(DL_FROMPORTID);
	}

	/**
	 * get the Destination From Port ID parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getFromPortId() {
		String pname = DL_FROMPORTID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination From Port Name parameter
	 * @param s
	 */
	public void setFromPortName(String s) {
		if (s==null){
			return;
		}
		this.addControl(DL_FROMPORTNAME, s);
	}

	/**
	 * indicate if the Destination From Port Name parameter has been specified
	 * @return
	 */
	public boolean containsFromPortName() {
		return this.contains(DL_FROMPORTNAME);
	}

	/**
	 * get the Destination From Port Name parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getFromPortName() {
		String pname = DL_FROMPORTNAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Work Port Id parameter
	 * @param s
	 */
	public void setToWrkPortId(int s) {
		// A negative port id is ignored rather than stored.
		if (s<0) return;
		this.setToWrkPortId( String.valueOf (s) );
	}

	/**
	 * configure the Destination To WorkPort Id parameter
	 * @param s
	 */
	public void setToWrkPortId(String s) {
		if (s==null) {
			return;
		}
		this.addControl(DL_TOWRKPORTID, s);
	}

	/**
	 * indicate if the Destination ToWorkPort ID parameter has been specified
	 * @return
	 */
	public boolean containsToWrkPortId() {
		return this.contains(DL_TOWRKPORTID);
	}

	/**
	 * get the Destination To Work Port ID parameter. If no setting is
	 * specified, returns a null.
	 * @return
	 */
	public String getToWrkPortId() {
		String pname = DL_TOWRKPORTID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Work Port Name parameter
	 * @param s
	 */
	public void setToWrkPortName(String s) {
		if (s==null){
			return;
		}
		this.addControl(DL_TOWRKPORTNAME, s);
	}

	/**
	 * indicate if the Destination To Work Port Name parameter has been
	 * specified.
	 * @return
	 */
	public boolean containsToWrkPortName() {
		return this.contains(DL_TOWRKPORTNAME);
	}

	/**
	 * get the Destination To Work Port Name parameter. If no setting is
	 * specified, returns a null.
	 * @return
	 */
	public String getToWrkPortName() {
		String pname = DL_TOWRKPORTNAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Protected Port Id parameter
	 * @param s
	 */
	public void setToProtPortId( int s) {
		// A negative port id is ignored rather than stored.
		if ( s<0 ) {
			return;
		}
		this.setToProtPortId(String.valueOf(s) );
	}

	/**
	 * configure the Destination To ProtPort Id parameter
	 * @param s
	 */
	public void setToProtPortId( String s) {
		if ( s==null ) {
			return;
		}
		this.addControl( DL_TOPROTPORTID, s );
	}

	/**
	 * indicate if the Destination To Protection Port ID parameter has been
	 * specified.
	 * @return
	 */
	public boolean containsToProtPortId() {
		return this.contains( DL_TOPROTPORTID);
	}

	/**
	 * get the Destination To Protection Port ID parameter. If no setting is
	 * specified, returns a null.
	 * @return
	 */
	public String getToProtPortId() {
		String pname = DL_TOPROTPORTID;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination To Protection Port Name parameter
	 * @param s
	 */
	public void setToProtPortName( String s) {
		if ( s==null ) {
			return;
		}
		this.addControl(DL_TOPROTPORTNAME , s);
	}

	/**
	 * indicate if the Destination To Protection Port Name parameter has been
	 * specified.
	 * @return
	 */
	public boolean containsToProtPortName() {
		return this.contains(DL_TOPROTPORTNAME);
	}

	/**
	 * get the Destination To Protection Port Name parameter. If no setting is
	 * specified, returns a null.
	 * @return
	 */
	public String getToProtPortName() {
		String pname = DL_TOPROTPORTNAME;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}

	/**
	 * configure the Destination Timeslot parameter
	 * @param s
	 */
	public void setTimeSlot( String s) {
		// The timeslot has only a String setter, so no numeric range check is applied.
		if (s==null) {
			return;
		}
		this.addControl( DL_TIMESLOT, s);
	}

	/**
	 * indicate if the Destination Timeslot parameter has been specified
	 * @return
	 */
	public boolean containsTimeSlot() {
		return this.contains(DL_TIMESLOT);
	}

	/**
	 * get the Destination Timeslot parameter. If no setting is specified,
	 * returns a null.
	 * @return
	 */
	public String getTimeSlot() {
		String pname = DL_TIMESLOT;
		if (this.contains(pname)) {
			Object o = this.getControl(pname);
			if (o instanceof String) {
				return (String)o;
			}
		}
		// default response, if no setting is specified
		return null;
	}


	/**
	 * Set To Port TP data
	 */
	public void setTP_ToPort( TPData tp ) {
		setTP( DL_TOPORTTP, tp );
	}

	/**
	 * Set To Work Port TP Data
	 * @param tp
	 */
	public void setTP_Towk( TPData tp) {
		setTP( DL_TOWRKPORTTP, tp );
	}

	/**
	 * Set To Protection Port TP data
	 * @param tp
	 */
	public void setTP_Toprot( TPData tp ) {
		setTP(DL_TOPROTPORTTP, tp);
	}

	/**
	 * Get To Port TP data
	 * @return
	 */
	public TPData getTP_ToPort() {
		return getTP( DL_TOPORTTP );
	}

	/**
	 * Get To Work Port TP Data
	 * @return
	 */
	public TPData getTP_Towk( ) {
		return getTP( DL_TOWRKPORTTP );
	}

	/**
	 * Get To Protection Port TP data
	 * @return
	 */
	public TPData getTP_Toprot() {
		return getTP(DL_TOPROTPORTTP);
	}


	/**
	 * A null name or null TP is ignored, so a set TP cannot be cleared through these setters.
	 */
	protected void setTP(String pname, TPData tp ){
		if (pname==null || tp ==null ) {
			return;
		}
		this.addControl(pname, (Object)tp );
	}

	/**
	 * if not defined, returns null
	 * @param pname
	 * @return
	 */
	protected TPData getTP(String pname  ) {
		// Unlike the string getters, this casts without a type check: a non-TPData value under the
		// key, such as one copied in by the map constructor, throws ClassCastException.
		if (pname==null ) {
			return null;
		}
		if (!this.contains(pname) ) {
			return null;
		}
		Object o = this.getControl(pname );
		return (TPData)o;
	}
}

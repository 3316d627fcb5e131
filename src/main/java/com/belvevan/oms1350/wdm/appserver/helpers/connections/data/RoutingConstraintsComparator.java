package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.nokia.nfmt.CORBA.BooleanHolder;

import java.util.ArrayList;

/**
 * Compare current routing constraint data with pending routing constraints.
 */
public class RoutingConstraintsComparator {

	// current constraints and pending constraints
	RoutingConstraintConfigurationImpl current = null;
	RoutingConstraintConfigurationImpl pending = null;

	/**
	 * @param c the current constraints to set
	 */
	public void setCurrentConstraints(RoutingConstraintConfigurationImpl c) {
		// The description goes into a throwaway buffer, so this overload only stores the
		// constraints.
		setCurrentConstraints(c, new StringBuilder(500));
	}

	/**
	 * @param c the current constraints to set
	 * @param dbg buffer receiving a description of the current constraints
	 */
	public void setCurrentConstraints(RoutingConstraintConfigurationImpl c,
			StringBuilder dbg) {
		current = c;
		if (current == null) {
			dbg.append("CurrentConstraints: null");
		} else {
			dbg.append(" [Current constraints]  ");
			dbg.append(current.toString());
		}

	}

	/**
	 * @param p the pending constraints to set
	 */
	public void setPendingConstraints(RoutingConstraintConfigurationImpl p) {
		setPendingConstraints(p, new StringBuilder(500));
	}
	
	/**
	 * @param p the pending constraints to set
	 * @param dbg buffer receiving a description of the pending constraints
	 */
	public void setPendingConstraints(RoutingConstraintConfigurationImpl p, StringBuilder dbg) {
		pending = p;
		if (pending == null) {
			dbg.append("PendingConstraints: null");
		} else {
			dbg.append(" [Pending constraints]  ");
			dbg.append(pending.toString());
		}
	}

	/**
	 * Any changes in the current constraints compared with the pending ones?.
	 * 
	 * NOTE!! : always set current and pending contraints before calling this function
	 * 
	 * @param dbg
	 *            given buffer filled with the detected differences.
	 * @param isFreqChangeHolder
	 *            set to true if the frequency constraint changed.
	 * @return true if any changes in the pending constraints has been
	 *         detected. false otherwise.
	 */
	public boolean anyChangedConstraints(StringBuilder dbg, BooleanHolder isFreqChangeHolder ) {

		// Both sides must be set first; a missing side throws rather than counting as "no change".
		if (current == null) {
			throw new RuntimeException("RoutingConstrainsComparator: current is null");
		}
		if (pending == null) {
			throw new RuntimeException("RoutingConstrainsComparator: pending is null");
		}

		// check for changes in frequency constraint
		boolean isChangeInFrequency = false;
		// A null frequency counts as empty, so null and "" compare as equal and never report a
		// change between them.
		if (current.containsFrequencyConstraint()) {
			String curFrequency = current.getFrequencyConstraint();
			if (curFrequency == null) {
				curFrequency = ""; 
			}

			if (pending.containsFrequencyConstraint()) {
				String penFrequency = pending.getFrequencyConstraint();
				if (penFrequency == null) {
					penFrequency = ""; 
				}
				
				if (!curFrequency.equals(penFrequency)) {
					isChangeInFrequency = true;
					dbg.append("\nRC frequency change: ");
					dbg.append(curFrequency);
					dbg.append("-->");
					dbg.append(penFrequency);
				}
			} else {
				//pending has no frequency constraint
				isChangeInFrequency = true;
				dbg.append("\nRC frequency removed: ");
				dbg.append(curFrequency);
			}
		} else {
			//current has no frequency constraint
			if (pending.containsFrequencyConstraint()) {
				
				String penFrequency = pending.getFrequencyConstraint();
				if (penFrequency == null) {
					penFrequency = ""; 
				}

				// A pending frequency that is only whitespace counts as no frequency, so it is not
				// reported as added.
				if (penFrequency.trim().length() > 0) {
					isChangeInFrequency = true;
					dbg.append("\nRC frequency added: ");
					dbg.append(penFrequency);
				}
			} //else: neither has a frequency constraint, no changes.
		}
		// Set before the list checks, so the caller learns about the frequency even when only
		// other parts differ.
		isFreqChangeHolder.value = isChangeInFrequency;
		
		// Check for changed (added or removed) constraints.
		boolean isChangeInConnConstraint = false;
		ArrayList<RoutingConstraintConnectionInfo> curConstraints = current
				.getConnectionConstraints();
		// Missing lists are treated as empty, so every item on the other side is reported as added
		// or removed.
		if (curConstraints == null) {
			curConstraints = new ArrayList<RoutingConstraintConnectionInfo>();
		}

		ArrayList<RoutingConstraintConnectionInfo> penConstraints = pending
				.getConnectionConstraints();
		if (penConstraints == null) {
			penConstraints = new ArrayList<RoutingConstraintConnectionInfo>();
		}

		// find removed constraints
		for (int x = 0; x < curConstraints.size(); x++) {
			RoutingConstraintConnectionInfo item = curConstraints.get(x);
			RoutingConstraintConnectionInfo match = find(item, penConstraints);
			if (match == null) {
				// current not found in pending-> removed constraint
				isChangeInConnConstraint = true;
				dbg.append("\nRC removed: ");
				dbg.append(item.toString());
			}
		}
		
		// find added constraints
		for (int x = 0; x < penConstraints.size(); x++) {
			RoutingConstraintConnectionInfo item = penConstraints.get(x);
			// Any exclude constraint in pending forces a change, so a pending set that holds one
			// never compares as unchanged.
			if (item.isExcludeConstraint()) {
				// Always mark change in routing constraints if exclude
				// constraint is found,
				// even if the search below does not find a difference.
				isChangeInConnConstraint = true;
			}
			// get matching constraint in current RCs and compare
			RoutingConstraintConnectionInfo match = find(item, curConstraints);
			if (match == null) {
				// pending not found in current-> added constraint
				isChangeInConnConstraint = true;
				dbg.append("\nRC added: ");
				dbg.append(item.toString());
			} 
		}

		// this flag is used to check for regen count changes
		boolean isChangeInRegens = false;
			ArrayList<RoutingConstraintConnectionInfo> curRegenConstraints =	current.getRegenConstraints();
			if(curRegenConstraints == null){
				curRegenConstraints = new ArrayList<RoutingConstraintConnectionInfo>();
			}
			
			ArrayList<RoutingConstraintConnectionInfo> penRegenConstraints = pending.getRegenConstraints();
			if(penRegenConstraints == null)  {  		
				penRegenConstraints = new ArrayList<RoutingConstraintConnectionInfo>();
			}
			
			// simple comparison - check if the array sizes are same, if not
			// , means constraints are added or removed
			if( curRegenConstraints.size() > penRegenConstraints.size() ) {
				isChangeInRegens = true;
				dbg.append("\nRegen constraint removed: old(");
				dbg.append(curRegenConstraints.size());
				dbg.append(") new(");
				dbg.append(penRegenConstraints.size());
				dbg.append(") ");
				
			} else if( curRegenConstraints.size() < penRegenConstraints.size() ) {
				isChangeInRegens = true;
				dbg.append("\nRegen constraint added: old(");
				dbg.append(curRegenConstraints.size());
				dbg.append(") new(");
				dbg.append(penRegenConstraints.size());
				dbg.append(") ");
			} else {
				// array sizes are same but may have different elements 
				//this assumes order of regens will also be same
				for(int i=0 ; i < curRegenConstraints.size() ; i++ ) {
					RoutingConstraintConnectionInfo curRegen = curRegenConstraints.get(i);
					RoutingConstraintConnectionInfo penRegen = penRegenConstraints.get(i);
					// A null entry on either side counts as a difference; String.valueOf below
					// prints it as "null".
					if( (penRegen == null) || (curRegen == null) ||( !curRegen.isSameConstraint(penRegen)  )  ) {
						dbg.append("\nRegen constraint differenvce position(");
						dbg.append(i);
						dbg.append(" old(");
						dbg.append(String.valueOf(curRegen));
						dbg.append(") new(");
						dbg.append(String.valueOf(penRegen));
						dbg.append(") ");
						isChangeInRegens = true;
					}
				}
			}
		
		// check link-list changes
		boolean isChangeInLinkLists = false;
		// Link-lists use the same two-way search as connection constraints, with no exclude rule.
		ArrayList<RoutingConstraintConnectionInfo> curLinkLists = current.getLinkLists();
		if (curLinkLists == null) {
			curLinkLists = new ArrayList<RoutingConstraintConnectionInfo>();
		}

		ArrayList<RoutingConstraintConnectionInfo> penLinkLists = pending.getLinkLists();
		if (penLinkLists == null) {
			penLinkLists = new ArrayList<RoutingConstraintConnectionInfo>();
		}

		// find removed link-lists
		for (int x = 0; x < curLinkLists.size(); x++) {
			RoutingConstraintConnectionInfo item = curLinkLists.get(x);
			RoutingConstraintConnectionInfo match = find(item, penLinkLists);
			if (match == null) {
				// current not found in pending-> removed link-list
				isChangeInLinkLists = true;
				dbg.append("\nLL removed: ");
				dbg.append(item.toString());
			}
		}

		// find added link-lists
		for (int x = 0; x < penLinkLists.size(); x++) {
			RoutingConstraintConnectionInfo item = penLinkLists.get(x);

			// get matching link-list in current link-lists and compare
			RoutingConstraintConnectionInfo match = find(item, curLinkLists);
			if (match == null) {
				// pending not found in current-> added link-list
				isChangeInLinkLists = true;
				dbg.append("\nLL added: ");
				dbg.append(item.toString());
			}

		}


		// All checks run before this, so dbg lists every difference and not just the first.
		return (isChangeInConnConstraint || isChangeInFrequency || isChangeInRegens || isChangeInLinkLists );

	}

	/**
	 * Find connection in the list.
	 * 
	 * @param rc
	 *            the connection to find
	 * @param list
	 *            the list to search
	 * @return the matching item of the list, or null if none is found.
	 */
	public RoutingConstraintConnectionInfo find(RoutingConstraintConnectionInfo rc,
			ArrayList<RoutingConstraintConnectionInfo> list) {

		// A null target or list gives no match, which callers read as added or removed.
		if ((rc == null) || (list == null)) {
			return null;
		}

		for (int x = 0; x < list.size(); x++) {
			RoutingConstraintConnectionInfo item = list.get(x);

			// Null entries in the list are skipped, and the method is called on the list item with
			// the target passed in.
			if (item != null && item.isSameConstraint(rc)) {
				return item;
			}
		}

		return null;
	}

}

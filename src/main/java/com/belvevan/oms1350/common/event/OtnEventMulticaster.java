package com.belvevan.oms1350.common.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A chain of event listeners that is itself a listener: an event it receives goes to both of its
 * halves. {@link #add} and {@link #remove} return the new chain, which is null, a single listener
 * or a multicaster.
 */
public class OtnEventMulticaster implements OtnEventListener {

	public static final Logger log = LoggerFactory.getLogger(OtnEventMulticaster.class);

	private final OtnEventListener a;
	private final OtnEventListener b;

	protected OtnEventMulticaster(OtnEventListener a, OtnEventListener b) {
		this.a = a;
		this.b = b;
	}

	@Override
	public void otnEventReceived(OtnEvent e) {
		// The first half gets the event before the second, so an exception thrown by a means b
		// never receives it.
		a.otnEventReceived(e);
		b.otnEventReceived(e);
	}

	public static OtnEventListener add(OtnEventListener a, OtnEventListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new OtnEventMulticaster(a, b);
	}

	public static OtnEventListener remove(OtnEventListener l, OtnEventListener old) {
		// Removal goes by identity (==), not by equals.
		if (l == old || l == null) {
			return null;
		}
		if (l instanceof OtnEventMulticaster) {
			OtnEventMulticaster m = (OtnEventMulticaster) l;
			// Only one occurrence is removed per call, so a listener that was added twice stays in
			// the chain once.
			if (old == m.a) {
				return m.b;
			}
			if (old == m.b) {
				return m.a;
			}
			OtnEventListener a2 = remove(m.a, old);
			OtnEventListener b2 = remove(m.b, old);
			// When old was not in the chain, the same object comes back; otherwise add rebuilds
			// the chain and drops empty halves.
			return a2 == m.a && b2 == m.b ? m : add(a2, b2);
		}
		return l;
	}

	/** The number of listeners in the chain. */
	public int count(OtnEventListener l) {
		if (l == null) {
			return 0;
		}
		if (l instanceof OtnEventMulticaster) {
			OtnEventMulticaster m = (OtnEventMulticaster) l;
			return count(m.a) + count(m.b);
		}
		return 1;
	}
}

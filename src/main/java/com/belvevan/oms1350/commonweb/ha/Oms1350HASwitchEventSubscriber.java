package com.belvevan.oms1350.commonweb.ha;

/** Told when this server's high availability role or database role changes. */
public abstract class Oms1350HASwitchEventSubscriber {

	public abstract void hasSwitched(HASwitchEvent event);

	public abstract void hasDBRoleChanged(Oms1350DBRole event);
}

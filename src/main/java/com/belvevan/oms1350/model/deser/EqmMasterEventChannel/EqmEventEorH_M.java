/*
 * Wraps one equipment or holder event: a discriminator string plus eight slots, one each for
 * create, change, remove and delete on equipment and on holders. Unlike the sibling records, its
 * fields are private. It is filled only through the setters after the no-argument constructor,
 * since there is no all-arguments constructor.
 */
package com.belvevan.oms1350.model.deser.EqmMasterEventChannel;

public class EqmEventEorH_M {
	/**
	 * Nothing here ties the discriminator to the slots. Each setter writes only its own field and
	 * every slot starts null, so a reader should pick the slot from the discriminator and check it
	 * for null before use.
	 */
	private String discriminator;
	private EqmChangeEquip_M changeEquip;
	private EqmCreateEquip_M createEquip;
	private EqmRemoveEquip_M removeEquip;
	private EqmDeleteEquip_M deleteEquip;
	private EqmChangeHolder_M changeHolder;
	private EqmCreateHolder_M createHolder;
	private EqmRemoveHolder_M removeHolder;
	private EqmDeleteHolder_M deleteHolder;

	public EqmEventEorH_M() {
		super();
	}

	public String getDiscriminator() {
		return this.discriminator;
	}

	public void setDiscriminator(String discriminator) {
		this.discriminator = discriminator;
	}

	public EqmChangeEquip_M getChangeEquip() {
		return this.changeEquip;
	}

	public void setChangeEquip(EqmChangeEquip_M changeEquip) {
		this.changeEquip = changeEquip;
	}

	public EqmCreateEquip_M getCreateEquip() {
		return this.createEquip;
	}

	public void setCreateEquip(EqmCreateEquip_M createEquip) {
		this.createEquip = createEquip;
	}

	public EqmRemoveEquip_M getRemoveEquip() {
		return this.removeEquip;
	}

	public void setRemoveEquip(EqmRemoveEquip_M removeEquip) {
		this.removeEquip = removeEquip;
	}

	public EqmDeleteEquip_M getDeleteEquip() {
		return this.deleteEquip;
	}

	public void setDeleteEquip(EqmDeleteEquip_M deleteEquip) {
		this.deleteEquip = deleteEquip;
	}

	public EqmChangeHolder_M getChangeHolder() {
		return this.changeHolder;
	}

	public void setChangeHolder(EqmChangeHolder_M changeHolder) {
		this.changeHolder = changeHolder;
	}

	public EqmCreateHolder_M getCreateHolder() {
		return this.createHolder;
	}

	public void setCreateHolder(EqmCreateHolder_M createHolder) {
		this.createHolder = createHolder;
	}

	public EqmRemoveHolder_M getRemoveHolder() {
		return this.removeHolder;
	}

	public void setRemoveHolder(EqmRemoveHolder_M removeHolder) {
		this.removeHolder = removeHolder;
	}

	public EqmDeleteHolder_M getDeleteHolder() {
		return this.deleteHolder;
	}

	public void setDeleteHolder(EqmDeleteHolder_M deleteHolder) {
		this.deleteHolder = deleteHolder;
	}

}

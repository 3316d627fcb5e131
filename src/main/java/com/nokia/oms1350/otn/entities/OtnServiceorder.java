/*
 * Describes a service order: its id and number, type, action, activity, state, stack id,
 * connection id and a delete flag. The activity is the only value with a setter. The order id and
 * the delete flag are primitives, so an unset order reads 0 and false. OtnNetworkconnection
 * carries a list of these.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderAction;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderActivity;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderType;

public class OtnServiceorder {

	private OrderActivity orderactivity;
	private Object connectionid;
	private OrderAction orderaction;
	private long orderid;
	private String ordernumber;
	private Object orderstackid;
	private Integer orderstate;
	private OrderType ordertype;
	private boolean deleteOrder;

	public Object getConnectionid() {
		return connectionid;
	}

	public OrderAction getOrderaction() {
		return orderaction;
	}

	public long getOrderid() {
		return orderid;
	}

	public String getOrdernumber() {
		return ordernumber;
	}

	public Object getOrderstackid() {
		return orderstackid;
	}

	public Integer getOrderstate() {
		return orderstate;
	}

	public OrderType getOrdertype() {
		return ordertype;
	}

	public boolean isDeleteOrder() {
		return deleteOrder;
	}

	public void setOrderactivity(OrderActivity orderactivity) {
		this.orderactivity = orderactivity;
	}
}

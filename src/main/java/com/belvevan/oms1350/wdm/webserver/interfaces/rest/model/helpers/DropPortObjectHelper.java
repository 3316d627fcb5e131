/*
 * Maps drop point legs into REST DropPortObject records. mapDropPortDetail walks the leg list and
 * passes each non-null leg to getDropPortDetailsObject. That method copies the leg's own fields,
 * then hands the same result object to getFromDropPortObjectMap and getToDropPortObjectMap to fill
 * the source-side and sink-side port fields. Numeric ids and rates are written only when greater
 * than zero, so zero or negative values leave the matching output field untouched.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.model.BroadcastDropPoint;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.BroadcastTP;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.DropPortObjectHelperInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("DropPortObjectHelper")
public class DropPortObjectHelper extends BaseObjectHelper implements DropPortObjectHelperInterface {

	/**
	 * Used only by getDisplayProtectionType to record conversion failures.
	 */
	static final Logger log = LoggerFactory.getLogger(DropPortObjectHelper.class);

	/**
	 * Output order follows the input list with null legs skipped, so an empty or all-null list
	 * yields an empty list; a null list fails on iterator(). Every result carries the same
	 * orderStep and connectionType.
	 */
	@Override
	public List<DropPortObject> mapDropPortDetail(List<BroadcastDropPointLeg> dropPointsList, String orderStep,
			String connectionType) {
		List<DropPortObject> mappedData = new ArrayList<DropPortObject>();
		Iterator<BroadcastDropPointLeg> iter = dropPointsList.iterator();
		while (iter.hasNext()) {
			DropPortObject mappedPort = null;
			BroadcastDropPointLeg dropTpDetail = iter.next();
			if (null == dropTpDetail) {
				continue;
			}
			mappedPort = getDropPortDetailsObject(dropTpDetail, orderStep, connectionType);
			mappedData.add(mappedPort);
		}
		return mappedData;
	}

	/**
	 * Builds one record from a leg, which must be non-null. The nccId doubles as the record id:
	 * nccId 17 sets both nccId and id to "17", while nccId 0 sets neither.
	 */
	@SuppressWarnings("deprecation")
	public DropPortObject getDropPortDetailsObject(BroadcastDropPointLeg dropTpDetail, String orderStep,
			String connectionType) {
		DropPortObject mappedDropPort = new DropPortObject();

		if (dropTpDetail.getNccId() > 0) {
			mappedDropPort.setNccId(String.valueOf(dropTpDetail.getNccId()));
			mappedDropPort.setId(String.valueOf(dropTpDetail.getNccId()));
		}
		if (dropTpDetail.getNcId() > 0) {
			mappedDropPort.setNcId(String.valueOf(dropTpDetail.getNcId()));
		}
		mappedDropPort.setAction(dropTpDetail.getAction());
		mappedDropPort.setState(dropTpDetail.getState());
		mappedDropPort.setLegIndicator(dropTpDetail.getLegIndicator());
		mappedDropPort.setConnectionName(dropTpDetail.getConnectionName());
		// The int code is turned into its enum text, with a fallback when the code is not
		// recognised.
		mappedDropPort.setDisplayProtectionType(getDisplayProtectionType(dropTpDetail.getDisplayProtectionType()));
		mappedDropPort.setContainerRate(dropTpDetail.getContainerRate());
		mappedDropPort.setOrderStep(orderStep);
		mappedDropPort.setConnectionType(connectionType);

		// Both calls fill mappedDropPort in place; their return value is the same object and is
		// ignored here.
		getFromDropPortObjectMap(dropTpDetail, mappedDropPort);
		getToDropPortObjectMap(dropTpDetail, mappedDropPort);

		return mappedDropPort;
	}

	/**
	 * Any exception from from_int, such as an unknown code, is logged and the text for code 0 is
	 * returned instead. That fallback call is outside the try, so a failure there reaches the
	 * caller.
	 */
	protected String getDisplayProtectionType(int protectionType) {
		try {
			return Wdm_DisplayProtectionType.from_int(protectionType).toString();
		} catch (Exception ee) {
			log.error("getDisplayProtectionType", ee);
			return Wdm_DisplayProtectionType.from_int(0).toString();
		}
	}

	/**
	 * Copies the source end's drop port, OT working port and OT protection port into the from,
	 * fromWorking and fromProtection fields. Each of the three is skipped when null, and nothing
	 * changes when the leg has no source end. Returns the object it was given.
	 */
	public DropPortObject getFromDropPortObjectMap(BroadcastDropPointLeg dropTpDetail,
			DropPortObject mappedDropPort) {

		if (dropTpDetail.getSourceEndPort() != null) {
			BroadcastDropPoint broadCastDropObject = dropTpDetail.getSourceEndPort();
			BroadcastTP fromDropPort = broadCastDropObject.getDropPort();
			BroadcastTP fromDropWorkingPort = broadCastDropObject.getOtWorkingPort();
			BroadcastTP fromDropProtectionPort = broadCastDropObject.getOtProtectionPort();

			if (fromDropPort != null) {
				// NE and port names are copied unconditionally, null included.
				mappedDropPort.setFromNeName(fromDropPort.getNeName());
				// Ids are stringified only when positive: neId 42 gives "42", while 0 leaves
				// fromNeId at its prior value.
				if (fromDropPort.getNeId() > 0) {
					mappedDropPort.setFromNeId(String.valueOf(fromDropPort.getNeId()));
				}
				// A positive rate code is converted to its external layer-rate text. Unlike the
				// protection type, this conversion is not wrapped, so an exception from from_int
				// propagates.
				if (fromDropPort.getTpRate() > 0) {
					mappedDropPort.setFromPortRate(Wdm_LayerRate.from_int(fromDropPort.getTpRate()).toExternalString());
				}

				if (fromDropPort.getTpId() > 0) {
					mappedDropPort.setFromPortId(String.valueOf(fromDropPort.getTpId()));
				}

				mappedDropPort.setFromPortName(fromDropPort.getTpName());

			}

			// Same rules as the drop port, written to the fromWorking fields.
			if (fromDropWorkingPort != null) {

				mappedDropPort.setFromWorkingNeName(fromDropWorkingPort.getNeName());
				if (fromDropWorkingPort.getNeId() > 0) {
					mappedDropPort.setFromWorkingNeId(String.valueOf(fromDropWorkingPort.getNeId()));
				}
				if (fromDropWorkingPort.getTpRate() > 0) {
					mappedDropPort
							.setFromWorkingPortRate(Wdm_LayerRate.from_int(fromDropWorkingPort.getTpRate()).toExternalString());
				}

				if (fromDropWorkingPort.getTpId() > 0) {
					mappedDropPort.setFromWorkingPortId(String.valueOf(fromDropWorkingPort.getTpId()));
				}
				mappedDropPort.setFromWorkingPortName(fromDropWorkingPort.getTpName());

			}

			// Same rules again, written to the fromProtection fields.
			if (fromDropProtectionPort != null) {

				mappedDropPort.setFromProtectionNeName(fromDropProtectionPort.getNeName());
				if (fromDropProtectionPort.getNeId() > 0) {
					mappedDropPort.setFromProtectionNeId(String.valueOf(fromDropProtectionPort.getNeId()));
				}
				if (fromDropProtectionPort.getTpRate() > 0) {
					mappedDropPort.setFromProtectionPortRate(
							Wdm_LayerRate.from_int(fromDropProtectionPort.getTpRate()).toExternalString());
				}

				if (fromDropProtectionPort.getTpId() > 0) {
					mappedDropPort.setFromProtectionPortId(String.valueOf(fromDropProtectionPort.getTpId()));
				}
				mappedDropPort.setFromProtectionPortName(fromDropProtectionPort.getTpName());

			}
		}

		return mappedDropPort;

	}

	/**
	 * Mirror of getFromDropPortObjectMap for the sink end, writing the to, toWorking and
	 * toProtection fields under the same null and positive-value rules.
	 */
	public DropPortObject getToDropPortObjectMap(BroadcastDropPointLeg dropTpDetail, DropPortObject mappedDropPort) {

		if (dropTpDetail.getSinkEndPort() != null) {
			BroadcastDropPoint broadCastDropObject = dropTpDetail.getSinkEndPort();
			BroadcastTP toDropPort = broadCastDropObject.getDropPort();
			BroadcastTP toDropWorkingPort = broadCastDropObject.getOtWorkingPort();
			BroadcastTP toDropProtectionPort = broadCastDropObject.getOtProtectionPort();

			if (toDropPort != null) {
				mappedDropPort.setToNeName(toDropPort.getNeName());
				if (toDropPort.getNeId() > 0) {
					mappedDropPort.setToNeId(String.valueOf(toDropPort.getNeId()));
				}
				if (toDropPort.getTpRate() > 0) {
					mappedDropPort.setToPortRate(Wdm_LayerRate.from_int(toDropPort.getTpRate()).toExternalString());
				}

				if (toDropPort.getTpId() > 0) {
					mappedDropPort.setToPortId(String.valueOf(toDropPort.getTpId()));
				}

				mappedDropPort.setToPortName(toDropPort.getTpName());

			}

			if (toDropWorkingPort != null) {

				mappedDropPort.setToWorkingNeName(toDropWorkingPort.getNeName());
				if (toDropWorkingPort.getNeId() > 0) {
					mappedDropPort.setToWorkingNeId(String.valueOf(toDropWorkingPort.getNeId()));
				}
				if (toDropWorkingPort.getTpRate() > 0) {
					mappedDropPort
							.setToWorkingPortRate(Wdm_LayerRate.from_int(toDropWorkingPort.getTpRate()).toExternalString());
				}

				if (toDropWorkingPort.getTpId() > 0) {
					mappedDropPort.setToWorkingPortId(String.valueOf(toDropWorkingPort.getTpId()));
				}
				mappedDropPort.setToWorkingPortName(toDropWorkingPort.getTpName());

			}

			if (toDropProtectionPort != null) {

				mappedDropPort.setToProtectionNeName(toDropProtectionPort.getNeName());
				if (toDropProtectionPort.getNeId() > 0) {
					mappedDropPort.setToProtectionNeId(String.valueOf(toDropProtectionPort.getNeId()));
				}
				if (toDropProtectionPort.getTpRate() > 0) {
					mappedDropPort
							.setToProtectionPortRate(Wdm_LayerRate.from_int(toDropProtectionPort.getTpRate()).toExternalString());
				}

				if (toDropProtectionPort.getTpId() > 0) {
					mappedDropPort.setToProtectionPortId(String.valueOf(toDropProtectionPort.getTpId()));
				}
				mappedDropPort.setToProtectionPortName(toDropProtectionPort.getTpName());

			}
		}

		return mappedDropPort;

	}

}

package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LockState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_StepState;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConsistencyStatus;
import com.nokia.oms1350.otn.entities.enums.sncDefs.DiscrepancyMark;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

public class NetworkConnectionBrowser implements ConnectionBrowser
{
	/**
	 * Builds the SQL-style filter text for network connections from the given named filter.
	 */
	public String constructNcFilter(final NamedFilter req)
	{
		final Logger lg = getGenericServiceLogger();
		lg.debug("constructNcFilter() begin. Req= {}", req);

		if (null == req)
		{
			return "";
		}
		boolean filterTrailObj = false;
		boolean filterServiceObj = false;
		StringBuilder filterStr = new StringBuilder("");

		final String exactNcName = req.getFilterValueString("ncNameExact");
		if (null != exactNcName && !exactNcName.isEmpty())
		{
			// Single quotes are doubled so the value stays inside the SQL string literal. The
			// value is not escaped for LIKE, so any % or _ it contains still acts as a wildcard.
			filterStr.append(" UPPER(nc.connectionname) like UPPER('" + exactNcName.replace("'", "''") + "') \n");
		}

		final String objectType = req.getFilterValueString("ncobjecttype");
		// objectType is dereferenced without a null check, so getFilterValueString must return an
		// empty string for an absent key. The same assumption applies to connectiontype,
		// nceffectivenamelist, TCMEnabled and TCMASAPEnabled.
		if (!objectType.isEmpty())
		{
			if (!filterStr.isEmpty())
			{
				filterStr.append(" AND ");
			}

			if (objectType.equalsIgnoreCase("Trail"))
			{
				// Everything except Services, Broadcast Services, Physical Links & ASAP Virtual Servers. Trails &
				// Tandems included.
				filterStr.append(" (nc.serviceconnection != 1) and (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) ");
				filterTrailObj = true;
			}
			else if (objectType.equalsIgnoreCase("Service"))
			{
				// Everything except Trails, tandems, Broadcast Trails, LOPC & Virtual Servers.
				filterStr.append(" nc.serviceconnection = 1 and nc.connectiontype != 4 ");
				filterServiceObj = true;
			}
			else if (objectType.equalsIgnoreCase("PhysicalLink"))
			{
				// Physical and Supercarrier. (All types)
				filterStr.append(" (nc.connectionrate = 20 or nc.connectionrate = 30) ");
			}
			else if (objectType.equalsIgnoreCase("LOPC"))
			{
				// LOPC
				filterStr.append(" nc.connectiontype = 3 ");
			}
			else if (objectType.equalsIgnoreCase("Virtual Server"))
			{
				// ASAP Virtual Servers
				filterStr.append(" nc.connectiontype = 4 ");
			}

		}
		else
		// No ObjectType defined, so exclude all physical objects from list
		{
			// The builder is replaced rather than appended to here. This is only reached when no
			// exact name was given, so nothing is lost. With an exact name, physical links stay
			// visible.
			if ((null == exactNcName) || (exactNcName.isEmpty()))
			{
				filterStr = new StringBuilder(" nc.connectionrate not in ( 20, 30 ) ");
			}
		}

		final String connectionType = req.getFilterValueString("connectiontype");
		if (!connectionType.isEmpty())
		{
			// Parses string of comma separated connection types and sets parameters so SQL can be
			// constructed.
			boolean lopcTypeSet = false;
			boolean trailTypeSet = false;
			boolean tandemTypeSet = false;
			boolean broadcastTrailTypeSet = false;
			boolean connTypeFilter = false;
			boolean serviceTypeSet = false;
			boolean broadcastServiceTypeSet = false;

			// Membership is tested per token through isThisConnTypeSet, so "Trail" and
			// "Broadcast_Trail" are checked independently. "path" and "Broadcast_Service" do not
			// set connTypeFilter, which keeps service selections out of the connectiontype IN
			// list.
			if (isThisConnTypeSet(connectionType, "path")) serviceTypeSet = true;
			if (isThisConnTypeSet(connectionType, "Trail"))
			{
				trailTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Broadcast_Trail"))
			{
				broadcastTrailTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Broadcast_Service")) broadcastServiceTypeSet = true;
			if (isThisConnTypeSet(connectionType, "LOPC"))
			{
				lopcTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Tandem"))
			{
				tandemTypeSet = true;
				connTypeFilter = true;
			}

			// If we need Services
			if (filterServiceObj)
			{
				// An AND is appended before knowing whether a clause follows. If neither service
				// flag is set, the text ends with a dangling AND.
				if (filterStr.length() > 0) filterStr.append(" AND ");
				if (serviceTypeSet && !broadcastServiceTypeSet)
				{
					filterStr.append(" nc.connectiontype != 5 ");
				}
				if (broadcastServiceTypeSet)
				{
					filterStr.append(" nc.connectiontype = 5 ");
				}
			}
			else
			{
				// If filtering on +ve objects other than Trails or tandems and no Objecttype define,
				// included that as well for filter.
				if ((!connTypeFilter) && (serviceTypeSet || broadcastServiceTypeSet))
				{
					// Three possibilities: service only, broadcast service only or both
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" ( nc.serviceconnection = 1 and nc.connectiontype != 4 and ");
					if (serviceTypeSet && !broadcastServiceTypeSet)
					{
						filterStr.append(" nc.connectiontype != 5 ) ");
					}
					if (!serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" nc.connectiontype = 5 ) ");
					}
					if (serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" 1 = 1 ) ");
					}
				}
			}

			boolean connTypeAdded = false;
			// Construct string for connection type filter SQL.
			StringBuilder trueConnTypeFilterStr = new StringBuilder("");

			if (connTypeFilter)
			{
				// The IN list holds 0 for Trail, 3 for LOPC, 1 for Tandem and 5 for
				// Broadcast_Trail. A separator goes in only after a value is already present. For
				// example, Trail plus Tandem gives " ( nc.connectiontype in ( 0 , 1 ) ) and
				// (serviceconnection != 1 ) ) ".
				trueConnTypeFilterStr.append(" ( nc.connectiontype in ( ");
				if (trailTypeSet)
				{
					trueConnTypeFilterStr.append(" 0 ");
					connTypeAdded = true;
				}
				if (lopcTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 3 ");
					connTypeAdded = true;
				}
				if (tandemTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 1 ");
					connTypeAdded = true;
				}
				if (broadcastTrailTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 5 ");
				}
				if (connTypeFilter)
				{
					// When Trail is selected, service rows are excluded so that services sharing
					// connectiontype 0 do not match.
					if (trailTypeSet)
					{
						trueConnTypeFilterStr.append(" ) and (serviceconnection != 1 ) ) ");
					}
					else
					{
						trueConnTypeFilterStr.append(" ) ) ");
					}
				}
			}

			// If the object type is not Trail, the filter lines are added
			if ((!filterTrailObj) && (connTypeFilter))
			{
				// Only non-service connection types requested
				if ((!serviceTypeSet && !broadcastServiceTypeSet))
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" (nc.serviceconnection != 1) and (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) and "
							+ trueConnTypeFilterStr.toString());
				}
				else
				// Service types requested as well. OR clause
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" ( ( nc.serviceconnection = 1 ");
					if (serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" ) or ( nc.serviceconnection = 1  and nc.connectiontype = 5 ) ");
					}
					else if (!broadcastServiceTypeSet)
					{
						filterStr.append(" and nc.connectiontype != 5 ) ");
					}
					else
					{
						filterStr.append(" and nc.connectiontype = 5 ) ");
					}

					// Operator precedence matters in this clause. The trailing "and <type list>"
					// binds to the OR's right operand, and the whole expression is wrapped by the
					// opening " ( ( ".
					filterStr.append(" OR ( (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) ) and "
							+ trueConnTypeFilterStr.toString() + " ) ");
				}
			}
			else
			{
				// A valid Conntype with Object type Trail
				if ((filterTrailObj) && (connTypeFilter))
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(trueConnTypeFilterStr.toString());
				}
			}
		}

		// If connection states defined, add a filter to the string
		final String connStateNumList = req.getFilterValueString("connectionstate");
		if (null != connStateNumList && connStateNumList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// The state numbers pass through sqlNumberList, so non-numeric input throws rather
			// than being embedded in the SQL.
			filterStr.append(" nc.connectionstate in (" + sqlNumberList(connStateNumList) + ")\n");
		}

		// if ncname filter is set, then add the name filter to the overall filter
		final String ncName = req.getFilterValueString("ncname");
		lg.debug("ncName = {}", ncName);

		if (null != ncName && ncName.length() > 0)
		{
			lg.debug("filterStr = {}", filterStr);
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String ncNameDbColumn = "nc.connectionname";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(ncName, lg,
					ncNameDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String createdbyuser = req.getFilterValueString("createdByUser");
		if (null != createdbyuser && createdbyuser.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String createdByDbColumn = "nc.creationuser";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(createdbyuser, lg,
					createdByDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String modifiedby = req.getFilterValueString("modifiedBy");
		if (null != modifiedby && modifiedby.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String modifiedByDbColumn = "nc.modificationuser";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(modifiedby, lg,
					modifiedByDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String connAlias = req.getFilterValueString("connectionAlias");
		if (null != connAlias && connAlias.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String ncConnectionAliasDbColumn = "nc.connectionalias";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(connAlias, lg,
					ncConnectionAliasDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String ncRateList = req.getFilterValueString("ncratelist");
		lg.info("ncRateList = {}", ncRateList);
		if (null != ncRateList && ncRateList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionrate IN (" + sqlNumberList(ncRateList) + ") \n");
		}

		final String ncRate = req.getFilterValueString("ncrate");
		lg.info("ncRate = {}", ncRate);
		if (null != ncRate && ncRate.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionrate IN (" + sqlNumberList(ncRate) + ") \n");
		}

		final String discrepancy = req.getFilterValueString("discrepancy");
		lg.info("discrepancy = {}", discrepancy);
		if (null != discrepancy && discrepancy.length() > 0)
		{
			String[] discrepancyString = null;
			discrepancyString = discrepancy.split(",");
			final StringBuilder filterDiscrpValue = new StringBuilder();
			for (int i = 0; i < discrepancyString.length; i++)
			{
				if (filterDiscrpValue.length() > 0) filterDiscrpValue.append(",");
				// valueOf throws IllegalArgumentException for a name that is not a
				// ConsistencyStatus constant. The mapping keys on the enum ordinal, so reordering
				// ConsistencyStatus changes which DiscrepancyMark values each name selects.
				final int ordinalValue = ConsistencyStatus.valueOf(discrepancyString[i]).ordinal();
				switch (ordinalValue)
				{
					case 0:
						filterDiscrpValue.append(DiscrepancyMark.DmAuditNormal.ordinal());
						break;
					case 5:
						filterDiscrpValue.append(DiscrepancyMark.DmChecking.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancyAndAuditChecking.ordinal());
						break;
					case 8:
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancyAndAuditDiscrepancy.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmAuditDiscrepancy.ordinal());
						break;
					// Every ordinal other than 0, 5 and 8 maps to the same set of four marks.
					// Repeating such names therefore repeats values inside the IN list, which SQL
					// tolerates.
					default:
						filterDiscrpValue.append(DiscrepancyMark.DmRegular.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancy.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmUncorrelatedSnc.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.LastEnumNotApplicable.ordinal());
				}

			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.discrepancy IN (" + filterDiscrpValue + ") \n");
		}

		final String lmProfile = req.getFilterValueString("lineModeProfile");
		lg.info("lmProfile = {}", lmProfile);
		if (null != lmProfile && lmProfile.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String lmProfileDbColumn = "cpv.profileid";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(lmProfile, lg,
					lmProfileDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		// string filters
		final String payloadRate = req.getFilterValueString("payloadRate");
		lg.info("payloadRate = {}", payloadRate);
		if (null != payloadRate && payloadRate.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String payloadRateDbColumn = "cpv.payloadrate";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(payloadRate, lg,
					payloadRateDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String fecType = req.getFilterValueString("fecType");
		lg.info("fecType = {}", fecType);
		if (null != fecType && fecType.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String fecTypeDbColumn = "cpv.fectype";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(fecType, lg,
					fecTypeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String phaseEncoding = req.getFilterValueString("phaseEncoding");
		lg.info("phaseEncoding = {}", phaseEncoding);
		if (null != phaseEncoding && phaseEncoding.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String phaseEncodingDbColumn = "cpv.phaseencoding";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(phaseEncoding, lg,
					phaseEncodingDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String clOtuType = req.getFilterValueString("clOtuType");
		lg.info("clOtuType = {}", clOtuType);
		if (null != clOtuType && clOtuType.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String clOtuTypeDbColumn = "cpv.clotutype";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(clOtuType, lg,
					clOtuTypeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String txShape = req.getFilterValueString("txShape");
		lg.info("txShape = {}", txShape);
		if (null != txShape && txShape.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String txShapeDbColumn = "cpv.txshape";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(txShape, lg,
					txShapeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String additionalConfiguration = req.getFilterValueString("additionalConfiguration");
		lg.info("additionalConfiguration = {}", additionalConfiguration);
		if (null != additionalConfiguration && additionalConfiguration.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String additionalConfigurationDbColumn = "cpv.additionalconfiguration";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(additionalConfiguration, lg,
					additionalConfigurationDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaProfileId = req.getFilterValueString("zaProfileId");
		lg.info("zaProfileId = {}", zaProfileId);
		if (null != zaProfileId && zaProfileId.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaProfileIdDbColumn = "cpv.zaprofileid";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaProfileId, lg,
					zaProfileIdDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaTxShape = req.getFilterValueString("zaTxShape");
		lg.info("zaTxShape = {}", zaTxShape);
		if (null != zaTxShape && zaTxShape.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaTxShapeDbColumn = "cpv.zatxshape";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaTxShape, lg,
					zaTxShapeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaAdditionalConfiguration = req.getFilterValueString("zaAdditionalConfiguration");
		lg.info("zaAdditionalConfiguration = {}", zaAdditionalConfiguration);
		if (null != zaAdditionalConfiguration && zaAdditionalConfiguration.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaAdditionalConfigurationDbColumn = "cpv.zaadditionalconfiguration";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaAdditionalConfiguration, lg,
					zaAdditionalConfigurationDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String pm15min = req.getFilterValueString("pm15min");
		lg.info("pm15min = {}", pm15min);
		if (null != pm15min && pm15min.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// A '*' wildcard is turned into SQL '%' before quotes are doubled, so "ab*" becomes
			// like ('ab%').
			filterStr.append(" cpv.pm15m like ('" + pm15min.replace('*', '%').replace("'", "''") + "') \n");
		}

		final String pm24hrs = req.getFilterValueString("pm24hour");
		lg.info("pm24hrs = {}", pm24hrs);
		if (null != pm24hrs && pm24hrs.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" cpv.pm24h like ('" + pm24hrs.replace('*', '%').replace("'", "''") + "') \n");
		}

		final String ncEffectiveRates = req.getFilterValueString("nceffectivenamelist");
		lg.info("ncEffectiveRates = {}", ncEffectiveRates);

		// An empty value still splits into one empty token. That token lands in the non-flex list,
		// so the emptiness check further down depends on how QuoteEachValueInCommaSeparatedList
		// treats an empty input.
		final String[] ncEffectiveRateRawArray = ncEffectiveRates.split(",");
		final List<String> noneFlexTypeRatesArray = new ArrayList<String>();
		final List<String> flexTypeRatesArray = new ArrayList<String>();
		final List<String> oduFlexTypeRatesArray = new ArrayList<String>();
		for (final String rates : ncEffectiveRateRawArray)
		{
			// Entries tagged "FlexClientRate/" or "ODUFLEX" have their prefix stripped and are
			// later matched against cpv.bandwidth instead of nc.effectiverate. Everything else is
			// matched by name.
			if (rates.indexOf("FlexClientRate/") > -1)
			{
				flexTypeRatesArray.add(rates.replace("FlexClientRate/", ""));
			}
			else if (rates.indexOf("ODUFLEX") > -1)
			{
				oduFlexTypeRatesArray.add(rates.replace("ODUFLEX/", ""));
			}
			else
			{
				noneFlexTypeRatesArray.add(rates);
			}
		}
		// This value is only logged. The three per-kind lists below are what build the filter.
		String ncEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(ncEffectiveRates, "'");
		lg.info("ncEffectiveRateList = {}", ncEffectiveRateList);

		String ncNoneFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", noneFlexTypeRatesArray), "'");
		lg.info("ncNoneFLexEffectiveRateList = {}", ncNoneFlexEffectiveRateList);

		String ncFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", flexTypeRatesArray), "'");
		lg.info("ncFlexEffectiveRateList = {}", ncFlexEffectiveRateList);

		String ncOduFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", oduFlexTypeRatesArray), "'");
		lg.info("ncOduFlexEffectiveRateList = {}", ncOduFlexEffectiveRateList);

		if (null != ncNoneFlexEffectiveRateList && ncNoneFlexEffectiveRateList.length() > 0)
		{
			ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList.toUpperCase();
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// When a single GBE rate is given, the text is cut after its last "GBE" and a trailing
			// % is added, turning it into a prefix LIKE. For example, 'FOOGBE' becomes 'FOOGBE%'.
			// With several rates, exact IN matching is used instead.
			if (!ncNoneFlexEffectiveRateList.contains(",") && ncNoneFlexEffectiveRateList.contains("GBE"))
			{
				ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList.substring(0,
						ncNoneFlexEffectiveRateList.lastIndexOf("GBE") + 3);
				ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList + "%'";
				filterStr.append(" (\n (UPPER(nc.effectiverate) LIKE (" + ncNoneFlexEffectiveRateList + ")) \n");

			}
			else
			{
				filterStr.append(" (\n (UPPER(nc.effectiverate) IN (" + ncNoneFlexEffectiveRateList + ")) \n");
			}

			if (null != ncFlexEffectiveRateList && ncFlexEffectiveRateList.length() > 0)
			{
				ncFlexEffectiveRateList = ncFlexEffectiveRateList.toUpperCase();
				if (ncFlexEffectiveRateList.contains("GBE"))
				{
					// Everything from the first "GBE" onward is cut and the quote is closed again.
					// For example, '10GBE' becomes '10'. Any values after the first GBE in a
					// multi-value list are dropped.
					ncFlexEffectiveRateList = ncFlexEffectiveRateList.substring(0, ncFlexEffectiveRateList.indexOf("GBE")) + "'";
				}
				filterStr.append(" or ( UPPER(nc.effectiverate) = 'FLEXCLIENTRATE' and cpv.bandwidth in (" + ncFlexEffectiveRateList
						+ ")) \n");
			}
			if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
			{
				ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
				filterStr.append(" or ( UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ")) \n");
			}
			// This closes the " (\n" opened for the non-flex clause, so the flex and ODU-flex
			// alternatives are ORed inside one group.
			filterStr.append(")");
		}
		else if (null != ncFlexEffectiveRateList && ncFlexEffectiveRateList.length() > 0)
		{
			ncFlexEffectiveRateList = ncFlexEffectiveRateList.toUpperCase();
			if (ncFlexEffectiveRateList.contains("GBE"))
			{
				ncFlexEffectiveRateList = ncFlexEffectiveRateList.substring(0, ncFlexEffectiveRateList.indexOf("GBE")) + "'";
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" (\n" + "(UPPER(nc.effectiverate) = 'FLEXCLIENTRATE' and cpv.bandwidth in (" + ncFlexEffectiveRateList
					+ ")) \n");
			if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
			{
				ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
				// filterStr is never empty at this point, so " or " is always appended and joins
				// the ODU-flex alternative to the flex one.
				if (filterStr.length() > 0)
				{
					filterStr.append(" or ");
				}
				filterStr.append(" (UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ")) \n");
			}
			filterStr.append(")");
		}
		else if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
		{
			ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ") \n");
		}

		final String asapIdList = req.getFilterValueString("asapidlist");

		// filters not string type
		lg.info("asapIdList = {}", asapIdList);
		if (null != asapIdList && asapIdList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.asapid IN (" + sqlNumberList(asapIdList) + ") \n");
		}

		// If Category types defined, add bracketed set to SQL query
		final String ncCategoryList = req.getFilterValueString("nccategorylist");
		lg.info("ncCategoeryList = {}", ncCategoryList);
		if (null != ncCategoryList && ncCategoryList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.connectioncategory IN (" + sqlNumberList(ncCategoryList) + ") \n");
		}

		// If display protection types defined, add bracketed set to SQL query
		final String ncDisplayProtectionTypeList = req.getFilterValueString("ncdisplayprotectiontypelist");
		lg.info("ncDisplayProtectionTypeList = {}", ncDisplayProtectionTypeList);
		if (null != ncDisplayProtectionTypeList && ncDisplayProtectionTypeList.length() > 0)
		{

			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.displayprotectiontype IN (" + sqlNumberList(ncDisplayProtectionTypeList) + ") \n");
			// When display protection types are filtered, certain rate and protection combinations
			// are always excluded, even if their display type is in the list.
			filterStr
					.append(" AND NOT (NC.CONNECTIONRATE in ( "
							+ "246,249,242,244,239,233,299,234,232,251,231"
							+ " ) AND NC.PROTECTIONROLE > 0 AND NC.DISPLAYPROTECTIONTYPE = 4) \n"
							+ " AND NOT (NC.CONNECTIONRATE in ( "
							+ "250,248,245,243,240,238,236"
							+ " ) AND NC.PROTECTIONTYPE != 11 AND NC.DISPLAYPROTECTIONTYPE = 9)\n");
		}

		// If Protection types defined, add bracketed set to SQL query
		final String ncProtectionTypeList = req.getFilterValueString("protectiontypelist");
		lg.info("ncProtectionTypeList = {}", ncProtectionTypeList);
		if (null != ncProtectionTypeList && ncProtectionTypeList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.protectiontype IN (" + sqlNumberList(ncProtectionTypeList) + ") \n");
		}

		final String ncDisplayProtectionTypeFilter = req.getFilterValueString("displayProtectionType");
		if (null != ncDisplayProtectionTypeFilter && ncDisplayProtectionTypeFilter.length() > 0)
		{
			String[] ncDisplayProtectionType = null;
			ncDisplayProtectionType = ncDisplayProtectionTypeFilter.split(",");
			final List<Integer> ncDisplayProtectionTypeInt = new ArrayList<Integer>();
			for (int i = 0; i < ncDisplayProtectionType.length; i++)
			{
				ncDisplayProtectionTypeInt
						.add(Integer.valueOf(Wdm_DisplayProtectionType.from_str(ncDisplayProtectionType[i]).value()));
			}
			final String filterStrValue = StringUtils.join(ncDisplayProtectionTypeInt, ',');
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.displayprotectiontype IN (" + filterStrValue + ") \n");
		}

		final String ncstateFilter = req.getFilterValueString("state");
		if (null != ncstateFilter && ncstateFilter.length() > 0)
		{
			String[] ncstate = null;
			ncstate = ncstateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder("");
			for (int i = 0; i < ncstate.length; i++)
			{
				final Wdm_ConnectionState filterValue = Wdm_ConnectionState.from_str(ncstate[i]);
				if (filterStrValue.length() > 0)
				{
					filterStrValue.append("," + filterValue.value());
				}
				else
				{
					// Only the first value starts the builder; later values are prefixed with a
					// comma.
					filterStrValue = new StringBuilder("" + filterValue.value());
				}
				// Selecting these states also pulls in extra numeric connection states: 13 for
				// local design, 3 and 4 for low-level design, and 6 and 7 for implementation.
				if (filterValue == Wdm_ConnectionState.CST_LOCAL_DESIGN_IN_PROGRESS)
				{
					filterStrValue.append(",13");
				}
				if (filterValue == Wdm_ConnectionState.CST_LOW_LEVEL_DESIGN)
				{
					filterStrValue.append(",3");
					filterStrValue.append(",4");
				}
				if (filterValue == Wdm_ConnectionState.CST_IMPLEMENTATION)
				{
					filterStrValue.append(",6");
					filterStrValue.append(",7");
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionstate IN (" + filterStrValue.toString() + ") \n");
		}

		final String ncStepStateFilter = req.getFilterValueString("stepState");
		if (null != ncStepStateFilter && ncStepStateFilter.length() > 0)
		{
			String[] ncStepState = null;
			ncStepState = ncStepStateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder("");
			for (int i = 0; i < ncStepState.length; i++)
			{
				final Wdm_StepState filterValue = Wdm_StepState.from_str(ncStepState[i]);
				// Step states map to sets of nc.connectionstate values, not to a step column. An
				// unrecognised step state adds nothing, and if none are recognised the result is
				// an empty "IN ()".
				if (filterValue == Wdm_StepState.SSTATE_NA)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",0");
					}
					else
					{
						filterStrValue = new StringBuilder("0");
					}
				}
				if (filterValue == Wdm_StepState.SSTATE_IN_PROGRESS)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",12,3,6");
					}
					else
					{
						filterStrValue = new StringBuilder("12,3,6");
					}
				}

				if (filterValue == Wdm_StepState.SSTATE_COMPLETED)
				{
					String value = "1,2,5";
					// Value 5 appears twice in the completed set, which is harmless inside an IN
					// list.
					value += ",5,8,9";
					value += ",10,11";
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append("," + value);
					}
					else
					{
						filterStrValue = new StringBuilder(value);
					}
				}
				if (filterValue == Wdm_StepState.SSTATE_FAILED)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",7,4,13");
					}
					else
					{
						filterStrValue = new StringBuilder("7,4,13");
					}
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionstate IN (" + filterStrValue + ") \n");
		}

		final String serviceStateFilter = req.getFilterValueString("serviceState");
		if (null != serviceStateFilter && serviceStateFilter.length() > 0)
		{
			String[] serviceState = null;
			serviceState = serviceStateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder();
			for (int i = 0; i < serviceState.length; i++)
			{
				final Wdm_ServiceState filterValue = Wdm_ServiceState.from_str(serviceState[i]);
				if (filterStrValue.length() > 0)
				{
					filterStrValue.append(",");
				}
				// An unmatched service state still gets its separating comma but no value. This
				// can leave "1,,2" or a trailing comma in the IN list.
				if (filterValue == Wdm_ServiceState.ServiceState_NA)
				{
					filterStrValue.append(0);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_Ains)
				{
					filterStrValue.append(5);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_Maintenance)
				{
					filterStrValue.append(4);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_ON)
				{
					filterStrValue.append(1);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_OFF)
				{
					filterStrValue.append(2);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_PARTIAL)
				{
					filterStrValue.append(3);
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.servicestate IN (" + filterStrValue + ") \n");
		}

		// If Group IDs defined, add to the filter
		final String ncGroupList = req.getFilterValueString("ncgrouplist");
		lg.info("ncGroupList = {}", ncGroupList);
		if (null != ncGroupList && ncGroupList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.ncgroupid IN (" + sqlNumberList(ncGroupList) + ") \n");
		}

		// Exclude virtual server connections when the object filter asks for it.
		if (!req.getFilterValueString("ncobjecttype").isEmpty()
				&& req.getFilterValueString("ncobjecttype").contains("!Virtual Server"))
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			if (req.getFilterValueString("ncobjecttype").contains("!PhysicalLink"))
			{
				// exclude physical links as well
				filterStr.append(" NC.CONNECTIONRATE not in ( 20, 30 ) AND ");
			}
			filterStr.append("NC.CONNECTIONTYPE not in (4)");
		}

		// empty string check is also added for safety
		if (filterStr.length() > 0) filterStr.append(" AND ");
		// Reserved connections are always excluded, so the returned filter is never empty, even
		// for an empty named filter.
		filterStr.append(" nc.reservedby < 1 ");
		String tcmEnabled = req.getFilterValueString("TCMEnabled");
		if (!tcmEnabled.isEmpty() && StringUtils.isNotBlank(tcmEnabled) && tcmEnabled.trim().length() > 0)
		{
			// The TCM filters rewrite the whole accumulated string through applyFilterOnTcmStatus,
			// so they must run after the base conditions and before the later clauses are
			// appended.
			List<String> filterQueryTcmEnabledString = getTcmStatus(tcmEnabled);
			filterStr = new StringBuilder(
					applyFilterOnTcmStatus(filterStr.toString(), filterQueryTcmEnabledString));
		}
		String tcmasapEnabled = req.getFilterValueString("TCMASAPEnabled");
		if (!tcmasapEnabled.isEmpty() && StringUtils.isNotBlank(tcmasapEnabled) && tcmasapEnabled.trim().length() > 0)
		{
			List<String> filterQueryTcmasapEnabledString = getTcmStatus(tcmasapEnabled);
			filterStr = new StringBuilder(
					applyFilterOnTcmStatus(filterStr.toString(), filterQueryTcmasapEnabledString));
		}

		// for applying filter for Category
		String category = req.getFilterValueString("category");
		// trim() never returns null, so only the length check filters anything here.
		if (null != category && category.trim() != null && category.length() > 0)
		{
			String[] categoryValues = category.split(",");
			StringBuilder filterQueryCategoryString = new StringBuilder();
			for (int i = 0; i < categoryValues.length; i++)
			{
				Wdm_ConnectionCategory conCategory = Wdm_ConnectionCategory.from_str(categoryValues[i]);
				if (filterQueryCategoryString.length() > 0)
				{
					filterQueryCategoryString.append(",");
				}

				// Unknown categories map to -1, which is intended to match no row and keep the IN
				// list well formed. The switch keys on the constant name, so renaming an enum
				// constant silently falls to -1.
				if (conCategory == null)
				{
					filterQueryCategoryString.append(-1);
				}
				else
				{
					switch (conCategory.toString())
					{
						case "CC_NA":
							filterQueryCategoryString.append(0);
							break;

						case "CC_MANAGED_PLANE":
							filterQueryCategoryString.append(1);
							break;

						case "CC_CONTROLLED_PLANE":
							filterQueryCategoryString.append(2);
							break;

						case "CC_MANAGED_AND_CONTROLLED_PLANE":
							filterQueryCategoryString.append(3);
							break;

						case "CC_MIXED_PLANE":
							filterQueryCategoryString.append(4);
							break;

						case "CC_GMRE_CONNECTION":
							filterQueryCategoryString.append(5);
							break;

						case "CC_GMRE_AND_MANAGED_PLANE":
							filterQueryCategoryString.append(6);
							break;

						case "CC_EXTERNAL_OWNED_CONNECTION":
							filterQueryCategoryString.append(7);
							break;

						case "CC_MIXED_OWNERSHIP_MANAGED_PLANE":
							filterQueryCategoryString.append(8);
							break;

						case "CC_RAW_CONNECTION":
							filterQueryCategoryString.append(9);
							break;

						case "CC_ASON_IMPLICIT_SERVER":
							filterQueryCategoryString.append(10);
							break;

						case "CC_ASON_LOGICAL_LINK":
							filterQueryCategoryString.append(11);
							break;

						case "CC_ASON_EDGE_DROP_LINK":
							filterQueryCategoryString.append(12);
							break;

						case "CC_ASON_LOGICAL_EDGE_DROP_LINK":
							filterQueryCategoryString.append(13);
							break;

						case "CC_ASON_MRN_LOGICAL_LINK":
							filterQueryCategoryString.append(14);
							break;

						case "CC_ASON_MRN_TERM_LINK":
							filterQueryCategoryString.append(15);
							break;

						case "CC_MP_IMPLICIT_SERVER":
							filterQueryCategoryString.append(16);
							break;

						case "CC_EDGE_HO_TRAIL":
							filterQueryCategoryString.append(17);
							break;

						case "CC_ASON_EDGE_HO_TRAIL":
							filterQueryCategoryString.append(18);
							break;

						case "CC_ASON_PRIVATE_TUNNEL":
							filterQueryCategoryString.append(19);
							break;

						case "CC_ASON_L0_L1_OVERLAY":
							filterQueryCategoryString.append(20);
							break;

						case "CC_SWITCHED_CONNECTION":
							// CC_SWITCHED_CONNECTION uses 999 rather than continuing the 0 to 20
							// sequence.
							filterQueryCategoryString.append(999);
							break;

						default:
							filterQueryCategoryString.append(-1);
							break;
					}
				}
			}
			if (filterStr.length() > 0)
				filterStr.append(" AND ");
			filterStr.append("nc.connectioncategory in (" + filterQueryCategoryString.toString() + ") \n");
		}

		// for applying filter for Lock state
		String lockState = req.getFilterValueString("lockState");
		if (null != lockState && lockState.trim() != null && lockState.length() > 0)
		{
			String[] lockStateArray = lockState.split(",");
			String conditionStr = Arrays.asList(lockStateArray).stream().map(str -> {
				String lockStateValue = null;
				Wdm_LockState wdm_LockState = Wdm_LockState.from_str(str);

				// An unrecognised lock state name selects rows whose lockstate is null. The
				// alternatives are ORed and wrapped in parentheses so they bind as a single AND
				// term.
				if (wdm_LockState == null)
				{
					lockStateValue = "nc.lockstate is null";
				}
				else
				{
					lockStateValue = "nc.lockstate = " + wdm_LockState.value();
				}

				return lockStateValue;

			}).collect(Collectors.joining(" OR "));

			if (filterStr.length() > 0)
				filterStr.append(" AND ");
			filterStr.append("(" + conditionStr + ") \n");
		}

		// Filter on customer name
		final String customerName = req.getFilterValueString("customerName");
		if (null != customerName && customerName.trim() != null && customerName.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// "Unknown" selects connections without a customer name
			if ("Unknown".equalsIgnoreCase(customerName))
			{
				filterStr.append("nc.customername is Null \n");
			}
			else
			{
				final String createdByDbColumn = "nc.customername";
				final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(customerName, lg,
						createdByDbColumn);
				filterStr.append("(" + columnValueFilterStr + ")\n");
			}
			lg.debug("filterStr = {}", filterStr);
		}

		// Apply filter for NMS name.
		final String nmsName = req.getFilterValueString("nmsName");
		lg.debug("nmsName filter {}", nmsName);

		if (null != nmsName && nmsName.trim() != null && nmsName.length() > 0)
		{
			lg.debug("nmsName filter {}", nmsName);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			final String nmsNameDbColumn = "n.name";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(nmsName, lg,
					nmsNameDbColumn);
			lg.debug("columnValueFilterStr = {}", columnValueFilterStr);

			// The name pattern is matched against NODE via a subquery whose alias n is what
			// nmsNameDbColumn refers to.
			filterStr.append("( NC.nmsId IN ( SELECT n.handle FROM NODE n WHERE ");
			filterStr.append(columnValueFilterStr).append(" ) )");

			lg.debug("filterStr = {}", filterStr);
		}

		// Filter for Link_Utilization
		final String utilRatio = req.getFilterValueString("linkUtilRatio");
		lg.debug("utilRatio filter ### {}", utilRatio);
		if (null != utilRatio && utilRatio.trim() != null && utilRatio.length() > 0)
		{
			lg.debug("utilRatio filter #### {}", utilRatio);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			String startRange = "";
			String endRange = "";
			if (utilRatio.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				// The bounds come from getStartEndRange. sqlNumber parses them, so a missing or
				// non-numeric bound throws, or in the null case produces the text "null".
				rangeMap = getStartEndRange(utilRatio);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				// Only connections with a rate above 40 are considered for utilisation. The
				// opening "(" is closed by the " ) " appended after the branches.
				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio.contains("ge="))
			{
				// The value after the first '=' is the bound. For example, "ge=70" gives 70.
				int index = utilRatio.indexOf("=");
				startRange = utilRatio.substring(index + 1, utilRatio.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio.contains("le="))
			{
				int index = utilRatio.indexOf("=");
				endRange = utilRatio.substring(index + 1, utilRatio.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				// A value without "&", "ge=" or "le=" appends nothing, but " AND " and " ) " are
				// still added, leaving unbalanced SQL.
				filterStr.append("");
			}
			filterStr.append(" ) ");
			lg.debug("filterStr = {}", filterStr);
		}

		// Filter for current link utilization
		final String utilRatio_cur = req.getFilterValueString("currentlinkUtilRatio");
		lg.debug("utilRatio current filter ### {}", utilRatio_cur);
		if (null != utilRatio_cur && utilRatio_cur.trim() != null && utilRatio_cur.length() > 0)
		{

			lg.debug("utilRatio current filter #### {}", utilRatio_cur);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			String startRange = "";
			String endRange = "";
			if (utilRatio_cur.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				rangeMap = getStartEndRange(utilRatio_cur);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio_cur.contains("ge="))
			{
				int index = utilRatio_cur.indexOf("=");
				startRange = utilRatio_cur.substring(index + 1, utilRatio_cur.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio_cur.contains("le="))
			{
				int index = utilRatio_cur.indexOf("=");
				endRange = utilRatio_cur.substring(index + 1, utilRatio_cur.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				filterStr.append("");
			}
			filterStr.append(" ) ");

			lg.debug("filterStr = {}", filterStr);
		}

		// This is the same range grammar as the two blocks above, applied to the overlap ratio
		// column.
		final String utilRatio_ovr = req.getFilterValueString("overlaplinkUtilRatio");
		lg.debug("utilRatio ovrlp filter ### {}", utilRatio_ovr);

		if (null != utilRatio_ovr && utilRatio_ovr.trim() != null && utilRatio_ovr.length() > 0)
		{
			lg.debug("utilRatio ovrlp filter #### {}", utilRatio_ovr);

			String startRange = "";
			String endRange = "";
			if (filterStr.length() > 0) filterStr.append(" AND ");

			if (utilRatio_ovr.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				rangeMap = getStartEndRange(utilRatio_ovr);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				filterStr.append(
						"( NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio_ovr.contains("ge="))
			{
				int index = utilRatio_ovr.indexOf("=");
				startRange = utilRatio_ovr.substring(index + 1, utilRatio_ovr.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio_ovr.contains("le="))
			{
				int index = utilRatio_ovr.indexOf("=");
				endRange = utilRatio_ovr.substring(index + 1, utilRatio_ovr.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				filterStr.append("");
			}
			filterStr.append(" ) ");
			lg.debug("filterStr = {}", filterStr);

		}

		lg.info("constructNcFilter() end. constructed filter :{}", filterStr);
		return (filterStr.toString());
	}

	/**
	 * Formats a single numeric filter value as an SQL number literal.
	 */
	private static String sqlNumber(final String value)
	{
		// Parsing through BigDecimal means only a numeric literal reaches the SQL text; a
		// non-numeric value throws NumberFormatException and aborts the whole filter build.
		// toPlainString avoids exponent notation, so "1E+2" is written as 100. A null value yields
		// null, which is concatenated as the text "null".
		return null == value ? null : new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Formats a comma separated list of numeric filter values as SQL number literals.
	 */
	private static String sqlNumberList(final String list)
	{
		// Each element is trimmed and parsed by sqlNumber, so "3, 5 ,7" becomes "3,5,7". An empty
		// element such as in "3,,7" fails to parse and throws.
		return Arrays.stream(list.split(",")).map(NetworkConnectionBrowser::sqlNumber).collect(Collectors.joining(","));
	}

}

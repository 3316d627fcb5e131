package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.NprColorService;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The ASON color profiles. A profile's colors are a bit mask; an elementary profile has one color
 * (one bit), a user profile is the union of elementary ones. Their creation, change and deletion
 * are carried out by the ASON server; the objects that use a color are read here.
 */
@Service("nprColorService")
public class NprColorServiceImpl implements NprColorService {

	private static final String COLOR_PROFILES = "colorProfiles";
	private static final String COLOR_PROFILE_ID = "colorProfileId";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** The colors as the NFMT color string: 0x and eight hex digits. */
	@Override
	public String convertColorNumberToNfmtFormat(int colors) {
		// For example, 5 gives "0x00000005". A negative mask shows its 32 bits, so -1 gives
		// "0xFFFFFFFF".
		return String.format("0x%08X", colors);
	}

	@Override
	public NprResponse create(ColorProfile colorProfile, JsonNode orderNode, String reqId) {
		return nprServerAdapter.send("POST", COLOR_PROFILES, colorProfile, "WEBAPP_WIZ_NewColor", reqId);
	}

	@Override
	public AsonResponseAwareNprResponse delete(ColorProfile colorProfile, String reqId) {
		return NprRequests.aware(nprServerAdapter.send("DELETE", NprRequests.path(COLOR_PROFILES, colorProfile), colorProfile, null, reqId));
	}

	/** The changed profile goes to the server in place of the stored one. */
	@Override
	public AsonResponseAwareNprResponse modifyColorProfile(ColorProfile colorProfile, ColorProfile colorProfileItem, String tagvalue, String reqId) {
		// The path names the stored profile, colorProfileItem, while the body carries the changed
		// one.
		return NprRequests.aware(nprServerAdapter.send("PUT", NprRequests.path(COLOR_PROFILES, colorProfileItem), colorProfile, tagvalue, reqId));
	}

	@Override
	public List<Object> getElementaryOfUserColProf(Integer colorProfileId) {
		// An unknown profile gives 0 colors, which matches no elementary profile.
		int colors = colors(colorProfileId);
		List<Integer> ids = new ArrayList<>();
		jdbcTemplate.query("SELECT COLORPROFILEID, COLORS FROM ASON_COLORPROFILE WHERE COLORS IS NOT NULL", rs -> {
			int c = rs.getInt(2);
			// Exactly one bit set marks an elementary profile, which is kept when it shares that
			// bit. For example, colors 6 (bits 2 and 4) give the elementary profiles of colors 2
			// and 4.
			if (Integer.bitCount(c) == 1 && (c & colors) != 0) {
				ids.add(rs.getInt(1));
			}
		});
		return new ArrayList<>(otnAsonGenericService.get(ColorProfile.class, ids));
	}

	@Override
	public List<Object> getTeLinksThatUseElemColProf(Integer colorProfileId) {
		return new ArrayList<>(otnAsonGenericService.get(TeLink.class, teLinkIds(colorProfileId)));
	}

	@Override
	public List<Object> getAsonLinksThatUseElemColProf(Integer colorProfileId) {
		List<Integer> teLinks = teLinkIds(colorProfileId);
		// Without TE links, the ASON links are not read.
		return teLinks.isEmpty() ? new ArrayList<>() : new ArrayList<>(otnAsonGenericService.get(LinkAson.class, Filter.in("teLinkId", teLinks)));
	}

	@Override
	public List<Object> getAsonSncsThatUseElemColProf(Integer colorProfileId) {
		return new ArrayList<>(otnAsonGenericService.get(Snc.class, sncIds(colorProfileId)));
	}

	/**
	 * The objects of the type (LinkAson, TeLink or Snc) that use the color profile given in the
	 * query ("colorProfileId=7&guiLabel=x"), filtered by the rest of the query.
	 */
	@Override
	public HttpEntity<String> getRemoteFilteredResponse(String simpleName, String fullQuery) {
		Integer colorProfileId = null;
		List<String> rest = new ArrayList<>();
		// For example, "colorProfileId=7&guiLabel=x" gives profile 7 and the rest ["guiLabel=x"].
		// Empty parameters, as from "&&", are dropped. A non-numeric profile id throws
		// NumberFormatException.
		for (String param : fullQuery.split("&")) {
			if (param.startsWith(COLOR_PROFILE_ID + "=")) {
				colorProfileId = Integer.valueOf(param.substring(COLOR_PROFILE_ID.length() + 1));
			} else if (!param.isEmpty()) {
				rest.add(param);
			}
		}
		// Without a color profile, the rest passes on as a plain query.
		if (colorProfileId == null) {
			return otnAsonGenericService.httpGet(simpleName, String.join("&", rest));
		}
		List<Integer> ids;
		if (TeLink.class.getSimpleName().equals(simpleName)) {
			ids = teLinkIds(colorProfileId);
		} else if (Snc.class.getSimpleName().equals(simpleName)) {
			ids = sncIds(colorProfileId);
		} else {
			List<Integer> teLinks = teLinkIds(colorProfileId);
			ids = teLinks.isEmpty() ? new ArrayList<>() : otnAsonGenericService.getIds(LinkAson.class, Filter.in("teLinkId", teLinks)).stream()
					.map(Number::intValue).collect(Collectors.toList());
		}
		// With no users of the profile, an empty JSON list is returned rather than a query with an
		// empty id list.
		if (ids.isEmpty()) {
			return otnAsonGenericService.httpEmpty();
		}
		// The id condition goes first. For example, ids 3 and 5 give "id=3,5&guiLabel=x".
		rest.add(0, "id=" + ids.stream().map(String::valueOf).collect(Collectors.joining(",")));
		return otnAsonGenericService.httpGet(simpleName, String.join("&", rest));
	}

	private int colors(Integer colorProfileId) {
		List<Integer> colors = jdbcTemplate.queryForList("SELECT COLORS FROM ASON_COLORPROFILE WHERE COLORPROFILEID = ?", Integer.class, colorProfileId);
		// A missing profile or null colors give 0. A mask of 0 shares no bit, so it matches
		// nothing.
		return colors.isEmpty() || colors.get(0) == null ? 0 : colors.get(0);
	}

	/** The TE links whose color profile shares a color with the given one. */
	private List<Integer> teLinkIds(Integer colorProfileId) {
		int colors = colors(colorProfileId);
		List<Integer> ids = new ArrayList<>();
		jdbcTemplate.query("SELECT t.TELINKID, c.COLORS FROM ASON_TELINK t JOIN ASON_COLORPROFILE c ON c.COLORPROFILEID = t.COLORPROFILEID", rs -> {
			// A TE link matches when its profile shares any bit, not only an equal mask.
			if ((rs.getInt(2) & colors) != 0) {
				ids.add(rs.getInt(1));
			}
		});
		return ids;
	}

	/** The SNCs whose trail includes or excludes a color of the given profile. */
	private List<Integer> sncIds(Integer colorProfileId) {
		int colors = colors(colorProfileId);
		List<Integer> ids = new ArrayList<>();
		jdbcTemplate.query("SELECT SNCID, INCLUDEANYCOLORSTRING, EXCLUDEANYCOLORSTRING FROM ASON_ASONTRAIL_VIEW WHERE SNCID IS NOT NULL", rs -> {
			// An SNC counts when either its include or its exclude colors share a bit with the
			// profile.
			if (((colorNumber(rs.getString(2)) | colorNumber(rs.getString(3))) & colors) != 0) {
				ids.add(rs.getInt(1));
			}
		});
		return ids;
	}

	private static int colorNumber(String colorString) {
		// A null or blank color string means no colors.
		if (colorString == null || colorString.isBlank()) {
			return 0;
		}
		String s = colorString.trim();
		// Parsed as a long, then cut to int, so eight hex digits with the top bit set do not
		// overflow. "0xFFFFFFFF" gives -1 and "0x0000000A" gives 10, the reverse of
		// convertColorNumberToNfmtFormat.
		return (int) Long.parseLong(s.startsWith("0x") || s.startsWith("0X") ? s.substring(2) : s, 16);
	}
}

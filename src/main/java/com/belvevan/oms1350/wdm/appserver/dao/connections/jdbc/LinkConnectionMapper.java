/*
 * Turns one joined link-connection row into a LinkConnection with four endpoint TPData blocks (A1,
 * Z1, A2, Z2). Values from the two direction components are merged: availability and used masks by
 * bitwise OR, and protection role by joining the two role names with "/". Protection type comes
 * from the OR of the two server protection codes. The mapper holds no state, so one instance can
 * serve many queries.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class LinkConnectionMapper implements RowMapper<LinkConnection>
{
    public LinkConnectionMapper()
    {}

    @Override
    public LinkConnection mapRow(ResultSet rs, int rowNum) throws SQLException
    {
        LinkConnection lc = new LinkConnection();
        lc.setId(rs.getLong("lcid"));
        lc.setConnRate(rs.getInt("lcrate"));
        TPData tpdata = new TPData();
        // The column prefix (a1, z1, a2, z2) selects the endpoint, and each block reads the same
        // nine columns through chained add calls.
        tpdata
        .addNEId(rs.getLong("a1ne"))
        .addNEName(rs.getString("a1nename"))
        .addNodeId(rs.getLong("a1nodeid"))
        .addNodeName(rs.getString("a1nodename"))
        .addTpId(rs.getLong("a1tp"))
        .addTpName(rs.getString("a1tpname"))
        .addTpDisplayLabel(rs.getString("a1tpdisplaylabel"))
        .addLayerRate(rs.getInt("a1tprate"))
        .addTpCardName(rs.getString("a1CardName"));

        lc.setA1TPData(tpdata);
        // A fresh TPData per endpoint keeps the four blocks from sharing one object.
        tpdata = new TPData();
        tpdata
        .addNEId(rs.getLong("z1ne"))
        .addNEName(rs.getString("z1nename"))
        .addNodeId(rs.getLong("z1nodeid"))
        .addNodeName(rs.getString("z1nodename"))
        .addTpId(rs.getLong("z1tp"))
        .addTpName(rs.getString("z1tpname"))
        .addTpDisplayLabel(rs.getString("z1tpdisplaylabel"))
        .addLayerRate(rs.getInt("z1tprate"))
        .addTpCardName(rs.getString("z1CardName"));
        lc.setZ1TPData(tpdata);

        tpdata = new TPData();
        tpdata
        .addNEId(rs.getLong("a2ne"))
        .addNEName(rs.getString("a2nename"))
        .addNodeId(rs.getLong("a2nodeid"))
        .addNodeName(rs.getString("a2nodename"))
        .addTpId(rs.getLong("a2tp"))
        .addTpName(rs.getString("a2tpname"))
        .addTpDisplayLabel(rs.getString("a2tpdisplaylabel"))
        .addLayerRate(rs.getInt("a2tprate"))
        .addTpCardName(rs.getString("a2CardName"));
        lc.setA2TPData(tpdata);
        tpdata = new TPData();
        tpdata
        .addNEId(rs.getLong("z2ne"))
        .addNEName(rs.getString("z2nename"))
        .addNodeId(rs.getLong("z2nodeid"))
        .addNodeName(rs.getString("z2nodename"))
        .addTpId(rs.getLong("z2tp"))
        .addTpName(rs.getString("z2tpname"))
        .addTpDisplayLabel(rs.getString("z2tpdisplaylabel"))
        .addLayerRate(rs.getInt("z2tprate"))
        .addTpCardName(rs.getString("z2CardName"));
        lc.setZ2TPData(tpdata);
        lc.setComponentId1(rs.getLong("lccid1"));
        lc.setComponentId2(rs.getLong("lccid2"));
        lc.setDirectionComponentType1(rs.getInt("dc1"));
        lc.setDirectionComponentType2(rs.getInt("dc2"));
        // The two components' availability bits are merged; for example, avail1 = 0x1 and avail2 =
        // 0x4 give 0x5. A SQL NULL reads as 0 and adds no bits.
        lc.setAvailability(rs.getInt("avail1") | rs.getInt("avail2"));
        lc.setAvailStr(LinkConnection.mapAvail(rs.getInt("avail1") | rs.getInt("avail2")));
        // Keeps the merged database value, which the 0x800 adjustment below leaves unchanged while
        // it rewrites availability and its string.
        lc.setAvailabilityDbInt(rs.getInt("avail1") | rs.getInt("avail2"));
        lc.setChannelGroup(rs.getInt("mygroup"));
        lc.setClientRate(rs.getString("crate"));
        lc.setEffectiveRate(rs.getString("erate"));
        lc.setRelativeTimeSlot(rs.getString("relativeTimeSlot"));
        lc.setFrequency(rs.getString("frequency"));
        lc.setMyMask(rs.getLong("mymask"));
        lc.setServerId(rs.getLong("ncid"));
        lc.setUnitNum(rs.getLong("unit"));
        lc.setUsedConnectionId(rs.getLong("inuseconnectionid"));
        lc.setUsedConnectionName(rs.getString("inuseconnectionname"));
        lc.setServerConnectionName(rs.getString("serverconnectionname"));
        lc.setServerConnectionCategory(rs.getInt("serverconnectioncategory"));
        lc.setServerConnectionRate(rs.getInt("serverconnectionrate"));
        // The used masks of both components are merged the same way as availability.
        lc.setUsedMask(rs.getLong("usedMask1") | rs.getLong("usedMask2"));
        lc.setIsCenterFrequencyForFlexGrid(rs.getString("centerflexgridlcinfo"));
        // The role starts from spt1. A non-empty role for spt2 is appended after "/": spt1 = 9 and
        // spt2 = 10 give "OMSP_WORKING/OMSP_PROTECTION". spt1 = 0 with spt2 = 10 gives
        // "/OMSP_PROTECTION".
        lc.setProtectionRole(getLcProtectionRoleFromServerProtectionType(rs.getInt("spt1")));
        String pr2 = getLcProtectionRoleFromServerProtectionType(rs.getInt("spt2"));
        if((pr2 != null) && !pr2.isEmpty())
        {
            lc.setProtectionRole(lc.getProtectionRole() + "/" + pr2);
        }

        // The type is looked up from the OR of both codes: 9 | 10 = 11 gives "Protected", and 4 |
        // 2 = 6 gives "Preemptible".
        int spt = (rs.getInt("spt1") | rs.getInt("spt2"));
        lc.setLcProtectionType(getLcProtectionTypeFromServerProtectionType(spt));
        // Runs after the server rate and category have been set on lc, since it reads them back
        // from there.
        if((lc.getServerConnectionRate() == 0x28) && (lc.getServerConnectionCategory() == 0xb))
        { // server rate 40 with category 11 gets the extra 0x800 availability flag
            int avail_new = lc.getAvailability() | 0x800;
            lc.setAvailability(avail_new);
            lc.setAvailStr(LinkConnection.mapAvail(avail_new));
        }

        lc.setServerGridType(rs.getString("servergridtype"));
        lc.setSncUsageLabel(rs.getString("sncusagelabel"));
        // Every mapped link connection gets group number "1".
        lc.setGroupNumber("1");

        return lc;
    }

    /**
     * Codes 0 and 7 give "Unprotected" and 8 gives "NA". Any code not listed, such as 13 or 15
     * (which ORing can produce), yields an empty string.
     */
    private String getLcProtectionTypeFromServerProtectionType(int spt)
    {
        String lcpt = "";
        switch(spt)
        {
        case 0:
            lcpt = "Unprotected";
            break;
        case 1:
        case 2:
        case 3:
        case 5:
        case 9:
        case 10:
        case 11:
        case 12:
            lcpt = "Protected";
            break;

        case 4:
        case 6:
            lcpt = "Preemptible";
            break;

        case 8:
            lcpt = "NA";
            break;

        case 7:
            lcpt = "Unprotected";
            break;
        }

        return lcpt;
    }

    /**
     * Codes 0, 2, 7, 8 and any unlisted value give an empty string, which mapRow treats as no role
     * for the second component.
     */
    private String getLcProtectionRoleFromServerProtectionType(int spt)
    {
        String lcpr = "";
        switch(spt)
        {
        case 1:
            lcpr = "1PLUS1_MSP_PROTECTION";
            break;
        case 3:
            lcpr = "1BY1_MSP_WORKING";
            break;
        case 4:
            lcpr = "1BY1_MSP_PROTECTION";
            break;
        case 5:
            lcpr = "LSP_WORKING";
            break;
        case 6:
            lcpr = "LSP_PROTECTION";
            break;
        case 9:
            lcpr = "OMSP_WORKING";
            break;
        case 10:
            lcpr = "OMSP_PROTECTION";
            break;
        case 11:
            lcpr = "OLP_WORKING";
            break;
        case 12:
            lcpr = "OLP_PROTECTION";
            break;
        }

        return lcpr;
    }
}

package com.nokia.nfmt.provisioning.delegator.helper;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RequestAdapter {

    private final Logger logger = LoggerFactory.getLogger(RequestAdapter.class);

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    private GenericOtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("ccsWrapper")
    CcsWrapper ccsWrapper;

    // A regen (3R) pair is single fiber when the filter ports on one OTUk leg carry different frequencies.
    private boolean isSingleFiber3R(List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp,
                                    List<OtnNetworkconnection> ncOnTpA2, List<OtnNetworkconnection> ncOnTpZ2,
                                    long aTp, long zTp, long a2Tp, long z2Tp) {
        OtnTp FilterSinkTpOnFirstOtuk = null;
        OtnTp FilterSrcTpOnFirstOtuk = null;
        OtnTp FilterSinkTpOnSecondOtuk = null;
        OtnTp FilterSrcTpOnSecondOtuk = null;
        boolean singleFiber3R = false;
        OtnNetworkconnection ncOnATpOnFirstOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnZTpOnFirstOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnATpOnSecondOtuk = new OtnNetworkconnection();
        OtnNetworkconnection ncOnZTpOnSecondOtuk = new OtnNetworkconnection();
        try {
            String regenSrcEndOnA2 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(a2Tp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSinkEndOnZ1 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(zTp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSrcEndOnA1 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(aTp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            String regenSinkEndOnZ2 = genericOtnTpUtil.getOtnTpParamByTpIdParamName(z2Tp, TpParameterNameNumEnum.TransmissionMode.getParamNumValue());
            // This branch applies only when Z and A2 are different points and both carry the
            // "regen" transmission mode. Otherwise the mirrored A1/Z2 check runs, and if neither
            // holds the result stays false with nothing updated.
            if(((zTp != a2Tp) && "regen".equalsIgnoreCase(regenSrcEndOnA2) && "regen".equalsIgnoreCase(regenSinkEndOnZ1))) {
                // This indexes two connections, so a list with fewer than two throws. The
                // exception is caught below and the method returns whatever flag was set before
                // it.
                if (ncOnTpA2.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnTpA2.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnTpA2.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnTpA2.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnA2OnFirstOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, a2Tp, ncOnTpA2);
                    // A null-keyed or empty map gives a null filter point here. The frequency
                    // check below then skips that leg.
                    FilterSinkTpOnFirstOtuk = ncOnA2OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnFirstOtuk = ncOnA2OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnZ1OnSecondOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, a2Tp, ncOnTpA2);
                    FilterSrcTpOnSecondOtuk = ncOnZ1OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnSecondOtuk =  ncOnZ1OnSecondOtuk.values().stream().findFirst().orElse(null); 
                }
                if (ncOnZTp.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnZTp.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnZTp.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnZTp.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnZ1OnFirstOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, zTp, ncOnZTp);
                    FilterSrcTpOnFirstOtuk = ncOnZ1OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnFirstOtuk = ncOnZ1OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnA2OnSecondOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, zTp, ncOnZTp);
                    FilterSinkTpOnSecondOtuk = ncOnA2OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnSecondOtuk = ncOnA2OnSecondOtuk.values().stream().findFirst().orElse(null);
                }

                // Either OTUk leg is enough. Filter ports on one leg with different frequencies
                // mean both directions share one fiber. getFrequency must not be null, or the
                // catch returns false.
                if (((FilterSrcTpOnFirstOtuk != null && FilterSinkTpOnFirstOtuk != null) && !FilterSinkTpOnFirstOtuk.getFrequency().equalsIgnoreCase(FilterSrcTpOnFirstOtuk.getFrequency())) ||
                        ((FilterSrcTpOnSecondOtuk != null && FilterSinkTpOnSecondOtuk != null) && !FilterSrcTpOnSecondOtuk.getFrequency().equalsIgnoreCase(FilterSinkTpOnSecondOtuk.getFrequency()))) {

                    singleFiber3R = true;
                }
            }else if((aTp != z2Tp) && "regen".equalsIgnoreCase(regenSrcEndOnA1) && "regen".equalsIgnoreCase(regenSinkEndOnZ2)) {

                if (ncOnATp.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnATp.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnATp.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnATp.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnA1OnFirstOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, aTp, ncOnATp);
                    FilterSinkTpOnFirstOtuk = ncOnA1OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnFirstOtuk = ncOnA1OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnZ2OnSecondOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, aTp, ncOnATp);
                    FilterSrcTpOnSecondOtuk = ncOnZ2OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnSecondOtuk =  ncOnZ2OnSecondOtuk.values().stream().findFirst().orElse(null); 
                }
                if (ncOnTpZ2.get(0).getConnectiondirection() == ConnectionDirection.CdUni && ncOnTpZ2.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                    List<OtnNccomponent> ncCompListUni1 = ncOnTpZ2.get(0).getNccomponents();
                    List<OtnNccomponent> ncCompListUni2 = ncOnTpZ2.get(1).getNccomponents();
                    Map<OtnTp, OtnNetworkconnection> ncOnZ2OnFirstOtuk = getFilterSrcTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, z2Tp, ncOnTpZ2);
                    FilterSrcTpOnFirstOtuk = ncOnZ2OnFirstOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnZTpOnFirstOtuk = ncOnZ2OnFirstOtuk.values().stream().findFirst().orElse(null);
                    Map<OtnTp, OtnNetworkconnection> ncOnA1OnSecondOtuk = getFilterSinkTPforSingleFiber3R(ncCompListUni1, ncCompListUni2, z2Tp, ncOnTpZ2);
                    FilterSinkTpOnSecondOtuk = ncOnA1OnSecondOtuk.keySet().stream().findFirst().orElse(null);
                    ncOnATpOnSecondOtuk = ncOnA1OnSecondOtuk.values().stream().findFirst().orElse(null);
                }
                if (((FilterSrcTpOnFirstOtuk != null && FilterSinkTpOnFirstOtuk != null) && !FilterSinkTpOnFirstOtuk.getFrequency().equalsIgnoreCase(FilterSrcTpOnFirstOtuk.getFrequency())) ||
                        ((FilterSrcTpOnSecondOtuk != null && FilterSinkTpOnSecondOtuk != null) && !FilterSrcTpOnSecondOtuk.getFrequency().equalsIgnoreCase(FilterSinkTpOnSecondOtuk.getFrequency()))) {

                    singleFiber3R = true;
                }
            }
            Long aTpAssocIdOnFirstOtuk = ncOnATpOnFirstOtuk != null ? ncOnATpOnFirstOtuk.getAssocSFNcId() : null;
            Long zTpAssocIdOnFirstOtuk = ncOnZTpOnFirstOtuk != null ? ncOnZTpOnFirstOtuk.getAssocSFNcId() : null;
            Long aTpAssocIdOnSecondOtuk = ncOnATpOnSecondOtuk != null ? ncOnATpOnSecondOtuk.getAssocSFNcId() : null;
            Long zTpAssocIdOnSecondOtuk = ncOnZTpOnSecondOtuk != null ? ncOnZTpOnSecondOtuk.getAssocSFNcId() : null;
            // Links run only when all four legs were found and at least one link id is missing, so
            // a fully linked regen pair is never rewritten. A stored id of 0 counts as missing,
            // the same as null.
            if(singleFiber3R && (ncOnATpOnFirstOtuk != null) && (ncOnZTpOnFirstOtuk != null) && (ncOnATpOnSecondOtuk != null) && (ncOnZTpOnSecondOtuk != null) &&
                    ((aTpAssocIdOnFirstOtuk == null || aTpAssocIdOnFirstOtuk == 0) || (zTpAssocIdOnFirstOtuk == null || zTpAssocIdOnFirstOtuk == 0)||
                            (aTpAssocIdOnSecondOtuk == null || aTpAssocIdOnSecondOtuk == 0) || (zTpAssocIdOnSecondOtuk == null || zTpAssocIdOnSecondOtuk == 0))) {


                // Each pair is linked both ways, A to Z and Z to A, so either connection leads to
                // its partner.
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATpOnFirstOtuk.getConnectionid(), ncOnZTpOnFirstOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTpOnFirstOtuk.getConnectionid(), ncOnATpOnFirstOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATpOnSecondOtuk.getConnectionid(), ncOnZTpOnSecondOtuk.getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTpOnSecondOtuk.getConnectionid(), ncOnATpOnSecondOtuk.getConnectionid());

            }
        }catch (Exception e){
            logger.debug("ignore: exception");
        }
        return singleFiber3R;
    }

    /**
     * Finds the filter-pack port that a unidirectional connection leaving tp reaches. Only the
     * first component of each connection is checked. Its key is the sink point, and its value is
     * the connection at the same index in ncOnTp, so both lists must be in the same order.
     */
    private Map<OtnTp, OtnNetworkconnection> getFilterSinkTPforSingleFiber3R(List<OtnNccomponent> ncCompListUni1, List<OtnNccomponent> ncCompListUni2, long tp, List<OtnNetworkconnection> ncOnTp) {
        OtnTp FilterTPOnOtuk = null;
        OtnNetworkconnection ncOnOtukTp = new OtnNetworkconnection();
        Map<OtnTp, OtnNetworkconnection> FilterTPAndNcOnOTUk = new HashMap<>();
            if (ncCompListUni1.get(0).getSrctpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni1.get(0).getSinkTp())) {
                FilterTPOnOtuk = ncCompListUni1.get(0).getSinkTp();
                ncOnOtukTp = ncOnTp.get(0);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
            // If both connections match, both entries are kept in a HashMap. A caller reading
            // findFirst then gets an arbitrary one of them.
            if (ncCompListUni2.get(0).getSrctpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni2.get(0).getSinkTp())) {
                FilterTPOnOtuk = ncCompListUni2.get(0).getSinkTp();
                ncOnOtukTp = ncOnTp.get(1);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
        return FilterTPAndNcOnOTUk;
    }

    /**
     * This mirrors the sink lookup. It finds the filter-pack port feeding a unidirectional
     * connection that ends at tp.
     */
    private Map<OtnTp, OtnNetworkconnection> getFilterSrcTPforSingleFiber3R(List<OtnNccomponent> ncCompListUni1, List<OtnNccomponent> ncCompListUni2, long tp, List<OtnNetworkconnection> ncOnTp) {
        OtnTp FilterTPOnOtuk = null;
        OtnNetworkconnection ncOnOtukTp = new OtnNetworkconnection();
        Map<OtnTp, OtnNetworkconnection> FilterTPAndNcOnOTUk = new HashMap<>();
            if (ncCompListUni1.get(0).getSinktpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni1.get(0).getSrcTp())) {
                FilterTPOnOtuk = ncCompListUni1.get(0).getSrcTp();
                ncOnOtukTp = ncOnTp.get(0);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
            if (ncCompListUni2.get(0).getSinktpid() == tp && genericOtnTpUtil.isPortOnFilterPack(ncCompListUni2.get(0).getSrcTp())) {
                FilterTPOnOtuk = ncCompListUni2.get(0).getSrcTp();
                ncOnOtukTp = ncOnTp.get(1);
                FilterTPAndNcOnOTUk.put(FilterTPOnOtuk, ncOnOtukTp);
            }
        return FilterTPAndNcOnOTUk;
    }

    /**
     * Reports single fiber when A and Z both already carry a nonzero link id, or when either end
     * or the regen pair newly proves to be one. Newly found pairs are linked as a side effect.
     */
    private boolean isSingleFiber(List<OtnNetworkconnection> ncOnATp, List<OtnNetworkconnection> ncOnZTp,
                                  List<OtnNetworkconnection> ncOnA2Tp, List<OtnNetworkconnection> ncOnZ2Tp,
                                  long aTp, long zTp, long a2Tp, long z2Tp) {

        logger.debug("Inside isSingleFiber()");

        boolean isSingleFiberOnATp = false;
        boolean isSingleFiberOnZTp = false;

        try {
            // Only the first connection's link id is read. The partner is assumed to be linked in
            // step, because links are always written in pairs.
            Long aTpAssocId = ncOnATp.size() > 0 ? ncOnATp.get(0).getAssocSFNcId() : null;
            Long zTpAssocId = ncOnZTp.size() > 0 ? ncOnZTp.get(0).getAssocSFNcId() : null;

            // The end is checked only when it is not yet linked and has exactly two connections,
            // one per direction.
            if ((aTpAssocId == null || aTpAssocId == 0) && ncOnATp.size() == 2) {
                isSingleFiberOnATp = isSingleFiber(ncOnATp);
            }

            if ((zTpAssocId == null || zTpAssocId == 0) && ncOnZTp.size() == 2) {
                isSingleFiberOnZTp = isSingleFiber(ncOnZTp);
            }
            if (isSingleFiberOnATp) {
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATp.get(0).getConnectionid(), ncOnATp.get(1).getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnATp.get(1).getConnectionid(), ncOnATp.get(0).getConnectionid());
            }
            if (isSingleFiberOnZTp) {
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTp.get(0).getConnectionid(), ncOnZTp.get(1).getConnectionid());
                otnNcUtil.updateAssociatedSfNcIdForNetConn(ncOnZTp.get(1).getConnectionid(), ncOnZTp.get(0).getConnectionid());
            }

            // This runs even when the ends are already settled, so regen legs can still get their
            // link ids written.
            boolean singleFiber3R = isSingleFiber3R(ncOnATp, ncOnZTp, ncOnA2Tp, ncOnZ2Tp, aTp, zTp, a2Tp, z2Tp);

            if (((aTpAssocId != null && aTpAssocId != 0) && (zTpAssocId != null && zTpAssocId != 0)) || isSingleFiberOnATp || isSingleFiberOnZTp || singleFiber3R) {
                logger.debug("isSingleFiber() result = true");
                return true;
            }
        } catch (Exception e) {
            logger.error("Exception in setSfFlag()", e);
        }

        logger.debug("isSingleFiber() result = false");
        return false;
    }

    /**
     * Two unidirectional connections form a single-fiber pair when one runs from a non-regen
     * transponder port to a filter port and the other runs back from a filter port. The two filter
     * ports must show different frequencies. Only the first component of each connection is
     * examined.
     */
    public boolean isSingleFiber(List<OtnNetworkconnection> nc) {
        boolean isSrcOTPackUni1 = false;
        boolean isSinkOTPackUni1 = false;
        boolean isSrcOTPackUni2 = false;
        boolean isSinkOTPackUni2 = false;
        boolean isSingleFiber = false;
        try {
            // The list must hold at least two connections, or get(1) throws. The catch then
            // returns false.
            if (nc.get(0).getConnectiondirection() == ConnectionDirection.CdUni && nc.get(1).getConnectiondirection() == ConnectionDirection.CdUni) {
                List<OtnNccomponent> ncCompUniList1 = nc.get(0).getNccomponents();
                List<OtnNccomponent> ncCompUniList2 = nc.get(1).getNccomponents();
                CardStaticCapability srcCardCapUni1 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList1.get(0).getSrcTp());
                CardStaticCapability sinkCardCapUni1 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList1.get(0).getSinkTp());
                CardStaticCapability srcCardCapUni2 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList2.get(0).getSrcTp());
                CardStaticCapability sinkCardCapUni2 = ccsWrapper.getCardStaticCapabilityWithoutTpChain(ncCompUniList2.get(0).getSinkTp());
                 // If any card capability is missing, all four flags stay false and the result is
                 // false.
                 if (srcCardCapUni1 != null && sinkCardCapUni1 != null && srcCardCapUni2 != null && sinkCardCapUni2 != null) {
                     // A transponder port in "regen" mode is excluded, since regen ends are
                     // handled by the 3R check.
                     isSrcOTPackUni1 = CardClass.isXponderCard(srcCardCapUni1.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList1.get(0).getSrcTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSinkOTPackUni1 = CardClass.isXponderCard(sinkCardCapUni1.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList1.get(0).getSinkTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSrcOTPackUni2 = CardClass.isXponderCard(srcCardCapUni2.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList2.get(0).getSrcTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                     isSinkOTPackUni2 = CardClass.isXponderCard(sinkCardCapUni2.getCardClass()) && !("regen".equalsIgnoreCase(genericOtnTpUtil.getOtnTpParamByTpIdParamName(ncCompUniList2.get(0).getSinkTp().getTpid(), TpParameterNameNumEnum.TransmissionMode.getParamNumValue())));
                 }
                // This catches connection one running out of the transponder to the filter while
                // connection two comes back from a filter port.
                if ((isSrcOTPackUni1 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList1.get(0).getSinkTp()) && isSinkOTPackUni2 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList2.get(0).getSrcTp()) && !ncCompUniList1.get(0).getSinkTp().getFrequency().equalsIgnoreCase(ncCompUniList2.get(0).getSrcTp().getFrequency()))) {
                    isSingleFiber = true;
                }
                // This is the opposite orientation, where connection one enters the transponder
                // from the filter.
                if (isSinkOTPackUni1 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList1.get(0).getSrcTp()) && isSrcOTPackUni2 && genericOtnTpUtil.isPortOnFilterPack(ncCompUniList2.get(0).getSinkTp()) && !ncCompUniList1.get(0).getSrcTp().getFrequency().equalsIgnoreCase(ncCompUniList2.get(0).getSinkTp().getFrequency())) {
                    isSingleFiber = true;
                }
            }
        } catch (Exception e) {
            logger.error("Exception in singleFiber()", e);
        }

        return isSingleFiber;
    }

}

/*
 * Builds port attributes by fetching the base record from the port DAO and then attaching
 * transmission parameters loaded through the TP DAO, each converted from its data object into the
 * model type. Port lists for a connection are returned straight from the port DAO. Both DAOs come
 * in through the constructor and are held in final fields.
 */
package com.belvevan.oms1350.wdm.appserver.services.port;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.PortBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.common.model.Port;
import com.belvevan.oms1350.wdm.common.model.PortAttributes;
import com.belvevan.oms1350.wdm.common.model.TPParameter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class provides ports attributes by fixed port identifier
 *
 */
@Service
public class PortBrowserImpl implements PortBrowser {

    private final TPBrowserDao tpBrowserJdbcDao;

    private final PortBrowserDao portBrowserJdbcDao;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    public PortBrowserImpl(TPBrowserDao tpBrowserJdbcDao, PortBrowserDao portBrowserJdbcDao) {
        super();
        this.tpBrowserJdbcDao = tpBrowserJdbcDao;
        this.portBrowserJdbcDao = portBrowserJdbcDao;
    }

    /**
     * Get list of transmission parameters of given TP Id
     *
     * @param tpId identifier of TP
     * @return List of transmission parameters
     */
    private List<TPParameter> getTpParametersByTpId(final long tpId) {
        // The TP DAO rows are copied one by one into a new list, so the result keeps the DAO's
        // order, and an empty DAO result gives an empty list.
        List<TPParameterDO> tpParameterDOS = tpBrowserJdbcDao.getTPParametersByTpId(tpId);
        List<TPParameter> tpParameterList = new ArrayList<>();
        for (TPParameterDO tpParameterDO : tpParameterDOS) {
            tpParameterList.add(mapTpParameterDO(tpParameterDO));
        }
        return tpParameterList;
    }

    /**
     * Map TPParameterDO to TPParameter
     *
     * @param tpParameterDO Transmission parameter as data object
     * @return Transmission parameter
     */
    private TPParameter mapTpParameterDO(TPParameterDO tpParameterDO) {
        TPParameter result = new TPParameter();

        result.setTpId(tpParameterDO.getTpId());
        result.setLayerRate(tpParameterDO.getLayerRate());
        result.setConnectionId(tpParameterDO.getConnectionId());
        result.setEntityType(tpParameterDO.getEntityType());
        // The cast converts the data object's parameter number to the int that the model setter
        // takes.
        result.setParameterNameInt((int) tpParameterDO.getParameterNameInt());
        result.setParameterName(tpParameterDO.getParameterName());
        result.setUserValue(tpParameterDO.getUserValue());
        result.setNetworkValue(tpParameterDO.getNetworkValue());

        return result;
    }

    @Override
    public List<Port> getPortsByConnectionId(final long connectionId) {
        // No mapping is done here: the DAO's list of ports is returned as it is.
        return portBrowserJdbcDao.getPortsByConnectionId(connectionId);
    }

    @Override
    public PortAttributes getPortAttributesByNeIdPortNamePortRate(final long neId,
                                                                  final String portName,
                                                                  final int portRate) {
        // Only the NE, name and rate are known at this point, so the base record must be loaded
        // first to learn its TP id.
        PortAttributes result = portBrowserJdbcDao.getPortAttributesByNeIdPortNamePortRate(neId, portName, portRate);

        // The parameters are looked up by the TP id read from the loaded record, which means the
        // base query must run before this step.
        result.setTransmissionParameters(getTpParametersByTpId(result.getTpId()));

        return result;
    }

    @Override
    public PortAttributes getPortAttributesByPortId(final long portId) {
        PortAttributes result = portBrowserJdbcDao.getPortAttributesByPortId(portId);

        // Here the port id that was passed in is itself used as the TP id for the parameter
        // lookup.
        result.setTransmissionParameters(getTpParametersByTpId(portId));

        return result;
    }

}

package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import java.util.List;
import org.hibernate.SessionFactory;

public interface OtnNcUtil {


	String getConnectionNameIfNotInValidState(List<Long> list);

	List<LineModeProfile> getDBLineModeProfilesForADD4();

	List<LineModeProfile> getDBLineModeProfilesIncludingCLI();

	List<LineModeProfile> getDBLineModeProfiles(String arg0, String arg1);

	Integer getFrequencyCountPassingThourghInputPort(String arg0, long arg1);

	List<OtnNetworkconnection> getL1AsonLogicaLinkOnPhyLink(Long value);

	OtnNetworkconnection getNcByNcId(Long value);

	OtnNetworkconnection getNcByNcId(long value);

	long getNextTpBYRouteComponent(long arg0, long arg1);

	List<OtnNetworkconnection> getOtnNcByTpId(long value);

	List<OtnNccomponent> getOtnNccomponentByTpId(long value);

	OtnNetworkconnection getOtnNetworkconnectionById(Long value);

	List<String> getZaProfiles(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, Object arg7, Object arg8, Boolean arg9);

	boolean isAsonTrailAssociated(Integer value);

	boolean isL0Connection(Integer value);

	void setSessionFactory(SessionFactory sessionFactory);
}

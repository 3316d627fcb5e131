package com.nokia.oms1350.otn.ason.nml.entities.util;

public interface CardUtils {


	boolean checkIfCardIsUplink(String value);

	boolean is1830ONEWdmPack(String value);

	boolean isAWdmFilterCard(String value);

	boolean isAdd3Card(String value);

	boolean isAdd4Card(String value);

	boolean isCardsupportsPSSxReservation(String value);

	boolean isCardsupportsReservation(String value);

	boolean isLineSideProtectionPack(String value);

	boolean isMuxponderCard(String value);

	boolean isOcsL2Card(String value);

	boolean isPhnUplink(String value);

	boolean isPss12xIOCard(String value);

	boolean isPss24xIOCard(String value);

	boolean isPss8xIOCard(String value);

	boolean isPssL2Card(String value);

	boolean isPureL0Transponder(String value);

	boolean isPureTransponderCard(String value);

	boolean isSwitchponderCard(String value);

	boolean isTransponderWithLogicalLink(String value);

	boolean isZtpReservationSupported(String value);
}

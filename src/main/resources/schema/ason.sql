-- The ASON area: tables, columns and views that the ASON entities and their SQL read.

-- The ports and EML domains under the unqualified names that the synchronisation log reads (SyncLogController)
CREATE OR REPLACE VIEW PRT AS SELECT PORTID, NEID, USERLABEL FROM SNML.PRT;
CREATE OR REPLACE VIEW EML AS SELECT EMLDOMID, USERLABEL FROM SNML.EML;

-- The control-plane alarms correlated to ASON objects (entity Alarm): the pie charts of physical connections and trails
CREATE TABLE IF NOT EXISTS SNML.ALARM (ALARMID NUMBER NOT NULL, CORROBJID NUMBER, CORROBJTYPE NUMBER, CORROBJSUBTYPE VARCHAR2(255), USERLABEL VARCHAR2(255), SERVICEAFFECTING VARCHAR2(64), PRIMARY KEY (ALARMID));

-- Connections area, second round. Runs after schema.sql and the schema/*.sql before it at every
-- start: each statement can run again.

-- BASE_NETWORKCONNECTION holds the same connections as NETWORKCONNECTION, with the NMS of each
-- (NMSID, read on a multi-NMS setup): the given SQL reads it only and writes NETWORKCONNECTION, so
-- here it is a view of that table and each connection is put in once.
ALTER TABLE NETWORKCONNECTION ADD COLUMN IF NOT EXISTS NMSID NUMBER;
DROP TABLE IF EXISTS BASE_NETWORKCONNECTION;
CREATE OR REPLACE VIEW BASE_NETWORKCONNECTION AS SELECT * FROM NETWORKCONNECTION;

-- Oracle's SYS_EXTRACT_UTC (a time stamp with zone as the UTC time stamp), and the database's
-- DATE_TO_MINISECONDS (a time stamp, taken as UTC, in milliseconds since 1970) that the link
-- utilisation and change-tracking SQL call.
CREATE ALIAS IF NOT EXISTS SYS_EXTRACT_UTC AS 'java.time.LocalDateTime sysExtractUtc(java.time.OffsetDateTime t) { return t == null ? null : t.atZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime(); }';
CREATE ALIAS IF NOT EXISTS DATE_TO_MINISECONDS AS 'Long dateToMiniseconds(java.time.LocalDateTime t) { return t == null ? null : t.toInstant(java.time.ZoneOffset.UTC).toEpochMilli(); }';

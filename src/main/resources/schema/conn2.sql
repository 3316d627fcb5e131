-- Connections area, second round. Runs after schema.sql and the schema/*.sql before it at every
-- start: each statement can run again.

-- BASE_NETWORKCONNECTION holds the same connections as NETWORKCONNECTION, with the NMS of each
-- (NMSID, read on a multi-NMS setup): the given SQL reads it only and writes NETWORKCONNECTION, so
-- here it is a view of that table and each connection is put in once.
ALTER TABLE NETWORKCONNECTION ADD COLUMN IF NOT EXISTS NMSID NUMBER;
DROP TABLE IF EXISTS BASE_NETWORKCONNECTION;
CREATE OR REPLACE VIEW BASE_NETWORKCONNECTION AS SELECT * FROM NETWORKCONNECTION;

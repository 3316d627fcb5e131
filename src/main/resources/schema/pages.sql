-- Pages, templates, stats and TCM: runs after schema.sql at every start, so each statement can run again.

-- The root template folders that the code expects by id: 1 Best Practices, 2 My Templates, 3 Published (under the root, 0).
MERGE INTO OTN_TEMPLATE_FOLDERS (FOLDERID, FOLDERNAME, PARENTFOLDERID, PARENTFOLDERPATH, IS_USER_FOLDER, IS_SYSTEM_FOLDER, IS_PUBLISHED_FOLDER, OWNER) KEY (FOLDERID)
  VALUES (1, 'Best Practices', 0, '/', 0, 1, 0, 'system'), (2, 'My Templates', 0, '/', 1, 0, 0, 'system'), (3, 'Published', 0, '/', 0, 0, 1, 'system');
MERGE INTO NODE_TEMPLATE_FOLDERS (FOLDERID, FOLDERNAME, PARENTFOLDERID, PARENTFOLDERPATH, IS_USER_FOLDER, IS_SYSTEM_FOLDER, IS_PUBLISHED_FOLDER, OWNER) KEY (FOLDERID)
  VALUES (1, 'Best Practices', 0, '/', 0, 1, 0, 'system'), (2, 'My Templates', 0, '/', 1, 0, 0, 'system'), (3, 'Published', 0, '/', 0, 0, 1, 'system');
-- New folders take ids after the reserved ones and after every folder already there.
ALTER SEQUENCE OTN_TEMPLATE_FOLDERID_SEQ RESTART WITH (SELECT GREATEST(COALESCE(MAX(FOLDERID), 0) + 1, 100) FROM OTN_TEMPLATE_FOLDERS);
ALTER SEQUENCE NODE_TEMPLATE_FOLDERID_SEQ RESTART WITH (SELECT GREATEST(COALESCE(MAX(FOLDERID), 0) + 1, 100) FROM NODE_TEMPLATE_FOLDERS);

-- Oracle's seconds_to_date_tz(seconds, fromZone, toZone): the epoch seconds as the local date and time of toZone.
CREATE ALIAS IF NOT EXISTS SECONDS_TO_DATE_TZ AS 'java.sql.Timestamp secondsToDateTz(Long s, String from, String to) {
  return s == null ? null : java.sql.Timestamp.valueOf(java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(s), java.util.TimeZone.getTimeZone(to).toZoneId())); }';

-- The delay measurement timestamp is kept as the epoch text the NE reports (TCMInventoryHelper.convertDate reads it so).
ALTER TABLE TCMTRAIL ALTER COLUMN TCMDMTIMESTAMP SET DATA TYPE VARCHAR2(255);

-- The database's date_to_seconds(date): the epoch seconds of the date and time (the templates' last modification time).
CREATE ALIAS IF NOT EXISTS DATE_TO_SECONDS AS 'Long dateToSeconds(java.sql.Timestamp t) { return t == null ? null : t.getTime() / 1000; }';

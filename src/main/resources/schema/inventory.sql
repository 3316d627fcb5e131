-- Inventory: schema changes and settings after schema.sql (runs at every start, so each statement can run again)

-- The alarm DAOs read the first occurrence time as epoch seconds (SECONDS_TO_DATE, getLong)
ALTER TABLE EALARMS ALTER COLUMN FIRSTOCCURANCETIME SET DATA TYPE NUMBER;

-- FF3 card configuration: the mode of each card
ALTER TABLE EQUIPMENT ADD COLUMN IF NOT EXISTS FF3MODE VARCHAR2(255);

-- The alarm correlation engine is off unless the preference says otherwise
INSERT INTO SYS_PREF_PROPERTIES (PROP_KEY, PROP_VALUE)
SELECT 'FM_ENABLE_CORRELATION_ENGINE', 'false' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM SYS_PREF_PROPERTIES WHERE PROP_KEY = 'FM_ENABLE_CORRELATION_ENGINE');

-- The alarm DAOs take COALESCE(MASTERSHELFTYPE, NODE.MODEL) and the NPT DAO decodes it as text ('1830 PSS-64')
ALTER TABLE ASON_NE_VIEW ALTER COLUMN MASTERSHELFTYPE SET DATA TYPE VARCHAR2(255);

-- The system folders of the transmission parameter (12) and service testing (13) templates, which the template services save into
MERGE INTO OTN_TEMPLATE_FOLDERS (FOLDERID, FOLDERNAME, PARENTFOLDERID, PARENTFOLDERPATH, IS_USER_FOLDER, IS_SYSTEM_FOLDER, IS_PUBLISHED_FOLDER, OWNER) KEY (FOLDERID)
  VALUES (12, 'Transmission Parameters', 0, '/', 0, 1, 0, 'system'), (13, 'Service Testing', 0, '/', 0, 1, 0, 'system');

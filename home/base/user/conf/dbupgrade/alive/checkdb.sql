-- The tables whose rows the upgrade copies from an older installation; checkdb.sh counts them.
SELECT count(*) FROM AdminLog;

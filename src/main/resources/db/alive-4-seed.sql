-- Rows the product's main database ships with, loaded after the other alive-*.sql files.
-- One commented section per subject.

-- The installed product's version (major.minor.build, as aliveconfig.properties names it:
-- productVersion 5.0.0, buildNumber 000000), shown as the database version of the system summary.
INSERT INTO Version (major, minor, build) VALUES (5, 0, 0);

-- Database content of the 1.0 installation (stand-in of an older installation): its administrative
-- action log.
INSERT INTO AdminLog (TIMESTAMP, DESCRIPTION) VALUES (1317427200000, 'Registered with https://localhost/sdk');
INSERT INTO AdminLog (TIMESTAMP, DESCRIPTION) VALUES (1317513600000, 'Collection started');

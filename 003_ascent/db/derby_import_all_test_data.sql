-- Imports the test data into the tables of $USER$ from the files in $PATH$.
CALL SYSCS_UTIL.SYSCS_IMPORT_TABLE('$USER$', 'APP_LERN_STAFF', '$PATH$/staff.csv', ',', '"', 'UTF-8', 0);
CALL SYSCS_UTIL.SYSCS_IMPORT_TABLE('$USER$', 'TEST1_LERN_STAFF', '$PATH$/staff.csv', ',', '"', 'UTF-8', 0);
CALL SYSCS_UTIL.SYSCS_IMPORT_TABLE('$USER$', 'APP_LERN_STAFFDEP', '$PATH$/staffdep.csv', ',', '"', 'UTF-8', 0);
-- BIGSTAFF holds STAFF's rows a thousand times over.
INSERT INTO $USER$.APP_LERN_BIGSTAFF SELECT S.* FROM $USER$.APP_LERN_STAFF S,
 (VALUES 0, 1, 2, 3, 4, 5, 6, 7, 8, 9) AS A(N), (VALUES 0, 1, 2, 3, 4, 5, 6, 7, 8, 9) AS B(N), (VALUES 0, 1, 2, 3, 4, 5, 6, 7, 8, 9) AS C(N);

package com.galnevex.utility.database.mysql;

import com.galnevex.utility.database.exception.ConnectionException;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a JDBC connection to a MySQL server. The server may carry a port, as in "host:3306".
 */
public class MySQLConnector {
	public Connection getConnection(String server, String database, String username, String password)
		throws ConnectionException {
		try {
			return DriverManager.getConnection("jdbc:mysql://" + server + "/" + database, username, password);
		} catch (Exception e) {
			throw new ConnectionException(e);
		}
	}
}

package com.galnevex.utility.database;

import com.galnevex.utility.database.exception.ConnectionException;
import com.galnevex.utility.database.mysql.MySQLConnector;

import java.sql.Connection;

/**
 * Holds one JDBC connection, opened in the constructor. Only MYSQL is handled.
 */
public class DbConnector {
	public static final int MYSQL = 0;
	private Connection connection=null;
	private int dbType = MYSQL;
	private String username = null;
	private String password = null;
	private String database = null;
	private String server = null;
 
	/**
	     * Creates a Connector based on the Connection Type given
	     * @param l_connectionType Store the Type of DB to Connect to.
	     */
	public DbConnector(int l_connectionType,String l_username,String l_password,String l_database, String l_server) {
		// Failures are printed and swallowed, so connection stays null. Callers find out only
		// through getConnection().
		try {
			connection =
				getConnection(
					l_connectionType,
					l_username,
					l_password,
					l_server,
					l_database);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	      * Selects the Connector for the Given type of JDBC Connector
	      * @param connType Type of database to connect to.
	      * @param l_username Username to connect to the database with.
	      * @param l_password Password to connect to the database with.
	      * @param l_server ID of the server to connect to.
	      * @param l_database Name of the database schema.
	      */
	private Connection getConnection(int connType, String l_username, String l_password,
		String l_server, String l_database) {
		Connection con = null;
			
		// The settings are stored before the switch, so they are kept even when the type is
		// unsupported or the connect fails.
		dbType = connType;
		username = l_username;
		password = l_password;
		database = l_database;
		server = l_server;

		try {
				switch (connType) {

					case MYSQL :
						con =
			           	new MySQLConnector().getConnection(
			                        server,
			                        database,
			                        username,
			                        password);

						break;
					
					// This RuntimeException is not a ConnectionException. It passes the catch
					// below and is swallowed by the constructor's catch instead.
					default :
						throw new RuntimeException("Unsupported database ");
				}
		} catch (ConnectionException e) {
			e.printStackTrace();
		}
		return con;
	}
	public Connection getConnection(){
		// Returns the connection opened by the constructor. If that open failed, this tries
		// again, and returns null when that fails too.
		if (this.connection!=null){
			return this.connection;
		}
		try {
			connection = getConnection(dbType,username,password,server,database);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.connection;
	}
}

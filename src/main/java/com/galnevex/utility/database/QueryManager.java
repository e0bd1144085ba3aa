/*
 * Runs fixed SQL queries against the page, revision and text tables and hands back open
 * ResultSets, keeping each with its Statement so the caller can release both later. Each query
 * method builds a new DbConnector from the fields set through the setters, opens a fresh
 * connection, runs one query and records the pair in statements. The caller must pass the result
 * back to closeResultSet, or rely on closeAll, to close the statement and its connection.
 * updateGuideNamespace instead opens and closes its own connection and returns a count. SQL
 * failures are logged; the query methods then return null and the update returns the count reached
 * so far.
 */
package com.galnevex.utility.database;

import com.galnevex.utility.logger.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This object will handle simple query to database
 * maintaining the list of Statement and ResultSets
 * to assure proper disposition. 
 *
 */
public class QueryManager {
	static org.apache.log4j.Logger logger = Logger.getLogger(QueryManager.class);
	
	/**
	 * Maps each open ResultSet to the Statement that produced it, so both and the statement's
	 * connection can be closed later.
	 * Entries are added only when a query succeeds.
	 */
	Map statements = new HashMap();
	
	/**
	 * Connection settings read by every query method; the setters replace them, and a change
	 * affects only connections opened afterwards.
	 */
	private String username = "pedia";
	private String password = "PASSWORD_PLACEHOLDER";
	private String database = "pedia";
	private String server = "192.168.0.2";
	/**
	 * Passed straight to DbConnector, whose switch opens a connection only for DbConnector.MYSQL,
	 * so callers set it through setDbType.
	 */
	private int dbType = 1;
	
	public ResultSet getDocs(){
		logger.info(this.getClass().getName() + ":: getDocs starting"); 
		String query = "Select * from pippo";
		ResultSet rs = null;
		try {
			// Every query opens a new DbConnector and connection. Only the statement is tracked, and
			// its connection is closed with it.
			// Here only SQLException is caught, so when getConnection() returns null the
			// NullPointerException reaches the caller.
			Statement st = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server)
				.getConnection()
				.createStatement();
			rs = st.executeQuery(query);
			// Keyed by the ResultSet so closeResultSet can find the Statement from the object the
			// caller holds; if executeQuery throws, nothing is stored and null is returned.
			this.statements.put(rs,st);
		} catch (SQLException e) {
			logger.fatal(e);
		}
		logger.info(this.getClass().getName() + ":: getDocs finishing");
		return rs;
	}
	
	public void closeResultSet(ResultSet rs){
		if (rs == null){
			logger.warn("Resultset in null ");
			return;
		}
		// A ResultSet not produced here, or already released through this method, has no entry and
		// is only logged.
		Statement st = (Statement)this.statements.get(rs);
		if (st != null){
			try {
				// Closes in the order result set, connection, statement; a SQLException skips the
				// remaining closes, but the entry is removed either way.
				rs.close();
				st.getConnection().close();
				st.close();
			} catch (SQLException e) {
				logger.error(e);
			}
			this.statements.remove(rs);
		} else {
			logger.warn("This does not look like my resultset !!");
		}	
}

	public void closeAll(){
		// Closes the statements and their connections, and leaves the map filled. Under JDBC,
		// closing a Statement also closes its current ResultSet.
		for (Iterator iterator = this.statements.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry)iterator.next();
			try {
				((Statement)entry.getValue()).getConnection().close();
				((Statement)entry.getValue()).close();
			} catch (SQLException e) {
				logger.warn(e.getMessage());
			}
		}
		System.gc();
	}
	
	/**
	 * Runs only if the collector reclaims this manager, closing whatever pairs are still recorded.
	 */
	protected void finalize() throws Throwable {
		closeAll();
		super.finalize();
	}
	
	public ResultSet getAllPages(){
		ResultSet rs = null;
		logger.info("Getting pages");
		try {
			Statement st = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server).getConnection().createStatement();
			// Unlike getDocs this catches every Exception, so a null connection is logged and null
			// is returned.
			rs = st.executeQuery("Select * from page ");
			statements.put(rs,st);
		} catch (Exception e) {
			logger.fatal(e);
		}
		return rs;
	}

	public ResultSet getGuidePages(){
		ResultSet rs = null;
		logger.info("Getting pages");
		try {
			Statement st = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server).getConnection().createStatement();
			// Pages in namespace 0 whose title contains a colon.
			rs = st.executeQuery("Select * from page where page_namespace = 0 and page_title like \"%:%\"");
			statements.put(rs,st);
		} catch (Exception e) {
			logger.fatal(e);
		}
		return rs;
	}

	public ResultSet getPage(int page_id){
		ResultSet rs = null;
		logger.info("Getting page " + page_id);
		try {
			Statement st = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server).getConnection().createStatement();
			// Joins the page to its latest revision (page_latest = rev_id) and that revision to
			// its text row (old_id = rev_text_id), giving text in column 1 and title in column 2,
			// the order TextFrame reads.
			rs = st.executeQuery("select a.old_text, c.page_title from text a, revision b , page c where "
					+ "c.page_id = " + page_id 
					+ " and c.page_latest = b.rev_id "
					+ " and a.old_id = b.rev_text_id");
			statements.put(rs,st);
		} catch (Exception e) {
			logger.fatal(e);
		}
		return rs;
	}
	
	public ResultSet getGuideConAutore(){
		ResultSet rs = null;
		logger.info("Getting pages ");
		try {
			Statement st = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server).getConnection().createStatement();
			// Same join as getPage, keeping namespace 0 pages whose latest text contains
			// "{{Autore", and returning only the page columns.
			rs = st.executeQuery("select c.* from text a, revision b , page c where c.page_namespace = 0 and c.page_latest = b.rev_id and a.old_id = b.rev_text_id and a.old_text like \"%{{Autore%\"");
			statements.put(rs,st);
		} catch (Exception e) {
			logger.fatal(e);
		}
		return rs;
	}
	
	public int updateGuideNamespace(int nameSpace){
		logger.info("Updating namespace ");
		int rowsAffected = 0;
		try {
			Connection con = new DbConnector(this.dbType,
					this.username,
					this.password,
					this.database,
					this.server).getConnection();

			Statement st = con.createStatement();
			
			String updatableIds = "select c.page_id from text a, revision b , page c where c.page_namespace = 0 and c.page_latest = b.rev_id and a.old_id = b.rev_text_id and a.old_text not like \"%{{Autore%\" and c.page_title like \"%:%\"";
			// Page ids from the getGuidePages set whose latest text lacks "{{Autore"; these are
			// the rows moved to the new namespace.
			ResultSet rs = st.executeQuery(updatableIds);
			
			// A second Statement is needed because under JDBC executing another query on st would
			// close rs while it is still being iterated.
			Statement updateStmt = con.createStatement();
			while(rs.next()){
				updateStmt.executeUpdate("Update page set page.page_namespace=" + nameSpace + " where page.page_id = " + rs.getInt("page_id"));
				// Counts one per UPDATE run, not the value executeUpdate returns; three selected
				// ids give 3.
				rowsAffected++;
			}
			
			st.close();
			updateStmt.close();
			rs.close();
			con.close();
		} catch (SQLException e) {
			logger.fatal(e);
			e.printStackTrace();
		}
		// After a SQLException this is the number of updates run before it.
		return rowsAffected;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setDatabase(String database) {
		this.database = database;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}
	public void setServer(String server) {
		this.server = server;
	}
}

/*
 * Exercises QueryManager against a MySQL or MariaDB server on this machine. The database is
 * reloaded from stubs/pedia.sql before every test, so each test starts from the same rows. The
 * tests check query results, the row count returned by an update, and which result sets and
 * connections the two close methods release.
 */
package com.galnevex.utility.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The library against the stand-in database (stubs/pedia.sql) on this machine.
 */
public class QueryManagerTest {
	QueryManager qm = new QueryManager();

	@Before
	public void loadStandIn() throws Exception {
		// Runs the mariadb client as root through the shell, and a nonzero exit fails the setup
		// before any query runs.
		assertEquals(0, Runtime.getRuntime().exec(new String[]{"sh", "-c", "mariadb -u root < stubs/pedia.sql"}).waitFor());
		qm.setDbType(DbConnector.MYSQL);
		qm.setServer("127.0.0.1");
	}

	@Test
	public void updateGuideNamespaceMovesOnlyGuidesWithoutAuthor() throws Exception {
		// Exactly one row matches. In getAllPages order the expected string "0 0 100 1" shows that
		// only the third page moved to namespace 100.
		assertEquals(1, qm.updateGuideNamespace(100));
		ResultSet rs = qm.getAllPages();
		String namespaces = "";
		while (rs.next()){
			namespaces += rs.getInt("page_namespace") + " ";
		}
		assertEquals("0 0 100 1 ", namespaces);
	}

	@Test
	public void getDocsReadsPippo() throws Exception {
		ResultSet rs = qm.getDocs();
		assertTrue(rs.next());
		assertEquals("Primo documento", rs.getString(2));
		assertTrue(rs.next());
		assertFalse(rs.next());
	}

	@Test
	public void closeResultSetClosesOnlyItsOwn() throws Exception {
		ResultSet own = qm.getDocs();
		// A second QueryManager opens this set, so qm must leave it open.
		ResultSet foreign = new QueryManager() {{ setDbType(DbConnector.MYSQL); setServer("127.0.0.1"); }}.getDocs();
		qm.closeResultSet(null);
		qm.closeResultSet(foreign);
		assertFalse(foreign.isClosed());
		qm.closeResultSet(own);
		assertTrue(own.isClosed());
		// Closing its only open result set also removes the tracked statement.
		assertTrue(qm.statements.isEmpty());
	}

	@Test
	public void closeAllClosesEveryResultSet() throws Exception {
		ResultSet docs = qm.getDocs();
		ResultSet pages = qm.getAllPages();
		// The connection is taken from the first set, so closeAll must close it even though a
		// second set is still open on qm.
		Connection con = docs.getStatement().getConnection();
		qm.closeAll();
		assertTrue(con.isClosed());
		assertTrue(docs.isClosed());
		assertTrue(pages.isClosed());
	}
}

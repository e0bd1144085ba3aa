package com.galnevex.utility.database;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The connection that the TEST button opens, with its settings, against this machine.
 */
public class DbConnectorTest {
	@Test
	public void opensAConnectionWhenTheDatabaseAnswers() {
		assertNotNull(new DbConnector(DbConnector.MYSQL, "pedia", "PASSWORD_PLACEHOLDER", "pedia", "127.0.0.1").getConnection());
	}

	@Test
	public void givesNullWhenNothingListens() {
		assertNull(new DbConnector(DbConnector.MYSQL, "pedia", "PASSWORD_PLACEHOLDER", "pedia", "127.0.0.1:1").getConnection());
	}
}

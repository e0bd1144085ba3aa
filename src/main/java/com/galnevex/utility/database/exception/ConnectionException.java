/*
 * Checked exception that carries the underlying exception as its cause.
 */
package com.galnevex.utility.database.exception;

public class ConnectionException extends Exception {
	private static final long serialVersionUID = 2175708654083575281L;
	public ConnectionException(Exception ex){
		super(ex);
	}
}

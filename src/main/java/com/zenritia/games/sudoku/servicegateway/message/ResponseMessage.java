/*
 * Abstract base for service replies, with a header of title and counts.
 */
package com.zenritia.games.sudoku.servicegateway.message;

public abstract class ResponseMessage {

	
	public class Header {
		public String title;
        public Integer rows;
        public Integer numFound;
	}
	
	public Header header;
}

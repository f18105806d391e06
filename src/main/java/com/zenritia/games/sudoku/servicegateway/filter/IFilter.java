package com.zenritia.games.sudoku.servicegateway.filter;

/**
 * it defines the method to implement from filter
 */
public interface IFilter {
	/**
	 * Each filter exposes its request as a URL string.
	 */
	public String getUrl();
}

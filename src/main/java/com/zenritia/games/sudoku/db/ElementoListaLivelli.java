/*
 * A plain holder pairing an integer id with a nomeLivello string; the constructor sets both and
 * setters can change them.
 */
package com.zenritia.games.sudoku.db;

public class ElementoListaLivelli {
	private int id;
	private String nomeLivello;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNomeLivello() {
		return nomeLivello;
	}

	public void setNomeLivello(String nomeLivello) {
		this.nomeLivello = nomeLivello;
	}
	
	public ElementoListaLivelli(int id, String nomeLivello)
	{
		this.id=id;
		this.nomeLivello=nomeLivello;
	}
	
}

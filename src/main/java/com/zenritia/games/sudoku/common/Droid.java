/*
 * Holds the state of one puzzle cell: its solution number, whether it is revealed from the start,
 * the value the user entered and whether that value is correct, the user's candidate notes with
 * their sprites, and the background and number sprites. Each new cell takes its id from the static
 * counter in Costants, so ids come from one sequence shared by every cell.
 */
package com.zenritia.games.sudoku.common;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

public class Droid {

	private int id;
	private Sprite spriteColBg; // il rettangolo di sfondo
	private Sprite spriteNumber; // il numero che si vede
	private boolean scopertoDallInizio; // se la cella è scoperta fin dall'inizio
	private int number; // il numero della cella
	private boolean valido; //se il numero inserito è corretto
	private Integer valoreInseritoUtente=null; // il valore inserito dall'utente, NULL se non inserito
	/**
	 * Candidate numbers the user has noted for this cell; the sprites drawn for them are kept in
	 * the separate list below.
	 */
	private ArrayList<Integer> listaValoriRagionamentiUtente = new ArrayList<Integer>();
	private ArrayList<Sprite> listaSpriteValoriRagionamentiUtente = new ArrayList<Sprite>();
	
	public ArrayList<Sprite> getListaSpriteValoriRagionamentiUtente() {
		return listaSpriteValoriRagionamentiUtente;
	}
	/**
	 * Stores the caller's list reference as it is, so later changes through either reference
	 * affect the same list.
	 */
	public void setListaSpriteValoriRagionamentiUtente(
			ArrayList<Sprite> listaSpriteValoriRagionamentiUtente) {
		this.listaSpriteValoriRagionamentiUtente = listaSpriteValoriRagionamentiUtente;
	}
	
	public boolean isValido() {
		return valido;
	}
	public void setValido(boolean valido) {
		this.valido = valido;
	}
				 
	public Integer getValoreInseritoUtente() {
		return valoreInseritoUtente;
	}
	/**
	 * Passing null returns the cell to the state of having no user value.
	 */
	public void setValoreInseritoUtente(Integer valoreInseritoUtente) {
		this.valoreInseritoUtente = valoreInseritoUtente;
	}
	public ArrayList<Integer> getListaValoriRagionamentiUtente() {
		return listaValoriRagionamentiUtente;
	}
	
	public void setListaValoriRagionamentiUtente(ArrayList<Integer> listaValoriRagionamentiUtente) {
		this.listaValoriRagionamentiUtente = listaValoriRagionamentiUtente;
	}
	public boolean isScopertoDallInizio() {
		return scopertoDallInizio;
	}
	public void setScopertoDallInizio(boolean scopertoDallInizio) {
		this.scopertoDallInizio = scopertoDallInizio;
	}
	public Sprite getSpriteNumber() {
		return spriteNumber;
	}
	public void setSpriteNumber(Sprite spriteNumber) {
		this.spriteNumber = spriteNumber;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	

	//COSTRUTTORI
	

	public Droid(int indiceRigaInMatrice,int indiceColonnaInMatrice,Sprite spriteColBg,Sprite spriteNumber,boolean scopertoDallInizio,int number,Integer valoreInseritoUtente,boolean isValido) {
		// The counter is incremented before it is read, so the first cell built after startup gets
		// id 2, because Costants starts it at 1; nothing here resets it.
		Costants.contatore++;
		id = Costants.contatore;
		this.spriteColBg = spriteColBg;
		this.spriteNumber=spriteNumber;
		this.valoreInseritoUtente=valoreInseritoUtente;
		this.scopertoDallInizio=scopertoDallInizio;
		this.number=number;
		this.valido=isValido;
	}
	
	


	//alias x il costruttore parametrizzato
	public Droid(int indiceRigaInMatrice,int indiceColonnaInMatrice,boolean scopertoDallInizio,int number,Integer valoreInseritoUtente,boolean isValido) {
		// Builds a cell with no sprites; spriteColBg and spriteNumber stay null until their
		// setters are called.
		this(indiceRigaInMatrice,indiceColonnaInMatrice, null,null,scopertoDallInizio,number,valoreInseritoUtente,isValido);
	}
	
	public Sprite getSpriteColBg() {
		return spriteColBg;
	}
	public void setSpriteColBg(Sprite sprite) {
		this.spriteColBg = sprite;
	}
}

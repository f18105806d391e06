package com.zenritia.games.sudoku.classifica;

public class PagesManager {

	/**
	 * Index 0 means "no page", so only indexes 1 to 19 mark real ranking pages; idPagina outside
	 * 0..19 throws ArrayIndexOutOfBoundsException.
	 */
	boolean[] pagineCaricate = new boolean[20]; //il numero di pagine della graduatoria
	boolean caricataUltimaPagina=false;
	boolean caricataPrimaPagina=false;

	public PagesManager() {
		caricataUltimaPagina=false;
		caricataPrimaPagina=false;
		for (int i = 0; i < pagineCaricate.length; i++) {
			pagineCaricate[i]=false;
		}		
	}
	public int getMinPaginaCaricata(){ // ritorna la pagina caricata che ha l'indice più basso
		int valoreDaInviare=0;
		for (int i = 1; i < pagineCaricate.length; i++) { // la pagina 0 non è usata: 0 indica che nessuna pagina è stata caricata
			if(pagineCaricate[i]){
				valoreDaInviare=i;
				break;
			}
		}
		return valoreDaInviare;
	}

	public int getMaxPaginaCaricata(){ //ritorna la pagina caricata che ha l'indice più alto
		int valoreDaInviare=0;
		// This scan includes index 0, so with nothing loaded it returns 0, the same value
		// getMinPaginaCaricata gives.
		for (int i =  pagineCaricate.length - 1; i >=0; i--) { 
			if(pagineCaricate[i]){
				valoreDaInviare=i;
				break;
			}
		}
		return valoreDaInviare;
	}

	public void setCaricata(int idPagina,boolean isCaricata){
		pagineCaricate[idPagina]=isCaricata;
	}
	public boolean isCaricata(int idPagina){
		return pagineCaricate[idPagina];
	}
	public boolean isCaricataUltimaPagina(){
		return caricataUltimaPagina;
	}
	public boolean isCaricataPrimaPagina(){
		// Reads slot 1 of the array; the caricataPrimaPagina field is never consulted.
		return pagineCaricate[1];
	}
	/**
	 * Once true, later calls are ignored, so the flag cannot go back to false.
	 */
	public void setCaricataUltimaPagina(boolean caricataUltimaPaginaPar){
		if(!caricataUltimaPagina){// una volta che la carico non sarà più necessaria settarla come NON caricata
			caricataUltimaPagina=caricataUltimaPaginaPar;
		}

	}
}

package com.zenritia.games.sudoku.servicegateway.parameter;

import com.zenritia.games.sudoku.common.Costants;

public class InsertRequestParameters {
	/*
	 * 	parametro 1: difficolta +
	   parametro 2: nomecognome +
	   parametro 3: punteggio +
	   parametro 4: user +

	 */
    private String            difficolta;
    private String            nomecognome;
    private String            punteggio;
    private String            user;
    public String getUrl(){
    	// A null field is written as the text "null".
    	String url= Costants.BASE_URL_INSERT + "difficolta=" + this.difficolta+"&" + "nomecognome=" + this.nomecognome+"&" +
    			"user=" + this.user+  "&punteggio=" + this.punteggio;
    	// Only spaces become '+'. Other characters pass through, so a value containing & or =
    	// changes the query.
    	return url.replace(' ', '+');
    }
	/**
	 * The argument order is nomecognome, user, difficolta, punteggio, which differs from the URL
	 * order.
	 */
	public InsertRequestParameters(String nomecognome,String user,String difficolta, String punteggio) {
		super();
		this.nomecognome=nomecognome;
		this.user=user;
		this.punteggio = punteggio;
		this.difficolta = difficolta;
	}
	public String getNomecognome() {
		return nomecognome;
	}
	public void setNomecognome(String nomecognome) {
		this.nomecognome = nomecognome;
	}
	public String getPunteggio() {
		return punteggio;
	}
	public void setPunteggio(String punteggio) {
		this.punteggio = punteggio;
	}
}

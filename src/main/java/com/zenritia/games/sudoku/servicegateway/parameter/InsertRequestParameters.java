/*
 * Holds the four values of a score insert and builds the request URL from them. The constructor
 * sets all four values, but only nomecognome and punteggio have getters and setters.
 */
package com.zenritia.games.sudoku.servicegateway.parameter;

import com.zenritia.games.sudoku.common.Costants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
    /**
     * The URL takes its parameters in the order difficolta, nomecognome, user, punteggio. A null
     * value is sent as the text "null" because of String.valueOf.
     */
    public String getUrl(){
    	String url= Costants.BASE_URL_INSERT + "difficolta=" + encode(this.difficolta)+"&" + "nomecognome=" + encode(this.nomecognome)+"&" +
    			"user=" + encode(this.user)+  "&punteggio=" + encode(this.punteggio);
    	// Each value is URL-encoded as UTF-8, spaces as '+', so & or = in a value stays in it.
    	return url.replace(' ', '+');
    }
    private static String encode(String value){
    	try {
    		return URLEncoder.encode(String.valueOf(value), "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		// Java requires UTF-8 support, so this branch should not be reached. Rethrowing the
    		// exception unchecked keeps checked exceptions out of getUrl.
    		throw new IllegalStateException(e);
    	}
    }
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

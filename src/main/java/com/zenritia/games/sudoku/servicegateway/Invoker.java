/*
 * Fetches XML replies from a URL and turns them into results: an insert call returns the id in the
 * reply, and a listing call returns one map per record element, keyed by the class's KEY_
 * constants. Both paths read the reply through leggiDocumento, which uses a parser with external
 * entities turned off where supported. The listing path also reads paging attributes from the
 * first "Weather" element and passes them to the PagesManager when one is given. Caught fetch and
 * parse errors do not propagate: insert then yields 0, and listing yields the records gathered so
 * far.
 */
package com.zenritia.games.sudoku.servicegateway;

import android.util.Log;

import com.zenritia.games.sudoku.classifica.PagesManager;
import com.zenritia.games.sudoku.servicegateway.parameter.InsertRequestParameters;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Invoker {

	/**
	 * KEY_TAG names the element that marks each record in a listing reply; the other keys are both
	 * child element names and the keys of each returned map.
	 */
	public static final String KEY_TAG          = "weatherdata";
	public static final String KEY_ID           = "id"; 
	public static final String KEY_NOMECOGNOME     = "nomecognome"; 
	public static final String KEY_DIFFICOLTA = "difficolta"; 
	public static final String KEY_POSIZIONE      = "posizione";
	public static final String KEY_PUNTEGGIO  = "punteggio"; 
	
	/**
	 * The request URL comes from the parameters, and the result is the id read from the reply, or
	 * 0 if none was read.
	 */
	public static int invokeServiceInsert(InsertRequestParameters insertRequestParameters){
		
		String urlRequest = insertRequestParameters.getUrl();
		

		return parseXMLServiceInsert(urlRequest,insertRequestParameters);
		
	}
	
	/**
	 * When idDavisualizzare is not null it takes precedence over page in the request URL.
	 */
	public static ArrayList<HashMap<String, String>> invokeServiceListRecord(PagesManager pagesManager,
			Integer page,Integer idDavisualizzare,String url){
		
		return parseXMLRecords(pagesManager,page,idDavisualizzare,url);
		
	}
	
	// builder that does not resolve external entities where the parser allows turning them off
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		// Entity references stay as nodes in the tree instead of having their text substituted.
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder();
	}
	
	// reads the reply at url; the stream is closed however the parse ends
	private static Document leggiDocumento(String url) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilder db = newDocumentBuilder();
		// MalformedURLException is an IOException, so a bad URL reaches callers as an I/O failure.
		InputStream in = new URL(url).openStream();
		try {
			return db.parse(in);
		} finally {
			in.close();
		}
	}
	
	//recupero XML - caso insert
    public static int parseXMLServiceInsert(String urlRequest,InsertRequestParameters insertRequestParameters){
			// Only the first element child of the root is inspected, because the loop returns from
			// inside it. For example, <response><record><id>42</id></record></response> yields 42.
			try {
				Document doc = leggiDocumento(urlRequest);
				Element rootElement = doc.getDocumentElement(); // response
				NodeList elmNLrecord = rootElement.getChildNodes(); // record
				
				for ( int j = 0; j < elmNLrecord.getLength(); j++ )
				{
					
					Node currentRecordNode = elmNLrecord.item( j );
					
					//record
					if ( currentRecordNode.getNodeType() == Node.ELEMENT_NODE )
					{
						NodeList recordChilds = currentRecordNode.getChildNodes(); //--id etc
						
						for ( int m = 0; m < recordChilds.getLength(); m++ ){
							Node childNode = recordChilds.item( m );
							if ( childNode.getNodeType() == Node.ELEMENT_NODE )
							{
								Element recordChild = (Element)childNode;
								String elementName = recordChild.getNodeName();
								String elementScalar = recordChild.getTextContent();
								if (elementName.equals(KEY_ID)){
									// Text that is not numeric makes parseInt throw
									// NumberFormatException, which none of the catch clauses below
									// handles.
									return Integer.parseInt(elementScalar);
								}
							
							}							
						}
						// The first record had no id child.
						return 0; //record letto
						
					} //Node.ELEMENT_NODE
			}			
		} catch (SAXException e) {
		} catch (IOException e) {
		} catch (ParserConfigurationException e) {
		} catch (FactoryConfigurationError e) {
		} 
		// Reached when the root has no element child or a caught error occurred.
		return 0;
    }
    
	public static ArrayList<HashMap<String, String>> parseXMLRecords(PagesManager pagesManager,Integer page,
			Integer idDavisualizzare,String url){
		// Parameters are appended with '&', so url must already have a query part. For example,
		// "...?a=1" with page 2 and no id becomes "...?a=1&page=2".
		String urlCompleto=url;
		if (idDavisualizzare!=null){
			urlCompleto+="&id_da_visualizzare=" + idDavisualizzare;
			
		}else {
			urlCompleto+="&page=" + page;
		}
		ArrayList<HashMap<String, String>> listaRecord = new ArrayList<HashMap<String, String>>();
		try {
			Document doc = leggiDocumento(urlCompleto);
			// Merging adjacent text nodes lets item(0) below hold each field's whole text.
			doc.getDocumentElement().normalize();
			NodeList weatherElement = doc.getElementsByTagName("Weather");
			Node fstNode = weatherElement.item(0);
			if(fstNode.hasAttributes()){
				NamedNodeMap attr = fstNode.getAttributes();
				String islastString = attr.getNamedItem("islast").getNodeValue();
				String pageString = attr.getNamedItem("page").getNodeValue();
				if(pagesManager!=null){
					// The flag is reset first so that a last-page state from an earlier reply does
					// not carry over.
					pagesManager.setCaricataUltimaPagina(false);
					if (islastString!=null && "true".equalsIgnoreCase(islastString)){
						pagesManager.setCaricataUltimaPagina(true);
					}
					if (pageString!=null){
						// Marks the page number reported by the server as loaded.
						pagesManager.setCaricata(Integer.parseInt(pageString), true);						
					}
				}
			}
			// Matches every record element in the whole document, in document order.
			NodeList recordNodes = doc.getElementsByTagName(KEY_TAG);
			
			for ( int i = 0; i < recordNodes.getLength(); i++ )
			{
				HashMap<String, String> map = new HashMap<String, String>();
				Node record = recordNodes.item( i );
				try
				{
					if ( record.getNodeType() == Node.ELEMENT_NODE )
					{
						Element recordElmnt = (Element) record;
						//id
						NodeList idNode = recordElmnt.getElementsByTagName(KEY_ID);			
						Element line = (Element) idNode.item(0);
						NodeList idNl = line.getChildNodes();					
						// The id, difficolta, punteggio and posizione fields each need a text
						// child. Only nomecognome tolerates an empty element.
						String idLoc = idNl.item(0).getNodeValue().trim();					
						map.put(KEY_ID, idLoc);
						//nomecognome
						NodeList nomecognomeNode = recordElmnt.getElementsByTagName(KEY_NOMECOGNOME);
						Element lin = (Element) nomecognomeNode.item(0);
						NodeList nomecognomeNl = lin.getChildNodes();
						// An empty <nomecognome/> has no child, so item(0) is null and the name is
						// stored as "".
						Node nome = nomecognomeNl.item(0);
						if (nome!=null){
							String nomecognomeLoc = nome.getNodeValue().trim();
							map.put(KEY_NOMECOGNOME, nomecognomeLoc);
						}else {
							map.put(KEY_NOMECOGNOME, "");
						}
						//difficolta
						NodeList difficoltaNode = recordElmnt.getElementsByTagName(KEY_DIFFICOLTA);
						line = (Element) difficoltaNode.item(0);
						NodeList difficoltaNl = line.getChildNodes();					
						String difficoltaLoc = difficoltaNl.item(0).getNodeValue().trim();					
						map.put(KEY_DIFFICOLTA, difficoltaLoc);
						//punteggio
						NodeList puntNode = recordElmnt.getElementsByTagName(KEY_PUNTEGGIO);
						line = (Element) puntNode.item(0);
						NodeList puntNl = line.getChildNodes();					
						String puntLoc = puntNl.item(0).getNodeValue().trim();					
						map.put(KEY_PUNTEGGIO, puntLoc);
						//posizione
						NodeList posizioneNode = recordElmnt.getElementsByTagName(KEY_POSIZIONE);
						line = (Element) posizioneNode.item(0);
						NodeList posizioneNl = line.getChildNodes();
						String posizioneLoc = posizioneNl.item(0).getNodeValue().trim();
						map.put(KEY_POSIZIONE, posizioneLoc);
						// The map is added only after all five fields are read. A DOMException
						// skips this record, and the loop continues with the next one.
						listaRecord.add(map);
							
							
					}
				} catch (DOMException ex) {
					Log.d("SEB",ex.getMessage());}
			}
		}
		catch ( MalformedURLException e )
		{Log.d("SEB",e.getMessage());
		}
		catch ( SAXException e )
		{
			Log.d("SEB",e.getMessage());
		}
		catch ( IOException e )
		{
			Log.d("SEB",e.getMessage());
		}
		catch ( ParserConfigurationException e )
		{
			Log.d("SEB",e.getMessage());
		}
		// Holds every record read before any failure, so it may be empty.
		return listaRecord;
	}


}

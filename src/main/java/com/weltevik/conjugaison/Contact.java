/*
 * Holds one verb record read from the verbe table: its id, the verb, its group, an auxiliary or
 * last-consultation text, and an info string. DataBaseHelper fills it field by field, and
 * ListVerbe copies the fields into list rows.
 */
package com.weltevik.conjugaison;

public class Contact {
	String _verbe;
	String _groupe;
	String _avec;
	String _info;
	String _id;

	public Contact() {

	}

	public Contact(String id, String verbe, String groupe, String avec, String info) {
		this._id = id;
		this._verbe = verbe;
		this._groupe = groupe;
		this._avec = avec;
		this._info = info;
	}

	/**
	 * Leaves _id null until setID is called.
	 */
	public Contact(String verbe, String groupe, String avec, String info){
		this._verbe = verbe;
		this._groupe = groupe;
		this._avec = avec;
		this._info = info;

	}
	
	public String getID(){
	    return this._id;
	}	
	
	public void setID(String id){
	    this._id = id;
	}
	
	public String getVerbe() {
		return this._verbe;
	}
	
	public void setVerbe(String verbe){
		this._verbe = verbe;
	}
	
	public String getGroupe(){
		return this._groupe;
	}
	
	public void setGroupe(String groupe){
		this._groupe = groupe;
	}
	
	public String getAvec(){
		return this._avec;
	}

	public void setAvec(String avec){
		this._avec = avec;
	}
	
	public String getInfo(){
		return this._info;
	}

	public void setInfo(String info){
		this._info = info;
	}

}

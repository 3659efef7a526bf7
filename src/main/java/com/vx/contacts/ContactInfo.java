/*
 * Holds one contact as three independent strings (number, display name and group), each read and
 * written through its own getter and setter with no checks.
 */
package com.vx.contacts;

public class ContactInfo {
	
	private String number;
	private String name;
	private String group;
	
	public String getNumber() {
		return this.number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getGroup() {
		return this.group;
	}
	
	public void setGroup(String group){
		this.group = group;
	}

}

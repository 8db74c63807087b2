/*
 * Mutable bean describing one credential field: the credential kind, the field's name and kind
 * field id, a flag marking it as a password, and the field's own id and value. The no-argument
 * constructor leaves every field null for filling through setters. The six-argument one sets them
 * all at once, taking the kind before the password flag, which is not the field declaration order.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class CredentialInfo implements Serializable
{

	private static final long serialVersionUID = -7662658377842523361L;
	/**
	 * Id of the field within its kind, separate from credFieldId below.
	 */
	private Integer credKindFieldId;
	/**
	 * Boxed, so it can be null as well as true or false.
	 */
	private Boolean isPassword;
	private String credKind;
	private String credKindFieldName;
	private Integer credFieldId;
	private String credFieldValue;
	
	public String getCredKind()
	{
		return credKind;
	}
	public void setCredKind(String credKind)
	{
		this.credKind = credKind;
	}
	public CredentialInfo() {
		
	}
	public CredentialInfo(Integer credKindFieldId, String credKind, 
			Boolean isPassword, String credKindFieldName, Integer credFieldId, 
			String credFieldValue)
	{
		this.credKindFieldId = credKindFieldId;
		this.credKind = credKind;
		this.isPassword = isPassword;
		this.credKindFieldName = credKindFieldName;
		this.credFieldId = credFieldId;
		this.credFieldValue = credFieldValue;
	}
	public Integer getCredKindFieldId()
	{
		return credKindFieldId;
	}
	public void setCredKindFieldId(Integer credKindFieldId)
	{
		this.credKindFieldId = credKindFieldId;
	}
	public Boolean getIsPassword()
	{
		return isPassword;
	}
	public void setIsPassword(Boolean isPassword)
	{
		this.isPassword = isPassword;
	}
	public String getCredKindFieldName()
	{
		return credKindFieldName;
	}
	public void setCredKindFieldName(String credKindFieldName)
	{
		this.credKindFieldName = credKindFieldName;
	}
	public Integer getCredFieldId()
	{
		return credFieldId;
	}
	public void setCredFieldId(Integer credFieldId)
	{
		this.credFieldId = credFieldId;
	}
	public String getCredFieldValue()
	{
		return credFieldValue;
	}
	public void setCredFieldValue(String credFieldValue)
	{
		this.credFieldValue = credFieldValue;
	}
}

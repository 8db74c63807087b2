/*
 * Carries the id and name of an identifier kind field, plus an optional identifier id and value
 * string.
 */
package com.galvarex.alive.vm.util;

public class IdentifierInfo {
	
	private Integer identKindFieldId;
	private String identKindFieldName;
	private String identFieldValue;
	private Integer identId;

	/**
	 * Leaves identId and identFieldValue null until their setters are called.
	 */
	public IdentifierInfo(Integer identKindFieldId, String identKindFieldName) {
		this.identKindFieldId = identKindFieldId;
		this.identKindFieldName = identKindFieldName;
	}
	
	/**
	 * The argument order differs from the field declaration order: identId comes before
	 * identFieldValue here.
	 */
	public IdentifierInfo(Integer identKindFieldId, String identKindFieldName, Integer identId, String identFieldValue) {
		this.identKindFieldId = identKindFieldId;
		this.identKindFieldName = identKindFieldName;
	    this.identId = identId;
		this.identFieldValue = identFieldValue;
	}

	public Integer getIdentKindFieldId() {
		return identKindFieldId;
	}

	public void setIdentKindFieldId(Integer identKindFieldId) {
		this.identKindFieldId = identKindFieldId;
	}

	public String getIdentKindFieldName() {
		return identKindFieldName;
	}

	public void setIdentKindFieldName(String identKindFieldName) {
		this.identKindFieldName = identKindFieldName;
	}

	public String getIdentFieldValue() {
		return identFieldValue;
	}

	public void setIdentFieldValue(String identFieldValue) {
		this.identFieldValue = identFieldValue;
	}

	public Integer getIdentId() {
		return identId;
	}

	public void setIdentId(Integer identId) {
		this.identId = identId;
	}
		
}

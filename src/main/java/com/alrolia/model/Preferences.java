/*
 * Gson model for one preference entry: its variables text, category, variable id, a number and a
 * variable icon. All are Strings taken from their JSON keys.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class Preferences {
	@SerializedName("variables")
	private String variables;
	@SerializedName("category")
	private String category;
	@SerializedName("variableId")
	private String variableId;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller. It is null when the key is
	 * absent.
	 */
	@SerializedName("number")
	private String number;

	@SerializedName("variable_icon")
	private String variable_icon;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVariableId() {
		return variableId;
	}

	public void setVariableId(String variableId) {
		this.variableId = variableId;
	}

	public String getVariables() {
		return variables;
	}

	public void setVariables(String variables) {
		this.variables = variables;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getVariable_icon() {
		return variable_icon;
	}

	public void setVariable_icon(String variable_icon) {
		this.variable_icon = variable_icon;
	}
}

/*
 * Gson reads the offices reply. The DepartmentsList entries sit under the key departments, not
 * response, and status is a string.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfficesDepartmentsData {

	@SerializedName("status")
	private String status;
	@SerializedName("departments")
	private ArrayList<DepartmentsList> departments;

	public String getStatus() {
		return status;
	}

	public ArrayList<DepartmentsList> getDepartments() {
		return departments;
	}
}

/*
 * Models a reply of subject and department choices: a status, an error and a note, a list of
 * SubjectDept entries and a list of Department entries. Each Department may carry its own list of
 * SubDepartment entries under sub_depart, which gives a two-level tree; SubDepartment has no
 * further list.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelInsuranceSubjectDepartmentBean {

	@SerializedName("status")
	int status;

	@SerializedName("error")
	String error;

	@SerializedName("note")
	String note;

	/**
	 * The key subject holds a list here, while inside each SubjectDept the same key holds a single
	 * string.
	 */
	@SerializedName("subject")
	ArrayList<TravelInsuranceSubjectDepartmentBean.SubjectDept> subject;
	@SerializedName("department")
	ArrayList<TravelInsuranceSubjectDepartmentBean.Department> department;

	public int getStatus() {
		return status;
	}

	protected void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<TravelInsuranceSubjectDepartmentBean.SubjectDept> getSubject() {
		return subject;
	}

	protected void setSubject(
			ArrayList<TravelInsuranceSubjectDepartmentBean.SubjectDept> subject) {
		this.subject = subject;
	}

	public ArrayList<TravelInsuranceSubjectDepartmentBean.Department> getDepartment() {
		return department;
	}

	protected void setDepartment(
			ArrayList<TravelInsuranceSubjectDepartmentBean.Department> department) {
		this.department = department;
	}

	public String getError() {
		return error;
	}

	protected void setError(String error) {
		this.error = error;
	}

	public String getNote() {
		return note;
	}

	protected void setNote(String note) {
		this.note = note;
	}

	/**
	 * getId/setId and getID/setID both read and write the same ID field, so either pair may be
	 * used.
	 */
	public class Department {
		@SerializedName("deptName")
		String deptName;

		@SerializedName("ID")
		String ID;

		/**
		 * Null when the JSON for a department has no sub_depart key, and an empty list when the
		 * reply sends an empty array.
		 */
		@SerializedName("sub_depart")
		ArrayList<SubDepartment> sub_depart;
		public String getId() {
			return ID;
		}
		protected void setId(String id) {
			ID = id;
		}
		public String getDeptName() {
			return deptName;
		}
		protected void setDeptName(String deptName) {
			this.deptName = deptName;
		}
		public String getID() {
			return ID;
		}
		protected void setID(String iD) {
			ID = iD;
		}
		public ArrayList<SubDepartment> getSub_depart() {
			return sub_depart;
		}
		protected void setSub_depart(ArrayList<SubDepartment> sub_depart) {
			this.sub_depart = sub_depart;
		}

	}

	/**
	 * Uses the same deptName and ID keys as Department but has no child list, so the nesting stops
	 * here.
	 */
	public class SubDepartment {
		@SerializedName("deptName")
		String deptName;

		@SerializedName("ID")
		String ID;

		public String getId() {
			return ID;
		}

		protected void setId(String id) {
			ID = id;
		}

		public String getDeptName() {
			return deptName;
		}

		protected void setDeptName(String deptName) {
			this.deptName = deptName;
		}
	}

	/**
	 * Uses a lowercase id key, unlike the ID key used by Department and SubDepartment.
	 */
	public class SubjectDept {
		@SerializedName("subject")
		String subject;

		@SerializedName("id")
		String id;

		public String getId() {
			return id;
		}

		protected void setId(String id) {
			this.id = id;
		}

		public String getSubject() {
			return subject;
		}

		protected void setSubject(String subject) {
			this.subject = subject;
		}
	}
}

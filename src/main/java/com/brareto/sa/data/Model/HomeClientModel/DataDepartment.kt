/*
 * Describes one department that Gson reads from the annotated keys. Every field, including the id,
 * is a String, and the class is Serializable.
 */
package com.brareto.sa.data.Model.HomeClientModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DataDepartment(

	@SerializedName("departement_id") var departementId: String = "",

	@SerializedName("departmentImage") var departmentImage: String = "",

	@SerializedName("departmentName") var departmentName: String = "",

	@SerializedName("time_add") var timeAdd: String = ""

) : Serializable

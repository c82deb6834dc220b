/*
 * Gson model for one operator entry, a name and an id, both kept as strings exactly as they arrive
 * in JSON.
 */
package app.airtime.model.payment;

import com.google.gson.annotations.SerializedName;

public class OperatorsItem{

	@SerializedName("name")
	public String name;

	@SerializedName("id")
	public String id;

	@Override
 	public String toString(){
		return 
			"OperatorsItem{" + 
			"name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}

/*
 * Gson model for one bank branch with a name and a numeric id; the id stays 0 when the JSON omits
 * it.
 */
package bank.branch;

import com.google.gson.annotations.SerializedName;

public class BranchesItem{

	@SerializedName("name")
	public String name;

	@SerializedName("id")
	public int id;

	@Override
 	public String toString(){
		return 
			"BranchesItem{" + 
			"name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}

/*
 * Gson model for the branch reply body, holding the BranchesItem list; toString prints the list
 * through each item's toString.
 */
package bank.branch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchResponseBody{

	@SerializedName("branches")
	public List<BranchesItem> branches;

	@Override
 	public String toString(){
		return 
			"BranchResponseBody{" + 
			"branches = '" + branches + '\'' + 
			"}";
		}
}

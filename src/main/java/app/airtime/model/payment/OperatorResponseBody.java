/*
 * Gson model for the body of the operator reply, holding only the operators list; toString prints
 * that list through each OperatorsItem's own toString.
 */
package app.airtime.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperatorResponseBody{

	@SerializedName("operators")
	public List<OperatorsItem> operators;

	@Override
 	public String toString(){
		return 
			"ResponseBody{" + 
			"operators = '" + operators + '\'' + 
			"}";
		}
}

/*
 * Gson wrapper around the currencies array; toString prints the list inside a fixed label as debug
 * text.
 */
package app.currency;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CurrencyList{
	@SerializedName("currencies")
	public List<Currency> currencies;

	@Override
 	public String toString(){
		return 
			"BranchResponseBody{" + 
			"currencies = '" + currencies + '\'' + 
			"}";
		}
}

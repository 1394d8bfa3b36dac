/*
 * Holds the outcome of one tap, with its index, tap number, success flag, step and player.
 * toString writes these fields as JSON-like text.
 */
package app.tap;

public class TapRecord {
	public int indexKey;
	public String tapNo; 
	public String successYn;
	public int stepSeq;
	public int playerIndex;
	
	@Override
	public String toString() {
		String reVal = "";
		
		// color and set_cnt are always written as null and 0
		reVal = "{'indexKey':" + indexKey + ", 'tap_no':" + tapNo + ", 'color':'" + null + "'";
		reVal += ", 'successYn':'" + successYn + "'";
		reVal += ", 'step_seq':'" + stepSeq + "'";		
		reVal += ", 'player_index':'" + playerIndex + "'";
		reVal += ", 'set_cnt':'" + 0 + "'";		
		reVal += "}";		
		
		StringBuilder stringBuilder= new StringBuilder();
		stringBuilder.append(reVal);	
		
		// Unlike TapEvent, the single quotes are kept, and tapNo is written without quotes even
		// though it is a String.
		return stringBuilder.toString();
	}
	
	
}

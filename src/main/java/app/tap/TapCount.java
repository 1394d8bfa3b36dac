/*
 * Holds a running count and a list of integer values together.
 */
package app.tap;

import java.util.ArrayList;
import java.util.List;

public class TapCount {
	public int count = 0;
	public List<Integer> values = new ArrayList<Integer>(); 
}

/*
 * Holds one mutable raw-typed list, created empty with the holder.
 */
package data;

import java.util.ArrayList;

public final class ListHolder {
	public final ArrayList items = new ArrayList();
}

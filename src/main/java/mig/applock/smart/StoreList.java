package mig.applock.smart;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a named list of strings across restarts, serialized into the app's private files.
 */
public class StoreList {

	public static void SerailizedArrayList(ArrayList<String> list, Context context, String name) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
			out.writeObject(list);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The list stored under name, or null when none was ever stored. */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> dSerailizedArrayList(Context context, String name) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
			ArrayList<String> list = (ArrayList<String>) in.readObject();
			in.close();
			return list;
		} catch (FileNotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
